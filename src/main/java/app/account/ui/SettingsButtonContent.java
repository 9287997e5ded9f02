/*
 * Supplies the text shown inside settings buttons, as a three-argument composable that takes the
 * button scope, the composer and change flags. Five shared instances differ only by variant.
 * invoke switches on the variant, checks the scope for null, skips when the flags allow, and
 * otherwise emits one AuthButtonLib.text call. Four variants show a fixed label, passing a Chinese
 * and an English form to LanguageManager.localize; the last names the other language for a
 * language toggle.
 */
package app.account.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import design.AppConfiguration;
import design.AppTypography;
import design.AuthButtonLib;
import design.LocalAppConfiguration;
import design.LocalAuthTheme;
import kotlin.jvm.functions.Function3;
import app.language.AppLanguage;
import app.language.LanguageManager;
import layout.ButtonScope;
import runtime.Composer;
import text.TextStyle;

public final class SettingsButtonContent implements Function3 {
    /**
     * Shared, stateless instances: variants 0 to 3 hold fixed labels, and variant 4, the language
     * toggle, is reached through the default branch of the switch.
     */
    public static final SettingsButtonContent ConfirmButtonLabel = new SettingsButtonContent(0);
    public static final SettingsButtonContent SignOutButtonLabel = new SettingsButtonContent(1);
    public static final SettingsButtonContent DeleteAccountButtonLabel = new SettingsButtonContent(2);
    public static final SettingsButtonContent DeletePermanentlyButtonLabel = new SettingsButtonContent(3);
    public static final SettingsButtonContent LanguageToggleLabel = new SettingsButtonContent(4);
    /**
     * Selects the switch branch; any value above 3, not only 4, renders the language toggle text.
     */
    public final int variant;

    public SettingsButtonContent(int i) {
        this.variant = i;
    }

    /**
     * Each branch casts obj to ButtonScope, obj2 to Composer and the flags to Number, so arguments
     * of other types fail with ClassCastException before anything is drawn.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object changed) {
        Composer $composer;
        switch (this.variant) {
            case 0:
                ButtonScope $this$Button = (ButtonScope) obj;
                $composer = (Composer) obj2;
                int $changed = ((Number) changed).intValue();
                // A null scope throws here, with the parameter name in the message, before the
                // composer is used.
                Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
                // The mask 17 keeps bits 0 and 4. Flags of 16 give 16 and allow a skip when the
                // composer is skipping, while 17 or 0 give a different value and redraw the label.
                if (($changed & 17) == 16 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    // Both language forms go to LanguageManager.localize, which returns the text
                    // drawn; the remaining arguments are zeros and nulls.
                    AuthButtonLib.text(LanguageManager.localize("确认修改", "Confirm"), null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, $composer, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                ButtonScope $this$TextButton = (ButtonScope) obj;
                $composer = (Composer) obj2;
                int $changed2 = ((Number) changed).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed2 & 17) == 16 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    AuthButtonLib.text(LanguageManager.localize("退出登录", "Sign Out"), null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, $composer, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                ButtonScope $this$TextButton2 = (ButtonScope) obj;
                $composer = (Composer) obj2;
                int $changed3 = ((Number) changed).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton2, "$this$TextButton");
                if (($changed3 & 17) == 16 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    AuthButtonLib.text(LanguageManager.localize("删除账户", "Delete Account"), null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, $composer, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                ButtonScope $this$Button2 = (ButtonScope) obj;
                $composer = (Composer) obj2;
                int $changed4 = ((Number) changed).intValue();
                Intrinsics.checkNotNullParameter($this$Button2, "$this$Button");
                if (($changed4 & 17) == 16 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    AuthButtonLib.text(LanguageManager.localize("永久删除账户", "Delete Permanently"), null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, $composer, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                ButtonScope $this$TextButton3 = (ButtonScope) obj;
                $composer = (Composer) obj2;
                int $changed5 = ((Number) changed).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton3, "$this$TextButton");
                if (($changed5 & 17) == 16 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    // Shows the language the toggle switches to
                    String newLan;
                    // The state value is compared by identity with AppLanguage.ZH: ZH yields the
                    // English name, and any other value, including null, yields the Chinese name.
                    if (((AppLanguage) LanguageManager.languageState.getValue()) == AppLanguage.ZH) {
                        newLan = "English";
                    } else {
                        newLan = "简体中文";
                    }
                    // Unlike the fixed labels, this one takes its caption style from the
                    // LocalAuthTheme typography and its color from the LocalAppConfiguration
                    // secondaryColor, both read through the composer.
                    TextStyle style = ((AppTypography) $composer.consume(LocalAuthTheme.key)).captionStyle;
                    AuthButtonLib.text(newLan, null, ((AppConfiguration) $composer.consume(LocalAppConfiguration.key)).secondaryColor, 0, null, 0, null, 0, 0, false, 0, 0, style, $composer, 0, 65530);
                }
                return Unit.INSTANCE;
        }
    }
}
