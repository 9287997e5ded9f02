/*
 * Asks the server to email a verification code, either for registration or for a password reset.
 * invoke builds a fresh job bound to the given continuation and runs invokeSuspend at once.
 * invokeSuspend posts the email and a purpose to /auth/send-code, with no token passed, and shows
 * the result through the view model's showError.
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

public final class SendCodeJob extends SuspendLambda implements Function1<Object, Object> {
    public final String email;
    public final boolean resetPurpose;
    public final VpnViewModel repository;

    public SendCodeJob(String string, boolean bl, VpnViewModel vpnViewModel, Continuation continuation) {
        super(1, continuation);
        this.email = string;
        this.resetPurpose = bl;
        this.repository = vpnViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            String string;
            ResultKt.throwOnFailure(object);
            String string2 = StringsKt.trim(this.email).toString();
            // "purpose" is always either "reset" or "register", chosen only by resetPurpose. The
            // email passes through StringsKt.trim first.
            ApiResponse apiResponse = ApiClient.post("/auth/send-code", new JSONObject().put("email", string2).put("purpose", this.resetPurpose ? "reset" : "register"));
            // Success requires HTTP 200 and a true "ok". Otherwise ApiClient.errorMessage gets the
            // localized "Failed to send code" fallback.
            if (apiResponse.status == 200 && apiResponse.body.optBoolean("ok")) {
                string = LanguageManager.localize("验证码已发送，查收邮箱", "Code sent. Check your email.");
            } else {
                string = ApiClient.errorMessage(apiResponse, LanguageManager.localize("发送失败", "Failed to send code"));
            }
            // Both the confirmation and the error text are shown through showError.
            this.repository.showError(string);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object invoke(Object object) {
        SendCodeJob sendCodeJob;
        String string = this.email;
        boolean bl = this.resetPurpose;
        VpnViewModel vpnViewModel = this.repository;
        // The argument is cast to a Continuation for a new instance with the same email, purpose
        // flag and view model. Unit is returned whatever invokeSuspend returns.
        sendCodeJob = new SendCodeJob(string, bl, vpnViewModel, (Continuation) object);
        Unit unit = Unit.INSTANCE;
        sendCodeJob.invokeSuspend(unit);
        return unit;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
