package app.drops;

import icons.ModeIcons;
import app.status.SemanticsBinding;
import theme.Dimens;
import theme.NetModeColors;
import theme.TextSizes;
import ui.ResultCards;

public final class HeaderSlot implements i7.e_2 {
    public final int kind;

    public final Object first;
    public final Object second;
    public final NetModeColors colors;
    public final boolean flag;
    public final v6.e_2 callback;

    public HeaderSlot(DropsSpec dropsSpec, DropsSection dropsSection, NetModeColors colors, boolean flag, i7.c_2 onAction) {
        this.kind = 0;
        this.first = dropsSpec;
        this.second = dropsSection;
        this.colors = colors;
        this.flag = flag;
        this.callback = onAction;
    }

    public HeaderSlot(boolean flag, String text, String alternativeText, NetModeColors colors, i7.a_2 onClick) {
        this.kind = 1;
        this.flag = flag;
        this.first = text;
        this.second = alternativeText;
        this.colors = colors;
        this.callback = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        v6.y_2 unit = v6.y_2.a;
        x0.l_2 modifier = x0.i_2.a;
        switch (this.kind) {
            case 0: {
                DropsSpec dropsSpec = (DropsSpec) first;
                DropsSection section = (DropsSection) second;
                i7.c_2 onAction = (i7.c_2) callback;
                h0.i0_2 composer = (h0.i0_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    // Only a scrollable spec wraps the modifier. Both branches pass U a different
                    // constant and then reach the shared p(false), so an early return in either
                    // branch would skip that call.
                    if (dropsSpec.scrollable) {
                        composer.U(348432615);
                        modifier = v.o_2.k(modifier, v.o_2.i(composer));
                    } else {
                        composer.U(348433962);
                    }
                    composer.p(false);
                    DetailLevel detailLevel = dropsSpec.detailLevel;
                    Drops drops = dropsSpec.drops;
                    ResultCards.ResultCard(section, colors, detailLevel, drops, this.flag, modifier, onAction, composer, 0, 0);
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                String title = (String) first;
                String alternativeTitle = (String) second;
                i7.a_2 onClick = (i7.a_2) callback;
                h0.i0_2 composer = (h0.i0_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    boolean expanded = this.flag;
                    // When collapsed, the row shows alternativeTitle instead of the title.
                    if (!expanded) {
                        title = alternativeTitle;
                    }
                    x0.l_2 padding = z.n0_2.z(z.n0_2.i(modifier, Dimens.outerPadding), 0.0F, 2);
                    // Clickable only while collapsed.
                    x0.l_2 clickable = v.o_2.f(v.o_2.d(padding, colors.background, d0.e_2.a(Dimens.cornerRadius)), !expanded, null, null, onClick, 14);
                    // The checks use | rather than ||, so f, g and f all run on every pass. With
                    // ||, evaluation would stop at the first true result.
                    boolean inputsChanged = composer.f(title) | composer.g(expanded) | composer.f(onClick);
                    Object semantics = composer.K();
                    // The binding is rebuilt when any of title, expanded or onClick reports a
                    // change, or when K() returns h0.k.a. It captures the title after the swap
                    // above.
                    if (inputsChanged || semantics == h0.k.a) {
                        semantics = new SemanticsBinding(1, title, onClick, expanded);
                        composer.d0(semantics);
                    }
                    x0.l_2 row = z.n0_2.r(d2.o_2.a(clickable, (i7.c_2) semantics), 20, 0.0F, 2);
                    x0.c_2 verticalAlignment = x0.a_2.s;
                    z.n_2 arrangement = z.g_2.a;
                    z.v0_2 measurePolicy = z.u0_2.a(new z.d_2(8, true, new f1.d_2(23)), verticalAlignment, composer, 54);
                    int compositeKeyHash = Long.hashCode(composer.T);
                    h0.p1_2 localMap = composer.l();
                    x0.l_2 rowModifier = v5.b_2.n(composer, row);
                    w1.e_2 nodeFactory = w1.f.b;
                    // Everything from W() down to p(true) belongs to this one row. The icon and
                    // then the title are emitted inside it, in that order, and the setup calls
                    // before them must stay in this sequence.
                    composer.W();
                    // S picks between k(nodeFactory) and g0(). Either way, the u calls that follow
                    // run.
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.g0();
                    }

                    h0.r_2.u(composer, w1.f.f, measurePolicy);
                    h0.r_2.u(composer, w1.f.e, localMap);
                    Integer keyHash = compositeKeyHash;
                    h0.r_2.u(composer, w1.f.g, keyHash);
                    h0.r_2.r(composer, w1.f.h);
                    h0.r_2.u(composer, w1.f.d, rowModifier);

                    k1.j0_2 painter = k1.b_2.d((k1.f) ModeIcons.headerIcon.getValue(), composer);
                    long tintColor = colors.foreground;
                    e1.m_2 tint = new e1.m_2(5, tintColor);
                    // The icon is sized 18 and tinted with the same foreground colour as the text.
                    v.o_2.b(painter, z.n0_2.u(modifier, 18), null, null, 0.0F, tint, composer, 440);

                    long textColor = colors.foreground;
                    v6.i_2 sizes = TextSizes.label;
                    g5.v_2.a(title, null, r2.l_2.N(textColor, ((r2.k) sizes.i).a, ((r2.k) sizes.j).a, j2.k.l), 0, false, 0, 0, composer,
                            0, 1018);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }
}
