package y2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The outlined tail of a lowered node update: the key hash set, then the reconcile step. */
public final class f {
    private f() {
    }

    public static <T> void b(int hash, Composer composer, Function2<T, Integer, Unit> setKeyHash, Composer composer2, Function1<T, Unit> reconcile) {
        h0.r_2.u(composer, setKeyHash, hash);
        h0.r_2.r(composer2, reconcile);
    }
}
