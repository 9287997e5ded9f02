// Stand-in for the UI toolkit's draw scope, the receiver of draw lambdas (never called: nothing is drawn).
package draw

interface ProgressIndicatorScope
