package compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Java entry points for a dp value held as a float (androidx.compose.ui.unit.Dp, a value class whose
 * own members are mangled).
 */
object PackedDp {
    /** `Dp.equals`. */
    @JvmStatic
    fun equals(first: Float, second: Float): Boolean = Dp(first) == Dp(second)

    /** `Dp.toString`. */
    @JvmStatic
    fun toString(value: Float): String = Dp(value).toString()

    /** `Density.roundToPx(Dp)`. */
    @JvmStatic
    fun roundToPx(density: Density, value: Float): Int = with(density) { Dp(value).roundToPx() }
}
