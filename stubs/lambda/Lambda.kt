// Stand-in for the UI toolkit's composable lambdas: the type, and the remembering factories.
package lambda

import runtime.Composer

/** A composable block, called as (composer, changed) or as (scope, composer, changed). */
interface ComposableLambda : Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>

object ComposableLambda2 {
    @JvmStatic
    fun composable(key: Int, block: Any?, composer: Composer): lambdas.ComposableLambda =
        composable.ComposableLambda2.rememberComposableLambda(key, block, composer)
}

object ComposableLambdas {
    @JvmStatic
    fun composableLambda(key: Int, block: Any?, composer: Composer): lambdas.ComposableLambda =
        composable.ComposableLambda2.rememberComposableLambda(key, block, composer)
}
