package theme;

import common.Strings;

import colors.ColorFactory;
import colors.ColorUtils;

/**
 * Immutable color set for one mode, plus a dark flag. equals, hashCode and toString each list all
 * fourteen fields, so a new field must be added to all three.
 */
public final class NetModeColors {

    /**
     * Arguments are positional and follow constructor order: background, surface, surface2, text,
     * text2, line, header, button, onButton, navBar, navPill, focus, scrim. A swapped pair
     * compiles without error but mislabels both colors. Literals are long because values such as
     * 4294967295 exceed int range.
     */
    public static final NetModeColors DARK = new NetModeColors(
            true,
            ColorFactory.fromLong(4279177493L),
            ColorFactory.fromLong(4279769889L),
            ColorFactory.fromLong(4280296491L),
            ColorFactory.fromLong(4293716966L),
            ColorFactory.fromLong(4288321939L),
            ColorFactory.fromLong(4280691249L),
            ColorFactory.fromLong(4294967295L),
            ColorFactory.fromLong(4293716966L),
            ColorFactory.fromLong(4279177493L),
            ColorFactory.fromLong(4279440923L),
            ColorFactory.fromLong(4280691249L),
            ColorFactory.fromLong(4293716966L),
            ColorFactory.fromLong(2566914048L)
    );

    public static final NetModeColors LIGHT = new NetModeColors(
            false,
            ColorFactory.fromLong(4294243831L),
            ColorFactory.fromLong(4294967295L),
            ColorFactory.fromLong(4293849331L),
            ColorFactory.fromLong(4279572251L),
            ColorFactory.fromLong(4285164916L),
            ColorFactory.fromLong(4293059816L),
            ColorFactory.fromLong(4279572251L),
            ColorFactory.fromLong(4279572251L),
            ColorFactory.fromLong(4294967295L),
            ColorFactory.fromLong(4294967295L),
            ColorFactory.fromLong(4293322988L),
            ColorFactory.fromLong(4279572251L),
            ColorFactory.fromInt(1712658203)
    );

    public final boolean dark;
    public final long background;
    public final long surface;
    public final long surface2;
    public final long text;
    public final long text2;
    public final long line;
    public final long header;
    public final long button;
    public final long onButton;
    public final long navBar;
    public final long navPill;
    public final long focus;
    public final long scrim;

    public NetModeColors (
            boolean dark,
            long background,
            long surface,
            long surface2,
            long text,
            long text2,
            long line,
            long header,
            long button,
            long onButton,
            long navBar,
            long navPill,
            long focus,
            long scrim) {
        this.dark = dark;
        this.background = background;
        this.surface = surface;
        this.surface2 = surface2;
        this.text = text;
        this.text2 = text2;
        this.line = line;
        this.header = header;
        this.button = button;
        this.onButton = onButton;
        this.navBar = navBar;
        this.navPill = navPill;
        this.focus = focus;
        this.scrim = scrim;
    }

    /**
     * Colors are compared with ColorUtils.areEqual rather than ==. Two instances are equal only
     * when the dark flag and all thirteen colors match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NetModeColors)) return false;
        NetModeColors theme = (NetModeColors) o;
        return dark == theme.dark &&
                ColorUtils.areEqual(background, theme.background) &&
                ColorUtils.areEqual(surface, theme.surface) &&
                ColorUtils.areEqual(surface2, theme.surface2) &&
                ColorUtils.areEqual(text, theme.text) &&
                ColorUtils.areEqual(text2, theme.text2) &&
                ColorUtils.areEqual(line, theme.line) &&
                ColorUtils.areEqual(header, theme.header) &&
                ColorUtils.areEqual(button, theme.button) &&
                ColorUtils.areEqual(onButton, theme.onButton) &&
                ColorUtils.areEqual(navBar, theme.navBar) &&
                ColorUtils.areEqual(navPill, theme.navPill) &&
                ColorUtils.areEqual(focus, theme.focus) &&
                ColorUtils.areEqual(scrim, theme.scrim);
    }

    @Override
    public final int hashCode() {
        // Seeded from the dark flag times 31. Each color from background through focus is then
        // mixed in with the same multiplier, so field order affects the result.
        int result = Boolean.hashCode(dark) * 31;
        int stable = ColorUtils.stable;
        result = Strings.mixHash(result, 31, background);
        result = Strings.mixHash(result, 31, surface);
        result = Strings.mixHash(result, 31, surface2);
        result = Strings.mixHash(result, 31, text);
        result = Strings.mixHash(result, 31, text2);
        result = Strings.mixHash(result, 31, line);
        result = Strings.mixHash(result, 31, header);
        result = Strings.mixHash(result, 31, button);
        result = Strings.mixHash(result, 31, onButton);
        result = Strings.mixHash(result, 31, navBar);
        result = Strings.mixHash(result, 31, navPill);
        result = Strings.mixHash(result, 31, focus);
        // The last color, scrim, is added without the multiplier.
        return Long.hashCode(scrim) + result;
    }

    @Override
    public final String toString() {
        String backgroundStr = ColorUtils.format(background);
        String surfaceStr = ColorUtils.format(surface);
        String surface2Str = ColorUtils.format(surface2);
        String textStr = ColorUtils.format(text);
        String text2Str = ColorUtils.format(text2);
        String lineStr = ColorUtils.format(line);
        String headerStr = ColorUtils.format(header);
        String buttonStr = ColorUtils.format(button);
        String onButtonStr = ColorUtils.format(onButton);
        String navBarStr = ColorUtils.format(navBar);
        String navPillStr = ColorUtils.format(navPill);
        String focusStr = ColorUtils.format(focus);
        String scrimStr = ColorUtils.format(scrim);
        // Output begins "NetModeColors(dark=true, bg=" for DARK and closes with ")" after scrim.
        StringBuilder sb = new StringBuilder();
        sb.append("NetModeColors(dark=");
        sb.append(dark);
        sb.append(", bg=");
        sb.append(backgroundStr);
        sb.append(", surface=");
        // Each appendParts call ends with the label for the next value, which the following call
        // or append supplies.
        Strings.appendParts(sb, surfaceStr, ", surface2=", surface2Str, ", text=");
        Strings.appendParts(sb, textStr, ", text2=", text2Str, ", line=");
        Strings.appendParts(sb, lineStr, ", header=", headerStr, ", button=");
        Strings.appendParts(sb, buttonStr, ", onButton=", onButtonStr, ", navBar=");
        Strings.appendParts(sb, navBarStr, ", navPill=", navPillStr, ", focus=");
        sb.append(focusStr);
        sb.append(", scrim=");
        sb.append(scrimStr);
        sb.append(")");
        return sb.toString();
    }

}
