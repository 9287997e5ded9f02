// Stand-in for the UI toolkit's animation pieces; animate-as-state holds the target value and runs no animation.
package store

import runtime.Composer
import runtime.ComposerUtils
import runtime.State

class AnimationVector4D(val v1: Float, val v2: Float, val v3: Float, val v4: Float)

class AnimationProvider(convertToVector: (Any?) -> Any?, convertFromVector: (Any?) -> Any?)

object AnimationDefaults {
    // a converter that passes values through unchanged
    @JvmField
    val instance = AnimationProvider({ it }, { it })
}

interface AnimationConfig

object AnimateColorKt {
    // No animation runs, so the state holds the target at once.
    @JvmStatic
    fun <T> animateColorAsState(target: T, converter: AnimationProvider, spec: AnimationConfig?, visibilityThreshold: T?, label: String, composer: Composer, changed: Int, defaults: Int): State<T> =
        ComposerUtils.mutableStateOf(target)
}

object VelocityStrategy {
    enum class Strategy { Lsq2, Impulse }

    // The branch a velocity tracker takes for the strategy with this ordinal: 0 least squares, 1 impulse.
    @JvmStatic
    fun selectIndex(ordinal: Int): Int = Strategy.entries[ordinal].ordinal
}
