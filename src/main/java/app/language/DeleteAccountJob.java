/*
 * Sends the password to POST /auth/delete with the stored bearer token. It then either switches to
 * the main dispatcher to run DisconnectJob or reports the server's error through showError. label
 * is set to 1 before withContext so that, if the switch suspends, the resumed call returns at once
 * instead of posting the request again.
 */
package app.language;

import api.ApiClient;
import api.ApiResponse;
import app.account.ui.FormSubmitAction;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Deletes the account after the password check. On success DisconnectJob signs out and runs the
 * follow-up action on the main thread; on failure the server's message is shown.
 */
public final class DeleteAccountJob extends SuspendLambda implements Function1<Object, Object> {

    public int label;

    public final VpnViewModel repository;

    public final String password;

    public final FormSubmitAction onDeleted;

    public DeleteAccountJob(VpnViewModel vpnViewModelVar, String str, FormSubmitAction formSubmitActionVar, Continuation continuation) {
        super(1, continuation);
        this.repository = vpnViewModelVar;
        this.password = str;
        this.onDeleted = formSubmitActionVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Label 1: resumed after the sign-out on the main thread.
            if (this.label == 1) {
                return Unit.INSTANCE;
            }
            VpnViewModel vpnViewModelVar = this.repository;
            String loadToken = ApiClient.loadToken(vpnViewModelVar.requireApp());
            // Without a stored token the job ends quietly: no request is sent and no error is
            // shown.
            if (loadToken == null) {
                return Unit.INSTANCE;
            }
            ApiResponse request = ApiClient.request("POST", "/auth/delete", new JSONObject().put("password", this.password), loadToken);
            // Success needs both status 200 and "ok": true in the body. A 200 reply without ok
            // falls through to the error branch.
            if (request.status == 200 && request.body.optBoolean("ok")) {
                this.label = 1;
                return BuildersKt.withContext(Dispatchers.getMain(), new DisconnectJob(vpnViewModelVar, this.onDeleted, null), this);
            }
            // errorMessage gives the localized "Delete failed" when the server's error is blank or
            // speaks of payment.
            vpnViewModelVar.showError(ApiClient.errorMessage(request, LanguageManager.localize("删除失败", "Delete failed")));
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // invoke restarts from label 0 on a new instance, carrying over the same view model,
        // password and callback.
        return new DeleteAccountJob(this.repository, this.password, this.onDeleted, (Continuation) obj).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
