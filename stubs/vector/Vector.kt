// Stand-in for the UI toolkit's vector images: a builder that keeps the paths it is given; nothing is drawn.
package vector

class ImageVector internal constructor()

class VectorGroup internal constructor() {
    @JvmField
    val children = ArrayList<Any?>()
}

class ImageVectorBuilder(
    name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    tintBlendMode: Int,
    autoMirror: Boolean,
    mask: Int,
) {
    @JvmField
    val isConsumed = false

    @JvmField
    val nodes = arrayListOf(VectorGroup())

    fun build() = ImageVector()
}

class VectorPath(
    name: String,
    pathData: List<*>,
    fillType: Int,
    fill: graphics.SolidColor?,
    fillAlpha: Float,
    stroke: Any?,
    strokeAlpha: Float,
    strokeLineWidth: Float,
    strokeLineCap: Int,
    strokeLineJoin: Int,
    strokeLineMiter: Float,
    trimPathStart: Float,
    trimPathEnd: Float,
    trimPathOffset: Float,
)

open class PathNode internal constructor() {
    companion object {
        @JvmField
        val Close = PathNode()
    }
}

class PathNodeMoveTo(x: Float, y: Float) : PathNode()

class PathNodeLineTo(x: Float, y: Float) : PathNode()

class PathNodeRelativeLineTo(dx: Float, dy: Float) : PathNode()

object VectorDefaults {
    @JvmField
    val defaultFillType = 0
}
