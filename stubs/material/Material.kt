// Stand-in for the UI toolkit's Material components: each emits a plain node (Text, Button, TextField, Chip, Card, ...) and composes its content inside it.
package material

import font.FontWeights
import graphics.ColorLib.fromLong
import input.PasswordTransformation
import keyboard.KeyboardOptions
import layout.ButtonScope
import layout.ColumnScopeInstance
import layout.ContentPadding
import layout.PaddingValues
import node.ComposeNode
import runtime.Composer
import runtime.CompositionLocal
import runtime.ProvidableCompositionLocal
import shape.RoundedShape
import style.TextAlign
import text.TextStyle
import typography.TextAppearance
import ui.Modifier
import vector.ImageVector

/** The colour scheme's fields read under these names; AppConfiguration fills them. */
open class ColorScheme(
    @JvmField val mutedText: Long,
    secondaryColor: Long,
    activeColor: Long,
    errorColor: Long,
    accentColor: Long,
    railColor: Long,
) : design.AppConfiguration(secondaryColor, activeColor, errorColor, accentColor, railColor)

/** The colour scheme; the names the files read beside the scheme's own map onto its colours. */
class AppConfiguration(
    primary: Long, @JvmField val onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, inversePrimary: Long,
    secondary: Long, onSecondary: Long, secondaryContainer: Long, onSecondaryContainer: Long,
    @JvmField val tertiary: Long, onTertiary: Long, tertiaryContainer: Long, onTertiaryContainer: Long,
    background: Long, onBackground: Long, surface: Long, onSurface: Long,
    surfaceVariant: Long, @JvmField val onSurfaceVariant: Long, surfaceTint: Long,
    inverseSurface: Long, inverseOnSurface: Long, error: Long, onError: Long, errorContainer: Long, onErrorContainer: Long,
    outline: Long, outlineVariant: Long, scrim: Long, surfaceBright: Long, surfaceDim: Long, surfaceContainer: Long,
    surfaceContainerHigh: Long, surfaceContainerHighest: Long, surfaceContainerLow: Long, surfaceContainerLowest: Long,
) : ColorScheme(onSurfaceVariant, onSurfaceVariant, primary, error, primary, surfaceVariant) {
    @JvmField
    val titleColor = onSurface

    @JvmField
    val surfaceColor = surfaceVariant
}

/** The colour scheme local; the object is the local, Current and INSTANCE name it. */
object LocalAppConfiguration : ProvidableCompositionLocal<AppConfiguration>({ LocalAppConfiguration.create(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0) }) {
    @JvmField
    val Current: ProvidableCompositionLocal<AppConfiguration> = this

    /** lightColorScheme(primary, onPrimary, tertiary, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, error); the other roles take the nearest given colour. */
    @JvmStatic
    fun create(
        primary: Long, onPrimary: Long, tertiary: Long, background: Long, onBackground: Long, surface: Long,
        onSurface: Long, surfaceVariant: Long, onSurfaceVariant: Long, error: Long, mask: Int,
    ) = AppConfiguration(
        primary, onPrimary, primary, onPrimary, primary, primary, onPrimary, primary, onPrimary,
        tertiary, onPrimary, tertiary, onPrimary, background, onBackground, surface, onSurface,
        surfaceVariant, onSurfaceVariant, primary, onSurface, surface, error, onPrimary, error, onPrimary,
        onSurfaceVariant, surfaceVariant, fromLong(0xff000000L), surface, surface, surface,
        surfaceVariant, surfaceVariant, surface, background,
    )
}

object ColorSchemeLocals {
    @JvmField
    val local: CompositionLocal<AppConfiguration> = LocalAppConfiguration
}

/** The typography's styles read under these names; AppTypography fills them. */
open class Typography(
    titleStyle: TextStyle,
    captionStyle: TextStyle,
    @JvmField val labelStyle: TextStyle,
    @JvmField val bodyStyle: TextStyle,
    @JvmField val smallStyle: TextStyle,
) : design.AppTypography(titleStyle, captionStyle)

