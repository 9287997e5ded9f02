// Stand-in for the UI toolkit's merged lambda class (id 20: a 4-vector back to a colour in a colour space).
package support

import colorspace.ColorSpace
import graphics.ColorUtils
import store.AnimationVector4D

class ColorSpaceLambda(id: Int, space: ColorSpace) : (Any?) -> Any? {
    override fun invoke(vector: Any?): Any? {
        val v = vector as AnimationVector4D
        // alpha, red, green, blue in 0..1, packed as 0xAARRGGBB in the high 32 bits
        val argb = floatArrayOf(v.v1, v.v2, v.v3, v.v4).fold(0L) { acc, c -> (acc shl 8) or (c.coerceIn(0f, 1f) * 255f + 0.5f).toLong() }
        return ColorUtils(argb shl 32)
    }
}
