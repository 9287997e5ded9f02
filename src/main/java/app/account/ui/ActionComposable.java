/*
 * Runs one composable call chosen by variant. It casts the stored argument to the type that
 * variant expects, then hands it, the composer and fresh change flags to an account card, an
 * account panel or a theme wrapper.
 */
package app.account.ui;

import api.AccountInfo;
import screens.AccountCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableLambda;
import app.language.VpnViewModel;
import runtime.Composer;
import runtime.ComposerUtils;
import panels.AccountPanel;

public final class ActionComposable implements Function2 {
    public final int variant;
    public final Object argument;

    public ActionComposable(int i, int i2, Object viewModel) {
        this.variant = i2;
        this.argument = viewModel;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        int i2;
        // Variant 0 needs an AccountInfo, variant 1 a VpnViewModel and any other value a
        // ComposableLambda; a mismatched argument fails with ClassCastException. Variants 0 and 1
        // pass updateChangedFlags(1), while the default passes updateChangedFlags(7).
        switch (this.variant) {
            case 0:
                i2 = ComposerUtils.updateChangedFlags(1);
                AccountCard.show((AccountInfo) this.argument, (Composer) composer, i2);
                return Unit.INSTANCE;
            case 1:
                i2 = ComposerUtils.updateChangedFlags(1);
                AccountPanel.show((VpnViewModel) this.argument, (Composer) composer, i2);
                return Unit.INSTANCE;
            default:
                i2 = ComposerUtils.updateChangedFlags(7);
                TextButtonKt.themeWrapper((ComposableLambda) this.argument, (Composer) composer, i2);
                return Unit.INSTANCE;
        }
    }
}
