/*
 * Builds the sign-in screen as a restartable composable group. It remembers the form's text
 * fields, the auth mode and the message host across passes, and collects the busy and error flows
 * from the view model. These go into a Scaffold whose message slot is ServiceComposable and whose
 * body is AuthScreen. Error text reaches the message host through a LaunchedEffect keyed on the
 * message.
 */
package panels;

import app.account.ui.ActionComposable;
import app.account.ui.AuthMode;
import app.account.ui.AuthScreen;
import app.account.ui.ServiceComposable;
import app.language.VpnViewModel;

import design.MessageHostState;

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

import screens.ErrorMessageEffect;

/**
 * The sign-in screen: the form's states, the busy flag and the view model's error, in a scaffold
 * whose body is AuthScreen and whose message host shows the error.
 */
public abstract class AccountPanel {
    public static final void show(VpnViewModel viewModel, Composer composer, int changed) {
        composer.startRestartGroup(-1218536171);
        int dirty = changed;
        // When the caller has set neither bit of 6 for the view model, the composer is asked
        // itself: changedInstance reporting a change sets 4, otherwise 2.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        }
        // Example: changed 0 with an unchanged view model gives dirty 2, and 2 & 3 = 2, so the
        // whole body is skipped when the composer allows skipping.
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            EmptyMarker empty = ComposerEmpty.Empty;
            // The form's fields and mode start empty in LOGIN and survive every pass.
            composer.startReplaceableGroup(-1218529770);
            // The five rememberedValue reads take consecutive slots in this order. Inserting or
            // reordering one would hand each read a neighbour's stored value.
            Object email = composer.rememberedValue();
            if (email == empty) {
                email = ComposerUtils.mutableStateOf("");
                composer.updateRememberedValue(email);
            }
            Object mode = composer.rememberedValue();
            if (mode == empty) {
                mode = ComposerUtils.mutableStateOf(AuthMode.LOGIN);
                composer.updateRememberedValue(mode);
            }
            Object code = composer.rememberedValue();
            if (code == empty) {
                code = ComposerUtils.mutableStateOf("");
                composer.updateRememberedValue(code);
            }
            Object password = composer.rememberedValue();
            if (password == empty) {
                password = ComposerUtils.mutableStateOf("");
                composer.updateRememberedValue(password);
            }
            Object host = composer.rememberedValue();
            if (host == empty) {
                host = new MessageHostState();
                composer.updateRememberedValue(host);
            }
            composer.end(false);
            MutableState busy = (MutableState) SnapshotStateKt.collectAsState(viewModel.getBusyFlow(), composer);
            State error = SnapshotStateKt.collectAsState(viewModel.getErrorFlow(), composer);
            String message = (String) error.getValue();
            // Keying on the message text restarts the effect when the error changes; a null
            // message shows nothing.
            EffectsKt.LaunchedEffect(message, new ErrorMessageEffect((MessageHostState) host, message), composer, 0);
            AuthScreen body = new AuthScreen(viewModel, (MutableState) email, (MutableState) mode, (MutableState) code, busy, (MutableState) password);
            ScaffoldKt.Scaffold(null, null, ComposableLambda2.composable(1497626402, new ServiceComposable((MessageHostState) host, 0), composer), ComposableLambda2.composable(-1651713453, body, composer), composer, 3456);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            // The scope's block is built from the caller's changed bits, not from dirty.
            scope.block = new ActionComposable(changed, 1, viewModel);
        }
    }
}
