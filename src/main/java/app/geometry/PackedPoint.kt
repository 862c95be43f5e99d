/*
 * Rebuilds an Offset from its packed long and returns Offset's own toString text for it.
 */
package app.geometry

import androidx.compose.ui.geometry.Offset

/**
 * Formats a packed androidx.compose.ui.geometry.Offset the way Offset.toString does, for Java
 * callers that hold only the packed long.
 */
object PackedPoint {
    @JvmStatic
    fun format(packed: Long): String = Offset(packed).toString()
}
