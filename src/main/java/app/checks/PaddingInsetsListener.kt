package app.checks

import android.view.View
import p3.m_2
import p3.o1_2

internal class PaddingInsetsListener(
    private val left: Int,
    private val right: Int,
    private val applyTopInset: Boolean,
    private val top: Int,
    private val applyBottomInset: Boolean,
    private val bottom: Int,
) : m_2 {
    override fun f(target: View, insets: o1_2): o1_2 {
        val bars = insets.a.f(647)
        // Padding is rebuilt from the stored base values, so repeated inset dispatches do not
        // accumulate.
        target.setPadding(
            left + bars.a,
            if (applyTopInset) top + bars.b_3 else top,
            right + bars.c,
            if (applyBottomInset) bottom + bars.d else bottom,
        )
        // The insets are returned unchanged, so they pass on as received.
        return insets
    }
}
