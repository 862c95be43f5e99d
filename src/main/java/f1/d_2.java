package f1;

/**
 * The alignment lambda of an R8-merged lambda group that app.layout.SpacedArrangement (a copy of
 * foundation's Arrangement.SpacedAligned) holds: i is the lambda's kind, from which the copy picks
 * the alignment bias (21 vertical centre, 22 start, any other horizontal centre).
 */
public final class d_2 {
    public final int i;

    public d_2(int i) {
        this.i = i;
    }
}
