/*
 * Holds six public static int arrays of fixed values in an abstract class with no other members.
 * Each array lists its values in ascending order.
 */
package styles;

public abstract class StyleableIds {

    public static final int[] attrsGroupA = {
            16843173, 16843551, 16844359, 2130903088, 2130903742
    };

    public static final int[] FontFamily = {
            2130903614, 2130903615, 2130903616, 2130903617,
            2130903618, 2130903619, 2130903620, 2130903621
    };

    public static final int[] attrsGroupC = {
            16844082, 16844083, 16844095, 16844143, 16844144,
            2130903612, 2130903622, 2130903623, 2130903624, 2130904427
    };

    /**
     * All three values also appear elsewhere: the first two in FontFamily and the last in
     * attrsGroupC.
     */
    public static final int[] attrsGroupD = {
            2130903620, 2130903621, 2130903623
    };

    public static final int[] attrsGroupE = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    /**
     * Its first value is shared with attrsGroupA.
     */
    public static final int[] attrsGroupF = {
            16843173, 16844052
    };

}
