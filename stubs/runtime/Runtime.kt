// Stand-in for the UI toolkit's runtime (see README, "Stand-ins"): state, composition locals and a composer that rebuilds the node tree on every pass.
package runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import node.ComposeNode
import node.NodeFactory
import node.NodeSetter
import java.util.Collections
import java.util.WeakHashMap
import kotlin.coroutines.Continuation

interface State<T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
}

fun interface SnapshotMutationPolicy<T> {
    fun equivalent(a: T, b: T): Boolean
}

/** The type of the composer's empty-slot marker; it also holds the never-equal policy. */
object EmptyMarker {
    @JvmField
    val neverEqualPolicy: SnapshotMutationPolicy<Any?> = SnapshotMutationPolicy { _, _ -> false }

    internal val structuralEqualityPolicy: SnapshotMutationPolicy<Any?> = SnapshotMutationPolicy { a, b -> a == b }
}

/** Holds the empty-slot marker that rememberedValue answers for a slot never written. */
class ComposerEmpty private constructor() {
    companion object {
        @JvmField
        val Empty: EmptyMarker = EmptyMarker

        @JvmField
        val INSTANCE: EmptyMarker = Empty

        @JvmField
        val EMPTY: EmptyMarker = Empty
    }
}

object Composers {
    @JvmField
    val empty: EmptyMarker = ComposerEmpty.Empty
}

object ComposerUtils {
    @JvmStatic
    @JvmOverloads
    @Suppress("UNCHECKED_CAST")
    fun <T> mutableStateOf(
        value: T,
        policy: SnapshotMutationPolicy<T> = EmptyMarker.structuralEqualityPolicy as SnapshotMutationPolicy<T>,
    ): MutableState<T> = StateCell(value, policy)

    @JvmStatic
    fun set(composer: Composer, setter: NodeSetter, value: Any?) = Updater.set(composer, setter, value)

    @JvmStatic
    fun applySetter(composer: Composer, setter: NodeSetter, value: Any?) = Updater.set(composer, setter, value)

    // Every pass recomposes everything, so the flags are passed on as they are.
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = flags
}

object Updater {
    @JvmStatic
    fun set(composer: Composer, setter: NodeSetter, value: Any?) = composer.apply(value, setter)
}

object ComposeHelper {
    @JvmStatic
    fun updateCompositeKeyHash(hash: Int, composer: Composer, value: Int, setter: NodeSetter) = composer.apply(value, setter)

    @JvmStatic
    fun updateCompositeKey(hash: Int, composer: Composer, value: Int, setter: NodeSetter) =
        updateCompositeKeyHash(hash, composer, value, setter)

    @JvmStatic
    fun updateKeyHash(hash: Int, composer: Composer, value: Int, setter: NodeSetter) =
        updateCompositeKeyHash(hash, composer, value, setter)
}

object Groups {
    @JvmStatic
    fun applyHash(hash: Int, composer: Composer, value: Int, setter: NodeSetter) =
        ComposeHelper.updateCompositeKeyHash(hash, composer, value, setter)
}

open class CompositionLocal<T>(internal val defaultValue: () -> T)

open class ProvidableCompositionLocal<T>(defaultValue: () -> T) : CompositionLocal<T>(defaultValue)

/** The composition locals in force at a point of the composition. */
interface CompositionLocalMap

interface CompositionContext : CompositionLocalMap

interface LocalMap : CompositionLocalMap

internal class LocalValues(val values: Map<CompositionLocal<*>, Any?>) : CompositionContext, LocalMap

/** What a restart group hands back; its block is not needed, since every pass recomposes from the root. */
class ScopeUpdater {
    @JvmField
    var block: Function2<Any?, Any?, Any?>? = null
}

/** A remembered value told when the composition drops it. */
internal interface RememberObserver {
    fun onForgotten()
}

object SnapshotStateKt {
    /** The flow's values as a state: a collector on the main thread writes each one into it. */
    @JvmStatic
    fun <T> collectAsState(flow: StateFlow<T>, composer: Composer): State<T> {
        composer.startReplaceableGroup(-1439883919)
        var holder = composer.rememberedValue()
        if (holder !is FlowState<*> || holder.flow !== flow) {
            holder = FlowState(flow, composer.composition.scope)
            composer.updateRememberedValue(holder)
        }
        composer.end(false)
        @Suppress("UNCHECKED_CAST")
        return (holder as FlowState<T>).state
    }
}

internal class FlowState<T>(val flow: StateFlow<T>, scope: CoroutineScope) : RememberObserver {
    val state = ComposerUtils.mutableStateOf(flow.value)
    private val job: Job = scope.launch { flow.collect { state.value = it } }

