package app.language;

import api.ApiClient;
import b2.v_2;
import org.json.JSONObject;

public final class ProvisionRealityJob extends K1.i_2 implements R1.e_2 {

    public final String authToken;

    public final String nodeId;

    public ProvisionRealityJob(String str, String str2, I1.d_2 continuation) {
        super(2, continuation);
        this.authToken = str;
        this.nodeId = str2;
    }

    @Override
    public final I1.d_2 d(I1.d_2 continuation, Object obj) {
        return new ProvisionRealityJob(this.authToken, this.nodeId, continuation);
    }

    @Override
    public final Object f(Object obj) {
        try {
            J1.a_2 coroutineSingletons = J1.a_2.COROUTINE_SUSPENDED;
            U1.a_2.X(obj);
            String str = this.authToken;
            JSONObject jSONObject = new JSONObject();
            String str2 = this.nodeId;
            // A null nodeId, or one for which a2.j_2.s0 is true, leaves out the "node" key, and an
            // empty JSON object is posted.
            if (str2 != null && !a2.j_2.s0(str2)) {
                jSONObject.put("node", str2);
            }
            // Returns the raw ApiResponse; status is not checked here.
            return ApiClient.request("POST", "/provision/reality", jSONObject, str);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        // The first argument is only cast, never used.
        return ((ProvisionRealityJob) d((I1.d_2) obj2, (v_2) obj)).f(D1.o_2.a);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
