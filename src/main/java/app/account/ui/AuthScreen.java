/*
 * Composes the whole sign-in screen as a scrolling, centred column: title and subtitle, an email
 * field, a code row shown outside LOGIN mode, a password field, the submit button, mode-switch
 * links and a language button. All input lives in MutableState fields handed in by the caller.
 * Text fields write back through remembered FieldUpdateCallbacks, and the buttons pass the same
 * states to SubmitAction, ModeSwitchAction and FormSubmitAction, which read them when clicked.
 * Each layout node is emitted with the same start, create-or-reuse, set-properties, end sequence,
 * and each conditional part sits in its own replaceable group.
 */
package app.account.ui;

import material.AppConfiguration;
import material.AppShapes;
import material.AppTheme;
import material.AppTypography;
import material.AuthButtonLib;
import material.AuthTextFieldLib;
import material.LocalAppConfiguration;
import material.LocalAppShapes;
import material.LocalAuthTheme;

import runtime.ComposeHelper;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerUtils;
import runtime.CompositionLocalMap;
import runtime.EmptyMarker;
import runtime.MutableState;
import runtime.ProvidableCompositionLocal;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.foundation.ScrollKt;

import app.language.LanguageClickAction;
import app.language.LanguageManager;
import app.language.VpnViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import input.PasswordTransformation;

import keyboard.KeyboardOptions;

import kotlin.Unit;

import lambda.ComposableLambda2;

import layout.Arrangements;
import layout.ButtonScope;
import layout.ColumnLayout;
import layout.ColumnMeasurePolicy;
import layout.HorizontalArrangement;
import layout.PaddingValues;
import layout.RowLayout;
import layout.RowMeasurePolicy;
import layout.SpacerHelper;

import node.NodeFactory;
import node.NodeSetter;
import node.NodeSetters;

import shape.RoundedShape;

import kotlin.text.StringsKt;

import style.TextAlign;

import text.TextStyle;

import ui.Alignments;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.ModifierUtils;
import ui.VerticalAlignment;

import java.util.Objects;

public final class AuthScreen implements Function3 {
   /**
    * Callbacks that capture this are rebuilt whenever the composer reports a different instance.
    */
   public final VpnViewModel viewModel;
   
   /**
    * Email text; the Get Code button needs an @ in it and the submit button needs it non-blank.
    */
   public final MutableState email;
   
   /**
    * Current AuthMode; decides whether the code row shows, which links appear and which job
    * SubmitAction launches.
    */
   public final MutableState mode;
   
   /**
    * Verification code text, editable only outside LOGIN mode but handed to SubmitAction in every
    * mode.
    */
   public final MutableState code;
   
   /**
    * While true, Get Code and submit are disabled and the submit button shows a spinner instead of
    * its label.
    */
   public final MutableState isLoading;
   
   public final MutableState password;
   
   public AuthScreen(VpnViewModel viewModel, MutableState email, MutableState mode, MutableState code, MutableState isLoading, MutableState password) {
      this.viewModel = viewModel;
      this.email = email;
      this.mode = mode;
      this.code = code;
      this.isLoading = isLoading;
      this.password = password;
   }
   
