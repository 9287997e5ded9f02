// Stand-in for the UI toolkit's modifiers and alignments: a modifier is a chain of elements that the nodes carry.
package ui

import runtime.Composer

interface Modifier {
    fun then(other: Modifier): Modifier = if (other is EmptyModifier) this else CombinedModifier(this, other)
}

class CombinedModifier(@JvmField val outer: Modifier, @JvmField val inner: Modifier) : Modifier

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

class HorizontalAlignment internal constructor(private val name: String) {
    override fun toString() = name
}

class VerticalAlignment internal constructor(private val name: String) {
    override fun toString() = name
}

object Alignments {
    @JvmField
    val start = HorizontalAlignment("Start")

    @JvmField
    val centerHorizontally = HorizontalAlignment("CenterHorizontally")

    @JvmField
    val top = VerticalAlignment("Top")

    @JvmField
    val centerVertically = VerticalAlignment("CenterVertically")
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
