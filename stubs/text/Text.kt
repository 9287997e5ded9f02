// Stand-in for the UI toolkit's text style: carried, never drawn.
package text

import font.FontWeights
import typography.TextAppearance

class TextStyle(
    color: Long,
    fontSize: Long,
    fontWeight: FontWeights?,
    letterSpacing: Long,
    textAlign: Int,
    lineHeight: Long,
    mask: Int,
) : TextAppearance
