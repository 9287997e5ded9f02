package app.language;

import android.net.VpnService;
import app.account.ui.FieldUpdateCallback;
import b2.v_2;

public final class RequestVpnPermissionJob extends K1.i_2 implements R1.e_2 {
    public final FieldUpdateCallback permissionLauncher;
    public final VpnViewModel repository;

    /**
     * Here the continuation comes first, unlike the other jobs in this package, so check argument
     * order when constructing.
     */
    public RequestVpnPermissionJob(I1.d_2 continuation, VpnViewModel vpnViewModelVar, FieldUpdateCallback fieldUpdateCallbackVar) {
        super(2, continuation);
        this.permissionLauncher = fieldUpdateCallbackVar;
        this.repository = vpnViewModelVar;
    }

    @Override
    public final I1.d_2 d(I1.d_2 continuation, Object obj) {
        return new RequestVpnPermissionJob(continuation, this.repository, this.permissionLauncher);
    }

    @Override
    public final Object f(Object obj) {
        J1.a_2 coroutineSingletons = J1.a_2.COROUTINE_SUSPENDED;
        U1.a_2.X(obj);
        // VpnService.prepare returns null when the app is already prepared, so the launcher must
        // accept a null intent.
        this.permissionLauncher.launch(VpnService.prepare(this.repository.requireApp()));
        return D1.o_2.a;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        RequestVpnPermissionJob requestVpnPermissionJob = (RequestVpnPermissionJob) d((I1.d_2) obj2, (v_2) obj);
        D1.o_2 unit = D1.o_2.a;
        requestVpnPermissionJob.f(unit);
        return unit;
    }
}
