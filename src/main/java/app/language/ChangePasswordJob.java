/*
 * Changes the signed-in account's password. invoke builds a fresh job bound to the given
 * continuation and runs invokeSuspend at once. invokeSuspend gets the token that
 * ApiClient.loadToken returns for the view model's app, posts the old and new passwords with that
 * token, and reports the outcome through the view model's showError.
 */
package app.language;

import api.ApiClient;
import api.ApiResponse;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ChangePasswordJob extends SuspendLambda implements Function1<Object, Object> {

    public final VpnViewModel repository;

    public final String oldPassword;

    public final String newPassword;

    public ChangePasswordJob(VpnViewModel vpnViewModelVar, String str, String str2, Continuation continuation) {
        super(1, continuation);
        this.repository = vpnViewModelVar;
        this.oldPassword = str;
        this.newPassword = str2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            String errorMessage;
            ResultKt.throwOnFailure(obj);
            ApiClient apiClient = ApiClient.INSTANCE;
            VpnViewModel vpnViewModelVar = this.repository;
            String loadToken = apiClient.loadToken(vpnViewModelVar.requireApp());
            Unit unit = Unit.INSTANCE;
            // With no token the job ends quietly: no request is sent and showError is not called.
            if (loadToken == null) {
                return unit;
            }
            ApiResponse request = ApiClient.request("POST", "/auth/change-password", new JSONObject().put("oldPassword", this.oldPassword).put("newPassword", this.newPassword), loadToken);
            // Success needs both HTTP 200 and a body whose "ok" is true. A 200 with "ok" false or
            // missing takes the failure branch, where ApiClient.errorMessage is given the
            // localized "Change failed" fallback.
            if (request.status == 200 && request.body.optBoolean("ok")) {
                errorMessage = LanguageManager.localize("密码已修改", "Password changed");
            } else {
                errorMessage = ApiClient.errorMessage(request, LanguageManager.localize("修改失败", "Change failed"));
            }
            // Both outcomes, the success text included, are shown through showError.
            vpnViewModelVar.showError(errorMessage);
            return unit;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to a Continuation and handed to a new instance. The value
        // invokeSuspend returns is dropped, and Unit is returned.
        ChangePasswordJob changePasswordJob = new ChangePasswordJob(this.repository, this.oldPassword, this.newPassword, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        changePasswordJob.invokeSuspend(unit);
        return unit;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
