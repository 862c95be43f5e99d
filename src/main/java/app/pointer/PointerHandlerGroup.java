/*
 * Holds an ordered vector of pointer-input nodes; dispatch fans one main-pass event out to all of
 * them, and removeFinished drops nodes left with no pointer ids.
 */
package app.pointer;

import androidx.collection.LongSparseArray;
import androidx.collection.MutableObjectList;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.input.pointer.InternalPointerEvent;
import androidx.compose.ui.input.pointer.Node;
import androidx.compose.ui.layout.LayoutCoordinates;

public class PointerHandlerGroup {
    /**
     * Starts with room for 16 nodes and no entries; dispatch and removeFinished read its backing
     * array and size directly.
     */
    public final MutableVector handlers = new MutableVector(new Node[16], 0);
    public final MutableObjectList handlerPool = new MutableObjectList(10);

    public boolean dispatch(LongSparseArray changes, LayoutCoordinates parentCoordinates, InternalPointerEvent internalPointerEvent, boolean isInBounds) {
        MutableVector vector = this.handlers;

        boolean anyChanged = false;
        Object[] arr = vector.content;
        int size = vector.getSize();
        int i = 0;
        while (i < size) {
            Node handler = (Node) arr[i];
            // The node call sits before the || so every node is dispatched even after one has
            // reported a change; the result is true if any node returned true.
            if (handler.dispatchMainEventPass(changes, parentCoordinates, internalPointerEvent, isInBounds) || anyChanged) {
                anyChanged = true;
            }
            i++;
        }

        return anyChanged;
    }

    public void removeFinished(InternalPointerEvent internalPointerEvent) {
        MutableVector vector = this.handlers;
        // Walks backwards so removeAt does not shift handlers not yet checked. Handlers whose
        // pointer ids are all gone are removed.
        for (int i = vector.getSize() - 1; -1 < i; i--) {
            if (((Node) vector.content[i]).getPointerIds().getSize() == 0) {
                vector.removeAt(i);
            }
        }
    }
}
