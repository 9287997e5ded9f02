/*
 * Runs one of two form-submission actions chosen by kind. Kind 0 resets a text field and a Boolean
 * flag, then calls the Function0 stored in the viewModel field. Other kinds read an email from
 * input and launch a code-sending job, whose reset flag comes from the AuthMode held in flag.
 */
package app.account.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import runtime.MutableState;

import app.language.SendCodeJob;
import app.language.VpnViewModel;

public final class FormSubmitAction implements Function0 {
    public final int kind;
    public final Object viewModel;
    public final MutableState input;
    public final MutableState flag;

    public FormSubmitAction(Object viewModel, MutableState input, MutableState flag, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.input = input;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // Both states are cleared before the callback runs, so the callback already
                    // sees the empty form.
                    input.setValue("");
                    Boolean value = Boolean.FALSE;
                    flag.setValue(value);
                    ((Function0) this.viewModel).invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    String value = (String) input.getValue();
                    // Only AuthMode.RESET yields true; any other mode sends false.
                    boolean reset = (AuthMode) flag.getValue() == AuthMode.RESET;
                    VpnViewModel viewModel = (VpnViewModel) this.viewModel;
                    viewModel.getClass();
                    Intrinsics.checkNotNullParameter(value, "email");
                    viewModel.launchInScope(new SendCodeJob(value, reset, viewModel, null));
                    return Unit.INSTANCE;
                }
        }
    }
}
