// Stand-in for the UI toolkit's platform locals (the ComposeView provides them) and an empty state type.
package platform

import android.content.Context
import android.content.res.Configuration
import runtime.ProvidableCompositionLocal

object LocalConfiguration {
    @JvmField
    val Current = ProvidableCompositionLocal<Configuration> { error("no Configuration provided") }
}

object LocalContext {
    @JvmField
    val Current = ProvidableCompositionLocal<Context> { error("no Context provided") }
}

class NavigationState
