/*
 * Four distinct shared instances, each built with 8 and forwarded through KeyedBase to
 * SerialKindBase.
 */
package registry;

public final class PairSet extends KeyedBase {
    public static final PairSet one = new PairSet(8);
    public static final PairSet two = new PairSet(8);
    public static final PairSet three = new PairSet(8);
    public static final PairSet four = new PairSet(8);

    public PairSet(int i) {
        super(i);
    }
}
