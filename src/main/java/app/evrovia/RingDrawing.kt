package app.evrovia

import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import androidx.compose.ui.graphics.Color
import app.connectivity.ConnectivityStatus
import app.status.RingSegment

internal fun buildRingSegments(
    mode: NetworkMode,
    profile: RegionProfile,
    segmentCount: Int,
    darkTheme: Boolean,
    idleColor: Long,
    radius: Float,
    strokeWidth: Float,
): ArrayList<RingSegment> {
    // При шести сегментах режим сегмента выбирается по его индексу
    val byModeIndex = segmentCount == 6
    val activeIndex = ConnectivityStatus.getSegmentIndex(mode, profile, segmentCount)
    val gapDegrees = if (segmentCount == 6) 6.0f else 8.0f
    val sectorDegrees = 360.0f / segmentCount
    var capDegrees = 0.0f
    if (radius > 0.0f) {
        // угол, который занимает скруглённый конец линии толщиной strokeWidth
        capDegrees = strokeWidth / 2.0f / radius * 57.295776f
    }
    val rawSweep = sectorDegrees - gapDegrees - 2 * capDegrees
    // Sweep is clamped to at least 1° so thick strokes or many segments never yield zero or
    // negative arcs.
    val sweep = if (rawSweep < 1.0f) 1.0f else rawSweep
    val segments = ArrayList<RingSegment>()
    for (index in 0 until segmentCount) {
        // Angles start at −90°, the top of the circle, and are shifted by half a gap plus one cap
        // so the rounded ends stay inside the sector. In the example, segment 0 starts at 3 − 90 +
        // 5.73 ≈ −81.27°.
        val startAngle = gapDegrees / 2.0f + (index * sectorDegrees + -90.0f) + capDegrees
        val segmentMode = if (byModeIndex) {
            // Requires exactly one NetworkMode per openness 0..5; a missing index makes first()
            // throw NoSuchElementException.
            NetworkMode.entries.first { it.openness == index }
        } else {
            // With any other count, profile.simpleStates must have at least segmentCount entries, each
            // with a non-empty modes list, or this throws.
            profile.simpleStates[index].modes.first()
        }
        var color = (ConnectivityStatus.getBadgeColor(segmentMode, profile, darkTheme, byModeIndex) ?: Color.Gray).value.toLong()
        // Segments before the active one keep their colour at alpha 0.3,
        // segments after it get idleColor, and the active one keeps its full colour. With no
        // active index every segment is idle.
        if (activeIndex != null) {
            if (index != activeIndex) {
                color = if (index >= activeIndex) {
                    idleColor
                } else {
                    Color(color.toULong()).copy(alpha = 0.3f).value.toLong()
                }
            }
        } else {
            color = idleColor
        }
        segments.add(RingSegment(startAngle, sweep, color, activeIndex != null && activeIndex == index))
    }
    return segments
}

internal fun ringThickness(segmentCount: Int, width: Float): Float {
    // Six segments always use 8. Otherwise width thresholds are tried from largest down and the
    // first match wins; below 56 the result is 4.
    if (segmentCount == 6) {
        return 8f
    }
    if (width.compareTo(96f) >= 0) {
        return 10f
    }
    if (width.compareTo(72f) >= 0) {
        return 8f
    }
    if (width.compareTo(56f) >= 0) {
        return 6f
    }
    return 4f
}
