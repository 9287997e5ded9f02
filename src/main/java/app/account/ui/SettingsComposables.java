/*
 * Builds eight shared ComposableLambda wrappers at class initialization. Each pairs its own int
 * key and false with one static content instance: four wrap SettingsLabelContent instances and
 * four wrap SettingsButtonContent instances.
 */
package app.account.ui;

import lambdas.ComposableLambda;

public abstract class SettingsComposables {
    public static final ComposableLambda ComposableAccountItem;
    public static final ComposableLambda ComposableConfirmItem;
    public static final ComposableLambda ComposableDeleteItem;
    public static final ComposableLambda ComposableDeletePermanentItem;
    public static final ComposableLambda ComposableEmailItem;
    public static final ComposableLambda ComposableLanguageItem;
    public static final ComposableLambda ComposableOpenSourceItem;
    public static final ComposableLambda ComposableSignOutItem;

    static {
        // Reading each static instance triggers initialization of its class first, so the content
        // passed to every wrapper is already non-null when the wrapper is built.
        SettingsLabelContent CurrentPasswordLabel = SettingsLabelContent.CurrentPasswordLabel;
        ComposableAccountItem = new ComposableLambda(17511414, false, CurrentPasswordLabel);
        SettingsLabelContent NewPasswordLabel = SettingsLabelContent.NewPasswordLabel;
        // This field wraps the new-password label content, variant 1.
        ComposableEmailItem = new ComposableLambda(1756293997, false, NewPasswordLabel);
        SettingsButtonContent ConfirmButtonLabel = SettingsButtonContent.ConfirmButtonLabel;
        ComposableConfirmItem = new ComposableLambda(1263024560, false, ConfirmButtonLabel);
        SettingsButtonContent SignOutButtonLabel = SettingsButtonContent.SignOutButtonLabel;
        ComposableSignOutItem = new ComposableLambda(1715237429, false, SignOutButtonLabel);
        SettingsButtonContent DeleteAccountButtonLabel = SettingsButtonContent.DeleteAccountButtonLabel;
        ComposableDeleteItem = new ComposableLambda(-450993401, false, DeleteAccountButtonLabel);
        SettingsLabelContent ConfirmPasswordLabel = SettingsLabelContent.ConfirmPasswordLabel;
        // This field wraps the confirm-password label, variant 2, which renders the prompt to
        // enter the password to confirm.
        ComposableOpenSourceItem = new ComposableLambda(822737261, false, ConfirmPasswordLabel);
        SettingsButtonContent DeletePermanentlyButtonLabel = SettingsButtonContent.DeletePermanentlyButtonLabel;
        ComposableDeletePermanentItem = new ComposableLambda(-535005017, false, DeletePermanentlyButtonLabel);
        SettingsLabelContent OpenSourceLicensesLabel = SettingsLabelContent.OpenSourceLicensesLabel;
        // This field wraps variant 3, the open-source licenses label.
        ComposableLanguageItem = new ComposableLambda(-506570800, false, OpenSourceLicensesLabel);
    }
}
