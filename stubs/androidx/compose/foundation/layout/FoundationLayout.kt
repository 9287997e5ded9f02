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

    /** fillMaxWidth() */
    @JvmField
    val a = FillWholeMaxWidth

    /** fillMaxSize() */
    @JvmField
    val b = FillWholeMaxSize

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier

    @JvmStatic
    fun b(modifier: Modifier, h: Float): Modifier = height(modifier, h)

    /** width(dp) on the empty modifier */
    @JvmStatic
    fun i(width: Float): Modifier = ui.ModifierCompanion

    /** size(dp) */
    @JvmStatic
    fun f(modifier: Modifier, size: Float): Modifier = modifier

    @JvmStatic
    fun heightIn(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier = modifier
}

object PaddingKt {
    @JvmStatic
    fun padding(modifier: Modifier, padding: PaddingValues): Modifier = modifier

    @JvmStatic
    fun d(modifier: Modifier, padding: PaddingValues): Modifier = padding(modifier, padding)

    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier

    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier

    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier = modifier

    @JvmStatic
    fun g(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier = padding(modifier, horizontal, vertical, mask)

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier = modifier
}
