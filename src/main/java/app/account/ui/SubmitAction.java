/*
 * Submit handler for the auth form: on click it reads the current mode and form states and
 * launches one job on the view model. Values are read at click time, not at construction, so
 * AuthScreen can keep one remembered instance while the user types. Each job gets plain strings,
 * so later edits do not reach a request already launched.
 */
package app.account.ui;

import runtime.MutableState;
import runtime.State;

import kotlin.jvm.functions.Function0;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import app.language.ResetPasswordJob;
import app.language.SignUpTask;
import app.language.VpnViewModel;

import jobs.LoginJob;

public final class SubmitAction implements Function0 {
   public final VpnViewModel viewModel;
   
   public final MutableState mode;
   
   public final MutableState email;
   
   public final MutableState password;
   
   public final MutableState code;
   
   public SubmitAction(VpnViewModel viewModel, MutableState mode, MutableState email, MutableState password, MutableState code) {
      this.viewModel = viewModel;
      this.mode = mode;
      this.email = email;
      this.password = password;
      this.code = code;
   }
   
   @Override
   public final Object invoke() {
      // Ordinal 0 logs in with email and password only, 1 signs up with email, password and code,
      // and 2 resets the password with email, code and password; anything else throws
      // NoWhenBranchMatchedException.
      int ordinal = ((AuthMode)this.mode.getValue()).ordinal();
      VpnViewModel viewModel = this.viewModel;
      State email = this.email;
      State password = this.password;
      if (ordinal != 0) {
         State code = this.code;
         if (ordinal != 1) {
            if (ordinal != 2) {
               throw new NoWhenBranchMatchedException();
            }

            String emailValue = (String)email.getValue();
            String code1 = (String)code.getValue();
            String password1 = (String)password.getValue();
            viewModel.launchInScope(new ResetPasswordJob(emailValue, code1, password1, viewModel, null));
         } else {
            String emailAddr = (String)email.getValue();
            String pswd = (String)password.getValue();
            String verificationCode = (String)code.getValue();
            viewModel.launchInScope(c -> new SignUpTask(emailAddr, pswd, verificationCode, viewModel).invoke(c));
         }
      } else {
         String emailValue = (String)email.getValue();
         String pswd = (String)password.getValue();
         viewModel.launchInScope(c -> new LoginJob(emailValue, pswd, viewModel).invoke(c));
      }

      return Unit.INSTANCE;
   }
}
