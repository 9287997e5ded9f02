/*
 * Composes the settings bottom sheet. It collects the account and busy flows and remembers six
 * pieces of sheet state, then passes them with the context, view model and onClose to AccountSheet
 * as the sheet's content. While the remembered showLicenses flag is true, an AlertDialog with
 * localized licence text is composed after the sheet, using a dismiss action that is remembered
 * once.
 */
package screens;

import android.content.Context;

import app.account.ui.AccountActionLambda;
import app.account.ui.AccountSheet;
import app.account.ui.ComposableContent;
import app.account.ui.ModeSwitchAction;
import app.account.ui.ProtoSchemaFunction;
import app.account.ui.SettingsComposables;
import app.language.LanguageManager;
import app.language.VpnViewModel;

import kotlin.jvm.functions.Function0;

import lambda.ComposableLambda2;

import material.AlertDialogKt;
import material.ModalBottomSheetKt;

import platform.LocalContext;

import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerUtils;
import runtime.EmptyMarker;
import runtime.MutableState;
import runtime.ScopeUpdater;
import runtime.SnapshotStateKt;

/**
 * The settings sheet: AccountSheet with the states it takes, closed by onClose (also once signed
 * out), and the open-source licences dialog while it is asked for.
 */
public abstract class SettingsSheet {
    public static final void show(VpnViewModel viewModel, Function0 onClose, Composer composer, int changed) {
        composer.startRestartGroup(-1561375917);
        int dirty = changed | (composer.changedInstance(viewModel) ? 4 : 2) | (composer.changedInstance(onClose) ? 32 : 16);
        // Skipping needs both arguments reported unchanged: 2 for viewModel and 16 for onClose
        // give 18. A new onClose instance sets 32 instead, and then dirty & 19 is 2.
        if ((dirty & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState account = (MutableState) SnapshotStateKt.collectAsState(viewModel.getAccountFlow(), composer);
            MutableState busy = (MutableState) SnapshotStateKt.collectAsState(viewModel.getBusyFlow(), composer);
            EmptyMarker empty = ComposerEmpty.Empty;
            composer.startReplaceableGroup(-1561369288);
            // The six remember calls read consecutive slots, so their order must stay fixed. The
            // three flags start false and the three password fields start empty.
            MutableState editingPassword = remember(composer, empty, Boolean.FALSE);
            MutableState currentPassword = remember(composer, empty, "");
            MutableState newPassword = remember(composer, empty, "");
            MutableState confirmingDelete = remember(composer, empty, Boolean.FALSE);
            MutableState deletePassword = remember(composer, empty, "");
            MutableState showLicenses = remember(composer, empty, Boolean.FALSE);
            composer.end(false);
            Context context = composer.consume(LocalContext.Current);
            AccountSheet body = new AccountSheet(context, viewModel, onClose, account, editingPassword, currentPassword, newPassword, busy, confirmingDelete, deletePassword, showLicenses);
            // onClose is handed both to ModalBottomSheet itself and, inside AccountSheet, to the
            // sheet's content.
            ModalBottomSheetKt.ModalBottomSheet(onClose, null, ComposableLambda2.composable(-1561351707, body, composer), composer, 384);
            composer.startReplaceableGroup(-1561340962);
            // The surrounding replaceable group is opened and closed whether or not the dialog
            // shows, so the group structure matches on both paths.
            if ((Boolean) showLicenses.getValue()) {
                composer.startReplaceableGroup(-1561338116);
                Object dismiss = composer.rememberedValue();
                // The dismiss action is created once and kept in its slot, so later passes hand
                // AlertDialog the same instance.
                if (dismiss == empty) {
                    dismiss = new ModeSwitchAction(showLicenses, 6);
                    composer.updateRememberedValue(dismiss);
                }
                composer.end(false);
                String licences = LanguageManager.localize(
                        "本应用使用以下开源软件：\nAndroidX、Jetpack Compose、Kotlin、kotlinx.coroutines — Apache License 2.0\nXray-core — Mozilla Public License 2.0",
                        "This app uses the following open-source software:\nAndroidX, Jetpack Compose, Kotlin, kotlinx.coroutines — Apache License 2.0\nXray-core — Mozilla Public License 2.0");
                AlertDialogKt.AlertDialog((Function0) dismiss, ComposableLambda2.composable(-1561325060, new AccountActionLambda(showLicenses, 0), composer), null, null, SettingsComposables.ComposableLanguageItem, ComposableLambda2.composable(-1561317455, new ComposableContent(1, licences), composer), composer, 1769472);
            }
            composer.end(false);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ProtoSchemaFunction(changed, 0, viewModel, onClose);
        }
    }

    /** The state remembered at the next slot, made with initial the first time. */
    private static MutableState remember(Composer composer, EmptyMarker empty, Object initial) {
        Object state = composer.rememberedValue();
        // The first pass finds the empty marker and stores a new state holding initial; later
        // passes return the stored state and ignore initial.
        if (state == empty) {
            state = ComposerUtils.mutableStateOf(initial);
            composer.updateRememberedValue(state);
        }
        return (MutableState) state;
    }
}
