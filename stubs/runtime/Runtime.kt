// Stand-in for the UI toolkit's runtime (see README, "Stand-ins"): observable state only so far.
package runtime

interface State<T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
}

fun interface SnapshotMutationPolicy<T> {
    fun equivalent(a: T, b: T): Boolean
}

object EmptyMarker {
    @JvmField
    val neverEqualPolicy: SnapshotMutationPolicy<Any?> = SnapshotMutationPolicy { _, _ -> false }
}

object ComposerUtils {
    @JvmStatic
    fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T>): MutableState<T> = StateCell(value, policy)
}

internal class StateCell<T>(private var current: T, private val policy: SnapshotMutationPolicy<T>) : MutableState<T> {
    override var value: T
        get() = current
        set(v) {
            if (!policy.equivalent(current, v)) current = v
        }
}
