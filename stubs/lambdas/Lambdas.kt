// Stand-in for the UI toolkit's composable lambda: it runs its block in a group of its own key.
package lambdas

import composable.RestartableLambda
import runtime.Composer

class ComposableLambda(private val key: Int, tracked: Boolean, internal var block: Any?) : RestartableLambda {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as Composer).startReplaceableGroup(key)
        val result = (block as Function2<Any?, Any?, Any?>).invoke(composer, changed)
        composer.end(false)
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as Composer).startReplaceableGroup(key)
        val result = (block as Function3<Any?, Any?, Any?, Any?>).invoke(scope, composer, changed)
        composer.end(false)
        return result
    }
}
