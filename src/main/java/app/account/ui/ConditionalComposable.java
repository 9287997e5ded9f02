package app.account.ui;

import com.google.crypto.tink.shaded.protobuf.t0_2;
import core.Unit;
import functions.Callback;
import functions.ComposableFunction2;
import runtime.Composer;
import runtime.ComposerUtils;

/**
 * The enabled, visible and action values are captured at construction. They are final, so each
 * instance always passes the same three values on.
 */
public final class ConditionalComposable implements ComposableFunction2 {
    public final Callback action;
    public final boolean enabled;
    public final boolean visible;

    public ConditionalComposable(boolean enabled, boolean visible, Callback callback, int i) {
        this.enabled = enabled;
        this.visible = visible;
        this.action = callback;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        int flags = ComposerUtils.updateChangedFlags(1);
        t0_2.g(this.enabled, this.visible, this.action, (Composer) composer, flags);
        return Unit.INSTANCE;
    }
}
