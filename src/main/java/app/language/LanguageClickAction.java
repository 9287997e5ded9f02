/*
 * Parameterless callback whose payload type depends on kind. Kind 0 casts the payload to
 * MainActivity and launches a NodeConfigFetcher in the view model's scope, passing a
 * FieldUpdateCallback bound to the activity. Any other kind casts the payload to VpnViewModel and
 * toggles the app language.
 */
package app.language;

import kotlin.Unit;

import app.account.ui.FieldUpdateCallback;

import kotlin.jvm.functions.Function0;

import runtime.MutableState;

import world.upaya.vpn.MainActivity;

public final class LanguageClickAction implements Function0 {
    public final int kind;
    public final Object payload;


    public LanguageClickAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // functions.Callback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Unit unit = Unit.INSTANCE;
                MainActivity activity = (MainActivity) this.payload;
                VpnViewModel vm = activity.getViewModel();
                FieldUpdateCallback fieldUpdateCallback = new FieldUpdateCallback(6, activity);
                // A new NodeConfigFetcher is built each time the launched block runs, with the
                // same view model and callback.
                vm.launchInScope(c -> new NodeConfigFetcher(vm, fieldUpdateCallback).invoke(c));
                return unit;
            default:
                MutableState mutableState = LanguageManager.languageState;
                AppLanguage appLanguage = (AppLanguage) mutableState.getValue();
                // The target starts as ZH and becomes EN only when the current language is ZH. So
                // ZH switches to EN, and EN or any other value switches to ZH.
                AppLanguage zh = AppLanguage.ZH;
                if (appLanguage == zh) {
                    zh = AppLanguage.EN;
                }
                VpnViewModel vm2 = (VpnViewModel) this.payload;
                vm2.setLanguage(zh);
                return Unit.INSTANCE;
        }
    }
}
