/*
 * Opens an outside app from a click, chosen by kind. Kind 0 starts an email compose intent to the
 * support address, and any other kind asks for the privacy page to be viewed. Each branch starts
 * the activity on the stored Context, and neither reports an outcome: invoke() returns Unit
 * whether the start worked or not.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenExternalLinkAction implements Function0 {
    public final int kind;
    public final Context context;

    public OpenExternalLinkAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Context context = this.context;
                    // The context may not be an Activity, so the new-task flag is added. Any
                    // failure, such as no app to handle the intent, is caught and passed to
                    // ResultKt.createFailure instead of propagating.
                    try {
                        context.startActivity(new Intent("android.intent.action.SENDTO",
                                Uri.parse("mailto:support@app.example")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Throwable error) {
                        ResultKt.createFailure(error);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Context context = this.context;
                    try {
                        // This branch is handled like kind 0. createFailure only wraps the error,
                        // and its returned value is dropped, so a failed start is neither shown
                        // nor rethrown.
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://app.example/privacy")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Throwable error) {
                        ResultKt.createFailure(error);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
