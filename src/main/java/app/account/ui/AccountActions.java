package app.account.ui;

import world.upaya.vpn.vpn.UpayaVpnService;

import app.language.ChangePasswordJob;
import app.language.VpnViewModel;

/**
 * Kind 0 submits a password, kind 1 changes it, and other kinds start a background connect. Each
 * field is cast to the type its branch expects.
 */
public final class AccountActions implements R1.a_2 {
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
    public final Object a() {
        switch (kind) {
            case 0:
                {
                    F.c0_2 password = (F.c0_2) this.first;
                    String value = (String) password.getValue();
                    // This follow-up clears the password field, sets second to false and runs
                    // third. It is handed to the job and not run here.
                    FormSubmitAction action = new FormSubmitAction((R1.a_2) this.third, password, (F.c0_2) second, 0);
                    VpnViewModel viewModel = (VpnViewModel) this.viewModel;
                    viewModel.getClass();
                    S1.j_2.e(value, "password");
                    viewModel.launchInScope(new D.n_2(viewModel, value, action, null, 1));
                    return D1.o_2.a;
                }
            case 1:
                {
                    F.c0_2 oldPassword = (F.c0_2) this.first;
                    String value = (String) oldPassword.getValue();
                    F.c0_2 newPassword = (F.c0_2) second;
                    String value1 = (String) newPassword.getValue();
                    VpnViewModel viewModel = (VpnViewModel) this.viewModel;
                    viewModel.getClass();
                    S1.j_2.e(value, "oldPw");
                    S1.j_2.e(value1, "newPw");
                    // The values were already read into locals, so clearing the fields and setting
                    // third to false right after the launch does not affect what the job receives.
                    viewModel.launchInScope(new ChangePasswordJob(viewModel, value, value1, null));
                    Boolean flag = Boolean.FALSE;
                    ((F.c0_2) this.third).setValue(flag);
                    oldPassword.setValue("");
                    newPassword.setValue("");
                    return D1.o_2.a;
                }
            default:
                {
                    String second = (String) this.second;
                    String third = (String) this.third;
                    // Here viewModel must be an UpayaVpnService and the other three fields
                    // Strings. The result of connectInBackground is returned unchanged.
                    return UpayaVpnService.connectInBackground((UpayaVpnService) this.viewModel, (String) this.first, second, third);
                }
        }
    }

    /**
     * This constructor always gives kind 0. Its parameters take third before second, unlike the
     * five-argument constructor.
     */
    public AccountActions(VpnViewModel viewModel, F.c0_2 first, R1.a_2 third, F.c0_2 second) {
        kind = 0;
        this.viewModel = viewModel;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
