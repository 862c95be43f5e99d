package app.drops;

import app.typeface.Labels;
import h0.t1_2;
import theme.NetModeColors;

/**
 * Passes its two stored arguments to one call chosen by kind; any kind above 3 takes the last
 * branch. The constructor takes changedFlags before kind.
 */
public final class ForwardingLambda implements i7.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changedFlags;

    public ForwardingLambda(int changedFlags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    SpeedResult result = (SpeedResult) this.first;
                    NetModeColors colors = (NetModeColors) this.second;
                    // obj must be the composer. The obj2 cast only checks that it is an Integer;
                    // its value is ignored.
                    h0.i0_2 composer = (h0.i0_2) obj;
                    ((Integer) obj2).intValue();
                    Labels.renderScoreGauge(result, colors, composer, h0.r_2.v(changedFlags | 1));
                    break;
                }
            case 1:
                {
                    t1_2 provided = (t1_2) this.first;
                    r0.e_2 content = (r0.e_2) this.second;
                    h0.i0_2 composer = (h0.i0_2) obj;
                    ((Integer) obj2).getClass();
                    h0.r_2.a(provided, content, composer, h0.r_2.v(changedFlags | 1));
                    break;
                }
            case 2:
                {
                    t1_2[] values = (t1_2[]) this.first;
                    i7.e_2 content = (i7.e_2) this.second;
                    h0.i0_2 composer = (h0.i0_2) obj;
                    ((Integer) obj2).intValue();
                    h0.r_2.b(values, content, composer, h0.r_2.v(changedFlags | 1));
                    break;
                }
            case 3:
                {
                    r0.e_2 lambda = (r0.e_2) this.first;
                    h0.i0_2 composer = (h0.i0_2) obj;
                    ((Integer) obj2).intValue();
                    // Unlike the other kinds, bit 0 is set on the result of v rather than on
                    // changedFlags before it.
                    int flags = h0.r_2.v(changedFlags) | 1;
                    lambda.e(this.second, composer, flags);
                    break;
                }
            default:
                {
                    x0.l_2 modifier = (x0.l_2) this.first;
                    i7.c_2 onDraw = (i7.c_2) this.second;
                    h0.i0_2 composer = (h0.i0_2) obj;
                    ((Integer) obj2).getClass();
                    v.o_2.a(modifier, onDraw, composer, h0.r_2.v(changedFlags | 1));
                    break;
                }
        }
        return v6.y_2.a;
    }
}
