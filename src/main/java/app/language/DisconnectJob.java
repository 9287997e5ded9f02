/*
 * Signs out and then runs a follow-up action. create copies the view model and the
 * FormSubmitAction into a new job for the given continuation. invoke runs that job's invokeSuspend
 * straight away and returns Unit.
 */
package app.language;

import app.account.ui.FormSubmitAction;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DisconnectJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final VpnViewModel repository;

    public final FormSubmitAction tunnelManager;

    public DisconnectJob(VpnViewModel vpnViewModelVar, FormSubmitAction formSubmitActionVar, Continuation continuation) {
        super(2, continuation);
        this.repository = vpnViewModelVar;
        this.tunnelManager = formSubmitActionVar;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DisconnectJob(this.repository, this.tunnelManager, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // logout comes first, so the action runs only after logout returns; if logout throws, the
        // action is skipped.
        this.repository.logout();
        this.tunnelManager.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or these
        // casts throw ClassCastException.
        DisconnectJob disconnectJob = (DisconnectJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        disconnectJob.invokeSuspend(unit);
        return unit;
    }
}
