// Stand-in for the UI toolkit's animation pieces; animate-as-state holds the target value and runs no animation.
package store

import runtime.Composer
import runtime.ComposerEmpty
import runtime.ComposerUtils
import runtime.MutableState
import runtime.State

class AnimationVector4D(val v1: Float, val v2: Float, val v3: Float, val v4: Float)

class AnimationProvider(val convertToVector: (Any?) -> Any?, val convertFromVector: (Any?) -> Any?)

object AnimationDefaults {
    // a converter that passes values through unchanged
    @JvmField
    val instance = AnimationProvider({ it }, { it })
}

interface AnimationConfig

object AnimateColorKt {
    // Remembers a state and sets it to the target; no animation runs, so it reads the target at once.
    @JvmStatic
    fun <T> animateColorAsState(target: T, converter: AnimationProvider, spec: AnimationConfig?, visibilityThreshold: T?, label: String, composer: Composer, changed: Int, defaults: Int): State<T> {
        var state = composer.rememberedValue()
        if (state === ComposerEmpty.Empty) {
            state = ComposerUtils.mutableStateOf(target)
            composer.updateRememberedValue(state)
        }
        @Suppress("UNCHECKED_CAST")
        return (state as MutableState<T>).apply { value = target }
    }
}

object VelocityStrategy {
    enum class Strategy { Lsq2, Impulse }

    // The branch a velocity tracker takes for the strategy with this ordinal: 0 least squares, 1 impulse.
    @JvmStatic
    fun selectIndex(ordinal: Int): Int = when (Strategy.entries[ordinal]) {
        Strategy.Lsq2 -> 0
        Strategy.Impulse -> 1
    }
}
