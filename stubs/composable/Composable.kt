// Stand-in for the UI toolkit's rememberComposableLambda: one lambda per call site, its block renewed on each pass.
package composable

import runtime.Composer

interface RestartableLambda : lambda.ComposableLambda

object ComposableLambda2 {
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any?, composer: Composer): lambdas.ComposableLambda {
        composer.startReplaceableGroup(key)
        var remembered = composer.rememberedValue()
        if (remembered is lambdas.ComposableLambda) {
            // Unlike the toolkit, which invalidates the lambda's readers when its block changes,
            // this stub only swaps the block.
            remembered.block = block
        } else {
            remembered = lambdas.ComposableLambda(key, true, block)
            composer.updateRememberedValue(remembered)
        }
        composer.end(false)
        return remembered
    }
}

object Lambdas {
    @JvmStatic
    fun composableLambda(key: Int, block: Any?, composer: Composer): lambdas.ComposableLambda =
        ComposableLambda2.rememberComposableLambda(key, block, composer)
}
