// BoxScope hands on to foundation's BoxScopeInstance, internal to Kotlin callers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * The scope BoxWithConstraints hands its content, for the Java copy of its measure lambda (foundation's
 * own scope class is private): the measure pass's constraints, in dp through [scope]'s density.
 */
class BoxWithConstraintsScopeImpl(private val scope: MeasureScope, constraints: Any) : BoxWithConstraintsScope, BoxScope by BoxScopeInstance {
    /**
     * The untyped argument is cast once here, so anything but a Constraints fails at construction
     * rather than during a read.
     */
    override val constraints: Constraints = constraints as Constraints
    /**
     * Each read converts pixels to dp through the scope's density. For example, 300 px at density
     * 2 is 150 dp.
     */
    override val minWidth: Dp get() = with(scope) { constraints.minWidth.toDp() }
    /**
     * An unbounded maximum would otherwise convert to an enormous dp value, so it is reported as
     * Dp.Infinity. The height getter below follows the same rule.
     */
    override val maxWidth: Dp get() = with(scope) { if (constraints.hasBoundedWidth) constraints.maxWidth.toDp() else Dp.Infinity }
    override val minHeight: Dp get() = with(scope) { constraints.minHeight.toDp() }
    override val maxHeight: Dp get() = with(scope) { if (constraints.hasBoundedHeight) constraints.maxHeight.toDp() else Dp.Infinity }

    /** [policy] measures [measurables] in [scope] under these constraints. */
    fun measure(policy: MeasurePolicy, measurables: List<Measurable>): MeasureResult = with(policy) { scope.measure(measurables, constraints) }
}
