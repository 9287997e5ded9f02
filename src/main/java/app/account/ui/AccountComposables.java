/*
 * Holds three shared ComposableLambda wrappers. Each is built once, at class initialization,
 * around one static label instance from SettingsLabelContent or SettingsButtonContent, and each
 * has its own int key.
 */
package app.account.ui;

import lambdas.ComposableLambda;

public abstract class AccountComposables {
    public static final ComposableLambda LanguageComposable;
    public static final ComposableLambda EmailComposable = new ComposableLambda(308914870, false, SettingsLabelContent.EmailLabel);
    public static final ComposableLambda VerificationComposable = new ComposableLambda(926967477, false, SettingsLabelContent.VerificationCodeLabel);

    static {
        SettingsButtonContent LanguageToggleLabel = SettingsButtonContent.LanguageToggleLabel;
        LanguageComposable = new ComposableLambda(-1150271463, false, LanguageToggleLabel);
    }
}
