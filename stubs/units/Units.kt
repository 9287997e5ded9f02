// Stand-in for the UI toolkit's text units, packed as the toolkit packs them (unit type in the high bits, float bits low).
package units

object UnitsLib {
    private const val SP = 0x1_0000_0000L

    @JvmStatic
    fun sp(value: Int): Long = em(value.toFloat(), SP)

    /** A text unit of the given type tag (0x2_0000_0000 for em). */
    @JvmStatic
    fun em(value: Float, type: Long): Long = type or (value.toRawBits().toLong() and 0xffffffffL)
}
