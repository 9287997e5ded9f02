/*
 * Chooses the app's top-level screen for the activity, with behaviour set by kind. Any kind other
 * than 0 wraps a remembered kind-0 instance in TextButtonKt.themeWrapper. Kind 0 reads the view
 * model's loggedInFlow and renders VpnContent when the user is logged in, or AccountPanel
 * otherwise. Both branches skip their body when the composer reports no change.
 */
package app.language;

import runtime.SnapshotStateKt;
import screens.VpnContent;

import app.account.ui.TextButtonKt;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerEmpty;

import composable.ComposableLambda2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import panels.AccountPanel;

import world.upaya.vpn.MainActivity;

public final class ComposableContent implements Function2 {
    public final int kind;
    public final MainActivity activity;


    public ComposableContent(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // functions.ComposableFunction2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                Number number = (Number) obj2;
                int changedFlags = number.intValue();
                Unit unit = Unit.INSTANCE;
                MainActivity mainActivity = this.activity;
                // The body is skipped only when the low two bits of changedFlags equal 2 and the
                // composer also allows skipping; any other flag value forces the body to run.
                if ((changedFlags & 3) != 2 || !composer.isSkipping()) {
                    // collectAsState subscribes to loggedInFlow, so a change in login state
                    // triggers recomposition and switches between the two branches below.
                    if (SnapshotStateKt.collectAsState(mainActivity.getViewModel().loggedInFlow, composer).getValue().booleanValue()) {
                        // Each branch opens a group with its own key, so the composer keeps the
                        // slots of the two branches apart when the login state flips.
                        composer.startReplaceableGroup(-235204639);
                        VpnViewModel vpnViewModel = mainActivity.getViewModel();
                        composer.startReplaceableGroup(-561775075);
                        boolean changed = composer.changed(mainActivity);
                        Object rememberedValue = composer.rememberedValue();
                        // The click action is rebuilt only when the activity instance changed or
                        // nothing was stored yet, so VpnContent gets the same callback across
                        // recompositions.
                        if (changed || rememberedValue == ComposerEmpty.Empty) {
                            rememberedValue = new LanguageClickAction(0, mainActivity);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        Function0 callback = (Function0) rememberedValue;
                        // This closes the inner group opened before the remember step, and the end
                        // after render closes the outer branch group; each start must be matched
                        // by one end in this order.
                        composer.end(false);
                        VpnContent.render(vpnViewModel, callback, composer, 0);
                        composer.end(false);
                    } else {
                        composer.startReplaceableGroup(-235112414);
                        AccountPanel.show(mainActivity.getViewModel(), composer, 0);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                Number number2 = (Number) obj2;
                int changedFlags2 = number2.intValue();
                Unit unit2 = Unit.INSTANCE;
                MainActivity mainActivity2 = this.activity;
                if ((changedFlags2 & 3) != 2 || !composer2.isSkipping()) {
                    // The kind-0 content lambda is remembered under a fixed key, so it is created
                    // once and reused by the theme wrapper.
                    TextButtonKt.themeWrapper(ComposableLambda2.rememberComposableLambda(-1375553864, new ComposableContent(mainActivity2, 0), composer2), composer2, 6);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit2;
        }
    }
}
