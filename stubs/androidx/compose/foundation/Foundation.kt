// Stand-in for the UI toolkit's foundation: a clickable modifier (it makes its node clickable) and scrolling (no scrolling happens).
package androidx.compose.foundation

import runtime.Composer
import ui.Modifier

class ClickableElement internal constructor(val enabled: Boolean, val onClick: Function0<Any?>) : Modifier

object ClickableKt {
    /** clickable(onClick); mask bit 1 leaves enabled at its default, true. */
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: Function0<Any?>, mask: Int): Modifier =
        modifier.then(ClickableElement(mask and 1 != 0 || enabled, onClick))
}

class ScrollState internal constructor()

object ScrollKt {
    @JvmStatic
    fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier

    // A scroll state holds nothing here, so there is nothing to remember.
    @JvmStatic
    fun rememberScrollState(composer: Composer) = ScrollState()
}
