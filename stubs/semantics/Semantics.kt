// Stand-in for the UI toolkit's semantics: a node's configuration and the scroll keys read from it.
package semantics

class SemanticsPropertyKey(val name: String)

object ScrollActions {
    val scrollBy = SemanticsPropertyKey("ScrollByOffset")
}

object ScrollProperties {
    val verticalRange = SemanticsPropertyKey("VerticalScrollAxisRange")
}

interface SemanticsConfiguration {
    val values: Map<SemanticsPropertyKey, Any?>

    fun get(key: SemanticsPropertyKey): Any?
}

interface SemanticsNode {
    val config: SemanticsConfiguration
}
