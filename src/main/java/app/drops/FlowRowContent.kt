package app.drops

import app.controls.pillButton
import app.controls.textStyle
import app.status.FailureChip
import app.widgets.styledText
import theme.AppTypography
import theme.Dimens
import theme.NetModeColors

/**
 * kind 0 renders state.actions as pills, kind 1 renders ItemList entries as pills, and any other
 * kind renders one clickable row per FailureChip. items must match the kind.
 */
class FlowRowContent(
    val items: Any,
    val theme: NetModeColors,
    val action: Function1<*, *>,
    val kind: Int
) : Function3<Any, Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        when (kind) {
            0 -> {
                val state = items as DiagnosticsProState
                val composer = p2 as h0.i0_2
                val changed = p3 as Int
                // When this check fails, composer.Q() runs instead and nothing below is emitted.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    state.actions.forEachIndexed { index, name ->
                        val onAction = action
                        // The click lambda is rebuilt only when action or index changed or the
                        // slot still equals h0.k.a. Otherwise the stored instance is reused, so
                        // pillButton sees the same lambda across passes.
                        val dirty = composer.f(onAction) or composer.d(index)
                        var cached = composer.K()
                        if (dirty || cached === h0.k.a) {
                            cached = IndexAction(onAction, index, 1)
                            composer.d0(cached)
                        }
                        pillButton(name, theme, cached as () -> Unit, null, composer, 0)
                    }
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val list = items as ItemList
                val composer = p2 as h0.i0_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    list.items.forEachIndexed { index, name ->
                        val onAction = action
                        val dirty = composer.f(onAction) or composer.d(index)
                        var cached = composer.K()
                        if (dirty || cached === h0.k.a) {
                            cached = IndexAction(onAction, index, 2)
                            composer.d0(cached)
                        }
                        // Items are cast to String, so a non-String entry throws.
                        pillButton(name as String, theme, cached as () -> Unit, null, composer, 0)
                    }
                } else {
                    composer.Q()
                }
            }
            else -> {
                val list = items as List<FailureChip>
                val composer = p2 as h0.i0_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    for (entry in list) {
                        val count = entry.count
                        var label = entry.label
                        // For example, label "DNS" with count 3 becomes "DNS · 3". A count of 0 or
                        // below leaves the label bare.
                        if (count > 0) {
                            label = "$label · $count"
                        }
                        val sized = z.n0_2.k(x0.i_2.a, 32f, 0f, 2)
                        val colors = theme
                        val background = v.o_2.d(sized, colors.surface, d0.e_2.a(Dimens.chipCorner))
                        val role = d2.i_2(0)
                        val onAction = action
                        // This is keyed on entry, so a different chip gets a fresh BoundAction.
                        val dirty = composer.f(onAction) or composer.f(entry)
                        var cached = composer.K()
                        if (dirty || cached === h0.k.a) {
                            cached = BoundAction(11, onAction, entry)
                            composer.d0(cached)
                        }
                        val rowModifier = z.n0_2.r(v.o_2.f(background, false, null, role, cached as () -> Unit, 11), 12f, 0f, 2)
                        val alignment = x0.a_2.s
                        val measurePolicy = z.u0_2.a(z.g_2.a, alignment, composer, 48)
                        val keyHash = composer.T.hashCode()
                        val locals = composer.l()
                        val materialized = v5.b_2.n(composer, rowModifier)
                        val factory = w1.f.b
                        // Emits the row node by hand and sets its measure policy, locals, key hash and modifier
                        composer.W()
                        // When composer.S is false, composer.g0() is called instead of creating a
                        // node from factory.
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.g0()
                        }
                        h0.r_2.u(composer, w1.f.f, measurePolicy)
                        h0.r_2.u(composer, w1.f.e, locals)
                        h0.r_2.u(composer, w1.f.g, keyHash)
                        h0.r_2.r(composer, w1.f.h)
                        h0.r_2.u(composer, w1.f.d, materialized)
                        styledText(
                            label,
                            null,
                            textStyle(if (entry.count > 0) colors.accent else colors.content, AppTypography.label, j2.k.l),
                            0,
                            false,
                            0,
                            0,
                            composer,
                            0,
                            1018
                        )
                        composer.p(true)
                    }
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
