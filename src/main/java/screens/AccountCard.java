/*
 * Draws the account card as a restartable group. When the account is reported changed, or the
 * composer is not skipping, it draws a full-width Surface with corners rounded at 22. The Surface
 * is coloured from the app configuration and filled through SettingsScreenComposable with the
 * account.
 */
package screens;

import androidx.compose.foundation.layout.SizeKt;

import api.AccountInfo;

import app.account.ui.ActionComposable;
import app.account.ui.SettingsScreenComposable;

import lambda.ComposableLambdas;

import material.AppTheme;
import material.LocalAppConfiguration;

import runtime.Composer;
import runtime.ScopeUpdater;

import shape.CornerShapes;

/**
 * The access card: a Card whose body shows the days left (or Expired) and the data used of the
 * quota.
 */
public abstract class AccountCard {
    public static final void show(AccountInfo account, Composer composer, int changed) {
        composer.startRestartGroup(1190664853);
        int dirty = changed;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(account) ? 4 : 2) | changed;
        }
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The configured surface colour is read once and passed to contentColorFor, whose
            // result is the Surface's content colour argument.
            long container = composer.consume(LocalAppConfiguration.INSTANCE).surfaceColor;
            AppTheme.Surface(SizeKt.FillWholeMaxWidth, CornerShapes.rounded(22), AppTheme.contentColorFor(container, composer), null, ComposableLambdas.composableLambda(1190671108, new SettingsScreenComposable(1, account), composer), composer, 196614);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ActionComposable(changed, 0, account);
        }
    }
}
