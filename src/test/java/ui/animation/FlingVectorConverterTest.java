package ui.animation;

import static org.junit.Assert.assertArrayEquals;

import graphics.ColorUtils;
import org.junit.Test;
import store.AnimationVector4D;

public class FlingVectorConverterTest {
    @Test
    public void packedSrgbColourComesBackAsAlphaRedGreenBlue() {
        // 0xAARRGGBB in the high 32 bits, sRGB (colour space id 0) in the low bits
        long packed = 0x80FF3300L << 32;
        AnimationVector4D v = (AnimationVector4D) FlingVectorConverter.instance.invoke(new ColorUtils(packed));
        assertArrayEquals(new float[] {128 / 255f, 1f, 51 / 255f, 0f}, new float[] {v.getV1(), v.getV2(), v.getV3(), v.getV4()}, 1e-6f);
    }
}
