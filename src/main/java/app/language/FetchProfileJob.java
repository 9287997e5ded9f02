/*
 * Fetches the profile for a given token. invoke creates a copy bound to the supplied continuation
 * and returns whatever invokeSuspend returns, which is the ApiResponse of a GET to /me.
 */
package app.language;

import api.ApiClient;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FetchProfileJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String authToken;

    public FetchProfileJob(String authTokenVar, Continuation continuation) {
        super(2, continuation);
        this.authToken = authTokenVar;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchProfileJob(this.authToken, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // No body is sent, and the response comes back without any status check, so inspecting
        // status and body is left to the caller.
        return ApiClient.request("GET", "/me", null, this.authToken);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchProfileJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
