/*
 * Holds the app's theme values and two composables. The static initializer builds a dark scheme
 * from fixed color literals plus dark tokens, a light scheme through LocalAppConfiguration.create,
 * and one typography set. themeWrapper picks a scheme from the system night-mode bits and provides
 * it with that typography. textButton draws a themed button whose colors come from the scheme's
 * tertiary color, and both composables register a restart block so their scope can re-run them.
 */
package app.account.ui;

import material.AppConfiguration;
import material.AppTheme;
import material.AppTypography;
import material.ButtonStyles;
import material.LocalAppConfiguration;
import material.ThemeProviderLib;

import runtime.Composer;
import runtime.ProvidableCompositionLocal;
import runtime.ScopeUpdater;

import graphics.ColorLib;

import android.content.res.Configuration;

import font.FontWeights;

import kotlin.jvm.functions.Function0;

import lambda.ComposableLambda;
import lambda.ComposableLambda2;

import layout.PaddingValues;

import platform.LocalConfiguration;

import text.TextStyle;

import tokens.DarkColorTokens;

import units.UnitsLib;

public abstract class TextButtonKt {
   /**
    * Built once in the static initializer and shared by every composition that themeWrapper wraps.
    */
   public static final AppConfiguration darkColors;
   public static final AppConfiguration lightColors;
   public static final AppTypography textStyles;
   
   static {
      // Primary and tertiary use the same literal, as do onPrimary and background, and
      // onBackground and onSurface; lightPrimary and lightAccent feed only the light scheme.
      long lightPrimary = ColorLib.fromLong(4294953984L);
      long primary = ColorLib.fromLong(4294956070L);
      long lightAccent = ColorLib.fromLong(4287258624L);
      long tertiary = ColorLib.fromLong(4294956070L);
      long onPrimary = ColorLib.fromLong(4278190080L);
      long background = ColorLib.fromLong(4278190080L);
      long onBackground = ColorLib.fromLong(4294111991L);
      long surface = ColorLib.fromLong(4280032286L);
      long onSurface = ColorLib.fromLong(4294111991L);
      long surfaceVariant = ColorLib.fromLong(4281084974L);
      long onSurfaceVariant = ColorLib.fromLong(4288190623L);
      long error = ColorLib.fromLong(4294919482L);
      ProvidableCompositionLocal colorSchemeLocal = LocalAppConfiguration.Current;
      // Roles with no literal above take the dark token values unchanged.
      long primaryContainer = DarkColorTokens.primaryContainer;
      long onPrimaryContainer = DarkColorTokens.onPrimaryContainer;
      long inversePrimary = DarkColorTokens.inversePrimary;
      long secondary = DarkColorTokens.secondary;
      long onSecondary = DarkColorTokens.onSecondary;
      long secondaryContainer = DarkColorTokens.secondaryContainer;
      long onSecondaryContainer = DarkColorTokens.onSecondaryContainer;
      long onTertiary = DarkColorTokens.onTertiary;
      long tertiaryContainer = DarkColorTokens.tertiaryContainer;
      long onTertiaryContainer = DarkColorTokens.onTertiaryContainer;
      long inverseSurface = DarkColorTokens.inverseSurface;
      long inverseOnSurface = DarkColorTokens.inverseOnSurface;
      long onError = DarkColorTokens.onError;
      long errorContainer = DarkColorTokens.errorContainer;
      long onErrorContainer = DarkColorTokens.onErrorContainer;
      long outline = DarkColorTokens.outline;
      long outlineVariant = DarkColorTokens.outlineVariant;
      long scrim = DarkColorTokens.scrim;
      long surfaceBright = DarkColorTokens.surfaceBright;
      long surfaceContainer = DarkColorTokens.surfaceContainer;
      long surfaceContainerHigh = DarkColorTokens.surfaceContainerHigh;
      long surfaceContainerHighest = DarkColorTokens.surfaceContainerHighest;
      long surfaceContainerLow = DarkColorTokens.surfaceContainerLow;
      long surfaceContainerLowest = DarkColorTokens.surfaceContainerLowest;
      long surfaceDim = DarkColorTokens.surfaceDim;
      // Primary color is reused as surface tint
      darkColors = new AppConfiguration(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, primary, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant, scrim, surfaceBright, surfaceDim, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest);
      // The light scheme passes only eleven values; roles not passed are left to create.
      lightColors = LocalAppConfiguration.create(lightPrimary, ColorLib.fromLong(4278190080L), lightAccent, ColorLib.fromLong(4294111991L), ColorLib.fromLong(4278190080L), ColorLib.fromLong(4294967295L), ColorLib.fromLong(4278190080L), ColorLib.fromLong(4293256682L), ColorLib.fromLong(4285295728L), ColorLib.fromLong(4294916912L), -4710916);
      long displaySize = UnitsLib.sp(44);
      long displayLineHeight = UnitsLib.sp(48);
      FontWeights bold = FontWeights.bold;
      // Sizes and line heights are in sp and letter spacing in em: -0.035 for display, -0.02 for
      // headline, 0.02 for label, none for title and body.
      long displaySpacing = UnitsLib.em(-0.035F, 8589934592L);
      // Display is 44/48 bold, headline 22/28 medium, title 17/22 medium, body large 17/24, body
      // medium 15/20 and label 13/18; the body and label styles pass no weight.
      TextStyle displayLarge = new TextStyle(0L, displaySize, bold, displaySpacing, 0, displayLineHeight, 16646009);
      long headlineSize = UnitsLib.sp(22);
      long headlineLineHeight = UnitsLib.sp(28);
      FontWeights medium = FontWeights.medium;
      long headlineSpacing = UnitsLib.em(-0.02F, 8589934592L);
      TextStyle headlineSmall = new TextStyle(0L, headlineSize, medium, headlineSpacing, 0, headlineLineHeight, 16646009);
      long titleSize = UnitsLib.sp(17);
      long titleLineHeight = UnitsLib.sp(22);
      TextStyle titleMedium = new TextStyle(0L, titleSize, medium, 0L, 0, titleLineHeight, 16646137);
      long bodyLargeSize = UnitsLib.sp(17);
      long bodyLargeLineHeight = UnitsLib.sp(24);
      TextStyle bodyLarge = new TextStyle(0L, bodyLargeSize, null, 0L, 0, bodyLargeLineHeight, 16646141);
      long bodyMediumSize = UnitsLib.sp(15);
      long bodyMediumLineHeight = UnitsLib.sp(20);
      TextStyle bodyMedium = new TextStyle(0L, bodyMediumSize, null, 0L, 0, bodyMediumLineHeight, 16646141);
      long labelSize = UnitsLib.sp(13);
      long labelLineHeight = UnitsLib.sp(18);
      long labelSpacing = UnitsLib.em(0.02F, 8589934592L);
      TextStyle labelMedium = new TextStyle(0L, labelSize, null, labelSpacing, 0, labelLineHeight, 16646013);
      textStyles = new AppTypography(displayLarge, headlineSmall, titleMedium, bodyLarge, bodyMedium, labelMedium, 22878);
   }
   
