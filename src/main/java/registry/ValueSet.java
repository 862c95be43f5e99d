/*
 * Nine distinct shared constants, first through ninth, each built with 8.
 */
package registry;

public final class ValueSet extends SizedBase {
    public static final ValueSet first = new ValueSet(8);
    public static final ValueSet second = new ValueSet(8);
    public static final ValueSet third = new ValueSet(8);
    public static final ValueSet fourth = new ValueSet(8);
    public static final ValueSet fifth = new ValueSet(8);
    public static final ValueSet sixth = new ValueSet(8);
    public static final ValueSet seventh = new ValueSet(8);
    public static final ValueSet eighth = new ValueSet(8);
    public static final ValueSet ninth = new ValueSet(8);

    /**
     * Forwards through SizedBase to SerialKindBase; because each constant is a separate object,
     * identity still tells them apart.
     */
    public ValueSet(int i) {
        super(i);
    }
}
