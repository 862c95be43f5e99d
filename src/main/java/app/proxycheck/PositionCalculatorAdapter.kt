@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.proxycheck

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PositionCalculator

/**
 * A compose PositionCalculator as the Java pointer tracker calls it: positions as packed offsets
 * (its own methods take Offset, which Java can't name).
 */
class PositionCalculatorAdapter(private val calculator: PositionCalculator) {
    /** A screen position mapped into the view. */
    fun mapRaw(screen: Long): Long = calculator.screenToLocal(Offset(screen)).packedValue

    /** A view position mapped onto the screen. */
    fun mapLocal(local: Long): Long = calculator.localToScreen(Offset(local)).packedValue
}