/** The typography: six styles of the type scale, and the names the files read for them. */
class AppTypography(
    @JvmField val displayLarge: TextStyle,
    headlineSmall: TextStyle,
    @JvmField val titleMedium: TextStyle,
    @JvmField val bodyLarge: TextStyle,
    bodyMedium: TextStyle,
    @JvmField val labelMedium: TextStyle,
    mask: Int,
) : Typography(titleMedium, labelMedium, labelMedium, bodyMedium, labelMedium) {
    @JvmField
    val headline = headlineSmall

    @JvmField
    val title = titleMedium

    @JvmField
    val body = bodyLarge

    @JvmField
    val caption = labelMedium
}

object LocalAuthTheme : ProvidableCompositionLocal<AppTypography>({
    val plain = TextStyle(0, 0, null, 0, 0, 0, 0)
    AppTypography(plain, plain, plain, plain, plain, plain, 0)
}) {
    @JvmField
    val Current: ProvidableCompositionLocal<AppTypography> = this
}

object TypographyLocals {
    @JvmField
    val local: CompositionLocal<AppTypography> = LocalAuthTheme
}

class AppShapes(@JvmField val large: RoundedShape)

object LocalAppShapes {
    @JvmField
    val Current = ProvidableCompositionLocal { AppShapes(shape.CornerShapes.rounded(16f)) }
}

object ThemeProviderLib {
    /** MaterialTheme: provides the colours, typography and shapes to content. */
    @JvmStatic
    fun ThemeProvider(
        colorScheme: AppConfiguration, shapes: AppShapes?, typography: AppTypography, content: lambda.ComposableLambda,
        composer: Composer, changed: Int,
    ) {
        val values = mutableMapOf<CompositionLocal<*>, Any?>(LocalAppConfiguration to colorScheme, LocalAuthTheme to typography)
        if (shapes != null) values[LocalAppShapes.Current] = shapes
        composer.provide(values) { content.invoke(composer, 0) }
    }
}

object Texts {
    /** Text: a Text node. */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeights?, letterSpacing: Long,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: TextAppearance?, composer: Composer, changed: Int, default: Int,
    ) = composer.emit(ComposeNode("Text").apply { this.text = text }, modifier)
}

object AuthButtonLib {
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeights?, letterSpacing: Long,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: TextAppearance?, composer: Composer, changed: Int, default: Int,
    ) = Texts.text(
        text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines,
        minLines, style, composer, changed, default,
    )
}

object TextFields {
    /** OutlinedTextField: a TextField node with its value, masked under a password transformation, its label composed inside. Mask bit 8 leaves enabled at its default, true. */
    @JvmStatic
    fun outlinedTextField(
        value: String, onValueChange: Function1<Any?, Any?>, modifier: Modifier?, enabled: Boolean, textStyle: Any?,
        label: Function2<Any?, Any?, Any?>?, visualTransformation: PasswordTransformation?, keyboardOptions: KeyboardOptions?,
        keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: Any?, colors: Any?,
        composer: Composer, changed: Int, default: Int,
    ) {
        // The node records only whether a transformation was given, not what it does to the text;
        // text style, keyboard options and actions, singleLine, line limits and colours are
        // ignored, whereas the library's OutlinedTextField applies each of them.
        val field = ComposeNode("TextField").apply {
            this.value = value
            this.onValueChange = onValueChange
            this.enabled = default and 8 != 0 || enabled
            masked = visualTransformation != null
        }
        composer.emit(field, modifier) { composer.emit(ComposeNode("Label")) { composer.content(1, label) } }
    }
}

object AuthTextFieldLib {
    @JvmStatic
    fun AuthTextField(
        value: String, onValueChange: Function1<Any?, Any?>, modifier: Modifier?, enabled: Boolean, textStyle: Any?,
        label: Function2<Any?, Any?, Any?>?, visualTransformation: PasswordTransformation?, keyboardOptions: KeyboardOptions?,
        keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: Any?, colors: Any?,
        composer: Composer, changed: Int, default: Int,
    ) = TextFields.outlinedTextField(
        value, onValueChange, modifier, enabled, textStyle, label, visualTransformation, keyboardOptions, keyboardActions,
        singleLine, maxLines, minLines, interactionSource, colors, composer, changed, default,
    )
}

