package compose

import androidx.compose.ui.unit.Constraints

/** Constraints read from its packed long, for the Java layout copies (the getters are value-class members). */
object PackedConstraints {
    /** The largest height the packed constraints allow. */
    @JvmStatic fun maxHeight(constraints: Long): Int = Constraints(constraints).maxHeight
}
