// Stand-in for the UI toolkit's colour helpers (packed sRGB, 0xAARRGGBB in the high 32 bits), solid brush and rect conversion.
package graphics

import layout.IntBounds

object ColorLib {
    /** Color(0xAARRGGBB) */
    @JvmStatic
    fun fromLong(argb: Long): Long = (argb and 0xffffffffL) shl 32

    fun toAndroidRect(bounds: IntBounds) = android.graphics.Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
}

object Colors {
    @JvmField
    val Black = ColorLib.fromLong(0xff000000L)

    @JvmField
    val contrast = ColorLib.fromLong(0xffffffffL)

    @JvmField
    val dimmed = ColorLib.fromLong(0xff888888L)

    /** color.copy(alpha = alpha) */
    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long =
        ColorLib.fromLong((Math.round(alpha * 255).toLong() shl 24) or ((color ushr 32) and 0xffffffL))
}

class SolidColor(value: Long)
