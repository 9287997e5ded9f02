package app.account.ui;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

/**
 * Supplies the progress fraction clamped to the range [0, 1].
 */
public final class ProgressFraction implements Function0 {


  public final float fraction;

  public ProgressFraction(float fraction) {
    this.fraction = fraction;
  }

  @Override
  public final Object invoke() {
    // Out-of-range input is clamped. For example, 1.3 gives 1.0 and -0.2 gives 0.0.
    return RangesKt.coerceIn(fraction, 0.0F, 1.0F);
  }
}
