/*
 * Adapts ConnectToggle.show to a two-argument composable: the enabled and visible flags and the
 * callback are captured at construction and passed on at each invocation.
 */
package app.account.ui;

import screens.ConnectToggle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ConditionalComposable implements Function2 {
    public final Function0 action;
    public final boolean enabled;
    public final boolean visible;

    public ConditionalComposable(boolean enabled, boolean visible, Function0 callback, int changed) {
        this.enabled = enabled;
        this.visible = visible;
        this.action = callback;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // Instead of the caller's flags argument, updateChangedFlags(1) is passed on, and the
        // composer object must be a Composer or the cast fails.
        int flags = ComposerUtils.updateChangedFlags(1);
        ConnectToggle.show(this.enabled, this.visible, this.action, (Composer) composer, flags);
        return Unit.INSTANCE;
    }
}
