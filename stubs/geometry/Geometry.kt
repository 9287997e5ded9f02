// Stand-in for the UI toolkit's geometry: a 2-D offset.
package geometry

class Offset(x: Float, val y: Float)