/**
 * withColors returns a new ButtonColors that keeps none of the colours passed to it, whereas the
 * library's copy returns colours carrying the given values; textButtonColors and colorsFor below
 * likewise ignore the colour and scheme they are given.
 */
class ButtonColors {
    /** copy(...) */
    fun withColors(container: Long, content: Long, disabledContainer: Long, disabledContent: Long) = ButtonColors()
}

class CardColors

object ButtonStyles {
    @JvmField
    val contentPadding = PaddingValues(24f, 8f, 24f, 8f)

    @JvmStatic
    fun textButtonColors(contentColor: Long, composer: Composer) = ButtonColors()

    @JvmStatic
    fun outlinedColors(contentColor: Long, composer: Composer) = textButtonColors(contentColor, composer)

    @JvmStatic
    fun colorsFor(scheme: ColorScheme) = ButtonColors()
}

object Theme {
    /** Button: a Button node. Mask bit 4 leaves enabled at its default, true. */
    @JvmStatic
    fun button(
        onClick: Function0<Any?>, modifier: Modifier?, enabled: Boolean, shape: RoundedShape?, colors: ButtonColors?,
        elevation: Any?, border: Any?, content: Function3<Any?, Any?, Any?, Any?>, composer: Composer, changed: Int, default: Int,
    ) = button("Button", onClick, modifier, default and 4 != 0 || enabled, content, composer)

    internal fun button(
        kind: String, onClick: Function0<Any?>, modifier: Modifier?, enabled: Boolean,
        content: Function3<Any?, Any?, Any?, Any?>, composer: Composer,
    ) {
        // Only the click handler and the enabled flag reach the node; shape, colours, elevation
        // and border are dropped, unlike the library's buttons, which draw with them.
        val node = ComposeNode(kind).apply {
            this.onClick = onClick
            this.enabled = enabled
        }
        composer.emit(node, modifier) { composer.content(1, content, ButtonScope) }
    }

    @JvmStatic
    fun outlinedButton(
        onClick: Function0<Any?>, modifier: Modifier?, enabled: Boolean, shape: RoundedShape?, colors: ButtonColors?,
        border: Any?, content: Function3<Any?, Any?, Any?, Any?>, composer: Composer, changed: Int, default: Int,
    ) = AppTheme.ThemedButton(onClick, modifier, enabled, shape, colors, border, content, composer, changed, default)

    // A divider is drawn only.
    @JvmStatic
    fun divider(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int) = Unit

    @JvmStatic
    fun typography(composer: Composer): Typography = composer.consume(TypographyLocals.local)

    @JvmStatic
    fun colors(composer: Composer): ColorScheme = composer.consume(ColorSchemeLocals.local)
}

object AppTheme {
    @JvmStatic
    fun ThemedContentButton(
        onClick: Function0<Any?>, modifier: Modifier?, enabled: Boolean, shape: RoundedShape?, colors: ButtonColors?,
        elevation: Any?, border: Any?, content: Function3<Any?, Any?, Any?, Any?>, composer: Composer, changed: Int, default: Int,
    ) = Theme.button(onClick, modifier, enabled, shape, colors, elevation, border, content, composer, changed, default)

    /** TextButton: a TextButton node. Mask bit 4 leaves enabled at its default, true. */
    @JvmStatic
    fun ThemedButton(
        onClick: Function0<Any?>, modifier: Modifier?, enabled: Boolean, shape: RoundedShape?, colors: ButtonColors?,
        border: Any?, content: Function3<Any?, Any?, Any?, Any?>, composer: Composer, changed: Int, default: Int,
    ) = Theme.button("TextButton", onClick, modifier, default and 4 != 0 || enabled, content, composer)

    /** Card: a Card node whose content gets a column scope. */
    @JvmStatic
    fun Surface(
        modifier: Modifier?, shape: RoundedShape?, colors: CardColors?, border: Any?,
        content: Function3<Any?, Any?, Any?, Any?>, composer: Composer, changed: Int,
    ) = composer.emit(ComposeNode("Card"), modifier) { composer.content(1, content, ColumnScopeInstance) }

    /** CardDefaults.cardColors(containerColor) */
    @JvmStatic
    fun contentColorFor(containerColor: Long, composer: Composer) = CardColors()
}

