/*
 * Gives Java callers the equivalents of Compose's Updater node operations, each working through
 * the Composer's remembered-value slot and its apply.
 */
package compose;

import androidx.compose.runtime.Composer;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The node updater's set and reconcile as the screens that pass their composer explicitly call them (the Compose compiler inlines
 * Updater's own, so they are not callable by name).
 */
public final class Updater {
    private Updater() {
    }

    /** Updater.set: applies block with value to the current node when inserting or when value changed. */
    public static <T, V> void set(Composer composer, Function2<T, V, Unit> block, V value) {
        // Compares the new value with the slot's remembered value; while inserting, the value is
        // stored and applied even when equal. Example: remembered 3 and new 3, not inserting,
        // skips the block.
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            // Stored before applying, so the next composition compares against this value.
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /** Updater.reconcile: applies block to the current node. */
    public static <T> void reconcile(Composer composer, Function1<T, Unit> block) {
        // Unit only fills apply's two-argument block, so the node update runs on every call.
        composer.apply(Unit.INSTANCE, (T node, Unit ignored) -> block.invoke(node));
    }

    /** The shared tail of a node update: the key hash set, then the reconcile step. */
    public static <T> void setThenReconcile(int hash, Composer composer, Function2<T, Integer, Unit> setKeyHash, Composer composer2, Function1<T, Unit> reconcileBlock) {
        set(composer, setKeyHash, hash);
        reconcile(composer2, reconcileBlock);
    }
}
