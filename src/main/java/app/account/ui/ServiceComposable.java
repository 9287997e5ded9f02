/*
 * Renders the message host for a captured MessageHostState through AppTheme.messageHost, with
 * fixed null arguments and flag value 6. It skips the body when the change flags and the composer
 * allow it, and every variant value leads to the same call.
 */
package app.account.ui;

import kotlin.Unit;
import design.AppTheme;
import design.MessageHostState;
import kotlin.jvm.functions.Function2;
import runtime.Composer;

public final class ServiceComposable implements Function2 {
    public final int variant;
    public final MessageHostState service;

    public ServiceComposable(MessageHostState service, int i) {
        this.variant = i;
        this.service = service;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // The flags object must be a Number. The body is skipped only when its low two bits equal
        // 2 (for example 6 & 3 = 2) and the composer is skipping; 3 & 3 = 3 always renders.
        if ((((Number) i).intValue() & 3) == 2 && ((Composer) composer).isSkipping()) {
            ((Composer) composer).skipToGroupEnd();
        } else {
            switch (this.variant) {
                case 0:
                    AppTheme.messageHost(this.service, null, null, (Composer) composer, 6);
                    break;
                default:
                    AppTheme.messageHost(this.service, null, null, (Composer) composer, 6);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
