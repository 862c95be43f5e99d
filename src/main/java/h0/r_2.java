package h0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The runtime steps the lowered screens call under this name: the node updater's set and
 * reconcile (inlined by the Compose compiler, so not callable by name) and updateChangedFlags.
 */
public final class r_2 {
    private r_2() {
    }

    /** Updater.set: applies block with value to the current node when inserting or when value changed. */
    public static <T, V> void u(Composer composer, Function2<T, V, Unit> block, V value) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /** Updater.reconcile: applies block to the current node. */
    public static <T> void r(Composer composer, Function1<T, Unit> block) {
        composer.apply(Unit.INSTANCE, (T node, Unit ignored) -> block.invoke(node));
    }

    public static int v(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** The composer's removeData: clears the slot at slotIndex, which must hold expected. */
    public static void s(androidx.compose.runtime.composer.gapbuffer.SlotWriter writer, int slotIndex, Object expected) {
        Object removed = writer.clear(slotIndex);
        if (removed != expected) {
            throw new IllegalStateException("Slot table is out of sync (expected " + expected + ", got " + removed + ")");
        }
    }
}
