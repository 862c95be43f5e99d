/*
 * Turns Android MotionEvents into Compose pointer input events, one per call to
 * toPointerEventBatch. That method resets state on cancel or a tool change, assigns indices to new
 * pointer ids, builds one PointerInputEventData per reported pointer through createPointer, then
 * prunes ids that left the event. The id maps, gesture flags and pending list persist between
 * calls, so events must be fed in the order they occur.
 */
package app.pointer;

import android.os.Build;
import android.util.SparseBooleanArray;
import android.util.SparseLongArray;
import android.view.MotionEvent;

import java.util.ArrayList;

import androidx.collection.LongSparseArray;
import androidx.compose.ui.input.pointer.PointerInputEvent;
import androidx.compose.ui.input.pointer.PointerInputEventData;
import app.proxycheck.PositionCalculatorAdapter;

public final class PointerTracker {
    /**
     * Maps each MotionEvent pointer id to the index reported for it; an id keeps its index until
     * prunePointers or a reset removes it.
     */
    public final SparseLongArray pointerIds = new SparseLongArray();
    /**
     * Flags ids that went down with the mouse tool type or appeared in a hover event;
     * prunePointers keeps such ids on up, and the flag is passed to PointerData.create.
     */
    public final SparseBooleanArray stylusPointers = new SparseBooleanArray();
    /**
     * Only ever increases and is never reset, not even when the maps are cleared, so an index is
     * not handed out twice.
     */
    public long nextPointerIndex;
    public final LongSparseArray gestureBuffer = new LongSparseArray();
    /**
     * Set on ACTION_DOWN for pinch or two-finger-swipe classifications, or for button-less mouse
     * or touchpad input; cleared on up, cancel and outside.
     */
    public boolean buttonDown;
    public boolean isClassifiedStylus;
    /**
     * Raw down position of a two-finger-swipe gesture, reported as the screen position of every
     * event in that gesture until up or cancel.
     */
    public Long stylusOrigin;
    /**
     * -1 matches no real tool type or source, so the first single-pointer event always records
     * them.
     */
    public int lastToolType = -1;
    public int lastSource = -1;
    public final ArrayList pendingEvents = new ArrayList();

