package app.account.ui;

import C.B2;
import C.E2;
import C.F2;

import F.n0;

import com.google.crypto.tink.shaded.protobuf.s0;

import app.language.AppLanguage;

/**
 * Kind 0 shows an AppLanguage label. Any other kind shows text as a String with the style from
 * composer.k(F2.a).
 */
public final class ComposableContent implements R1.e_2 {
    public final int kind;
    public final Object text;

    public ComposableContent(int kind, Object text) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object i(Object o1, Object o2) {
        D1.o_2 unit = D1.o_2.a;
        Object text1 = text;
        switch (kind) {
            case 0:
                {
                    F.q_2 composer = (F.q_2) o1;
                    // When the low two bits of the int argument equal 2 and composer.x() is true,
                    // no text is emitted and L() is called.
                    if ((((Number) o2).intValue() & 3) == 2 && composer.x()) {
                        composer.L();
                    } else {
                        B2.b(((AppLanguage) text1).label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 131070);
                    }
                    return unit;
                }
            default:
                {
                    F.q_2 composer = (F.q_2) o1;
                    if ((((Number) o2).intValue() & 3) == 2 && composer.x()) {
                        composer.L();
                    } else {
                        R.o_2 chain = s0.B(androidx.compose.foundation.layout.c_2.d(R.l_2.a, 0.0F, 420, 1), s0.w(composer));
                        r.b_2 alignment = r.i_2.a;
                        r.r_2 measure = r.p_2.a(R.b_2.o, composer, 0);
                        int groupKey = composer.P_3;
                        n0 context = composer.m();
                        R.o_2 modifier = R.a_2.c(composer, chain);
                        q0.k_2.c.getClass();
                        q0.o_2 factory = q0.j_2.b;
                        composer.S();
                        // When O is set, the node goes through l with the factory; otherwise b0 is
                        // called.
                        if (composer.O) {
                            composer.l(factory);
                        } else {
                            composer.b0();
                        }
                        F.d_2.N(composer, q0.j_2.e, measure);
                        F.d_2.N(composer, q0.j_2.d, context);
                        q0.i_2 setter = q0.j_2.f;
                        // groupKey is written only when O is set or G() differs from it, so an
                        // unchanged key skips the call.
                        if (composer.O || !S1.j_2.a(composer.G(), groupKey)) {
                            F.m_2.o(groupKey, composer, groupKey, setter);
                        }
                        F.d_2.N(composer, q0.j_2.c, modifier);
                        z0.H_2 style = ((E2) composer.k(F2.a)).n;
                        B2.b((String) text1, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 65534);
                        composer.p(true);
                    }
                    return unit;
                }
        }
    }
}
