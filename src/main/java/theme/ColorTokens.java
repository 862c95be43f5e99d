package theme;

import tuples.Pair;

import units.ColorValue;
import units.CoroutineContexts;

/**
 * Nine tiers, each a Pair of ColorValues built with CoroutineContexts.pack. In every tier the
 * first argument is smaller than the second, for example 26 and 32 in tier1.
 */
public abstract class ColorTokens {

    public static final Pair tier1;
    public static final Pair tier2;
    public static final Pair tier3;
    public static final Pair tier4;
    public static final Pair tier5;
    public static final Pair tier6;
    public static final Pair tier7;
    public static final Pair tier8;
    public static final Pair tier9;

    static {
        // Both arguments never increase from tier1 to tier9, going from 26/32 down to 10/12. tier3
        // and tier4 use the same numbers but are separate objects.
        tier1 = new Pair(new ColorValue(CoroutineContexts.pack(26)),new ColorValue(CoroutineContexts.pack(32)));
        tier2 = new Pair(new ColorValue(CoroutineContexts.pack(22)),new ColorValue(CoroutineContexts.pack(28)));
        tier3 = new Pair(new ColorValue(CoroutineContexts.pack(20)),new ColorValue(CoroutineContexts.pack(26)));
        tier4 = new Pair(new ColorValue(CoroutineContexts.pack(20)),new ColorValue(CoroutineContexts.pack(26)));
        tier5 = new Pair(new ColorValue(CoroutineContexts.pack(17)),new ColorValue(CoroutineContexts.pack(22)));
        tier6 = new Pair(new ColorValue(CoroutineContexts.pack(15)),new ColorValue(CoroutineContexts.pack(20)));
        tier7 = new Pair(new ColorValue(CoroutineContexts.pack(13)),new ColorValue(CoroutineContexts.pack(18)));
        tier8 = new Pair(new ColorValue(CoroutineContexts.pack(12)),new ColorValue(CoroutineContexts.pack(16)));
        tier9 = new Pair(new ColorValue(CoroutineContexts.pack(10)),new ColorValue(CoroutineContexts.pack(12)));
    }
}
