/*
 * Click action that stops the VPN or hands off to a fallback. When useService is set, it sends an
 * Intent with a stop action to the VPN service class through the app returned by requireApp().
 * Otherwise it calls the fallback, but only when keepRunning is false.
 */
package app.account.ui;

import android.content.Intent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.language.VpnViewModel;
import world.upaya.vpn.vpn.UpayaVpnService;

public final class VpnStopAction implements Function0 {
    public final Function0 fallback;
    public final boolean keepRunning;
    public final VpnViewModel context;
    public final boolean useService;

    public VpnStopAction(boolean useService, VpnViewModel context, boolean keepRunning, Function0 fallback) {
        this.useService = useService;
        this.context = context;
        this.keepRunning = keepRunning;
        this.fallback = fallback;
    }

    @Override
    public final Object invoke() {
        // useService takes precedence over keepRunning: with useService false and keepRunning
        // true, the call does nothing and still returns Unit.
        if (this.useService) {
            this.context.requireApp().startService(new Intent(this.context.requireApp(), UpayaVpnService.class).setAction("world.upaya.vpn.STOP"));
        } else if (!this.keepRunning) {
            this.fallback.invoke();
        }
        return Unit.INSTANCE;
    }
}
