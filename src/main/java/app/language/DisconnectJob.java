package app.language;

import app.account.ui.FormSubmitAction;
import b2.v_2;

public final class DisconnectJob extends K1.i_2 implements R1.e_2 {

    public final VpnViewModel repository;

    public final FormSubmitAction tunnelManager;

    public DisconnectJob(VpnViewModel vpnViewModelVar, FormSubmitAction formSubmitActionVar, I1.d_2 continuation) {
        super(2, continuation);
        this.repository = vpnViewModelVar;
        this.tunnelManager = formSubmitActionVar;
    }

    @Override
    public final I1.d_2 d(I1.d_2 continuation, Object obj) {
        return new DisconnectJob(this.repository, this.tunnelManager, continuation);
    }

    @Override
    public final Object f(Object obj) {
        J1.a_2 coroutineSingletons = J1.a_2.COROUTINE_SUSPENDED;
        U1.a_2.X(obj);
        // logout runs before the form action. If logout throws, submit is never reached.
        this.repository.logout();
        this.tunnelManager.submit();
        return D1.o_2.a;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        // The first argument is only cast, never used; d builds a new job from the stored fields.
        DisconnectJob disconnectJob = (DisconnectJob) d((I1.d_2) obj2, (v_2) obj);
        D1.o_2 unit = D1.o_2.a;
        disconnectJob.f(unit);
        return unit;
    }
}
