// Stand-in for the UI toolkit's text alignment.
package style

open class TextAlign(value: Int)

class TextAlignment(value: Int) : TextAlign(value)
