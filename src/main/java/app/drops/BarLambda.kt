package app.drops

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import theme.NetModeColors

/**
 * The constructor fixes kind. Passing colours draws a dot, and passing Placeable hands it with index
 * and lastIndex (as x and y) to place.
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

    constructor(data: Placeable, index: Int, lastIndex: Int) : super() {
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
                // Only the dot whose index equals lastIndex uses colors.text, and all others use
                // colors.line.
                scope.drawCircle(if (index == lastIndex) colors.text else colors.line)
            }
            else -> {
                val placeable = data as Placeable
                with(p1 as Placeable.PlacementScope) { placeable.place(index, lastIndex) }
            }
        }
        return Unit
    }
}
