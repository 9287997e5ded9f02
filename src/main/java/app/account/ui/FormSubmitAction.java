package app.account.ui;

import app.language.SendCodeJob;
import app.language.VpnViewModel;

/**
 * Kind 0 clears input, sets flag to false, then runs viewModel as a callback. Other kinds need
 * viewModel to be a VpnViewModel and flag to hold an AuthMode.
 */
public final class FormSubmitAction implements R1.a_2 {
    public final int kind;
    public final Object viewModel;
    public final F.c0_2 input;
    public final F.c0_2 flag;

    public FormSubmitAction(Object viewModel, F.c0_2 input, F.c0_2 flag, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.input = input;
        this.flag = flag;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                {
                    input.setValue("");
                    Boolean value = Boolean.FALSE;
                    flag.setValue(value);
                    ((R1.a_2) this.viewModel).a();
                    return D1.o_2.a;
                }
            default:
                {
                    String value = (String) input.getValue();
                    // reset is true only for AuthMode.RESET, and a null mode gives false.
                    boolean reset = (AuthMode) flag.getValue() == AuthMode.RESET;
                    VpnViewModel viewModel = (VpnViewModel) this.viewModel;
                    viewModel.getClass();
                    S1.j_2.e(value, "email");
                    viewModel.launchInScope(new SendCodeJob(value, reset, viewModel, null));
                    return D1.o_2.a;
                }
        }
    }
}
