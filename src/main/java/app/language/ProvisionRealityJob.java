/*
 * Asks the server's /provision/reality endpoint to provision, optionally for one node. create
 * copies the token and the node id into a job for the given continuation, and invoke runs it at
 * once. invokeSuspend returns the ApiResponse to the caller unchecked. Only the node id shapes the
 * request body.
 */
package app.language;

import api.ApiClient;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ProvisionRealityJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String authToken;

    public final String nodeId;

    public ProvisionRealityJob(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.authToken = str;
        this.nodeId = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProvisionRealityJob(this.authToken, this.nodeId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            String str = this.authToken;
            JSONObject jSONObject = new JSONObject();
            String str2 = this.nodeId;
            // A null nodeId, or one for which StringsKt.isBlank is true, leaves out the "node" key, and an
            // empty JSON object is posted.
            if (str2 != null && !StringsKt.isBlank(str2)) {
                // For nodeId "n1" the body becomes {"node":"n1"}. The value is put untrimmed, so "
                // n1 " is sent with its spaces.
                jSONObject.put("node", str2);
            }
            // The token goes as the fourth argument, as in the other authenticated calls here. The
            // response is returned without looking at its status.
            return ApiClient.request("POST", "/provision/reality", jSONObject, str);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProvisionRealityJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