   /**
    * When bit 2 of defaults is set, the passed enabled is replaced with true, which is why
    * AuthScreen's links pass false yet stay clickable.
    */
   public static final void textButton(Function0 onClick, boolean enabled, String text, Composer composer, int changed, int defaults) {
      composer.startRestartGroup(1890472948);
      int dirty;
      // The composer compares onClick only when the caller set neither value 2 nor 4; AuthScreen's
      // links pass 6, so no comparison is made.
      if ((changed & 6) == 0) {
         dirty = (composer.changedInstance(onClick) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // Bit 2 of defaults: "enabled" was not passed and defaults to true
      int enabledDefault = defaults & 2;
      // With changed 0, the same onClick, defaults 2 and unchanged text: dirty is 2, then 2|48 =
      // 50, then 50|128 = 178; 178 & 147 is 146, so the body is skipped if the composer is
      // skipping.
      int flags = (enabledDefault != 0 ? dirty | 48 : dirty | (composer.changed(enabled) ? 32 : 16)) | (composer.changed(text) ? 256 : 128);
      if ((flags & 147) == 146 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         enabled = enabledDefault != 0 ? true : enabled;
         PaddingValues contentPadding = ButtonStyles.contentPadding;
         composer.startReplaceableGroup(-751309573);
         long color = ((AppConfiguration)composer.consume(LocalAppConfiguration.Current)).tertiary;
         composer.end(false);
         // onClick's flag bits pass through unchanged, while enabled's bits shift left by 3 into
         // ThemedButton's third-parameter slot, so 32 (enabled changed) becomes 256.
         AppTheme.ThemedButton(onClick, null, enabled, null, ButtonStyles.textButtonColors(color, composer), null, ComposableLambda2.composable(-797423695, new SettingsScreenComposable(2, text), composer), composer, flags & 14 | 805306368 | flags << 3 & 896, 490);
      }

      ScopeUpdater scope = composer.endRestartGroup();
      if (scope != null) {
         // Stores the caller's original changed and defaults, so a replay goes through the same
         // flag and default handling.
         scope.block = new AuthTextButtonUpdate(onClick, enabled, text, changed, defaults);
      }
   }
   
   public static final void themeWrapper(ComposableLambda content, Composer composer, int changed) {
      composer.startRestartGroup(459945961);
      // Skips when the flags masked by 3 equal 2 and the composer is skipping; otherwise uiMode 33
      // masks to 32 and selects darkColors, while 17 and 0 mask to 16 and 0 and select
      // lightColors.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // Dark colors when the system UI is in night mode
         ThemeProviderLib.ThemeProvider((((Configuration)composer.consume(LocalConfiguration.Current)).uiMode & 48) == 32 ? darkColors : lightColors, null, textStyles, content, composer, 3456);
      }

      ScopeUpdater scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new ActionComposable(changed, 2, content);
      }
   }
}
