/*
 * Refreshes the view model's tunnel status on each broadcast it receives. The intent's contents
 * are ignored: the current status is read back from TunnelState for the app and published through
 * tunnel.setValue.
 */
package app.language;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import world.upaya.vpn.vpn.TunnelState;
import world.upaya.vpn.vpn.TunnelStatus;

public final class TunnelStatusReceiver extends BroadcastReceiver {

    public final VpnViewModel repository;

    public TunnelStatusReceiver(VpnViewModel vpnViewModelVar) {
        this.repository = vpnViewModelVar;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        VpnViewModel vpnViewModelVar = this.repository;
        TunnelStatus status = TunnelState.INSTANCE.read(vpnViewModelVar.requireApp());
        vpnViewModelVar.tunnel.setValue(status);
    }
}
