/*
 * Gives Kotlin callers access to two runtime internals: the changed-flags update and clearing a
 * slot with a check on its contents.
 */
package compose;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Runtime steps that Kotlin callers cannot reach: updateChangedFlags (published only to inline code)
 * and the composer's private SlotWriter.removeData.
 */
public final class ComposerInternals {
    private ComposerInternals() {
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** The composer's removeData: clears the slot at slotIndex, which must hold expected. */
    public static void removeData(androidx.compose.runtime.composer.gapbuffer.SlotWriter writer, int slotIndex, Object expected) {
        Object removed = writer.clear(slotIndex);
        // The comparison is by identity, so the slot must hold that very object, not an equal one.
        // Any mismatch throws.
        if (removed != expected) {
            throw new IllegalStateException("Slot table is out of sync (expected " + expected + ", got " + removed + ")");
        }
    }
}
