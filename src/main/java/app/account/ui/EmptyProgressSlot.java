package app.account.ui;

import draw.ProgressIndicatorScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Draw block for a linear progress indicator that draws nothing.
 */
public final class EmptyProgressSlot implements Function1 {

    @Override
    public final Object invoke(Object p) {
    // A null receiver throws here. Otherwise nothing is drawn and the block returns Unit.
    Intrinsics.checkNotNullParameter((ProgressIndicatorScope)p, "$this$LinearProgressIndicator");
        return Unit.INSTANCE;
}
}
