// Stand-in for the UI toolkit's colour spaces: sRGB is the only space, and the one colours animate in.
package colorspace

class ColorSpace

object ColorSpaces {
    @JvmField
    val defaultSpace = ColorSpace()
}
