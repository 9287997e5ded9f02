package app.language;

import api.ApiClient;
import b2.v_2;

public final class FetchProfileJob extends K1.i_2 implements R1.e_2 {

    public final String authToken;

    public FetchProfileJob(String authTokenVar, I1.d_2 continuation) {
        super(2, continuation);
        this.authToken = authTokenVar;
    }

    @Override
    public final I1.d_2 d(I1.d_2 continuation, Object obj) {
        return new FetchProfileJob(this.authToken, continuation);
    }

    @Override
    public final Object f(Object obj) {
        J1.a_2 coroutineSingletons = J1.a_2.COROUTINE_SUSPENDED;
        U1.a_2.X(obj);
        // Returns the ApiResponse itself rather than unit, so the caller receives the response.
        // The GET sends no body.
        return ApiClient.request("GET", "/me", null, this.authToken);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        // The first argument is only cast, never used.
        return ((FetchProfileJob) d((I1.d_2) obj2, (v_2) obj)).f(D1.o_2.a);
    }
}
