/*
 * Holds observers in a MutableScatterMap. purge finds each full slot through the map's metadata
 * groups, walks the elements of any MutableObjectList value, and then clears the map.
 */
package tracking;

import androidx.collection.MutableObjectList;
import androidx.collection.MutableScatterMap;

public final class Subscriptions implements RetainedValuesStore {
    public boolean dirty;
    public boolean released;
    public boolean enabled = true;
    public final MutableScatterMap observers = new MutableScatterMap();

    public final void purge() {
        MutableScatterMap map = this.observers;
        Object[] values = map.values;
        long[] metadata = map.metadata;
        // Each metadata long covers eight slots, and the loop stops at group index length; a
        // negative length skips the scan.
        int length = metadata.length - 2;
        if (length >= 0) {
            for (int i = 0; ; i++) {
                long group = metadata[i];
                // Skip metadata groups in which every slot is empty or deleted
                if ((((~group) << 7) & group & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Gives 8 while i is below length and 7 at i == length, so length 2 gives 8, 8
                    // and 7.
                    int slotCount = 8 - ((~(i - length)) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A low byte under 128 has its high bit clear, which marks a full slot.
                        if ((255 & group) < 128) {
                            // Group 2, slot 3 reads values[19].
                            Object obj = values[(i << 3) + slot];
                            if (obj instanceof MutableObjectList) {
                                MutableObjectList objectBucket = (MutableObjectList) obj;
                                Object[] bucketValues = objectBucket.content;
                                int size = objectBucket._size;
                                for (int index = 0; index < size; index++) {
                                    Object element = bucketValues[index];
                                }
                            }
                        }
                        group >>= 8;
                    }
                    // Only the last group has seven slots, so a short count ends the scan.
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (i == length) {
                    break;
                }
            }
        }
        map.clear();
    }
}
