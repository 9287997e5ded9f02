// Stand-in for the UI toolkit's keyboard options: there is no keyboard to configure, so they are ignored.
package keyboard

open class KeyboardOptions(keyboardType: Int, mask: Int)

class KeyboardSettings(keyboardType: Int, mask: Int) : KeyboardOptions(keyboardType, mask)
