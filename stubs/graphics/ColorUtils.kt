// Stand-in for the UI toolkit's Color value box, in its packed sRGB layout (0xAARRGGBB in the high 32 bits).
package graphics

import colorspace.ColorSpace
import colorspace.ColorSpaces

class ColorUtils(@JvmField val packedValue: Long) {
    companion object {
        @JvmStatic
        fun colorSpaceOf(value: Long): ColorSpace = ColorSpaces.defaultSpace

        // sRGB is the stand-in's only colour space, so a conversion keeps the value.
        @JvmStatic
        fun convert(value: Long, space: ColorSpace): Long = value

        @JvmStatic
        fun alpha(value: Long): Float = channel(value, 56)

        @JvmStatic
        fun red(value: Long): Float = channel(value, 48)

        @JvmStatic
        fun green(value: Long): Float = channel(value, 40)

        @JvmStatic
        fun blue(value: Long): Float = channel(value, 32)

        private fun channel(value: Long, shift: Int): Float = ((value ushr shift) and 0xff).toFloat() / 255f
    }
}
