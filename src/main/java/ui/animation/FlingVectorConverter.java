/*
 * Shared single-argument function that turns a packed ColorUtils color into a four-component
 * animation vector. The color is first converted into ColorSpaces.defaultSpace, so every color is
 * animated in that one space whatever its source space.
 */
package ui.animation;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import graphics.ColorUtils;

import colorspace.ColorSpaces;

import store.AnimationVector4D;

public final class FlingVectorConverter extends Lambda implements Function1 {
    public static final FlingVectorConverter instance = new FlingVectorConverter(1);


    @Override // functions.Function1
    public final Object invoke(Object p0) {
        long packed = ((ColorUtils) p0).packedValue;
        long convertedPacked = ColorUtils.convert(packed, ColorSpaces.defaultSpace);
        float r = ColorUtils.red(convertedPacked);
        // The vector holds alpha, red, green, blue in that order. Any reverse conversion must read
        // the components in the same order.
        return new AnimationVector4D(ColorUtils.alpha(convertedPacked), r, ColorUtils.green(convertedPacked), ColorUtils.blue(convertedPacked));
    }

    public FlingVectorConverter(int arity) {
        super(arity);
    }
}
