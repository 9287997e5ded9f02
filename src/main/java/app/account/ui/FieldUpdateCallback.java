/*
 * Provides one-argument callbacks chosen by kind. Kinds 0 through 5 write an incoming string into
 * the MutableState held as owner, which is how text fields push their edits into state. The six
 * string branches have identical bodies, so they behave the same. Any other kind handles the
 * result of a VPN permission check on the main activity.
 */
package app.account.ui;

import world.upaya.vpn.MainActivity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import runtime.MutableState;

public final class FieldUpdateCallback implements Function1 {
    public final int kind;
    public final Object owner;

    public FieldUpdateCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o1) {
        Unit unit = Unit.INSTANCE;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                {
                    String text = (String) o1;
                    // A null string fails this check with an exception before the state is
                    // written. The other string branches behave the same way.
                    Intrinsics.checkNotNullParameter(text, "it");
                    ((MutableState) owner).setValue(text);
                    return unit;
                }
            case 1:
                {
                    String text = (String) o1;
                    Intrinsics.checkNotNullParameter(text, "it");
                    ((MutableState) owner).setValue(text);
                    return unit;
                }
            case 2:
                {
                    String text = (String) o1;
                    Intrinsics.checkNotNullParameter(text, "it");
                    ((MutableState) owner).setValue(text);
                    return unit;
                }
            case 3:
                {
                    String text = (String) o1;
                    Intrinsics.checkNotNullParameter(text, "it");
                    ((MutableState) owner).setValue(text);
                    return unit;
                }
            case 4:
                {
                    String text = (String) o1;
                    Intrinsics.checkNotNullParameter(text, "it");
                    ((MutableState) owner).setValue(text);
                    return unit;
                }
            case 5:
                {
                    String text = (String) o1;
                    Intrinsics.checkNotNullParameter(text, "it");
                    ((MutableState) owner).setValue(text);
                    return unit;
                }
            default:
                {
                    // Here owner must be the main activity. Unlike the string kinds, the argument
                    // is not null-checked, because null is a valid input for this branch.
                    Intent intent = (Intent) o1;
                    MainActivity activity = (MainActivity) owner;
                    // No permission intent means the VPN is already allowed
                    if (intent == null) {
                        activity.getViewModel().startTunnel();
                    } else {
                        // A non-null intent is handed to the activity's permission launcher for
                        // the user to confirm, so the tunnel is not started on this path.
                        activity.vpnPermissionLauncher.launch(intent);
                    }
                    return unit;
                }
        }
    }
}
