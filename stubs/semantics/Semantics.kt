// Stand-in for the UI toolkit's semantics: a node's configuration and the scroll keys read from it.
package semantics

class SemanticsPropertyKey

object ScrollActions {
    val scrollBy = SemanticsPropertyKey()
}

object ScrollProperties {
    val verticalRange = SemanticsPropertyKey()
}

interface SemanticsConfiguration {
    val values: Map<SemanticsPropertyKey, Any?>

    fun get(key: SemanticsPropertyKey): Any?
}

interface SemanticsNode {
    val config: SemanticsConfiguration
}
