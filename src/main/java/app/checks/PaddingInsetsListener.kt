/*
 * Pads a view by fixed base values plus the insets read for one type mask; left and right always
 * add them, top and bottom only when their flag is set.
 */
package app.checks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

internal class PaddingInsetsListener(
    private val left: Int,
    private val right: Int,
    private val applyTopInset: Boolean,
    private val top: Int,
    private val applyBottomInset: Boolean,
    private val bottom: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(target: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(647)
        // E.g. left 16 plus a 24 px inset gives 40; setPadding overwrites, so repeated dispatches
        // don't stack.
        target.setPadding(
            left + bars.left,
            if (applyTopInset) top + bars.top else top,
            right + bars.right,
            if (applyBottomInset) bottom + bars.bottom else bottom,
        )
        return insets
    }
}
