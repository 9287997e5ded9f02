// Stand-in for the UI toolkit's dark colour tokens (the baseline dark scheme's values), packed as colours.
package tokens

import graphics.ColorLib.fromLong

object DarkColorTokens {
    @JvmField val primaryContainer = fromLong(0xff4f378bL)
    @JvmField val onPrimaryContainer = fromLong(0xffeaddffL)
    @JvmField val inversePrimary = fromLong(0xff6750a4L)
    @JvmField val secondary = fromLong(0xffccc2dcL)
    @JvmField val onSecondary = fromLong(0xff332d41L)
    @JvmField val secondaryContainer = fromLong(0xff4a4458L)
    @JvmField val onSecondaryContainer = fromLong(0xffe8def8L)
    @JvmField val onTertiary = fromLong(0xff492532L)
    @JvmField val tertiaryContainer = fromLong(0xff633b48L)
    @JvmField val onTertiaryContainer = fromLong(0xffffd8e4L)
    @JvmField val inverseSurface = fromLong(0xffe6e0e9L)
    @JvmField val inverseOnSurface = fromLong(0xff322f35L)
    @JvmField val onError = fromLong(0xff601410L)
    @JvmField val errorContainer = fromLong(0xff8c1d18L)
    @JvmField val onErrorContainer = fromLong(0xfff9dedcL)
    @JvmField val outline = fromLong(0xff938f99L)
    @JvmField val outlineVariant = fromLong(0xff49454fL)
    @JvmField val scrim = fromLong(0xff000000L)
    @JvmField val surfaceBright = fromLong(0xff3b383eL)
    @JvmField val surfaceContainer = fromLong(0xff211f26L)
    @JvmField val surfaceContainerHigh = fromLong(0xff2b2930L)
    @JvmField val surfaceContainerHighest = fromLong(0xff36343bL)
    @JvmField val surfaceContainerLow = fromLong(0xff1d1b20L)
    @JvmField val surfaceContainerLowest = fromLong(0xff0f0d13L)
    @JvmField val surfaceDim = fromLong(0xff141218L)
}
