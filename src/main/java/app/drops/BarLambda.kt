package app.drops

import androidx.compose.ui.graphics.drawscope.DrawScope
import theme.NetModeColors

/**
 * The constructor fixes kind. Passing colours draws a dot, and passing u1.p0_2 hands it with index
 * and lastIndex to u1.o0_2.k.
 */
class BarLambda : (Any?) -> Any {
    val kind: Int
    val index: Int
    val lastIndex: Int
    val data: Any

    constructor(index: Int, lastIndex: Int, data: NetModeColors) : super() {
        kind = 0
        this.index = index
        this.lastIndex = lastIndex
        this.data = data
    }

    constructor(data: u1.p0_2, index: Int, lastIndex: Int) : super() {
        kind = 1
        this.data = data
        this.index = index
        this.lastIndex = lastIndex
    }

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val colors = data as NetModeColors
                val scope = p1 as DrawScope
                // Only the dot whose index equals lastIndex uses accent, and all others use
                // inactive.
                scope.drawCircle(if (index == lastIndex) colors.accent else colors.inactive)
            }
            else -> {
                val placeable = data as u1.p0_2
                u1.o0_2.k(p1 as u1.o0_2, placeable, index, lastIndex)
            }
        }
        return Unit
    }
}