    public final PointerInputEventData createPointer(PositionCalculatorAdapter positionCalculator, MotionEvent motionEvent, Long origin, int i, boolean down) {
        long pointerIndex;
        long screenPosition;
        long localPosition;
        int toolType;
        float pressure;
        float x;
        float y;
        int pointerId = motionEvent.getPointerId(i);
        // Looks up or assigns the index the same way recordPointerDown does, so a pointer first
        // seen in a move still gets one.
        int keyIndex = this.pointerIds.indexOfKey(pointerId);
        if (keyIndex >= 0) {
            pointerIndex = this.pointerIds.valueAt(keyIndex);
        } else {
            long next = this.nextPointerIndex;
            this.nextPointerIndex = 1 + next;
            this.pointerIds.put(pointerId, next);
            pointerIndex = next;
        }
        pressure = motionEvent.getPressure(i);
        x = motionEvent.getX(i);
        y = motionEvent.getY(i);
        // two floats packed into one long: x in the high half, y in the low half
        long viewPosition = (long) Float.floatToRawIntBits(x) << 32 | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
        if (i == 0) {
            screenPosition = origin != null ? origin : (long) Float.floatToRawIntBits(motionEvent.getRawX()) << 32 | (Float.floatToRawIntBits(motionEvent.getRawY()) & 0xFFFFFFFFL);
            localPosition = positionCalculator.mapRaw(screenPosition);
        } else if (Build.VERSION.SDK_INT >= 29) {
            screenPosition = origin != null ? origin : (long) Float.floatToRawIntBits(motionEvent.getRawX(i)) << 32 | (Float.floatToRawIntBits(motionEvent.getRawY(i)) & 0xFFFFFFFFL);
            localPosition = positionCalculator.mapRaw(screenPosition);
        } else {
            // getRawX(int) needs API 29, so older versions go the other way: the view position is
            // taken as local and mapped out to screen space.
            screenPosition = positionCalculator.mapLocal(viewPosition);
            localPosition = viewPosition;
        }

        // map the MotionEvent tool type to the pointer type; a finger on a mouse source counts as a mouse
        toolType = motionEvent.getToolType(i);
        // Converts MotionEvent tool types: stylus 2 becomes 3, mouse 3 becomes 2, eraser 4 stays
        // 4, 0 stays 0, and any other value except 1 becomes 0.
        if (toolType != 0) {
            if (toolType != 1) {
                if (toolType != 2) {
                    if (toolType != 3) {
                        toolType = toolType != 4 ? 0 : 4;
                    } else {
                        toolType = 2;
                    }
                } else {
                    toolType = 3;
                }
            } else if (!(motionEvent.isFromSource(8194) || motionEvent.isFromSource(1048584)) || (this.buttonDown && !this.isClassifiedStylus)) {
                toolType = 1;
            } else {
                toolType = 2;
            }
        }

        ArrayList historical = new ArrayList(motionEvent.getHistorySize());
        for (int sample = 0; sample < motionEvent.getHistorySize(); sample++) {
            x = motionEvent.getHistoricalX(i, sample);
            y = motionEvent.getHistoricalY(i, sample);
            // All exponent bits set means NaN or infinity; such samples are dropped rather than
            // reported.
            boolean isFinite = ((Float.floatToRawIntBits(x) & 2139095040) != 2139095040) && ((Float.floatToRawIntBits(y) & 2139095040) != 2139095040);
            if (isFinite) {
                long position = ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
                long historicalEventTime = motionEvent.getHistoricalEventTime(sample);
                float scale = 1.0f;
                // Scale stays 1.0 unless the pinch-scale axis is positive; a zero or negative
                // reading is ignored.
                float axisValue = motionEvent.getHistoricalAxisValue(52, i, sample);
                if (axisValue > 0.0f) {
                    scale = axisValue;
                }
                long pan = 0L;
                if (Build.VERSION.SDK_INT >= 29 && motionEvent.getClassification() == 3) {
                    x = motionEvent.getHistoricalAxisValue(50, i, sample);
                    y = motionEvent.getHistoricalAxisValue(51, i, sample);
                    pan = ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
                }
                historical.add(new HistoricalChange(historicalEventTime, position, scale, pan, position));
            }
        }

        long scrollDelta;
        // Only ACTION_SCROLL carries a scroll delta: horizontal from AXIS_HSCROLL and vertical
        // from AXIS_VSCROLL negated.
        if (motionEvent.getActionMasked() == 8) {
            float horizontal = motionEvent.getAxisValue(10);
            // Adding 0.0f turns a negated zero (-0.0f) into +0.0f, so an idle wheel packs as plain
            // zero.
            float vertical = -motionEvent.getAxisValue(9) + 0.0f;
            scrollDelta = ((long) Float.floatToRawIntBits(horizontal) << 32) | (Float.floatToRawIntBits(vertical) & 0xFFFFFFFFL);
        } else {
            scrollDelta = 0L;
        }
        float scaleFactor = 1.0f;
        long panOffset = 0L;
        // Pinch scale is read only for the pinch classification and pan offset only for two-finger
        // swipe, each needing API 29 for getClassification.
        if (Build.VERSION.SDK_INT >= 29 && motionEvent.getClassification() == 5) {
            float axisValue = motionEvent.getAxisValue(52, i);
            if (axisValue > 0.0f) {
                scaleFactor = axisValue;
            }
        }
        if (Build.VERSION.SDK_INT >= 29 && motionEvent.getClassification() == 3) {
            float panX = motionEvent.getAxisValue(50, i);
            float panY = motionEvent.getAxisValue(51, i);
            panOffset = ((long) Float.floatToRawIntBits(panX) << 32) | (Float.floatToRawIntBits(panY) & 0xFFFFFFFFL);
        }

        return PointerData.create(
                pointerIndex,
                motionEvent.getEventTime(),
                screenPosition,
                localPosition,
                down,
                pressure,
                toolType,
                this.stylusPointers.get(motionEvent.getPointerId(i), false),
                historical,
                scrollDelta,
                scaleFactor,
                panOffset,
                viewPosition
        );
    }

