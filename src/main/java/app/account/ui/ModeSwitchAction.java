/*
 * One click action whose effect is chosen by actionId: ids 0 to 7 write a Boolean into the state,
 * and every other id writes an AuthMode. AuthScreen uses ids 8, 9 and 10 for its links, so the
 * state passed must hold the type that the chosen id writes.
 */
package app.account.ui;

import runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ModeSwitchAction implements Function0 {
   public final MutableState state;
   
   public final int actionId;
   
   public ModeSwitchAction(MutableState state, int actionId) {
      this.state = state;
      this.actionId = actionId;
   }
   
   @Override
   public final Object invoke() {
      MutableState target;
      // Ids 0, 4, 5 and 6 set false and 1, 2, 3 and 7 set true; 8 selects REGISTER, 9 RESET, and
      // any other value, negative ones included, falls to LOGIN, which is how id 10 works.
      switch (this.actionId) {
         case 0:
            target = this.state;
            target.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
         case 1:
            target = this.state;
            target.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
         case 2:
            target = this.state;
            target.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
         case 3:
            target = this.state;
            target.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
         case 4:
            target = this.state;
            target.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
         case 5:
            target = this.state;
            target.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
         case 6:
            target = this.state;
            target.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
         case 7:
            target = this.state;
            target.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
         case 8:
            this.state.setValue(AuthMode.REGISTER);
            return Unit.INSTANCE;
         case 9:
            this.state.setValue(AuthMode.RESET);
            return Unit.INSTANCE;
         default:
            this.state.setValue(AuthMode.LOGIN);
            return Unit.INSTANCE;
      }
   }
}