object Chips {
    /** FilterChip: a Chip node, selected or not, its label composed inside. The call passes no default mask, so its enabled placeholder reads as the default, true. */
    @JvmStatic
    fun filterChip(
        selected: Boolean, onClick: Function0<Any?>, label: Function2<Any?, Any?, Any?>?, modifier: Modifier?, enabled: Boolean,
        leadingIcon: Any?, trailingIcon: Any?, shape: Any?, colors: Any?, composer: Composer, changed: Int,
    ) {
        // Leading and trailing icons, shape and colours are neither composed nor kept here, unlike
        // the library's FilterChip, which draws them.
        val chip = ComposeNode("Chip").apply {
            this.selected = selected
            this.onClick = onClick
        }
        composer.emit(chip, modifier) { composer.content(1, label) }
    }
}

object Headers {
    /** TopAppBar: a TopBar node with its title composed in a label and its actions after it. */
    @JvmStatic
    fun header(
        title: Function2<Any?, Any?, Any?>?, modifier: Modifier?, actions: Function3<Any?, Any?, Any?, Any?>?,
        expandedHeight: Float, windowInsets: Any?, colors: Any?, composer: Composer, changed: Int,
    ) = composer.emit(ComposeNode("TopBar"), modifier) {
        composer.emit(ComposeNode("Label")) { composer.content(1, title) }
        composer.content(2, actions, ButtonScope)
    }
}

object IconKt {
    /** Icon: an Icon node named by its content description. */
    @JvmStatic
    fun Icon(
        imageVector: ImageVector?, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer,
        changed: Int, default: Int,
    ) = composer.emit(ComposeNode("Icon").apply { text = contentDescription }, modifier)
}

object ProgressIndicatorLib {
    /** CircularProgressIndicator: a Progress node. */
    @JvmStatic
    fun CircularIndicator(
        modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int,
    ) = composer.emit(ComposeNode("Progress"), modifier)
}

object ScaffoldKt {
    /** Scaffold: the top bar, the content (given the padding) and the message host, one after the other. */
    @JvmStatic
    fun Scaffold(
        modifier: Modifier?, topBar: Function2<Any?, Any?, Any?>?, snackbarHost: Function2<Any?, Any?, Any?>?,
        content: Function3<Any?, Any?, Any?, Any?>, composer: Composer, changed: Int,
    ) = composer.emit(ComposeNode("Column"), modifier) {
        composer.content(1, topBar)
        // Content always gets zero padding in this stub, whereas the library's Scaffold passes
        // padding that leaves room for the top bar.
        composer.content(2, content, ContentPadding(0f, 0f, 0f, 0f))
        composer.content(3, snackbarHost)
    }
}

/**
 * onDismissRequest is never called in this stub; the library's sheet calls it when the user
 * dismisses the sheet.
 */
object ModalBottomSheetKt {
    /** ModalBottomSheet: a Sheet node whose content gets a column scope. */
    @JvmStatic
    fun ModalBottomSheet(
        onDismissRequest: Function0<Any?>, modifier: Modifier?, content: Function3<Any?, Any?, Any?, Any?>,
        composer: Composer, changed: Int,
    ) = composer.emit(ComposeNode("Sheet"), modifier) { composer.content(1, content, ColumnScopeInstance) }
}

/**
 * onDismissRequest is never called here, and the dialog is emitted inline in the node tree,
 * whereas the library shows it in its own window and calls onDismissRequest when the user
 * dismisses it.
 */
object AlertDialogKt {
    /** AlertDialog: a Dialog node with its title, text and buttons. */
    @JvmStatic
    fun AlertDialog(
        onDismissRequest: Function0<Any?>, confirmButton: Function2<Any?, Any?, Any?>, modifier: Modifier?,
        dismissButton: Function2<Any?, Any?, Any?>?, title: Function2<Any?, Any?, Any?>?, text: Function2<Any?, Any?, Any?>?,
        composer: Composer, changed: Int,
    ) = composer.emit(ComposeNode("Dialog"), modifier) {
        composer.content(1, title)
        composer.content(2, text)
        composer.content(3, dismissButton)
        composer.content(4, confirmButton)
    }
}
