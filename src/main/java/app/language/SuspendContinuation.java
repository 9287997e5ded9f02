/*
 * Holds the suspended state of VpnViewModel.loadAccount. invokeSuspend stores the incoming result,
 * sets the sign bit of label, and re-enters loadAccount with this same object.
 */
package app.language;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public VpnViewModel service;

    public final VpnViewModel repository;

    public SuspendContinuation(VpnViewModel vpnViewModelVar, Continuation continuation) {
        super(continuation);
        this.repository = vpnViewModelVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadAccount(this);
    }
}
