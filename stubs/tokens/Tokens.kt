// Stand-in for the UI toolkit's dark colour tokens (plain dark-theme colours of the stand-in's own; nothing is drawn), packed as colours.
package tokens

import graphics.ColorLib.fromLong

object DarkColorTokens {
    @JvmField val primaryContainer = fromLong(0xff1e4e8cL)
    @JvmField val onPrimaryContainer = fromLong(0xffdce8ffL)
    @JvmField val inversePrimary = fromLong(0xff1e88e5L)
    @JvmField val secondary = fromLong(0xffb0bec5L)
    @JvmField val onSecondary = fromLong(0xff263238L)
    @JvmField val secondaryContainer = fromLong(0xff37474fL)
    @JvmField val onSecondaryContainer = fromLong(0xffeceff1L)
    @JvmField val onTertiary = fromLong(0xff1b3a2aL)
    @JvmField val tertiaryContainer = fromLong(0xff2e5e45L)
    @JvmField val onTertiaryContainer = fromLong(0xffd7f5e3L)
    @JvmField val inverseSurface = fromLong(0xffe0e0e0L)
    @JvmField val inverseOnSurface = fromLong(0xff303030L)
    @JvmField val onError = fromLong(0xff5a0000L)
    @JvmField val errorContainer = fromLong(0xff8b0000L)
    @JvmField val onErrorContainer = fromLong(0xffffdadaL)
    @JvmField val outline = fromLong(0xff909090L)
    @JvmField val outlineVariant = fromLong(0xff505050L)
    @JvmField val scrim = fromLong(0xff000000L)
    @JvmField val surfaceBright = fromLong(0xff3a3a3aL)
    @JvmField val surfaceContainer = fromLong(0xff222222L)
    @JvmField val surfaceContainerHigh = fromLong(0xff2a2a2aL)
    @JvmField val surfaceContainerHighest = fromLong(0xff333333L)
    @JvmField val surfaceContainerLow = fromLong(0xff1c1c1cL)
    @JvmField val surfaceContainerLowest = fromLong(0xff0e0e0eL)
    @JvmField val surfaceDim = fromLong(0xff141414L)
}
