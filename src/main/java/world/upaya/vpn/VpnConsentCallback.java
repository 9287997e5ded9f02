package world.upaya.vpn;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * The VPN consent screen's answer. When it is granted, the view model starts the tunnel it holds
 * ready; a refusal leaves everything as it is.
 */
public final class VpnConsentCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public VpnConsentCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            this.activity.getViewModel().startTunnel();
        }
    }
}
