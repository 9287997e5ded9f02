package app.language;

public final class SuspendContinuation extends K1.c_2 {

    public Object result;

    public int label;

    public VpnViewModel service;

    public final VpnViewModel repository;

    public SuspendContinuation(VpnViewModel vpnViewModelVar, K1.c_2 continuation) {
        super(continuation);
        this.repository = vpnViewModelVar;
    }

    @Override
    public final Object f(Object obj) {
        this.result = obj;
        // The result is stored and only the sign bit is added to label; its other bits are kept.
        this.label |= Integer.MIN_VALUE;
        return VpnViewModel.loadAccount(this.repository, this);
    }
}
