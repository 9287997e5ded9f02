// Stand-in for the UI toolkit's font weights.
package font

class FontWeights internal constructor() {
    companion object {
        @JvmField
        val medium = FontWeights()

        @JvmField
        val bold = FontWeights()
    }
}

object FontWeight {
    @JvmField
    val titleWeight = FontWeights()
}
