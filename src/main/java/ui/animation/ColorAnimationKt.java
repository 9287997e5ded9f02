/*
 * Animates a packed color value toward n. It remembers an AnimationProvider built from
 * FlingVectorConverter and a color-space lambda, and rebuilds it only when the color space of n
 * changes. The work is then handed to animateColorAsState.
 */
package ui.animation;

import support.ColorSpaceLambda;

import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.State;

import graphics.ColorUtils;

import store.AnimateColorKt;
import store.AnimationConfig;
import store.AnimationDefaults;
import store.AnimationProvider;

public abstract class ColorAnimationKt {
    public static final State rememberColorAnimation(long n, AnimationConfig visibilityThreshold, Composer composer, int changed, int defaults) {
        // Bit value 4 in defaults picks the "ColorAnimation" label; without it the label is "bg".
        String label = (defaults & 4) != 0 ? "ColorAnimation" : "bg";
        boolean invalid = composer.hasChanged(ColorUtils.colorSpaceOf(n));
        Object remembered = composer.rememberedValue();
        if (invalid || remembered == ComposerEmpty.Empty) {
            ColorSpaceLambda colorSpaceLambda = new ColorSpaceLambda(20, ColorUtils.colorSpaceOf(n));
            AnimationProvider defaultProvider = AnimationDefaults.instance;
            AnimationProvider provider = new AnimationProvider(FlingVectorConverter.instance, colorSpaceLambda);
            composer.updateRememberedValue(provider);
            remembered = provider;
        }
        // The caller's changed flags are shifted left by 6 and masked with 57344 (bits 13 to 15),
        // which moves caller bits 7 to 9 into that range before 384 is OR-ed in.
        return AnimateColorKt.animateColorAsState(new ColorUtils(n), (AnimationProvider) remembered, visibilityThreshold, null, label, composer, 384 | ((changed << 6) & 57344), 8);
    }
}