   @Override
   public final Object invoke(Object padArg, Object composerArg, Object changedArg) {
      PaddingValues pad = (PaddingValues)padArg;
      Composer composer = (Composer)composerArg;
      int changed = ((Number)changedArg).intValue();
      // Adds 4 when the padding differs from last time and 2 when it does not, unless the caller
      // already set those bits; the body is skipped only when the masked result is 18 and the
      // composer is skipping.
      if ((((changed & 6) == 0 ? changed | (composer.changed(pad) ? 4 : 2) : changed) & 19) == 18 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         ModifierCompanion modifierBase = ModifierCompanion.INSTANCE;
         // Scaffold padding comes first, then fill the whole size, then vertical scrolling with a
         // scroll state remembered across recompositions.
         Modifier scrollColumn = ScrollKt.verticalScroll(PaddingKt.padding(modifierBase, pad).then(SizeKt.FillWholeMaxSize), ScrollKt.rememberScrollState(composer));
         // wideGap (24) pads the column and is reused as the spacer height before the submit
         // button.
         float wideGap = 24;
         Modifier paddedColumn = PaddingKt.padding(scrollColumn, wideGap, 0.0F, 2);
         HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
         HorizontalArrangement startArrangement = Arrangements.start;
         ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(centerHorizontally, composer, 48);
         int columnHash = composer.compoundKeyHash;
         CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
         Modifier columnModifier = ModifierUtils.materialize(composer, paddedColumn);
         NodeFactory nodeFactory = NodeSetters.constructor;
         // Creates the column node on first composition and reuses it afterwards; it stays open
         // until the final end(true), so every child emitted in between belongs to it.
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
         ComposerUtils.set(composer, setMeasurePolicy, columnPolicy);
         NodeSetter setLocals = NodeSetters.setCompositionLocalMap;
         ComposerUtils.set(composer, setLocals, columnLocals);
         NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
         // The key hash is written only on insertion or when the remembered hash differs, avoiding
         // a redundant update on every pass.
         if (composer.inserting || !Objects.equals(composer.rememberedValue(), columnHash)) {
            ComposeHelper.updateCompositeKeyHash(columnHash, composer, columnHash, setKeyHash);
         }

         NodeSetter setModifier = NodeSetters.setModifier;
         ComposerUtils.set(composer, setModifier, columnModifier);
         // Spacer heights from top to bottom: 72, 8, 48, 12 after each field, 24 before submit,
         // then 16, 20 and 40.
         SpacerHelper.spacer(composer, SizeKt.b(modifierBase, 72));
         // Each visible string passes an escaped label and an English label to
         // LanguageManager.localize and shows whatever string it returns.
         String title = LanguageManager.localize("\u65b9\u4fbf\u6cd5\u9580", "Upaya");
         ProvidableCompositionLocal typographyLocal = LocalAuthTheme.Current;
         AuthButtonLib.Text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography)composer.consume(typographyLocal)).displayLarge, composer, 0, 65534);
         float smallGap = 8;
         SpacerHelper.spacer(composer, SizeKt.b(modifierBase, smallGap));
         String subtitle = LanguageManager.localize("\u865a\u62df\u4e16\u754c\u6e38\u620f\u52a0\u901f\u5668", "Game accelerator for virtual worlds");
         TextStyle subtitleStyle = ((AppTypography)composer.consume(typographyLocal)).bodyLarge;
         AuthButtonLib.Text(subtitle, null, ((AppConfiguration)composer.consume(LocalAppConfiguration.Current)).onSurfaceVariant, 0L, null, 0L, new TextAlign(3), 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 65018);
         SpacerHelper.spacer(composer, SizeKt.b(modifierBase, 48));
         MutableState email = this.email;
         String emailValue = (String)email.getValue();
         KeyboardOptions emailKeyboard = new KeyboardOptions(6, 123);
         FillElement fillWidth = SizeKt.FillWholeMaxWidth;
         composer.startReplaceableGroup(447871261);
         // The callback is built only while the slot still holds the Empty marker, so one instance
         // survives recompositions; it depends on no view model, so no changedInstance check is
         // made.
         Object emailCallback = composer.rememberedValue();
         EmptyMarker empty = ComposerEmpty.Empty;
         if (emailCallback == empty) {
            emailCallback = new FieldUpdateCallback(3, email);
            composer.updateRememberedValue(emailCallback);
         }

         Function1 onEmailChange = (Function1)emailCallback;
         composer.end(false);
         AuthTextFieldLib.AuthTextField(emailValue, onEmailChange, fillWidth, false, null, AccountComposables.EmailComposable, null, emailKeyboard, null, true, 0, 0, null, null, composer, 1573296, 8224696);
         float fieldGap = 12;
         SpacerHelper.spacer(composer, SizeKt.b(modifierBase, fieldGap));
         // Wraps the optional code row so that adding or removing it when the mode changes does
         // not shift the slots of the password field and everything after it.
         composer.startReplaceableGroup(447881736);
         MutableState mode = this.mode;
         AuthMode currentMode = (AuthMode)mode.getValue();
         AuthMode login = AuthMode.LOGIN;
         VpnViewModel viewModel = this.viewModel;
         MutableState code = this.code;
         MutableState isLoading = this.isLoading;
         // Any mode other than LOGIN shows the row, so both registration and password reset get a
         // code field.
         if (currentMode != login) {
            // Verification code row with the "Get Code" button
            VerticalAlignment centerVertically = Alignments.centerVertically;
            RowMeasurePolicy codeRowPolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically, composer, 48);
            int codeRowHash = composer.compoundKeyHash;
            CompositionLocalMap codeRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier codeRowModifier = ModifierUtils.materialize(composer, fillWidth);
            composer.startNode();
            if (composer.inserting) {
               composer.createNode(nodeFactory);
            } else {
               composer.useNode();
            }

            ComposerUtils.set(composer, setMeasurePolicy, codeRowPolicy);
            ComposerUtils.set(composer, setLocals, codeRowLocals);
            if (composer.inserting || !Objects.equals(composer.rememberedValue(), codeRowHash)) {
               ComposeHelper.updateCompositeKeyHash(codeRowHash, composer, codeRowHash, setKeyHash);
            }

            ComposerUtils.set(composer, setModifier, codeRowModifier);
            String codeValue = (String)code.getValue();
            KeyboardOptions codeKeyboard = new KeyboardOptions(3, 123);
            // The code field takes ButtonScope's default modifier instead of filling the width,
            // and is followed by an 8-wide spacer and the Get Code button.
            Modifier codeModifier = ButtonScope.defaultModifier();
            composer.startReplaceableGroup(-1144980261);
            Object codeCallback = composer.rememberedValue();
            if (codeCallback == empty) {
               codeCallback = new FieldUpdateCallback(4, code);
               composer.updateRememberedValue(codeCallback);
            }

            Function1 onCodeChange = (Function1)codeCallback;
            composer.end(false);
            AuthTextFieldLib.AuthTextField(codeValue, onCodeChange, codeModifier, false, null, AccountComposables.VerificationComposable, null, codeKeyboard, null, true, 0, 0, null, null, composer, 1572912, 8224696);
            SpacerHelper.spacer(composer, SizeKt.width(smallGap));
            composer.startReplaceableGroup(-1144967360);
            // Unlike the field callbacks, this one is rebuilt when the composer reports a
            // different view model, so the stored action follows the current instance.
            boolean codeChanged = composer.changedInstance(viewModel);
            Object sendCode = composer.rememberedValue();
            if (codeChanged || sendCode == empty) {
               sendCode = new FormSubmitAction(viewModel, email, mode, 1);
               composer.updateRememberedValue(sendCode);
            }

            Function0 onSendCode = (Function0)sendCode;
            composer.end(false);
            // Enabled only when nothing is loading and the email contains @: "a@b" enables it,
            // "ab" does not; defaults of 0 make textButton use this computed value.
            TextButtonKt.textButton(onSendCode, !(Boolean)isLoading.getValue() && StringsKt.contains((String)email.getValue(), "@", false), LanguageManager.localize("\u83b7\u53d6", "Get Code"), composer, 0, 0);
            // Closes the row node; the next 12-unit spacer still lies inside the conditional
            // group, so it disappears with the row in LOGIN mode.
            composer.end(true);
            SpacerHelper.spacer(composer, SizeKt.b(modifierBase, fieldGap));
         }

         composer.end(false);
         MutableState password = this.password;
         String passwordValue = (String)password.getValue();
         PasswordTransformation passwordMask = new PasswordTransformation();
         KeyboardOptions passwordKeyboard = new KeyboardOptions(7, 123);
         composer.startReplaceableGroup(447911968);
         Object passwordCallback = composer.rememberedValue();
         if (passwordCallback == empty) {
            passwordCallback = new FieldUpdateCallback(5, password);
            composer.updateRememberedValue(passwordCallback);
         }

         Function1 onPasswordChange = (Function1)passwordCallback;
         composer.end(false);
         // Uses the same remember-once callback as the other fields, plus a new
         // PasswordTransformation and a slot built from AccountActionLambda with the mode state.
         AuthTextFieldLib.AuthTextField(passwordValue, onPasswordChange, fillWidth, false, null, ComposableLambda2.composable(1903979181, new AccountActionLambda(mode, 2), composer), passwordMask, passwordKeyboard, null, true, 0, 0, null, null, composer, 1573296, 8208312);
         SpacerHelper.spacer(composer, SizeKt.b(modifierBase, wideGap));
         // Only loading, email and password take part: email "x@y", password "p" and not loading
         // enables the button, while a password of only spaces keeps it disabled.
         boolean canSubmit = !(Boolean)isLoading.getValue() && !StringsKt.isBlank((String)email.getValue()) && !StringsKt.isBlank((String)password.getValue());
         Modifier buttonModifier = SizeKt.b(fillWidth, 52);
         RoundedShape buttonShape = ((AppShapes)composer.consume(LocalAppShapes.Current)).large;
         composer.startReplaceableGroup(447927892);
         // Rebuilt only when the view model changes; SubmitAction reads mode, email, password and
         // code at click time, so typing does not require a new instance.
         boolean submitChanged = composer.changedInstance(viewModel);
         Object submit = composer.rememberedValue();
         if (submitChanged || submit == empty) {
            SubmitAction submitAction = new SubmitAction(viewModel, mode, email, password, code);
            composer.updateRememberedValue(submitAction);
            submit = submitAction;
         }

         Function0 onSubmit = (Function0)submit;
         composer.end(false);
         // The button is full width, 52 tall and uses the large shape from LocalAppShapes; its
         // content is AuthButtonContent sharing the same isLoading and mode states.
         AppTheme.ThemedContentButton(onSubmit, buttonModifier, canSubmit, buttonShape, null, null, null, ComposableLambda2.composable(1983311372, new AuthButtonContent(isLoading, mode), composer), composer, 805306416, 496);
         SpacerHelper.spacer(composer, SizeKt.b(modifierBase, 16));
         // Row of links to switch between sign in, sign up and password reset
         RowMeasurePolicy linksPolicy = RowLayout.measurePolicy(Arrangements.spaceBetween, Alignments.top, composer, 6);
         int linksHash = composer.compoundKeyHash;
         CompositionLocalMap linksLocals = composer.getCurrentCompositionLocalMap();
         Modifier linksModifier = ModifierUtils.materialize(composer, modifierBase);
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         ComposerUtils.set(composer, setMeasurePolicy, linksPolicy);
         ComposerUtils.set(composer, setLocals, linksLocals);
         if (composer.inserting || !Objects.equals(composer.rememberedValue(), linksHash)) {
            ComposeHelper.updateCompositeKeyHash(linksHash, composer, linksHash, setKeyHash);
         }

         ComposerUtils.set(composer, setModifier, linksModifier);
         // Each branch has its own group key, so switching between LOGIN and the other modes
         // replaces the links instead of reusing their slots; defaults of 2 make textButton ignore
         // the passed false and enable each link.
         AuthMode linkMode = (AuthMode)mode.getValue();
         switch (linkMode) {
            case LOGIN: {
               composer.startReplaceableGroup(-1132160824);
               composer.startReplaceableGroup(-1144898682);
               Object toRegister = composer.rememberedValue();
               if (toRegister == empty) {
                  // ModeSwitchAction maps ids 8, 9 and 10 to REGISTER, RESET and, through its
                  // default branch, LOGIN.
                  toRegister = new ModeSwitchAction(mode, 8);
                  composer.updateRememberedValue(toRegister);
               }

               Function0 onSignUp = (Function0)toRegister;
               composer.end(false);
               TextButtonKt.textButton(onSignUp, false, LanguageManager.localize("\u6ce8\u518c", "Sign Up"), composer, 6, 2);
               composer.startReplaceableGroup(-1144895389);
               Object toReset = composer.rememberedValue();
               if (toReset == empty) {
                  toReset = new ModeSwitchAction(mode, 9);
                  composer.updateRememberedValue(toReset);
               }

               Function0 onForgotPassword = (Function0)toReset;
               composer.end(false);
               TextButtonKt.textButton(onForgotPassword, false, LanguageManager.localize("\u5fd8\u8bb0\u5bc6\u7801", "Forgot Password"), composer, 6, 2);
               composer.end(false);
               break;
            }
            default: {
               composer.startReplaceableGroup(-1144891645);
               composer.startReplaceableGroup(-1144891037);
               Object toLogin = composer.rememberedValue();
               if (toLogin == empty) {
                  toLogin = new ModeSwitchAction(mode, 10);
                  composer.updateRememberedValue(toLogin);
               }

               Function0 onBackToLogin = (Function0)toLogin;
               composer.end(false);
               TextButtonKt.textButton(onBackToLogin, false, LanguageManager.localize("\u8fd4\u56de\u767b\u5f55", "Back to Sign In"), composer, 6, 2);
               composer.end(false);
               break;
            }
         }

         composer.end(true);
         SpacerHelper.spacer(composer, SizeKt.b(modifierBase, 20));
         composer.startReplaceableGroup(447984133);
         boolean languageChanged = composer.changedInstance(viewModel);
         Object languageAction = composer.rememberedValue();
         // Rebuilt with the view model like the other view-model callbacks; the button content is
         // AccountComposables.LanguageComposable.
         if (languageChanged || languageAction == empty) {
            languageAction = new LanguageClickAction(1, viewModel);
            composer.updateRememberedValue(languageAction);
         }

         Function0 onLanguage = (Function0)languageAction;
         composer.end(false);
         AppTheme.ThemedButton(onLanguage, null, false, null, null, null, AccountComposables.LanguageComposable, composer, 805306368, 510);
         SpacerHelper.spacer(composer, SizeKt.b(modifierBase, 40));
         // Closes the column node; each startNode above needs a matching end(true) in the same
         // order.
         composer.end(true);
      }

      return Unit.INSTANCE;
   }
}
