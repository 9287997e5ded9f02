// Stand-in for the UI toolkit's password transformation: a text field given one shows its value masked.
package input

open class PasswordTransformation
