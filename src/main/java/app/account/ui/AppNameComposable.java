/*
 * Exposes one shared ComposableLambda that renders the app-name label, which is
 * SettingsLabelContent variant 4.
 */
package app.account.ui;

import lambdas.ComposableLambda;

public abstract class AppNameComposable {
    public static final ComposableLambda AppNameLambda = new ComposableLambda(1745235935, false, SettingsLabelContent.AppNameLabel);
}
