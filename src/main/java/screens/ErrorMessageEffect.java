package screens;

import design.MessageHostState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Effect block that hands the view model's error to the message host. A null message shows
 * nothing.
 */
public final class ErrorMessageEffect implements Function2 {
    public final MessageHostState host;
    public final String message;

    public ErrorMessageEffect(MessageHostState host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        if (this.message == null) {
            return Unit.INSTANCE;
        }
        return this.host.showSnackbar(this.message, (Continuation) continuation);
    }
}
