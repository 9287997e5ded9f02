/*
 * Completes a password reset with an emailed code. invoke builds a fresh job bound to the given
 * continuation and runs invokeSuspend at once. invokeSuspend posts email, code and new password to
 * /auth/reset through ApiClient.post, which is passed no token, and shows the outcome through the
 * view model's showError.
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
import kotlin.text.StringsKt;

public final class ResetPasswordJob extends SuspendLambda implements Function1<Object, Object> {
    public final String email;
    public final String code;
    public final String newPassword;
    public final VpnViewModel repository;

    public ResetPasswordJob(String string, String string2, String string3, VpnViewModel vpnViewModel, Continuation continuation) {
        super(1, continuation);
        this.email = string;
        this.code = string2;
        this.newPassword = string3;
        this.repository = vpnViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            String string;
            ResultKt.throwOnFailure(object);
            // Email and code pass through StringsKt.trim; the new password is sent exactly as given.
            String string2 = StringsKt.trim(this.email).toString();
            String string3 = StringsKt.trim(this.code).toString();
            String string4 = this.newPassword;
            ApiResponse apiResponse = ApiClient.post("/auth/reset", new JSONObject().put("email", string2).put("code", string3).put("password", string4));
            // Success requires HTTP 200 and a true "ok". Anything else, a missing "ok" included,
            // uses ApiClient.errorMessage with the localized "Reset failed" fallback.
            if (apiResponse.status == 200 && apiResponse.body.optBoolean("ok")) {
                string = LanguageManager.localize("密码已重置，请登录", "Password reset. Please sign in.");
            } else {
                string = ApiClient.errorMessage(apiResponse, LanguageManager.localize("重置失败", "Reset failed"));
            }
            // The success text, which asks the user to sign in, is also shown through showError.
            this.repository.showError(string);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object invoke(Object object) {
        ResetPasswordJob verifyCodeJob;
        String string = this.email;
        String string2 = this.code;
        String string3 = this.newPassword;
        VpnViewModel vpnViewModel = this.repository;
        // The argument is cast to a Continuation for a new instance holding the same four values.
        // The value invokeSuspend returns is dropped, and Unit is returned.
        verifyCodeJob = new ResetPasswordJob(string, string2, string3, vpnViewModel, (Continuation) object);
        Unit unit = Unit.INSTANCE;
        verifyCodeJob.invokeSuspend(unit);
        return unit;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
