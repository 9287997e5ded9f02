/*
 * Checks whether the app may start a VPN and passes the answer to a callback. create copies the
 * view model and the FieldUpdateCallback into a job for the given continuation, and invoke runs it
 * at once and returns Unit.
 */
package app.language;

import android.net.VpnService;
import app.account.ui.FieldUpdateCallback;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RequestVpnPermissionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FieldUpdateCallback permissionLauncher;
    public final VpnViewModel repository;

    public RequestVpnPermissionJob(Continuation continuation, VpnViewModel vpnViewModelVar, FieldUpdateCallback fieldUpdateCallbackVar) {
        super(2, continuation);
        this.permissionLauncher = fieldUpdateCallbackVar;
        this.repository = vpnViewModelVar;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RequestVpnPermissionJob(continuation, this.repository, this.permissionLauncher);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // requireApp supplies the Context. VpnService.prepare returns an Intent when the user
        // still has to give consent, and null when the app is already prepared. permissionLauncher
        // therefore receives null in the second case.
        this.permissionLauncher.invoke(VpnService.prepare(this.repository.requireApp()));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RequestVpnPermissionJob requestVpnPermissionJob = (RequestVpnPermissionJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        requestVpnPermissionJob.invokeSuspend(unit);
        return unit;
    }
}
