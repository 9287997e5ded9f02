/*
 * A one-step suspend block that calls VpnViewModel.loadAccount and then finishes. label records
 * that the call has been started, so a resumption after loadAccount suspended returns Unit without
 * calling it a second time.
 */
package app.language;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Reloads the account (VpnViewModel.loadAccount); the activity runs it on every resume.
 */
public final class AccountRefreshTask extends SuspendLambda implements Function1<Object, Object> {

    public int label;

    public final VpnViewModel repository;

    public AccountRefreshTask(VpnViewModel vpnViewModelVar, Continuation continuation) {
        super(1, continuation);
        this.repository = vpnViewModelVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resumption that carries a failure rethrows it here, before label is read.
        ResultKt.throwOnFailure(obj);
        // Label 1: resumed after loadAccount suspended.
        if (this.label == 0) {
            this.label = 1;
            if (this.repository.loadAccount(this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each invoke builds a fresh task bound to the given continuation, so label starts at 0
        // for every run.
        return new AccountRefreshTask(this.repository, (Continuation) obj).invokeSuspend(Unit.INSTANCE);
    }
}
