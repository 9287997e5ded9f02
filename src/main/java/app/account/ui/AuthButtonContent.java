/*
 * Renders the inside of the auth submit button: a small progress spinner while isLoading holds
 * true, otherwise a text label picked from the current mode. Both states are read when this
 * content composes, not when AuthScreen builds the button. The mode's ordinal order here matches
 * the order SubmitAction uses to pick a job, so the label names the request a click will launch.
 */
package app.account.ui;

import material.AppConfiguration;
import material.AppTypography;
import material.AuthButtonLib;
import material.LocalAppConfiguration;
import material.LocalAuthTheme;
import material.ProgressIndicatorLib;

import runtime.Composer;
import runtime.MutableState;

import androidx.compose.foundation.layout.SizeKt;

import app.language.LanguageManager;

import kotlin.jvm.functions.Function3;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import layout.ButtonScope;

import ui.ModifierCompanion;

public final class AuthButtonContent implements Function3 {
   public final MutableState isLoading;
   
   public final MutableState mode;
   
   public AuthButtonContent(MutableState isLoading, MutableState mode) {
      this.isLoading = isLoading;
      this.mode = mode;
   }
   
   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      ButtonScope scope = (ButtonScope)scopeArg;
      Composer composer = (Composer)composerArg;
      int changed = ((Number)changedArg).intValue();
      // When the masked flags equal 16 and the composer is skipping, the previous output is kept
      // and neither state is read.
      if ((changed & 17) == 16 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else if ((Boolean)this.isLoading.getValue()) {
         // Spinner while a request is running
         composer.startReplaceableGroup(-1132876738);
         // The spinner is 20 units square and tinted with onPrimary from the current app
         // configuration.
         ProgressIndicatorLib.CircularIndicator(SizeKt.size(ModifierCompanion.INSTANCE, 20), ((AppConfiguration)composer.consume(LocalAppConfiguration.Current)).onPrimary, 2, 0L, 0, composer, 390);
         composer.end(false);
      } else {
         composer.startReplaceableGroup(-1144916887);
         // Ordinal 0 gives Sign In, 1 Sign Up and 2 Reset Password; any higher ordinal throws
         // NoWhenBranchMatchedException, so a new AuthMode constant needs a branch here and in
         // SubmitAction.
         int ordinal = ((AuthMode)this.mode.getValue()).ordinal();
         String label;
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2) {
                  throw new NoWhenBranchMatchedException();
               }

               label = LanguageManager.localize("\u91cd\u7f6e\u5bc6\u7801", "Reset Password");
            } else {
               label = LanguageManager.localize("\u6ce8\u518c\u5e76\u767b\u5f55", "Sign Up");
            }
         } else {
            label = LanguageManager.localize("\u767b\u5f55", "Sign In");
         }

         AuthButtonLib.Text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography)composer.consume(LocalAuthTheme.Current)).titleMedium, composer, 0, 65534);
         composer.end(false);
      }

      return Unit.INSTANCE;
   }
}