    override fun onForgotten() = job.cancel()
}

object EffectsKt {
    /** Runs block in the composition's main-thread scope; a new key cancels it and runs it again. */
    @JvmStatic
    fun LaunchedEffect(key1: Any?, block: Function2<CoroutineScope, Continuation<Unit>, Any?>, composer: Composer, changed: Int) {
        composer.startReplaceableGroup(1036442245)
        val held = composer.rememberedValue()
        if (held !is LaunchedEffectImpl || held.key != key1) {
            @Suppress("UNCHECKED_CAST")
            composer.updateRememberedValue(LaunchedEffectImpl(key1, composer.composition.scope.launch(block = block as suspend CoroutineScope.() -> Unit)))
        }
        composer.end(false)
    }
}

internal class LaunchedEffectImpl(val key: Any?, private val job: Job) : RememberObserver {
    override fun onForgotten() = job.cancel()
}

internal class StateCell<T>(private var current: T, private val policy: SnapshotMutationPolicy<T>) : MutableState<T> {
    private val readers: MutableSet<Composition> = Collections.newSetFromMap(WeakHashMap())

    override var value: T
        get() {
            Composition.composing.get()?.read(this)
            return current
        }
        set(v) {
            if (policy.equivalent(current, v)) return
            current = v
            synchronized(readers) { readers.toList() }.forEach { it.invalidate() }
        }

    fun addReader(c: Composition) = synchronized(readers) { readers.add(c) }

    fun removeReader(c: Composition) = synchronized(readers) { readers.remove(c) }
}

/**
 * One composition of a content block: the remembered slots (kept by group path and position), the
 * states the last pass read, and the last node tree. A state write marks it dirty and posts a pass.
 */
internal class Composition(private val locals: Map<CompositionLocal<*>, Any?>, private val post: (Runnable) -> Unit) {
    var root = ComposeNode("Root")
        private set
    private val slots = HashMap<String, Any?>()
    private val readStates = HashSet<StateCell<*>>()
    private var pending = false
    var disposed = false
        private set
    private var job = SupervisorJob()
    val scope: CoroutineScope get() = CoroutineScope(job + Dispatchers.Main)

    fun read(state: StateCell<*>) {
        if (readStates.add(state)) state.addReader(this)
    }

    private fun dropReads() {
        readStates.forEach { it.removeReader(this) }
        readStates.clear()
    }

    fun invalidate() {
        synchronized(this) {
            if (pending) return
            pending = true
        }
        post(Runnable { recomposeIfPending() })
    }

    var content: ((Any?, Any?) -> Any?)? = null

    fun recomposeIfPending() {
        if (synchronized(this) { pending } && !disposed) compose()
    }

    fun compose() {
        val content = content ?: return
        synchronized(this) { pending = false }
        disposed = false
        dropReads()
        val composer = Composer(this, LocalValues(locals))
        val outer = composing.get()
        composing.set(this)
        try {
            content(composer, 0)
        } finally {
            composing.set(outer)
        }
        composer.finish()
        root = composer.root
        val dropped = slots.keys.filter { it !in composer.seen }
        dropped.forEach { (slots.remove(it) as? RememberObserver)?.onForgotten() }
    }

    fun slot(key: String): Any? = if (slots.containsKey(key)) slots[key] else ComposerEmpty.Empty

    fun store(key: String, value: Any?) {
        val old = slots.put(key, value)
        if (old !== value) (old as? RememberObserver)?.onForgotten()
    }

    fun dispose() {
        disposed = true
        slots.values.forEach { (it as? RememberObserver)?.onForgotten() }
        slots.clear()
        dropReads()
        job.cancel()
        job = SupervisorJob()
    }

    companion object {
        val composing = ThreadLocal<Composition?>()
    }
}

/**
 * The composer of one pass. Groups nest by key; a slot is named by the path of group keys (with
 * the occurrence of each key among its siblings) and its position in the group. It always inserts:
 * each pass builds a fresh node tree, and remembered values carry over between passes.
 */
class Composer internal constructor(internal val composition: Composition, private var locals: LocalValues) {
    internal val root = ComposeNode("Root")

    @JvmField
    val inserting = true

    // The key hash only goes to a setter that ignores it, so it stays 0.
    @JvmField
    val compoundKeyHash = 0

    @JvmField
    val currentCompositeKeyHash = 0

    private class Frame(val path: String, val isNode: Boolean, val outerLocals: LocalValues) {
        var slot = 0
        var pendingRead = -1
        val children = HashMap<Int, Int>()
    }

    private val frames = arrayListOf(Frame("", false, locals))
    private val nodes = arrayListOf(root)
    internal val seen = HashSet<String>()

