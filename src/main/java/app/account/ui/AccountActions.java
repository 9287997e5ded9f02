/*
 * Bundles the account screen's click handlers into one Function0 chosen by kind. Kind 0 deletes
 * the account, kind 1 changes the password and resets its dialog, and any other kind calls connect
 * on a service object with three strings. Every field is typed as Object and cast inside its
 * branch, so each caller must pass the types its kind expects. Kinds 0 and 1 hand their work to
 * the view model as a job launched in its scope, so invoke() returns before that work finishes.
 */
package app.account.ui;

import world.upaya.vpn.vpn.UpayaVpnService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import runtime.MutableState;

import app.language.ChangePasswordJob;
import app.language.DeleteAccountJob;
import app.language.VpnViewModel;

public final class AccountActions implements Function0 {
    public final int kind;
    public final Object viewModel;
    public final Object first;
    public final Object second;
    public final Object third;

    public AccountActions(Object viewModel, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    MutableState password = (MutableState) this.first;
                    String value = (String) password.getValue();
                    // The callback is a FormSubmitAction of kind 0. When the delete job calls it,
                    // it clears the password, sets the second state to false and then runs the
                    // third field as a Function0. The second field must therefore be a
                    // MutableState holding a Boolean.
                    FormSubmitAction action = new FormSubmitAction((Function0) this.third, password, (MutableState) second, 0);
                    VpnViewModel viewModel = (VpnViewModel) this.viewModel;
                    // getClass() is called only so that a null view model throws a
                    // NullPointerException before any job is built.
                    viewModel.getClass();
                    // The password read above must be non-null, or this check throws before the
                    // job is launched.
                    Intrinsics.checkNotNullParameter(value, "password");
                    viewModel.launchInScope(new DeleteAccountJob(viewModel, value, action, null));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MutableState oldPassword = (MutableState) this.first;
                    String value = (String) oldPassword.getValue();
                    MutableState newPassword = (MutableState) second;
                    String value1 = (String) newPassword.getValue();
                    VpnViewModel viewModel = (VpnViewModel) this.viewModel;
                    viewModel.getClass();
                    Intrinsics.checkNotNullParameter(value, "oldPw");
                    Intrinsics.checkNotNullParameter(value1, "newPw");
                    viewModel.launchInScope(new ChangePasswordJob(viewModel, value, value1, null));
                    // The dialog flag in third and both fields are reset right after launch,
                    // without waiting for the job. The job already holds the strings read before
                    // clearing, so the reset does not change what it sends.
                    Boolean flag = Boolean.FALSE;
                    ((MutableState) this.third).setValue(flag);
                    oldPassword.setValue("");
                    newPassword.setValue("");
                    return Unit.INSTANCE;
                }
            default:
                {
                    String second = (String) this.second;
                    String third = (String) this.third;
                    // Here viewModel must be an UpayaVpnService and the other three fields
                    // Strings. connect runs with them and Unit is returned.
                    ((UpayaVpnService) this.viewModel).connect((String) this.first, second, third);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * This constructor is the delete-case shortcut and fixes kind to 0. Its argument order differs
     * from the general constructor: the callback comes before the second state.
     */
    public AccountActions(VpnViewModel viewModel, MutableState first, Function0 third, MutableState second) {
        kind = 0;
        this.viewModel = viewModel;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
