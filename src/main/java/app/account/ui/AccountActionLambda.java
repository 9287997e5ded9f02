/*
 * Draws one of three small composable bodies from a single Function2 call, choosing the body by
 * the variant fixed at construction and reading the shared MutableState each time it runs. Variant
 * 0 draws a localized close text button whose click handler is remembered across recompositions.
 * Variant 1 draws a header from the app name lambda with a settings composable built around the
 * state. The default branch draws a password label whose wording depends on whether the state
 * holds AuthMode.RESET.
 */
package app.account.ui;

import kotlin.Unit;

import composable.Lambdas;
import composable.RestartableLambda;

import app.language.LanguageManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import material.Headers;
import material.Texts;

import runtime.Composer;
import runtime.Composers;
import runtime.MutableState;

/**
 * One Function2 serves three composables chosen by variant. Every variant other than 0 and 1 falls into
 * the default branch. All variants read the same state.
 */
public final class AccountActionLambda implements Function2 {
    /**
     * Set once in the constructor; invoke switches on it every call, so a given instance always
     * renders the same body.
     */
    public final int variant;
    /**
     * Variant 1 passes this into the settings composable, and the default branch casts its value
     * to AuthMode.
     */
    public final MutableState state;

    public AccountActionLambda(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Unit done = Unit.INSTANCE;
        MutableState state = this.state;
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) o1;
                    // Skip when nothing changed and the composer allows it.
                    if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The replace group fences off the remembered slot, so the
                        // ModeSwitchAction built on first composition is reused on later
                        // recompositions instead of being rebuilt.
                        composer.startReplaceGroup(702756237);
                        Object remembered = composer.rememberedValue();
                        if (remembered == Composers.empty) {
                            remembered = new ModeSwitchAction(state, 5);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onClose = (Function0) remembered;
                        composer.end(false);
                        TextButtonKt.textButton(onClose, false, LanguageManager.localize("关闭", "Close"), composer, 6, 2);
                    }
                    return done;
                }
            case 1:
                {
                    Composer composer = (Composer) o1;
                    if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        RestartableLambda header = AppNameComposable.AppNameLambda;
                        // The settings composable is wrapped under a fixed key so the runtime can
                        // match it across recompositions, and it receives this lambda's state.
                        Headers.header(header, null, Lambdas.composableLambda(1086420042, new SettingsScreenComposable(0, state), composer),
                                0.0F, null, null, composer, 3078);
                    }
                    return done;
                }
            default:
                {
                    Composer composer = (Composer) o1;
                    if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        String labelZh;
                        String labelEn;
                        // Any value other than RESET, including null, gives the plain password
                        // label; only RESET switches to the new-password wording.
                        if ((AuthMode) state.getValue() == AuthMode.RESET) {
                            labelZh = "新密码";
                            labelEn = "New password";
                        } else {
                            labelZh = "密码";
                            labelEn = "Password";
                        }
                        Texts.text(LanguageManager.localize(labelZh, labelEn), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 0, 131070);
                    }
                    return done;
                }
        }
    }
}
