// Stand-in for the UI toolkit's Material components under their second set of names; most delegate to the material package.
package design

import font.FontWeights
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import node.ComposeNode
import runtime.ComposerUtils
import runtime.Composer
import style.TextAlign
import text.TextStyle
import typography.TextAppearance
import ui.Modifier

/** The colour scheme's fields read under these names; material.AppConfiguration fills them. */
open class AppConfiguration(
    @JvmField val secondaryColor: Long,
    @JvmField val activeColor: Long,
    @JvmField val errorColor: Long,
    @JvmField val accentColor: Long,
    @JvmField val railColor: Long,
)

/** The typography's styles read under these names; material.AppTypography fills them. */
open class AppTypography(@JvmField val titleStyle: TextStyle, @JvmField val captionStyle: TextStyle)

object LocalAppConfiguration {
    @JvmField
    val key = material.LocalAppConfiguration
}

object LocalAuthTheme {
    @JvmField
    val key = material.LocalAuthTheme
}

object AuthButtonLib {
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeights?, letterSpacing: Long,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: TextAppearance?, composer: Composer, changed: Int, default: Int,
    ) = material.Texts.text(
        text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines,
        minLines, style, composer, changed, default,
    )
}

/** What a message host shows: the message given to showSnackbar, for its short duration. */
class MessageHostState {
    internal val message = ComposerUtils.mutableStateOf<String?>(null)
    private var shown = 0

    // Shows the message for 4 s (real time: the host's main-looper clock stands still), then
    // clears it unless a newer message replaced it; a cancelled show clears it too.
    suspend fun showSnackbar(message: String) {
        val mine = ++shown
        this.message.value = message
        try {
            withContext(Dispatchers.Default) { delay(4000) }
        } finally {
            if (shown == mine) this.message.value = null
        }
    }
}

object AppTheme {
    /** SnackbarHost: a Message node with the state's current message. */
    @JvmStatic
    fun messageHost(state: MessageHostState, modifier: Modifier?, snackbar: Any?, composer: Composer, changed: Int) =
        composer.emit(ComposeNode("Message").apply { text = state.message.value }, modifier)

    @JvmStatic
    fun typography(composer: Composer): AppTypography = composer.consume(material.LocalAuthTheme)

    @JvmStatic
    fun colors(composer: Composer): AppConfiguration = composer.consume(material.LocalAppConfiguration)
}

object IconLib {
    /** LinearProgressIndicator: a Progress node with the fraction progress gives. */
    @JvmStatic
    fun progressBar(
        progress: Function0<Any?>, modifier: Modifier?, color: Long, trackColor: Long, strokeCap: Int, gapSize: Float,
        drawStopIndicator: Function1<Any?, Any?>?, composer: Composer, changed: Int,
    ) = composer.emit(ComposeNode("Progress").apply { this.progress = (progress.invoke() as Number).toFloat() }, modifier)
}
