/*
 * Builds Compose pointer event data from packed longs and plain ints for Java callers. The
 * suppressions allow use of Compose's internal pointer types. The JvmName makes the Java class
 * PointerData.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:JvmName("PointerData")

package app.pointer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputEventData
import androidx.compose.ui.input.pointer.PointerType

/**
 * Compose's input data for one pointer of a motion event, from the packed values the Java tracker
 * holds (its constructor takes value classes that Java can't pass).
 */
fun create(
    id: Long, uptime: Long, screen: Long, position: Long, down: Boolean, pressure: Float, type: Int, activeHover: Boolean,
    historical: List<HistoricalChange>, scrollDelta: Long, scale: Float, pan: Long, original: Long,
): PointerInputEventData = PointerInputEventData(
    PointerId(id), uptime, Offset(screen), Offset(position), down, pressure, pointerType(type), activeHover,
    historical.map {
        // Each app HistoricalChange is copied field by field, its packed positions unpacked into
        // Offsets.
        androidx.compose.ui.input.pointer.HistoricalChange(it.uptimeMillis, Offset(it.position), it.scaleFactor, Offset(it.panOffset), Offset(it.historicalPosition))
    },
    Offset(scrollDelta), scale, Offset(pan), Offset(original),
)

/** The pointer type the tracker numbers 0 to 4 (unknown, touch, mouse, stylus, eraser). */
private fun pointerType(type: Int): PointerType = when (type) {
    // Any number outside 1 to 4, including 0 and negatives, falls to Unknown.
    1 -> PointerType.Touch
    2 -> PointerType.Mouse
    3 -> PointerType.Stylus
    4 -> PointerType.Eraser
    else -> PointerType.Unknown
}
