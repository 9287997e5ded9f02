package screens;

import app.account.ui.ConditionalComposable;
import app.account.ui.SettingsScreenComposable;
import app.language.LanguageManager;

import kotlin.jvm.functions.Function0;

import lambda.ComposableLambda2;

import material.Theme;

import runtime.Composer;
import runtime.ScopeUpdater;

/**
 * The connect toggle: one button running action, labelled Disconnect while a tunnel is up or
 * coming up (enabled) and Connect otherwise.
 */
public abstract class ConnectToggle {
    public static final void show(boolean enabled, boolean expanded, Function0 action, Composer composer, int changed) {
        composer.startRestartGroup(-897205415);
        int dirty = changed | (composer.changed(enabled) ? 4 : 2) | (composer.changed(expanded) ? 32 : 16) | (composer.changedInstance(action) ? 256 : 128);
        if ((dirty & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The service's own words for its stop action.
            String label = enabled ? LanguageManager.localize("断开", "Disconnect") : LanguageManager.localize("连接", "Connect");
            Theme.button(action, null, true, null, null, null, null, ComposableLambda2.composable(-897190322, new SettingsScreenComposable(2, label), composer), composer, 805306368, 510);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ConditionalComposable(enabled, expanded, action, changed);
        }
    }
}
