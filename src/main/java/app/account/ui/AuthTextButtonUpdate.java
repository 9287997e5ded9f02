/*
 * Restart block that textButton attaches to its scope: when the scope re-runs, it calls textButton
 * again with the arguments stored at the first call.
 */
package app.account.ui;

import runtime.Composer;
import runtime.ComposerUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class AuthTextButtonUpdate implements Function2 {
   public final Function0 onClick;
   
   public final boolean enabled;
   
   public final String text;
   
   public final int changed;
   
   public final int flags;
   
   public AuthTextButtonUpdate(Function0 onClick, boolean enabled, String text, int changed, int flags) {
      this.onClick = onClick;
      this.enabled = enabled;
      this.text = text;
      this.changed = changed;
      this.flags = flags;
   }
   
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // The incoming changedArg is ignored; the stored flags, with the lowest bit set, go through
      // updateChangedFlags, and the stored defaults mask resolves enabled again.
      int updatedChanged = ComposerUtils.updateChangedFlags(this.changed | 1);
      String text = this.text;
      int flags = this.flags;
      TextButtonKt.textButton(this.onClick, this.enabled, text, composer, updatedChanged, flags);
      return Unit.INSTANCE;
   }
}
