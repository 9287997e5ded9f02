/*
 * Builds the scrollable account sheet as a Function3 that is given a column scope, a composer and
 * change flags, and emits layout nodes directly through the composer. Top to bottom it shows the
 * account's email, status and optional expiry, a row of language chips, a password-change section,
 * contact and privacy links, sign-out, a two-step delete section and a licenses link. All mutable
 * UI state lives in the MutableState fields passed to the constructor, so the caller owns it; this
 * class reads it and hands it to remembered callbacks. Each layout node is opened with
 * startReusableNode and closed with end(true), and each remembered callback sits in its own
 * replace group, so start and end calls must stay balanced in the same order.
 */
package app.account.ui;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.HorizontalAlignElement;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.ScrollKt;

import composable.Lambdas;

import app.language.VpnViewModel;
import app.language.AppLanguage;
import app.language.LanguageManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import graphics.Colors;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import keyboard.KeyboardSettings;

import layout.Arrangement;
import layout.Arrangements;
import layout.ColumnMeasure;
import layout.ColumnPolicy;
import layout.ColumnScope;
import layout.PaddingValues;
import layout.RowMeasure;
import layout.RowPolicy;
import layout.Spacers;
import layout.Weights;

import material.ButtonStyles;
import material.Chips;
import material.ColorScheme;
import material.ColorSchemeLocals;
import material.TextFields;
import material.Texts;
import material.Theme;
import material.Typography;
import material.TypographyLocals;

import api.AccountInfo;

import node.NodeFactory;
import node.NodeSetter;
import node.NodeSetters;

import runtime.Composer;
import runtime.Composers;
import runtime.CompositionLocal;
import runtime.EmptyMarker;
import runtime.Groups;
import runtime.LocalMap;
import runtime.MutableState;
import runtime.State;
import runtime.Updater;

import kotlin.text.StringsKt;

import textinput.PasswordMask;

import typography.TextAppearance;

import ui.Alignments;
import ui.EmptyModifier;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.ModifierMaterializer;
import ui.VerticalAlignment;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import java.util.Arrays;

import screens.InfoRow;

/**
 * Every field is fixed for the life of the instance, while invoke reads the state fields afresh on
 * each run instead of caching their values.
 */
public final class AccountSheet implements Function3 {
    public final Context context;
    public final VpnViewModel viewModel;
    public final Function0 onSignedOut;
    /**
     * Holds an AccountInfo or null; null gives an empty email, the Expired status and no expiry
     * row.
     */
    public final MutableState account;
    /**
     * Must hold a non-null Boolean, since invoke unboxes it; false shows the Change Password
     * button and true shows the two password fields with submit and cancel.
     */
    public final MutableState editingPassword;
    /**
     * String typed into the current-password field; it must be non-blank before submit is enabled.
     */
    public final MutableState currentPassword;
    /**
     * String typed into the new-password field; it must be at least six characters before submit
     * is enabled.
     */
    public final MutableState newPassword;
    /**
     * Must hold a non-null Boolean; while true, both the password submit button and the
     * permanent-delete button are disabled.
     */
    public final MutableState busy;
    /**
     * Must hold a non-null Boolean; false shows a single delete button and true shows the warning,
     * password field and confirm or cancel row.
     */
    public final MutableState confirmingDelete;
    /**
     * String typed into the delete confirmation field; it must be non-blank before the
     * permanent-delete button is enabled.
     */
    public final MutableState deletePassword;
    /**
     * Not read here; it is only passed to the remembered handler of the licenses link.
     */
    public final MutableState showLicenses;

