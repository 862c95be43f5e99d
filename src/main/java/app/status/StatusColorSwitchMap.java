/*
 * Fills an int table once, when the class is initialised. Indexing it with a StatusColor ordinal
 * gives that value's case number, and 0 means no case.
 */
package app.status;

import app.checks.StatusColor;

/**
 * Ordinal-to-case table used by switches over {@link StatusColor}.
 */
public abstract class StatusColorSwitchMap {
    public static final int[] $SwitchMap$app$checks$StatusColor;

    static {
        // Sized from values(), so every StatusColor ordinal has a slot. Ordinals 0 to 4 map to
        // cases 1 to 5; any later ordinal stays 0.
        int[] map = new int[StatusColor.values().length];
        try {
            // Needs at least five StatusColor values. With fewer, the store past the end throws
            // ArrayIndexOutOfBoundsException, the NoSuchFieldError catches do not handle it, and
            // class initialisation fails.
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$checks$StatusColor = map;
    }
}
