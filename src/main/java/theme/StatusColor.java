package theme;

import colors.ColorFactory;

/**
 * Seven palettes with five shades each, passed in order shade50 to shade400. Shades are
 * positional, so a swap goes unnoticed. Declaration order sets ordinal() and values(), so
 * reordering constants changes both for any code that depends on them.
 */
public enum StatusColor {

    RED(
            ColorFactory.fromLong(4294765547L),
            ColorFactory.fromLong(4294427073L),
            ColorFactory.fromLong(4293020490L),
            ColorFactory.fromLong(4288884013L),
            ColorFactory.fromLong(4286127903L)
    ),

    AMBER(
            ColorFactory.fromLong(4294635226L),
            ColorFactory.fromLong(4294625141L),
            ColorFactory.fromLong(4290409751L),
            ColorFactory.fromLong(4286926603L),
            ColorFactory.fromLong(4284692486L)
    ),

    CORAL(
            ColorFactory.fromLong(4294634727L),
            ColorFactory.fromLong(4294296755L),
            ColorFactory.fromLong(4292368944L),
            ColorFactory.fromLong(4288232477L),
            ColorFactory.fromLong(4285606675L)
    ),

    GREEN(
            ColorFactory.fromLong(4293587934L),
            ColorFactory.fromLong(4290829719L),
            ColorFactory.fromLong(4284717346L),
            ColorFactory.fromLong(4282084625L),
            ColorFactory.fromLong(4280766474L)
    ),

    TEAL(
            ColorFactory.fromLong(4292998638L),
            ColorFactory.fromLong(4288668107L),
            ColorFactory.fromLong(4280131189L),
            ColorFactory.fromLong(4279201366L),
            ColorFactory.fromLong(4278734913L)
    ),

    GRAY(ColorFactory.fromLong(4294045672L),
            ColorFactory.fromLong(4292071879L),
            ColorFactory.fromLong(4287137664L),
            ColorFactory.fromLong(4284440154L),
            ColorFactory.fromLong(4282664001L)
    ),

    BLUE(
            ColorFactory.fromLong(4293325307L),
            ColorFactory.fromLong(4290106612L),
            ColorFactory.fromLong(4281830109L),
            ColorFactory.fromLong(4279787429L),
            ColorFactory.fromLong(4278994044L)
    );

    public final long shade50;
    public final long shade100;
    public final long shade200;
    public final long shade300;
    public final long shade400;

    /**
     * Stores the five shades unchanged; each constant keeps its values for the life of the
     * process.
     */
    StatusColor(
            final long shade50,
            final long shade100,
            final long shade200,
            final long shade300,
            final long shade400
    ) {
        this.shade50 = shade50;
        this.shade100 = shade100;
        this.shade200 = shade200;
        this.shade300 = shade300;
        this.shade400 = shade400;
    }
}
