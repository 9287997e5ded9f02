// Stand-in for the UI toolkit's layout nodes: the plain node tree a composition emits, and the node factory and setters.
package node

import layout.LayoutMeasure
import ui.Modifier

/** One node of the emitted tree. kind names what it is: Column, Row, Text, Button, TextField, ... */
class ComposeNode(var kind: String) {
    val children = ArrayList<ComposeNode>()

    /** Text of a Text node, description of an Icon, message of a Message host. */
    var text: String? = null
    var enabled = true
    var selected = false
    var masked = false

    /** Current value of a text field, and what it calls with a new one. */
    var value: String? = null
    var onValueChange: Function1<Any?, Any?>? = null
    var onClick: Function0<Any?>? = null
    var progress: Float? = null
    var modifier: Modifier? = null

    companion object
}

interface NodeFactory : () -> ComposeNode

interface ComposeNodeFactory : NodeFactory

interface NodeSetter : (ComposeNode, Any?) -> Unit

interface ComposeSetter : NodeSetter

private class Setter(private val set: (ComposeNode, Any?) -> Unit) : ComposeSetter {
    override fun invoke(node: ComposeNode, value: Any?) = set(node, value)
}

object NodeSetters {
    @JvmField
    val constructor: NodeFactory = object : ComposeNodeFactory {
        override fun invoke() = ComposeNode("Layout")
    }

    @JvmField
    val factory: NodeFactory = constructor

    @JvmField
    val setMeasurePolicy: NodeSetter = Setter { node, policy -> node.kind = (policy as LayoutMeasure).kind }

    @JvmField
    val policy: NodeSetter = setMeasurePolicy

    // Locals and the key hash are not needed by a tree that is neither measured nor drawn.
    @JvmField
    val setCompositionLocalMap: NodeSetter = Setter { _, _ -> }

    @JvmField
    val locals: NodeSetter = setCompositionLocalMap

    @JvmField
    val setCompositeKeyHash: NodeSetter = Setter { _, _ -> }

    @JvmField
    val hash: NodeSetter = setCompositeKeyHash

    @JvmField
    val setModifier: NodeSetter = Setter { node, modifier -> node.modifier = modifier as Modifier? }

    @JvmField
    val modifier: NodeSetter = setModifier
}

object ComposeNodeFactories {
    @JvmField
    val Constructor = NodeSetters.constructor as ComposeNodeFactory

    @JvmField
    val CONSTRUCTOR = Constructor

    @JvmField
    val SetMeasurePolicy = NodeSetters.setMeasurePolicy as ComposeSetter

    @JvmField
    val SET_MEASURE_POLICY = SetMeasurePolicy

    @JvmField
    val SetDensity = NodeSetters.setCompositionLocalMap as ComposeSetter

    @JvmField
    val SET_LOCALS = SetDensity

    @JvmField
    val SetCompositeKeyHash = NodeSetters.setCompositeKeyHash as ComposeSetter

    @JvmField
    val SET_KEY_HASH = SetCompositeKeyHash

    @JvmField
    val SetModifier = NodeSetters.setModifier as ComposeSetter

    @JvmField
    val SET_MODIFIER = SetModifier
}

interface AuthHostInterface
