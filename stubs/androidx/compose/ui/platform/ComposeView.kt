// Stand-in for the UI toolkit's ComposeView: a View that composes its content into a plain node tree and lets a test or the start command read and drive it.
package androidx.compose.ui.platform

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import node.ComposeNode
import runtime.Composition
import runtime.CompositionContext

/**
 * Composes setContent's block at once and again on the main looper whenever a state it read
 * changes. dump() shows the screen as indented text, one node per line; has, click and type find
 * nodes by their text, or a text field by its label, and act as a finger and a keyboard would.
 */
class ComposeView(context: Context) : View(context) {
    private val composition = Composition(
        mapOf(platform.LocalConfiguration.Current to context.resources.configuration, platform.LocalContext.Current to context),
        Handler(Looper.getMainLooper())::post,
    )

    // The composition has no parent: its locals come from this view.
    fun setParentCompositionContext(parent: CompositionContext?) = Unit

    fun setContent(content: Function2<Any?, Any?, Any?>) {
        composition.content = content
        composition.compose()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (composition.disposed) composition.compose()
    }

    // A detached view stops following its states until it is attached again.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        composition.dispose()
    }

    fun dump(): String = StringBuilder().also { out -> composition.root.children.forEach { dump(it, 0, out) } }.toString()

    fun has(text: String): Boolean = find(composition.root) { it.ownText() == text } != null

    /** Clicks the first enabled clickable node whose own or descendant text is text. */
    fun click(text: String) {
        val target = find(composition.root) { it.enabled && it.clickAction() != null && find(it) { n -> n.ownText() == text } != null }
            ?: error("nothing enabled to click with text \"$text\" on screen:\n${dump()}")
        target.clickAction()!!.invoke()
        composition.recomposeIfPending()
    }

    /** Types value into the first enabled text field labelled label. */
    fun type(label: String, value: String) {
        val field = find(composition.root) { it.kind == "TextField" && it.enabled && it.ownText() == label }
            ?: error("no enabled text field \"$label\" on screen:\n${dump()}")
        field.onValueChange!!.invoke(value)
        composition.recomposeIfPending()
    }

    private fun find(node: ComposeNode, test: (ComposeNode) -> Boolean): ComposeNode? =
        if (test(node)) node else node.children.firstNotNullOfOrNull { find(it, test) }

    private fun ComposeNode.clickAction(): Function0<Any?>? = onClick ?: clickable(modifier)?.takeIf { it.enabled }?.onClick

    private fun clickable(modifier: ui.Modifier?): androidx.compose.foundation.ClickableElement? = when (modifier) {
        is androidx.compose.foundation.ClickableElement -> modifier
        is ui.CombinedModifier -> clickable(modifier.outer) ?: clickable(modifier.inner)
        else -> null
    }

    /** The text a node shows itself: a Text's text, an icon's description, a message, a field's or top bar's label. */
    private fun ComposeNode.ownText(): String? = when (kind) {
        "Text", "Icon", "Message" -> text
        "TextField", "TopBar" -> label()
        else -> null
    }

    private fun ComposeNode.label(): String = children.filter { it.kind == "Label" }.joinToString(" ") { texts(it) }

    private fun texts(node: ComposeNode): String =
        if (node.kind == "Text") node.text.orEmpty() else node.children.map { texts(it) }.filter { it.isNotEmpty() }.joinToString(" ")

    private fun dump(node: ComposeNode, depth: Int, out: StringBuilder) {
        val clickable = if (node.onClick == null && clickable(node.modifier) != null) "[clickable]" else ""
        val line = when (node.kind) {
            "Text" -> "Text$clickable \"${node.text}\""
            "Button", "TextButton" -> "${node.kind}[${if (node.enabled) "enabled" else "disabled"}] \"${texts(node)}\""
            "Chip" -> "Chip${if (node.selected) "[selected]" else ""} \"${texts(node)}\""
            "TextField" -> "TextField${if (node.enabled) "" else "[disabled]"} \"${node.label()}\" = \"" +
                (if (node.masked) "•".repeat(node.value.orEmpty().length) else node.value) + "\""
            "TopBar" -> "TopBar \"${node.label()}\""
            "Icon" -> "Icon \"${node.text}\""
            "Message" -> node.text?.let { "Message \"$it\"" }
            "Progress" -> "Progress" + (node.progress?.let { " ${Math.round(it * 100)}%" } ?: "")
            else -> node.kind + clickable
        } ?: return
        out.append("  ".repeat(depth)).append(line).append('\n')
        // Labels and the texts of buttons and chips are shown on their node's line.
        val inline = node.kind in setOf("Button", "TextButton", "Chip")
        node.children.filter { it.kind != "Label" && !(inline && it.kind == "Text") }.forEach { dump(it, depth + 1, out) }
    }
}
