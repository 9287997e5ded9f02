package app.account.ui;

import com.google.crypto.tink.shaded.protobuf.s0;
import com.google.crypto.tink.shaded.protobuf.t0_2;

import app.language.VpnViewModel;

/**
 * Dispatches on kind. The per-branch casts mean first and second must match it: a VpnViewModel and
 * an R1.a_2 for 0 and 1, and two Strings for any other kind.
 */
public final class ProtoSchemaFunction implements R1.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The leading int is never stored.
     */
    public ProtoSchemaFunction(int unused, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object i(Object o1, Object o2) {
        int kind = this.kind;
        F.q_2 composer = (F.q_2) o1;
        ((Integer) o2).getClass();
        switch (kind) {
            case 0:
                {
                    int key = F.d_2.Q(49);
                    s0.a((VpnViewModel) first, (R1.a_2) second, composer, key);
                    return D1.o_2.a;
                }
            case 1:
                {
                    int key = F.d_2.Q(1);
                    t0_2.c((VpnViewModel) first, (R1.a_2) second, composer, key);
                    return D1.o_2.a;
                }
            default:
                {
                    int key = F.d_2.Q(1);
                    s0.b((String) first, (String) second, composer, key);
                    return D1.o_2.a;
                }
        }
    }
}
