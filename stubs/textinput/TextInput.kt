// Stand-in for the UI toolkit's password mask, the password transformation under another name.
package textinput

class PasswordMask : input.PasswordTransformation()
