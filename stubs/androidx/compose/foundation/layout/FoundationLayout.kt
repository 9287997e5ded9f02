// Stand-in for the UI toolkit's size and padding modifiers: nothing is measured, so they leave the modifier as it is.
package androidx.compose.foundation.layout

import layout.PaddingValues
import ui.HorizontalAlignment
import ui.Modifier

class FillElement internal constructor() : Modifier

class HorizontalAlignElement(alignment: HorizontalAlignment) : Modifier

object SizeKt {
    @JvmField
    val FillWholeMaxWidth = FillElement()

    @JvmField
    val FillWholeMaxSize = FillElement()

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier

    /** height(dp) under its second name, which the sign-in screen calls */
    @JvmStatic
    fun b(modifier: Modifier, h: Float): Modifier = height(modifier, h)

    /** width(dp) on the empty modifier */
    @JvmStatic
    fun width(width: Float): Modifier = ui.ModifierCompanion

    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier

    @JvmStatic
    fun heightIn(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier = modifier
}

object PaddingKt {
    @JvmStatic
    fun padding(modifier: Modifier, padding: PaddingValues): Modifier = modifier

    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier

    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier

    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier = modifier

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier = modifier
}
