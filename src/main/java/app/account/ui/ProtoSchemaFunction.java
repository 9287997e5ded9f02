/*
 * Wraps three screen composables behind one Function2 so they can be passed as content lambdas.
 * Kind 0 shows the settings sheet, kind 1 renders the main VPN content, and any other kind shows
 * an info row. The Composer is taken from the first argument. Each branch passes its own fixed
 * change flags and does not forward the incoming ones.
 */
package app.account.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import screens.InfoRow;
import screens.SettingsSheet;
import screens.VpnContent;

import app.language.VpnViewModel;

/**
 * Dispatches on kind. The per-branch casts mean first and second must match it: a VpnViewModel and
 * a Function0 for 0 and 1, and two Strings for any other kind.
 */
public final class ProtoSchemaFunction implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The first int parameter is not stored; only kind and the two payload objects are kept.
     */
    public ProtoSchemaFunction(int unused, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int kind = this.kind;
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        switch (kind) {
            case 0:
                {
                    // Fixed flags go through updateChangedFlags: 49 for the sheet, and 1 for the
                    // two other branches.
                    int changed = ComposerUtils.updateChangedFlags(49);
                    SettingsSheet.show((VpnViewModel) first, (Function0) second, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int changed = ComposerUtils.updateChangedFlags(1);
                    VpnContent.render((VpnViewModel) first, (Function0) second, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changed = ComposerUtils.updateChangedFlags(1);
                    InfoRow.show((String) first, (String) second, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
