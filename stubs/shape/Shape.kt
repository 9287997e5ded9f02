// Stand-in for the UI toolkit's shapes: carried, never drawn.
package shape

class RoundedShape internal constructor()

object CornerShapes {
    @JvmStatic
    fun rounded(radius: Float) = RoundedShape()
}