    /**
     * On up or pointer-up, the lifted id is forgotten unless flagged in stylusPointers, so flagged
     * ids keep their index across the release.
     */
    public final void prunePointers(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == 1 || action == 6) {
            int pointerId = event.getPointerId(event.getActionIndex());
            if (!this.stylusPointers.get(pointerId, false)) {
                this.pointerIds.delete(pointerId);
                this.stylusPointers.delete(pointerId);
            }
        }
        SparseLongArray sparseLongArray = this.pointerIds;
        // The full scan only runs when more ids are tracked than the event holds; e.g. 3 tracked
        // and 2 present removes the one missing id.
        if (sparseLongArray.size() > event.getPointerCount()) {
            for (int i = sparseLongArray.size() - 1; i >= 0; i--) {
                int key = sparseLongArray.keyAt(i);
                boolean found = false;
                for (int j = 0; j < event.getPointerCount(); j++) {
                    if (event.getPointerId(j) == key) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    sparseLongArray.removeAt(i);
                    this.stylusPointers.delete(key);
                }
            }
        }
    }

    /**
     * Assigns indices at down, pointer-down and hover-enter, before createPointer runs, and flags
     * a new pointer whose tool type is mouse.
     */
    public final void recordPointerDown(MotionEvent event) {
        int id;
        int action = event.getActionMasked();
        if (action != 0 && action != 5) {
            if (action == 9) {
                id = event.getPointerId(0);
                SparseLongArray sparseLongArray = this.pointerIds;
                if (sparseLongArray.indexOfKey(id) < 0) {
                    long next = this.nextPointerIndex;
                    this.nextPointerIndex = next + 1;
                    sparseLongArray.put(id, next);
                }
            }
        } else {
            int index = event.getActionIndex();
            id = event.getPointerId(index);
            SparseLongArray sparseLongArray = this.pointerIds;
            if (sparseLongArray.indexOfKey(id) < 0) {
                long next = this.nextPointerIndex;
                this.nextPointerIndex = next + 1;
                sparseLongArray.put(id, next);
                if (event.getToolType(index) == 3) {
                    this.stylusPointers.put(id, true);
                }
            }
        }
    }

    /**
     * Only single-pointer events are checked; a change in tool type or source drops all tracked
     * ids so the new device starts fresh, while nextPointerIndex keeps counting.
     */
    public final void resetOnToolChange(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            int toolType = event.getToolType(0);
            int source = event.getSource();
            if (toolType != this.lastToolType || source != this.lastSource) {
                this.lastToolType = toolType;
                this.lastSource = source;
                this.stylusPointers.clear();
                this.pointerIds.clear();
            }
        }
    }

    /**
     * Returns null for cancel and outside after clearing all gesture state; otherwise returns an
     * event holding one entry per reported pointer.
     */
    public final PointerInputEvent toPointerEventBatch(MotionEvent motionEvent, PositionCalculatorAdapter positionCalculator) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == 3 || actionMasked == 4) {
            this.pointerIds.clear();
            this.stylusPointers.clear();
            this.buttonDown = false;
            this.isClassifiedStylus = false;
            this.stylusOrigin = null;
            return null;
        }

        // The tool-change reset runs first so it cannot wipe the id recordPointerDown is about to
        // add.
        resetOnToolChange(motionEvent);
        recordPointerDown(motionEvent);

        boolean isHovering = false;
        if (actionMasked == 9 || actionMasked == 7 || actionMasked == 10) {
            isHovering = true;
        }

        boolean isScroll = actionMasked == 8;

        if (isHovering) {
            int pid = motionEvent.getPointerId(motionEvent.getActionIndex());
            this.stylusPointers.put(pid, true);
        }

        // The pointer being lifted is reported as not down: index 0 on up, the action index on
        // pointer-up, and none (-1) otherwise.
        int skipIndex = actionMasked == 1 ? 0 : (actionMasked == 6 ? motionEvent.getActionIndex() : -1);

        this.pendingEvents.clear();

        int down = motionEvent.getActionMasked();
        if (down == 0) {
            boolean stylusDown = Build.VERSION.SDK_INT >= 34 &&
                    (motionEvent.getClassification() == 3 || motionEvent.getClassification() == 5);
            boolean mouseDown = motionEvent.getButtonState() == 0 &&
                    (motionEvent.isFromSource(8194) || motionEvent.isFromSource(1048584));
            if (stylusDown || mouseDown) {
                this.buttonDown = true;
            }
        }

        // A two-finger swipe on API 34 reports a single pointer 0, never down, with its screen
        // position fixed at the down location.
        if (Build.VERSION.SDK_INT >= 34 && motionEvent.getClassification() == 3) {
            this.isClassifiedStylus = true;
            if (motionEvent.getActionMasked() == 0) {
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();
                this.stylusOrigin = (
                        ((long) Float.floatToRawIntBits(rawX) << 32) | (Float.floatToRawIntBits(rawY) & 0xFFFFFFFFL)
                );
            }
            this.pendingEvents.add(createPointer(positionCalculator, motionEvent, this.stylusOrigin, 0, false));
        } else {
            this.isClassifiedStylus = false;
            for (int i = 0; i < motionEvent.getPointerCount(); i++) {
                // Hover events are never down; a scroll event counts as down only while a button
                // is pressed.
                boolean isDown = !isHovering && i != skipIndex && (!isScroll || motionEvent.getButtonState() != 0);
                this.pendingEvents.add(createPointer(positionCalculator, motionEvent, null, i, isDown));
            }
        }

        // Ending the gesture clears the flags and origin only after this event's pointers were
        // built with them.
        if (motionEvent.getActionMasked() == 1) {
            this.buttonDown = false;
            this.isClassifiedStylus = false;
            this.stylusOrigin = null;
        }

        // Pruning comes after building the batch so a lifted pointer is still reported under its
        // old index.
        prunePointers(motionEvent);
        motionEvent.getEventTime();

        return new PointerInputEvent(motionEvent.getEventTime(), this.pendingEvents, motionEvent);
    }
}
