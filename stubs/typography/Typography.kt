// Stand-in for the UI toolkit's text style under its second name.
package typography

interface TextAppearance
