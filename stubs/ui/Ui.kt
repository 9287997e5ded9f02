// Stand-in for the UI toolkit's modifiers and alignments: a modifier is a chain of elements that the nodes carry.
package ui

import runtime.Composer

interface Modifier {
    fun then(other: Modifier): Modifier = CombinedModifier(this, other)
}

class CombinedModifier(val outer: Modifier, val inner: Modifier) : Modifier

/** The empty modifier, Modifier.Companion. */
open class EmptyModifier internal constructor() : Modifier {
    override fun then(other: Modifier): Modifier = other

    companion object {
        // An empty modifier like ModifierCompanion: a superclass can't hold its subclass's instance
        // in a static field without a class-initialisation cycle.
        @JvmField
        val instance = EmptyModifier()
    }
}

object ModifierCompanion : EmptyModifier()

object ModifierUtils {
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier = modifier
}

object ModifierMaterializer {
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier = ModifierUtils.materialize(composer, modifier)
}

class HorizontalAlignment internal constructor()

class VerticalAlignment internal constructor()

object Alignments {
    @JvmField
    val start = HorizontalAlignment()

    @JvmField
    val centerHorizontally = HorizontalAlignment()

    @JvmField
    val top = VerticalAlignment()

    @JvmField
    val centerVertically = VerticalAlignment()
}

object AlignmentCompanion {
    @JvmField
    val Start = Alignments.start

    @JvmField
    val columnAlignment = Alignments.start

    @JvmField
    val CenterHorizontally = Alignments.centerHorizontally

    @JvmField
    val CenterVertically = Alignments.centerVertically

    @JvmField
    val rowAlignment = Alignments.top
}

open class BaseComposeState
