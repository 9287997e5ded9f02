// Stand-in for the UI toolkit's font weights.
package font

class FontWeights internal constructor(weight: Int) {
    companion object {
        @JvmField
        val medium = FontWeights(500)

        @JvmField
        val bold = FontWeights(700)
    }
}

object FontWeight {
    @JvmField
    val titleWeight = FontWeights(600)
}
