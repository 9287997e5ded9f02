// Stand-in for the UI toolkit's layouts: measure policies name a node's kind (Column or Row); spacers, paddings and weights are ignored.
package layout

import runtime.Composer
import ui.HorizontalAlignment
import ui.Modifier
import ui.ModifierCompanion
import ui.VerticalAlignment

/** A measure policy; only the kind of layout it stands for is kept. */
open class LayoutMeasure internal constructor(val kind: String)

open class ColumnPolicy internal constructor() : LayoutMeasure("Column")

class ColumnMeasurePolicy internal constructor() : ColumnPolicy()

open class RowMeasure internal constructor() : LayoutMeasure("Row") {
    companion object {
        @JvmStatic
        fun policy(arrangement: Arrangement, alignment: VerticalAlignment, composer: Composer, changed: Int): RowPolicy =
            RowLayout.measurePolicy(arrangement, alignment, composer, changed)
    }
}

open class RowPolicy internal constructor() : RowMeasure()

class RowMeasurePolicy internal constructor() : RowPolicy()

object ColumnLayout {
    @JvmStatic
    fun measurePolicy(alignment: HorizontalAlignment, composer: Composer, changed: Int) = ColumnMeasurePolicy()
}

object ColumnPolicies {
    @JvmStatic
    fun measurePolicy(alignment: HorizontalAlignment, composer: Composer, changed: Int): ColumnPolicy =
        ColumnLayout.measurePolicy(alignment, composer, changed)
}

object ColumnMeasure {
    @JvmStatic
    fun policy(alignment: HorizontalAlignment, composer: Composer, changed: Int): ColumnPolicy =
        ColumnLayout.measurePolicy(alignment, composer, changed)
}

/** A column policy, despite the name. */
object BoxKt {
    @JvmStatic
    fun measurePolicy(alignment: HorizontalAlignment, composer: Composer, changed: Int): LayoutMeasure =
        ColumnLayout.measurePolicy(alignment, composer, changed)
}

object RowLayout {
    @JvmStatic
    fun measurePolicy(arrangement: Arrangement, alignment: VerticalAlignment, composer: Composer, changed: Int) = RowMeasurePolicy()
}

object RowPolicies {
    @JvmStatic
    fun measurePolicy(arrangement: Arrangement, alignment: VerticalAlignment, composer: Composer, changed: Int): RowPolicy =
        RowLayout.measurePolicy(arrangement, alignment, composer, changed)
}

/** A row policy, despite the name. */
object ColumnKt {
    @JvmStatic
    fun measurePolicy(arrangement: Arrangement, alignment: VerticalAlignment, composer: Composer, changed: Int): RowMeasure =
        RowLayout.measurePolicy(arrangement, alignment, composer, changed)
}

open class Arrangement internal constructor() {
    companion object {
        /** Start for a row, Top for a column. */
        @JvmField
        val start = HorizontalArrangement()
    }
}

open class LayoutArrangement internal constructor() : Arrangement()

class HorizontalArrangement internal constructor() : LayoutArrangement()

object Arrangements {
    @JvmField
    val start = Arrangement.start

    @JvmField
    val Default: LayoutArrangement = start

    @JvmField
    val defaultArrangement: Arrangement = start

    @JvmField
    val spaceBetween = HorizontalArrangement()
}

object SpacerKt {
    // Spacers take room only, and nothing is measured.
    @JvmStatic
    fun Spacer(composer: Composer, modifier: Modifier?) = Unit
}

object SpacerHelper {
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier?) = SpacerKt.Spacer(composer, modifier)
}

object Spacers {
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier?) = SpacerKt.Spacer(composer, modifier)
}

/** A row's scope, the receiver of button and top-bar content. */
object ButtonScope {
    // weight(1f): sizes are not measured.
    @JvmStatic
    fun defaultModifier(): Modifier = ModifierCompanion

    @JvmStatic
    fun textModifier(): Modifier = defaultModifier()
}

object Weights {
    @JvmStatic
    fun fill(): Modifier = ButtonScope.defaultModifier()
}

interface ColumnScope

interface ModalSheetScope : ColumnScope

internal object ColumnScopeInstance : ModalSheetScope

open class PaddingValues(start: Float, top: Float, end: Float, bottom: Float)

class ContentPadding(start: Float, top: Float, end: Float, bottom: Float) : PaddingValues(start, top, end, bottom)

class IntBounds(val left: Int, val top: Int, val right: Int, val bottom: Int)
