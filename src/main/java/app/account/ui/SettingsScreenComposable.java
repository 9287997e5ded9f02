/*
 * Renders three parts of the settings screen as a three-argument composable that takes a scope,
 * the composer and change flags; the variant chooses the part and one captured argument feeds it.
 * Variant 0 draws a titled text button for a top bar, with a click action remembered around a
 * MutableState. Variant 1 lays out an account card with the remaining access days and, when a data
 * cap exists, a usage bar and GB figures. Any other variant draws the captured String as button
 * text. Each branch skips its body when the flags and composer allow.
 */
package app.account.ui;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import api.AccountInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import design.AppTheme;
import design.AuthButtonLib;
import design.IconLib;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import app.language.LanguageManager;
import layout.Arrangement;
import layout.BoxKt;
import layout.ButtonScope;
import layout.ColumnKt;
import layout.HorizontalArrangement;
import layout.LayoutMeasure;
import layout.ModalSheetScope;
import layout.RowMeasure;
import layout.SpacerKt;
import node.ComposeNodeFactories;
import node.ComposeNodeFactory;
import node.ComposeSetter;
import runtime.ComposeHelper;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerUtils;
import runtime.CompositionContext;
import runtime.EmptyMarker;
import runtime.MutableState;
import text.TextStyle;
import ui.AlignmentCompanion;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.ModifierUtils;

import java.util.Arrays;
import java.util.Locale;

public final class SettingsScreenComposable implements Function3 {
    public final int variant;
    public final Object argument;

    /**
     * obj must match the variant: a MutableState for 0, an AccountInfo for 1 and a String
     * otherwise. It is cast only inside the chosen branch.
     */
    public SettingsScreenComposable(int i, Object obj) {
        this.variant = i;
        this.argument = obj;
    }

