/*
 * Supplies the text of settings labels as a two-argument composable that takes the composer and
 * change flags. Seven shared instances differ only by variant. invoke switches on the variant and,
 * unless the flags let the composer skip, emits one AuthButtonLib.text call. Six variants pass a
 * Chinese and an English form to LanguageManager.localize; variant 4 draws a fixed name in the
 * title font weight.
 */
package app.account.ui;

import kotlin.Unit;
import design.AuthButtonLib;
import font.FontWeight;
import kotlin.jvm.functions.Function2;
import app.language.LanguageManager;
import runtime.Composer;

public final class SettingsLabelContent implements Function2 {
    /**
     * Stateless shared instances, reused by the wrapper classes in this package; variant 6 is
     * reached through the default branch.
     */
    public static final SettingsLabelContent CurrentPasswordLabel = new SettingsLabelContent(0);
    public static final SettingsLabelContent NewPasswordLabel = new SettingsLabelContent(1);
    public static final SettingsLabelContent ConfirmPasswordLabel = new SettingsLabelContent(2);
    public static final SettingsLabelContent OpenSourceLicensesLabel = new SettingsLabelContent(3);
    public static final SettingsLabelContent AppNameLabel = new SettingsLabelContent(4);
    public static final SettingsLabelContent EmailLabel = new SettingsLabelContent(5);
    public static final SettingsLabelContent VerificationCodeLabel = new SettingsLabelContent(6);
    /**
     * Any value above 5, not only 6, renders the verification-code label.
     */
    public final int variant;

    public SettingsLabelContent(int i) {
        this.variant = i;
    }

    /**
     * Unlike SettingsButtonContent, there is no scope argument and so no null check; obj must be a
     * Composer and the flags a Number, or the casts fail.
     */
    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer $composer;
        switch (this.variant) {
            case 0:
                $composer = (Composer) obj;
                int $changed = ((Number) changed).intValue();
                // Only the low two bits count. Flags of 2 or 6 give 2 and skip when the composer
                // is skipping, while 0, 1 or 3 redraw the label.
                if (($changed & 3) == 2 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    AuthButtonLib.text(LanguageManager.localize("当前密码", "Current password"), null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, $composer, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                $composer = (Composer) obj;
                int $changed2 = ((Number) changed).intValue();
                if (($changed2 & 3) == 2 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    AuthButtonLib.text(LanguageManager.localize("新密码", "New password"), null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, $composer, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                $composer = (Composer) obj;
                int $changed3 = ((Number) changed).intValue();
                if (($changed3 & 3) == 2 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    AuthButtonLib.text(LanguageManager.localize("输入密码确认", "Enter password to confirm"), null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, $composer, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                $composer = (Composer) obj;
                int $changed4 = ((Number) changed).intValue();
                if (($changed4 & 3) == 2 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    AuthButtonLib.text(LanguageManager.localize("开源许可", "Open Source Licenses"), null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, $composer, 0, 131070);
                }
                return Unit.INSTANCE;
            case 4:
                $composer = (Composer) obj;
                int $changed5 = ((Number) changed).intValue();
                if (($changed5 & 3) == 2 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    // This is the only label that is not localized: it shows the same text in
                    // every language, sets FontWeight.titleWeight, and passes its own pair of
                    // trailing int values instead of 0 and 131070.
                    AuthButtonLib.text("Acme VPN", null, 0, 0, FontWeight.titleWeight, 0, null, 0, 0, false, 0, 0, null, $composer, 196614, 131038);
                }
                return Unit.INSTANCE;
            case 5:
                $composer = (Composer) obj;
                int $changed6 = ((Number) changed).intValue();
                if (($changed6 & 3) == 2 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    AuthButtonLib.text(LanguageManager.localize("邮箱", "Email"), null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, $composer, 0, 131070);
                }
                return Unit.INSTANCE;
            // This default branch serves variant 6 and any unknown value.
            default:
                $composer = (Composer) obj;
                int $changed7 = ((Number) changed).intValue();
                if (($changed7 & 3) == 2 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    AuthButtonLib.text(LanguageManager.localize("邮箱验证码", "Verification code"), null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, $composer, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