    public AccountSheet(Context context, VpnViewModel viewModel, Function0 onSignedOut, MutableState account,
            MutableState editingPassword, MutableState currentPassword, MutableState newPassword, MutableState busy,
            MutableState confirmingDelete, MutableState deletePassword, MutableState showLicenses) {
        this.context = context;
        this.viewModel = viewModel;
        this.onSignedOut = onSignedOut;
        this.account = account;
        this.editingPassword = editingPassword;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        this.busy = busy;
        this.confirmingDelete = confirmingDelete;
        this.deletePassword = deletePassword;
        this.showLicenses = showLicenses;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        ColumnScope scope = (ColumnScope) o1;
        Composer composer = (Composer) o2;
        // Worked example: changed = 16 with a skipping composer skips the body, while changed = 17
        // or 0 gives 17 or 0 after masking with 0x11, not 16, so the sheet recomposes.
        int changed = ((Number) o3).intValue();
        // Only recompose when the inputs changed or the composer cannot skip this group.
        if ((changed & 0x11) != 16 || !composer.getSkipping()) {
            EmptyModifier base = EmptyModifier.instance;
            // The whole sheet scrolls vertically. Padding is added on top of the scroll modifier:
            // 24 on both horizontal sides and 40 at the bottom.
            Modifier scrolling = ScrollKt.verticalScroll(base, ScrollKt.rememberScrollState(composer));
            float largeGap = 24;
            Modifier padded = PaddingKt.padding(PaddingKt.padding(scrolling,
                    largeGap, 0.0F, 2), 0.0F, 0.0F, 0.0F, 40, 7);
            Arrangement columnArrangement = Arrangements.defaultArrangement;
            // Children of the column line up at the start edge, and the default arrangement stacks
            // them in order.
            ColumnPolicy columnPolicy = ColumnMeasure.policy(Alignments.start, composer, 0);
            int columnHash = composer.compoundKeyHash;
            LocalMap columnLocals = composer.currentLocalMap();
            Modifier columnModifier = ModifierMaterializer.materialize(composer, padded);
            NodeFactory factory = NodeSetters.factory;
            // Emit the column layout node.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = NodeSetters.policy;
            Updater.set(composer, setPolicy, columnPolicy);
            NodeSetter setLocals = NodeSetters.locals;
            Updater.set(composer, setLocals, columnLocals);
            NodeSetter setHash = NodeSetters.hash;
            // The compound key hash is written only when the node is new or the remembered hash
            // differs, so an unchanged node is not updated again on every recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                Groups.applyHash(columnHash, composer, columnHash, setHash);
            }
            NodeSetter setModifier = NodeSetters.modifier;
            Updater.set(composer, setModifier, columnModifier);
            // LanguageManager.localize takes the Chinese text first and the English text second. Every label
            // in this sheet follows that order.
            String accountTitle = LanguageManager.localize("账户", "Account");
            CompositionLocal typographyLocal = TypographyLocals.local;
            Texts.text(accountTitle, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    ((Typography) composer.consume(typographyLocal)).titleStyle, composer, 0, 65534);
            Spacers.spacer(composer, SizeKt.height(base, 20));
            String emailLabel = LanguageManager.localize("邮箱", "Email");
            State accountState = this.account;
            // The account state is read separately for email, status and expiry, and each read
            // handles null on its own.
            AccountInfo info = (AccountInfo) accountState.getValue();
            String email;
            if (info != null) {
                email = info.email;
            } else {
                email = null;
            }
            // A missing account or email shows an empty value, so the email row is always present.
            InfoRow.show(emailLabel, email == null ? "" : email, composer, 0);
            String statusLabel = LanguageManager.localize("状态", "Status");
            AccountInfo statusInfo = (AccountInfo) accountState.getValue();
            String statusZh;
            String statusEn;
            // Both a null account and an inactive one fall through to the Expired wording.
            if (statusInfo != null && statusInfo.active) {
                statusZh = "可用";
                statusEn = "Active";
            } else {
                statusZh = "已到期";
                statusEn = "Expired";
            }
            InfoRow.show(statusLabel, LanguageManager.localize(statusZh, statusEn), composer, 0);
            AccountInfo expiryInfo = (AccountInfo) accountState.getValue();
            Number expiry;
            if (expiryInfo != null) {
                long expiresAt = expiryInfo.planExpiresAt;
                expiry = expiresAt;
                // A non-positive timestamp counts as no expiry; for example, 0 or -1 set expiry to
                // null and hide the row.
                if (expiresAt <= 0L) {
                    expiry = null;
                }
            } else {
                expiry = null;
            }
            // The replace group wraps the optional expiry row, so whether it appears does not
            // disturb the slots of the rows after it.
            composer.startReplaceGroup(-527561643);
            if (expiry != null) {
                long expiryMillis = expiry.longValue();
                String expiresLabel = LanguageManager.localize("到期日", "Expires");
                // The value is taken as epoch milliseconds and formatted year-month-day with
                // Locale.US so the digits stay ASCII on any device locale; the default time zone
                // decides which day is shown.
                String expiresText = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(expiryMillis));
                InfoRow.show(expiresLabel, expiresText, composer, 0);
            }
            composer.end(false);
            // The language row fills the width with 6 of vertical padding, and its children are
            // centered vertically.
            Modifier languageRowModifier = PaddingKt.padding(SizeKt.FillWholeMaxWidth,
                    0.0F, 6, 1);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            RowPolicy languageRowPolicy = RowMeasure.policy(Arrangements.defaultArrangement, centerVertically, composer, 48);
            int languageRowHash = composer.compoundKeyHash;
            LocalMap languageRowLocals = composer.currentLocalMap();
            Modifier languageRowMaterialized = ModifierMaterializer.materialize(composer, languageRowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setPolicy, languageRowPolicy);
            Updater.set(composer, setLocals, languageRowLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), languageRowHash)) {
                Groups.applyHash(languageRowHash, composer, languageRowHash, setHash);
            }
            Updater.set(composer, setModifier, languageRowMaterialized);
            TextAppearance labelStyle = ((Typography) composer.consume(typographyLocal)).labelStyle;
            // The label shows both languages verbatim and is not passed through LanguageManager, so it
            // reads the same whichever language is selected.
            Texts.text("语言 / Language", null, ((ColorScheme) composer.consume(ColorSchemeLocals.local)).mutedText, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 65530);
            // The weighted spacer takes the free width, pushing the language chips to the end of
            // the row.
            Spacers.spacer(composer, Weights.fill());
            composer.startReplaceGroup(-1779565452);
            // One chip is drawn for each AppLanguage constant in declaration order; a chip is
            // selected when its constant equals the current value of
            // LanguageManager.languageState.
            Iterator iterator = Arrays.asList(AppLanguage.values()).iterator();
            EmptyMarker empty;
            VpnViewModel model;
            while (true) {
                boolean hasNext = iterator.hasNext();
                // empty and model are assigned before the break check, so they hold their values
                // after the loop even if there are no languages; every later remember check relies
                // on them.
                empty = Composers.empty;
                model = viewModel;
                if (!hasNext) {
                    break;
                }
                AppLanguage language = (AppLanguage) iterator.next();
                boolean selected = LanguageManager.languageState.getValue() == language;
                composer.startReplaceGroup(913615271);
                // The non-short-circuit | makes both change checks run every time, so each one
                // records its value in the same slot order. The handler is rebuilt only when the
                // view model instance or the language changes.
                boolean invalid = composer.changedInstance(model) | composer.changed(language);
                Object remembered = composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new VpnActions(model, 0, language);
                    composer.updateRememberedValue(remembered);
                }
                Function0 onSelect = (Function0) remembered;
                composer.end(false);
                // Each chip gets 8 of start padding to separate it from its neighbour, and its
                // label is a composable keyed by a fixed id that receives the chip's language.
                Chips.filterChip(selected, onSelect, Lambdas.composableLambda(1024929681, new ComposableContent(0, language), composer),
                        PaddingKt.padding(base, 8, 0.0F, 0.0F, 0.0F, 14), false, null, null, null,
                        null, composer, 3456);
            }
            // The first end closes the chip loop's replace group; the second closes the language
            // row node opened above.
            composer.end(false);
            composer.end(true);
            Spacers.spacer(composer, SizeKt.height(base, largeGap));
            Theme.divider(null, 0.0F, 0L, composer, 0);
            float mediumGap = 16;
            Spacers.spacer(composer, SizeKt.height(base, mediumGap));
            MutableState editingState = this.editingPassword;
            // The editing flag picks which replace group runs; the two branches use different
            // keys, so switching modes replaces one branch's slots with the other's.
            boolean editing = (Boolean) editingState.getValue();
            VerticalAlignment top = Alignments.top;
            State busyState = this.busy;
            if (!editing) {
                composer.startReplaceGroup(826535131);
                composer.startReplaceGroup(-527525753);
                Object remembered = composer.rememberedValue();
                // With no change keys, the edit handler is created on first composition and then
                // reused for as long as this slot exists.
                if (remembered == empty) {
                    remembered = new ModeSwitchAction(editingState, 3);
                    composer.updateRememberedValue(remembered);
                }
                Function0 onEdit = (Function0) remembered;
                composer.end(false);
                TextButtonKt.textButton(onEdit, false, LanguageManager.localize("修改密码", "Change Password"), composer, 6, 2);
                composer.end(false);
            } else {
                composer.startReplaceGroup(826696362);
                State currentState = currentPassword;
                String currentValue = (String) currentState.getValue();
                PasswordMask currentMask = new PasswordMask();
                KeyboardSettings currentKeyboard = new KeyboardSettings(7, 123);
                FillElement fillWidth = SizeKt.FillWholeMaxWidth;
                // Each field's change callback has its own replace group and is created only once,
                // so typing does not allocate a new callback on each recomposition.
                composer.startReplaceGroup(-527520318);
                Object rememberedCurrent = composer.rememberedValue();
                if (rememberedCurrent == empty) {
                    rememberedCurrent = new FieldUpdateCallback(1, currentState);
                    composer.updateRememberedValue(rememberedCurrent);
                }
                Function1 onCurrentChange = (Function1) rememberedCurrent;
                composer.end(false);
                // The value shown comes straight from the state, so the field displays whatever
                // the callback last stored there.
                TextFields.outlinedTextField(currentValue, onCurrentChange, fillWidth, false, null,
                        SettingsComposables.ComposableAccountItem, currentMask, currentKeyboard, null, true, 0, 0, null, null,
                        composer, 1573296, 8208312);
                float smallGap = 12;
                Spacers.spacer(composer, SizeKt.height(base, smallGap));
                State newState = newPassword;
                String newValue = (String) newState.getValue();
                PasswordMask newMask = new PasswordMask();
                KeyboardSettings newKeyboard = new KeyboardSettings(7, 123);
                composer.startReplaceGroup(-527504830);
                Object rememberedNew = composer.rememberedValue();
                if (rememberedNew == empty) {
                    rememberedNew = new FieldUpdateCallback(2, newState);
                    composer.updateRememberedValue(rememberedNew);
                }
                Function1 onNewChange = (Function1) rememberedNew;
                composer.end(false);
                TextFields.outlinedTextField(newValue, onNewChange, fillWidth, false, null,
                        SettingsComposables.ComposableEmailItem, newMask, newKeyboard, null, true, 0, 0, null, null, composer,
                        1573296, 8208312);
                Spacers.spacer(composer, SizeKt.height(base, smallGap));
                // The submit and cancel buttons sit side by side in a row aligned to the top,
                // emitted as its own layout node.
                RowPolicy buttonRowPolicy = RowMeasure.policy(Arrangements.defaultArrangement, top, composer, 0);
                int buttonRowHash = composer.compoundKeyHash;
                LocalMap buttonRowLocals = composer.currentLocalMap();
                Modifier buttonRowModifier = ModifierMaterializer.materialize(composer, base);
                NodeFactory rowFactory = NodeSetters.factory;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(rowFactory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, NodeSetters.policy, buttonRowPolicy);
                Updater.set(composer, NodeSetters.locals, buttonRowLocals);
                NodeSetter rowHashSetter = NodeSetters.hash;
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), buttonRowHash)) {
                    Groups.applyHash(buttonRowHash, composer, buttonRowHash, rowHashSetter);
                }
                Updater.set(composer, NodeSetters.modifier, buttonRowModifier);
                composer.startReplaceGroup(-1779512800);
                boolean modelChanged = composer.changedInstance(model);
                Object rememberedSubmit = composer.rememberedValue();
                // The submit handler is rebuilt only when the view model instance changes; it
                // receives both password states and the editing state.
                if (modelChanged || rememberedSubmit == empty) {
                    rememberedSubmit = new AccountActions(model, currentState, newState, editingState, 1);
                    composer.updateRememberedValue(rememberedSubmit);
                }
                Function0 onSubmit = (Function0) rememberedSubmit;
                composer.end(false);
                boolean canSubmit;
                // Submit requires not busy, a current password that is not blank, and a new
                // password of at least six characters counting every character. For example,
                // current "x" with new "abcde" stays disabled, and new "abcdef" enables it.
                if (!(Boolean) busyState.getValue() && !StringsKt.isBlank((String) currentState.getValue())
                        && ((String) newState.getValue()).length() >= 6) {
                    canSubmit = true;
                } else {
                    canSubmit = false;
                }
                Theme.button(onSubmit, null, canSubmit, null, null, null, null, SettingsComposables.ComposableConfirmItem,
                        composer, 805306368, 506);
                // The 8-wide spacer separates submit from cancel.
                Spacers.spacer(composer, SizeKt.width(8));
                composer.startReplaceGroup(-1779502905);
                Object rememberedCancel = composer.rememberedValue();
                if (rememberedCancel == empty) {
                    rememberedCancel = new ModeSwitchAction(editingState, 4);
                    composer.updateRememberedValue(rememberedCancel);
                }
                Function0 onCancel = (Function0) rememberedCancel;
                composer.end(false);
                TextButtonKt.textButton(onCancel, false, LanguageManager.localize("取消", "Cancel"), composer, 6, 2);
                // end(true) closes the button row node, and end(false) closes the editing branch's
                // replace group.
                composer.end(true);
                composer.end(false);
            }
            float tinyGap = 8;
            Spacers.spacer(composer, SizeKt.height(base, tinyGap));
            Arrangement rowArrangement = Arrangements.defaultArrangement;
            // The contact row centers its children vertically, with the support address pushed to
            // the end by a weighted spacer.
            RowPolicy contactRowPolicy = RowMeasure.policy(rowArrangement, centerVertically, composer, 48);
            int contactRowHash = composer.compoundKeyHash;
            LocalMap contactRowLocals = composer.currentLocalMap();
            Modifier contactRowModifier = ModifierMaterializer.materialize(composer, base);
            NodeFactory nodeFactory = NodeSetters.factory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter policySetter = NodeSetters.policy;
            Updater.set(composer, policySetter, contactRowPolicy);
            NodeSetter localsSetter = NodeSetters.locals;
            Updater.set(composer, localsSetter, contactRowLocals);
            NodeSetter hashSetter = NodeSetters.hash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), contactRowHash)) {
                Groups.applyHash(contactRowHash, composer, contactRowHash, hashSetter);
            }
            NodeSetter modifierSetter = NodeSetters.modifier;
            Updater.set(composer, modifierSetter, contactRowModifier);
            composer.startReplaceGroup(-1779493238);
            Context appContext = this.context;
            // The contact handler is rebuilt only when the Context instance changes, so a new
            // Context gets a handler bound to it.
            boolean contextChanged = composer.changedInstance(appContext);
            Object rememberedContact = composer.rememberedValue();
            if (contextChanged || rememberedContact == empty) {
                rememberedContact = new OpenExternalLinkAction(appContext, 0);
                composer.updateRememberedValue(rememberedContact);
            }
            Function0 onContact = (Function0) rememberedContact;
            composer.end(false);
            TextButtonKt.textButton(onContact, false, LanguageManager.localize("联系我们", "Contact Us"), composer, 0, 2);
            Spacers.spacer(composer, Weights.fill());
            TextAppearance bodyStyle = Theme.typography(composer).bodyStyle;
            // The support address is plain, unlocalized text in the muted color; only the button
            // beside it is clickable.
            Texts.text("support@app.example", null, Theme.colors(composer).mutedText, 0L, null, 0L, null, 0L, 0, false, 0,
                    0, bodyStyle, composer, 6, 65530);
            // Closes the contact row node before the privacy link, which is placed directly in the
            // column.
            composer.end(true);
            composer.startReplaceGroup(-527442966);
            boolean privacyContextChanged = composer.changedInstance(appContext);
            Object rememberedPrivacy = composer.rememberedValue();
            if (privacyContextChanged || rememberedPrivacy == empty) {
                // This uses the same action class as the contact button with a different second
                // argument, and it is keyed on the same Context.
                rememberedPrivacy = new OpenExternalLinkAction(appContext, 1);
                composer.updateRememberedValue(rememberedPrivacy);
            }
            Function0 onPrivacy = (Function0) rememberedPrivacy;
            composer.end(false);
            TextButtonKt.textButton(onPrivacy, false, LanguageManager.localize("隐私政策", "Privacy Policy"), composer, 0, 2);
            Spacers.spacer(composer, SizeKt.height(base, mediumGap));
            composer.startReplaceGroup(-527425008);
            boolean signOutModelChanged = composer.changedInstance(model);
            Function0 signedOut = onSignedOut;
            // The sign-out handler is rebuilt when either the view model instance or the
            // onSignedOut callback changes; both checks always run because of the
            // non-short-circuit |.
            boolean signOutInvalid = signOutModelChanged | composer.changed(signedOut);
            Object rememberedSignOut = composer.rememberedValue();
            if (signOutInvalid || rememberedSignOut == empty) {
                rememberedSignOut = new VpnActions(model, 1, signedOut);
                composer.updateRememberedValue(rememberedSignOut);
            }
            Function0 onSignOut = (Function0) rememberedSignOut;
            composer.end(false);
            PaddingValues contentPadding = ButtonStyles.contentPadding;
            // Sign-out is an outlined button tinted with the theme's error color.
            Theme.outlinedButton(onSignOut, null, false, null,
                    ButtonStyles.outlinedColors(Theme.colors(composer).errorColor, composer), null,
                    SettingsComposables.ComposableSignOutItem, composer, 805306368, 494);
            MutableState confirmingState = confirmingDelete;
            // false shows one delete button, and true swaps it for the confirmation block; the two
            // branches use separate replace group keys.
            if (!(Boolean) confirmingState.getValue()) {
                composer.startReplaceGroup(829967141);
                composer.startReplaceGroup(-527414521);
                Object rememberedDelete = composer.rememberedValue();
                if (rememberedDelete == empty) {
                    // The delete handler captures the confirming state and is created once, with
                    // no change keys.
                    rememberedDelete = new ModeSwitchAction(confirmingState, 1);
                    composer.updateRememberedValue(rememberedDelete);
                }
                Function0 onDelete = (Function0) rememberedDelete;
                composer.end(false);
                Theme.outlinedButton(onDelete, null, false, null,
                        ButtonStyles.outlinedColors(Theme.colors(composer).errorColor, composer), null,
                        SettingsComposables.ComposableDeleteItem, composer, 805306374, 494);
                composer.end(false);
            } else {
                composer.startReplaceGroup(830277637);
                // The warning is shown in the caption style and muted color above the password
                // field.
                String warning = LanguageManager.localize("删除后邮箱、密码和账户里的全部数据会被立即清除，无法恢复。",
                        "Your email, password and all account data will be erased immediately. This can't be undone.");
                TextAppearance captionStyle = Theme.typography(composer).captionStyle;
                Texts.text(warning, null, Theme.colors(composer).mutedText, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        captionStyle, composer, 0, 65530);
                float fieldGap = 10;
                Spacers.spacer(composer, SizeKt.height(base, fieldGap));
                MutableState deletePasswordState = this.deletePassword;
                String deleteValue = (String) deletePasswordState.getValue();
                PasswordMask deleteMask = new PasswordMask();
                KeyboardSettings deleteKeyboard = new KeyboardSettings(7, 123);
                FillElement deleteFillWidth = SizeKt.FillWholeMaxWidth;
                composer.startReplaceGroup(-527392766);
                Object rememberedDeleteText = composer.rememberedValue();
                if (rememberedDeleteText == empty) {
                    // The callback captures the delete-password state, so typed text goes into
                    // that state and is read back on the next run.
                    rememberedDeleteText = new FieldUpdateCallback(0, deletePasswordState);
                    composer.updateRememberedValue(rememberedDeleteText);
                }
                Function1 onDeletePasswordChange = (Function1) rememberedDeleteText;
                composer.end(false);
                TextFields.outlinedTextField(deleteValue, onDeletePasswordChange, deleteFillWidth, false, null,
                        SettingsComposables.ComposableOpenSourceItem, deleteMask, deleteKeyboard, null, true, 0, 0, null, null,
                        composer, 1573296, 8208312);
                Spacers.spacer(composer, SizeKt.height(base, fieldGap));
                // The confirm and cancel buttons for deletion sit in a row aligned to the top,
                // emitted as its own layout node.
                RowPolicy deleteRowPolicy = RowMeasure.policy(rowArrangement, top, composer, 0);
                int deleteRowHash = composer.compoundKeyHash;
                LocalMap deleteRowLocals = composer.currentLocalMap();
                Modifier deleteRowModifier = ModifierMaterializer.materialize(composer, base);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, policySetter, deleteRowPolicy);
                Updater.set(composer, localsSetter, deleteRowLocals);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), deleteRowHash)) {
                    Groups.applyHash(deleteRowHash, composer, deleteRowHash, hashSetter);
                }
                Updater.set(composer, modifierSetter, deleteRowModifier);
                composer.startReplaceGroup(-1779400228);
                boolean deleteInvalid = composer.changedInstance(model) | composer.changed(signedOut);
                Object rememberedConfirm = composer.rememberedValue();
                // The confirm handler is rebuilt when the view model instance or onSignedOut
                // changes; it receives the delete-password state, onSignedOut and the confirming
                // state.
                if (deleteInvalid || rememberedConfirm == empty) {
                    rememberedConfirm = new AccountActions(model, deletePasswordState, signedOut, confirmingState);
                    composer.updateRememberedValue(rememberedConfirm);
                }
                Function0 onConfirmDelete = (Function0) rememberedConfirm;
                composer.end(false);
                // Delete needs not busy and a password that is not blank; for example, "   " keeps
                // the button disabled.
                boolean canDelete = !(Boolean) busyState.getValue()
                        && !StringsKt.isBlank((String) deletePasswordState.getValue());
                long errorColor = Theme.colors(composer).errorColor;
                long contrastColor = Colors.contrast;
                long dimmedColor = Colors.dimmed;
                // The button colors start from the color scheme's defaults, with the error,
                // contrast and dimmed colors applied through withColors.
                Theme.button(onConfirmDelete, null, canDelete, null,
                        ButtonStyles.colorsFor((ColorScheme) composer.consume(ColorSchemeLocals.local)).withColors(errorColor,
                                contrastColor, dimmedColor, dimmedColor),
                        null, null, SettingsComposables.ComposableDeletePermanentItem, composer, 805306368, 490);
                Spacers.spacer(composer, SizeKt.width(tinyGap));
                composer.startReplaceGroup(-1779382637);
                Object rememberedCancelDelete = composer.rememberedValue();
                if (rememberedCancelDelete == empty) {
                    // The cancel handler is created once and captures both the confirming state
                    // and the delete-password state.
                    rememberedCancelDelete = new VpnActions(confirmingState, 2, deletePasswordState);
                    composer.updateRememberedValue(rememberedCancelDelete);
                }
                Function0 onCancelDelete = (Function0) rememberedCancelDelete;
                composer.end(false);
                TextButtonKt.textButton(onCancelDelete, false, LanguageManager.localize("取消", "Cancel"), composer, 6, 2);
                // end(true) closes the delete row node, and end(false) closes the confirmation
                // branch's replace group.
                composer.end(true);
                composer.end(false);
            }
            Spacers.spacer(composer, SizeKt.height(base, largeGap));
            String licensesLabel = LanguageManager.localize("开源许可", "Open Source Licenses");
            TextAppearance smallStyle = Theme.typography(composer).smallStyle;
            // The licenses link uses the muted text color at 60 percent alpha, so it is fainter
            // than the other secondary text.
            long licensesColor = Colors.withAlpha(0.6F, Theme.colors(composer).mutedText);
            HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
            // The link is centered horizontally within the column, apart from the start-aligned
            // items around it.
            HorizontalAlignElement element = new HorizontalAlignElement(centerHorizontally);
            composer.startReplaceGroup(-527341813);
            Object rememberedLicenses = composer.rememberedValue();
            if (rememberedLicenses == empty) {
                rememberedLicenses = new ModeSwitchAction(this.showLicenses, 2);
                composer.updateRememberedValue(rememberedLicenses);
            }
            Function0 onLicenses = (Function0) rememberedLicenses;
            composer.end(false);
            // clickable comes before padding, so the 8 of padding lies inside the click area and
            // enlarges the target around the text.
            Texts.text(licensesLabel, PaddingKt.padding(ClickableKt.clickable(element,
                    false, null, onLicenses, 7), tinyGap), licensesColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    smallStyle, composer, 0, 65528);
            // Closes the outer column node opened at the start of the sheet; every node and
            // replace group inside it has been closed by this point.
            composer.end(true);
        } else {
            // Nothing changed and the composer allows skipping, so the previously emitted sheet is
            // kept as is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