    @Override
    public final Object invoke(Object obj, Object composer, Object obj2) {
        long buttonColor;
        // The empty marker identifies a remember slot that holds nothing yet, and obj3 is the Unit
        // that every branch returns.
        EmptyMarker emptyMarker = ComposerEmpty.EMPTY;
        Object obj3 = Unit.INSTANCE;
        Object obj4 = this.argument;
        Composer $composer;
        int $dirty;
        switch (this.variant) {
            case 0:
                ButtonScope $this$TopAppBar = (ButtonScope) obj;
                $composer = (Composer) composer;
                $dirty = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter($this$TopAppBar, "$this$TopAppBar");
                // As in the other branches, the mask 17 keeps bits 0 and 4, and only a result of
                // 16 together with a skipping composer skips the body.
                if (($dirty & 17) == 16 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    // ModeSwitchAction, with variant 7, is built only when the slot still holds
                    // the empty marker, so recompositions reuse the first instance instead of
                    // allocating a new click handler.
                    $composer.startGroup(1016390947);
                    Object rememberedValue = $composer.rememberedValue();
                    if (rememberedValue == emptyMarker) {
                        rememberedValue = new ModeSwitchAction((MutableState) obj4, 7);
                        $composer.updateRememberedValue(rememberedValue);
                    }
                    $composer.endGroup(false);
                    TextButtonKt.textButton((Function0) rememberedValue, false, LanguageManager.localize("设置", "Settings"), $composer, 6, 2);
                }
                return obj3;
            case 1:
                ModalSheetScope $this$Card = (ModalSheetScope) obj;
                $composer = (Composer) composer;
                $dirty = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter($this$Card, "$this$Card");
                if (($dirty & 17) == 16 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    // Card body: remaining access time and, when a quota exists, monthly data usage
                    ModifierCompanion baseModifier = ModifierCompanion.INSTANCE;
                    // The outer node puts 20 units of padding around the card content and is
                    // measured with BoxKt's policy and the column alignment.
                    Modifier then = PaddingKt.padding(baseModifier, 20);
                    HorizontalArrangement arrangement = Arrangement.start;
                    LayoutMeasure columnMeasure = BoxKt.measurePolicy(AlignmentCompanion.columnAlignment, $composer, 0);
                    // The key hash and current locals are captured before the node starts and are
                    // then written to it by the setters below.
                    int keyHash = $composer.compoundKeyHash;
                    CompositionContext defaultProviders = $composer.currentLocals();
                    Modifier then2 = ModifierUtils.materialize($composer, then);
                    ComposeNodeFactory factory = ComposeNodeFactories.CONSTRUCTOR;
                    // startNode has to come before the create-or-reuse choice. While inserting
                    // (first composition) a new node is made from the factory, on recomposition
                    // the existing one is reused, and the setters run in both cases.
                    $composer.startNode();
                    if ($composer.inserting) {
                        $composer.createNode(factory);
                    } else {
                        $composer.useNode();
                    }
                    ComposeSetter setPolicy = ComposeNodeFactories.SET_MEASURE_POLICY;
                    ComposerUtils.applySetter($composer, setPolicy, columnMeasure);
                    ComposeSetter setContext = ComposeNodeFactories.SET_LOCALS;
                    ComposerUtils.applySetter($composer, setContext, defaultProviders);
                    ComposeSetter setKeyHash = ComposeNodeFactories.SET_KEY_HASH;
                    // The key-hash setter runs only on insertion or when the remembered value
                    // differs from the hash, so an unchanged hash causes no write on
                    // recomposition.
                    if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), keyHash)) {
                        ComposeHelper.updateKeyHash(keyHash, $composer, keyHash, setKeyHash);
                    }
                    ComposeSetter setModifiers = ComposeNodeFactories.SET_MODIFIER;
                    ComposerUtils.applySetter($composer, setModifiers, then2);
                    FillElement fillElement = SizeKt.FillWholeMaxWidth;
                    // The inner node fills the whole width and stacks the access heading and its
                    // status text using ColumnKt's policy and the row alignment. It repeats the
                    // outer node's create-or-reuse and setter steps.
                    RowMeasure columnMeasure2 = ColumnKt.measurePolicy(Arrangement.start, AlignmentCompanion.rowAlignment, $composer, 0);
                    int keyHash2 = $composer.compoundKeyHash;
                    CompositionContext context = $composer.currentLocals();
                    Modifier modifiers = ModifierUtils.materialize($composer, fillElement);
                    $composer.startNode();
                    if ($composer.inserting) {
                        $composer.createNode(factory);
                    } else {
                        $composer.useNode();
                    }
                    ComposerUtils.applySetter($composer, setPolicy, columnMeasure2);
                    ComposerUtils.applySetter($composer, setContext, context);
                    if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), keyHash2)) {
                        ComposeHelper.updateKeyHash(keyHash2, $composer, keyHash2, setKeyHash);
                    }
                    ComposerUtils.applySetter($composer, setModifiers, modifiers);
                    String accessLabel = LanguageManager.localize("有效期", "Access");
                    TextStyle titleStyle = AppTheme.typography($composer).titleStyle;
                    // The access heading uses the title style and ButtonScope.defaultModifier().
                    AuthButtonLib.text(accessLabel, ButtonScope.defaultModifier(), 0, 0, null, 0, null, 0, 0, false, 0, 0, titleStyle, $composer, 0, 65532);
                    AccountInfo accountInfo = (AccountInfo) obj4;
                    boolean active = accountInfo.active;
                    String maintenanceText;
                    // An inactive account shows an expired notice in the error color, while an
                    // active one shows the whole days left in the active color.
                    if (active) {
                        long j = accountInfo.planExpiresAt;
                        long daysLeft;
                        // Whole days left are (expiry - now) / 86400000 ms, truncated. An expiry
                        // 3.5 days ahead gives 302400000 / 86400000 = 3. A past expiry or a
                        // non-positive planExpiresAt yields 0, so the count is never below 0.
                        if (j <= 0 || (daysLeft = (j - System.currentTimeMillis()) / 86400000) < 0) {
                            daysLeft = 0;
                        }
                        String cn = "剩 " + daysLeft + " 天";
                        long daysLeftEn;
                        // The English text recomputes the day count by the same rule, with a fresh
                        // clock reading.
                        if (j <= 0 || (daysLeftEn = (j - System.currentTimeMillis()) / 86400000) < 0) {
                            daysLeftEn = 0;
                        }
                        maintenanceText = LanguageManager.localize(cn, daysLeftEn + " days left");
                    } else {
                        maintenanceText = LanguageManager.localize("已到期", "Expired");
                    }
                    TextStyle text = AppTheme.typography($composer).titleStyle;
                    // Each color read sits in its own keyed group, so switching between active and
                    // expired swaps groups rather than reusing one slot layout.
                    if (active) {
                        $composer.startGroup(340420899);
                        buttonColor = AppTheme.colors($composer).activeColor;
                        $composer.endGroup(false);
                    } else {
                        $composer.startGroup(340423103);
                        buttonColor = AppTheme.colors($composer).errorColor;
                        $composer.endGroup(false);
                    }
                    AuthButtonLib.text(maintenanceText, null, buttonColor, 0, null, 0, null, 0, 0, false, 0, 0, text, $composer, 0, 65530);
                    // Closes the inner node, so the quota section below becomes the next child of
                    // the outer node.
                    $composer.endGroup(true);
                    // This group is started even when there is no quota, so the slot structure
                    // after the text stays the same whether or not the usage rows are shown.
                    $composer.startGroup(-1117816234);
                    long quota = accountInfo.capBytes;
                    // A cap of 0 or less means no quota section, which also keeps the division
                    // below from using a zero or negative cap.
                    if (quota > 0) {
                        SpacerKt.Spacer($composer, SizeKt.height(baseModifier, 14));
                        long used = accountInfo.usedBytes;
                        // The used share is a float: 5 GiB used of a 20 GiB cap gives 0.25, and
                        // usage above the cap gives a value over 1, which is passed on unchanged.
                        float pct = ((float) used) / quota;
                        $composer.startGroup(-1117810572);
                        // ProgressFraction is rebuilt only when pct differs from the stored value
                        // or nothing is stored yet; otherwise the bar gets the same provider
                        // instance.
                        boolean invalid = $composer.changed(pct);
                        Object rememberedValue2 = $composer.rememberedValue();
                        if (invalid || rememberedValue2 == emptyMarker) {
                            rememberedValue2 = new ProgressFraction(pct);
                            $composer.updateRememberedValue(rememberedValue2);
                        }
                        Function0 progress = (Function0) rememberedValue2;
                        $composer.endGroup(false);
                        // The bar spans the full width at height 6. accentColor and railColor are
                        // its two color arguments, and its slot is the remembered
                        // EmptyProgressSlot, which is created once.
                        Modifier modifier = SizeKt.height(fillElement, 6);
                        long trackColor = AppTheme.colors($composer).accentColor;
                        buttonColor = AppTheme.colors($composer).railColor;
                        float gap = 0;
                        $composer.startGroup(-1117798179);
                        Object rememberedValue3 = $composer.rememberedValue();
                        if (rememberedValue3 == emptyMarker) {
                            rememberedValue3 = new EmptyProgressSlot();
                            $composer.updateRememberedValue(rememberedValue3);
                        }
                        Function1 slot = (Function1) rememberedValue3;
                        $composer.endGroup(false);
                        Object[] args = new Object[1];
                        IconLib.progressBar(progress, modifier, trackColor, buttonColor, 1, gap, slot, $composer, 1769520);
                        SpacerKt.Spacer($composer, SizeKt.height(baseModifier, 8));
                        String label = LanguageManager.localize("本月流量 ", "Data this month ");
                        // Locale.US keeps the decimal separator a dot, whatever the device locale.
                        Locale locale = Locale.US;
                        // Bytes shown in GiB
                        args[0] = used / 1.073741824E09;
                        // For example, 1610612736 bytes used and a cap of 10737418240 bytes give
                        // "1.5 GB / 10.0 GB" after the localized prefix.
                        String ratio = label + String.format(locale, "%.1f GB", Arrays.copyOf(args, 1)) + " / " + String.format(locale, "%.1f GB", Arrays.copyOf(new Object[]{Double.valueOf(quota / 1.073741824E09)}, 1));
                        TextStyle text2 = AppTheme.typography($composer).captionStyle;
                        AuthButtonLib.text(ratio, null, AppTheme.colors($composer).secondaryColor, 0, null, 0, null, 0, 0, false, 0, 0, text2, $composer, 0, 65530);
                    }
                    // Closes the quota group, which is always started; the next call closes the
                    // outer node.
                    $composer.endGroup(false);
                    $composer.endGroup(true);
                }
                return obj3;
            default:
                ButtonScope $this$TextButton = (ButtonScope) obj;
                $composer = (Composer) composer;
                $dirty = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                // In the default branch the captured argument must be a String, and it is drawn as
                // plain button text with every other argument at 0 or null.
                if (($dirty & 17) == 16 && $composer.isSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    AuthButtonLib.text((String) obj4, null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, $composer, 0, 131070);
                }
                return obj3;
        }
    }
}