    fun getSkipping(): Boolean = false

    fun isSkipping(): Boolean = getSkipping()

    // Nothing skips, so the branches that call this are never reached.
    fun skipToGroupEnd(): Unit = error("the stand-in composer never skips")

    private fun push(key: Int, isNode: Boolean) {
        val parent = frames.last()
        val n = parent.children.merge(key, 1, Int::plus)!!
        frames.add(Frame(parent.path + "/" + key + (if (n > 1) ":$n" else ""), isNode, locals))
    }

    fun startReplaceableGroup(key: Int) = push(key, false)

    fun startReplaceGroup(key: Int) = startReplaceableGroup(key)

    fun startGroup(key: Int) = startReplaceableGroup(key)

    fun startRestartGroup(key: Int): Composer {
        startReplaceableGroup(key)
        return this
    }

    fun endRestartGroup(): ScopeUpdater {
        end(false)
        return ScopeUpdater()
    }

    /** Closes a group (false) or a node (true). */
    fun end(isNode: Boolean) {
        val frame = frames.removeAt(frames.lastIndex)
        check(frame.isNode == isNode && frames.isNotEmpty()) { "unbalanced end($isNode) at ${frame.path}" }
        if (isNode) nodes.removeAt(nodes.lastIndex)
        locals = frame.outerLocals
    }

    fun endGroup(isNode: Boolean) = end(isNode)

    fun startReusableNode() = push(NODE_KEY, true)

    fun startNode() = startReusableNode()

    fun createNode(factory: NodeFactory) = attach(factory.invoke())

    private fun attach(node: ComposeNode) {
        nodes.last().children.add(node)
        nodes.add(node)
    }

    // The stand-in always inserts, so there is never a node to reuse.
    fun useNode(): Unit = error("the stand-in composer always inserts")

    internal fun apply(value: Any?, setter: NodeSetter) {
        setter.invoke(nodes.last(), value)
    }

    fun rememberedValue(): Any? {
        val frame = frames.last()
        frame.pendingRead = frame.slot++
        return composition.slot(slotKey(frame, frame.pendingRead))
    }

    fun updateRememberedValue(value: Any?) {
        val frame = frames.last()
        val index = if (frame.pendingRead >= 0) frame.pendingRead else frame.slot++
        frame.pendingRead = -1
        composition.store(slotKey(frame, index), value)
    }

    private fun slotKey(frame: Frame, index: Int): String = (frame.path + "#" + index).also { seen.add(it) }

    // Every pass recomposes, so every input counts as changed.
    fun changed(value: Any?): Boolean = true

    fun changed(value: Boolean): Boolean = true

    fun changed(value: Float): Boolean = true

    fun hasChanged(value: Any?): Boolean = changed(value)

    fun changedInstance(value: Any?): Boolean = true

    @Suppress("UNCHECKED_CAST")
    fun <T> consume(local: CompositionLocal<T>): T =
        if (locals.values.containsKey(local)) locals.values[local] as T else local.defaultValue()

    fun getCurrentCompositionLocalMap(): CompositionLocalMap = locals

    fun getCompositionContext(): CompositionContext = locals

    fun currentLocals(): CompositionContext = locals

    fun currentLocalMap(): LocalMap = locals

    /** Emits node as a child of the current node, composing content inside it. */
    internal fun emit(node: ComposeNode, modifier: ui.Modifier? = null, content: () -> Unit = {}) {
        startNode()
        attach(node)
        node.modifier = modifier
        content()
        end(true)
    }

    /** Runs block in a group where the given locals are in force. */
    internal fun provide(values: Map<CompositionLocal<*>, Any?>, block: () -> Unit) {
        startReplaceableGroup(PROVIDER_KEY)
        locals = LocalValues(locals.values + values)
        block()
        end(false)
    }

    /** Invokes a content block of the given arity in its own group. */
    internal fun content(key: Int, block: Any?, scope: Any? = null) {
        startReplaceableGroup(key)
        @Suppress("UNCHECKED_CAST")
        when (block) {
            null -> Unit
            is lambda.ComposableLambda -> if (scope == null) block.invoke(this, 0) else block.invoke(scope, this, 0)
            is Function3<*, *, *, *> -> (block as Function3<Any?, Any?, Any?, Any?>).invoke(scope, this, 0)
            else -> (block as Function2<Any?, Any?, Any?>).invoke(this, 0)
        }
        end(false)
    }

    internal fun finish() = check(frames.size == 1 && nodes.size == 1) { "unclosed group at ${frames.last().path}" }

    private companion object {
        const val NODE_KEY = 125
        const val PROVIDER_KEY = 201
    }
}
