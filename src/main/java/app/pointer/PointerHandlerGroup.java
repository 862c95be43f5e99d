package app.pointer;

import app.input.PointerInput;
import app.probe.HostProber;
import app.probe.ObjectBucket;
import app.util.MatchResult;
import app.vector.ObjectVector;

public class PointerHandlerGroup {
    public final ObjectVector handlers = new ObjectVector(new PointerHandler[16]);
    public final ObjectBucket handlerPool = new ObjectBucket(10);

    /**
     * Dispatches to every handler in list order, even after one reports a change. Returns true if
     * any handler did.
     */
    public boolean dispatch(HostProber prober, PointerInput input, MatchResult match, boolean skipNoop) {
        ObjectVector vector = this.handlers;

        boolean anyChanged = false;
        Object[] arr = vector.content;
        int size = vector.size;
        int i = 0;
        while (i < size) {
            PointerHandler handler = (PointerHandler) arr[i];
            // The handler call comes first so that short-circuiting never skips a handler once
            // anyChanged is true.
            if (handler.dispatch(prober, input, match, skipNoop) || anyChanged) {
                anyChanged = true;
            }
            i++;
        }

        return anyChanged;
    }

    public void removeFinished(MatchResult match) {
        ObjectVector vector = this.handlers;
        // Walks backwards so removeAt does not shift handlers not yet checked. Handlers whose
        // _state.count is 0 are removed.
        for (int i = vector.size - 1; -1 < i; i--) {
            if (((PointerHandler) vector.content[i])._state.count == 0) {
                vector.removeAt(i);
            }
        }
    }
}
