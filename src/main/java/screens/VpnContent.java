/*
 * Composes the main screen. It collects the tunnel, account, busy and error flows, and remembers
 * the settings flag and the message host. These go to a Scaffold with AccountActionLambda in the
 * top-bar slot, ServiceComposable for messages and VpnCardContent as the body. While the flag is
 * true, SettingsSheet is composed after the scaffold with a remembered close action bound to the
 * same flag.
 */
package screens;

import app.account.ui.AccountActionLambda;
import app.account.ui.ModeSwitchAction;
import app.account.ui.ProtoSchemaFunction;
import app.account.ui.ServiceComposable;
import app.account.ui.VpnCardContent;
import app.language.VpnViewModel;

import design.MessageHostState;

import kotlin.jvm.functions.Function0;

import lambda.ComposableLambda2;

import material.ScaffoldKt;

import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerUtils;
import runtime.EffectsKt;
import runtime.EmptyMarker;
import runtime.MutableState;
import runtime.ScopeUpdater;
import runtime.SnapshotStateKt;
import runtime.State;

import world.upaya.vpn.vpn.Stage;
import world.upaya.vpn.vpn.TunnelStatus;

/**
 * The main screen: a top bar with the app name and Settings, the message host showing the view
 * model's error, the connect card and, while Settings is on, the settings sheet.
 */
public abstract class VpnContent {
    public static final void render(VpnViewModel viewModel, Function0 onConnect, Composer composer, int changed) {
        composer.startRestartGroup(-2096427050);
        int dirty = changed | (composer.changedInstance(viewModel) ? 4 : 2) | (composer.changedInstance(onConnect) ? 32 : 16);
        // Example: both arguments unchanged with changed 0 give dirty 2 | 16 = 18, so the body is
        // skipped when the composer is skipping. A new onConnect instance sets 32 instead, and the
        // screen recomposes.
        if ((dirty & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState tunnel = (MutableState) SnapshotStateKt.collectAsState(viewModel.getTunnelFlow(), composer);
            MutableState account = (MutableState) SnapshotStateKt.collectAsState(viewModel.getAccountFlow(), composer);
            State busy = SnapshotStateKt.collectAsState(viewModel.getBusyFlow(), composer);
            State error = SnapshotStateKt.collectAsState(viewModel.getErrorFlow(), composer);
            EmptyMarker empty = ComposerEmpty.Empty;
            composer.startReplaceableGroup(-2096420361);
            Object settings = composer.rememberedValue();
            // Settings starts closed on first composition. The flag and the host come from the
            // next two slots, in this order.
            if (settings == empty) {
                settings = ComposerUtils.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(settings);
            }
            Object host = composer.rememberedValue();
            if (host == empty) {
                host = new MessageHostState();
                composer.updateRememberedValue(host);
            }
            composer.end(false);
            MutableState showSettings = (MutableState) settings;
            String message = (String) error.getValue();
            EffectsKt.LaunchedEffect(message, new ErrorMessageEffect((MessageHostState) host, message), composer, 0);
            Stage stage = ((TunnelStatus) tunnel.getValue()).getStage();
            // The toggle stops a tunnel that is up or coming up, and connects otherwise.
            boolean tunnelUp = stage == Stage.CONNECTED || stage == Stage.CONNECTING;
            // The card receives busy as requestRunning alongside tunnelUp, and also the full
            // tunnel and account states.
            boolean requestRunning = (Boolean) busy.getValue();
            VpnCardContent body = new VpnCardContent(tunnelUp, requestRunning, viewModel, onConnect, tunnel, account);
            // AccountActionLambda in the top bar and the close action built below both receive the
            // same showSettings state.
            ScaffoldKt.Scaffold(null, ComposableLambda2.composable(-2096401733, new AccountActionLambda(showSettings, 1), composer), ComposableLambda2.composable(-2096398021, new ServiceComposable((MessageHostState) host, 1), composer), ComposableLambda2.composable(-2096394180, body, composer), composer, 3504);
            composer.startReplaceableGroup(-2096385566);
            if ((Boolean) showSettings.getValue()) {
                composer.startReplaceableGroup(-2096383154);
                Object close = composer.rememberedValue();
                // The close action is created the first time Settings opens and is then reused
                // from its slot, so SettingsSheet gets the same instance on every pass.
                if (close == empty) {
                    close = new ModeSwitchAction(showSettings, 0);
                    composer.updateRememberedValue(close);
                }
                composer.end(false);
                // SettingsSheet is given changed 0, so it asks the composer about both of its
                // arguments itself.
                SettingsSheet.show(viewModel, (Function0) close, composer, 0);
            }
            composer.end(false);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ProtoSchemaFunction(changed, 1, viewModel, onConnect);
        }
    }
}
