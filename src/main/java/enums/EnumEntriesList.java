/*
 * Read-only List view over an array of enum entries, indexed by position. contains, indexOf and
 * lastIndexOf find an element through its ordinal. They match only when the entry stored at that
 * index is the very same instance, so each lookup takes constant time. Results are correct only
 * while entries[i] has ordinal i.
 */
package enums;

import java.io.Serializable;
import java.util.RandomAccess;

import kotlin.collections.AbstractList;
import kotlin.enums.EnumEntries;
import app.text.Strings;

public final class EnumEntriesList extends AbstractList implements EnumEntries, RandomAccess, Serializable {
    /**
     * The array is stored as given, and its length fixes the list size.
     */
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        super();
        this.entries = entries;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (element instanceof Enum) {
            Enum candidate = (Enum) element;
            Enum entry;
            int ordinal = candidate.ordinal();
            // An ordinal outside the array gives null instead of an exception. For example, a
            // constant with ordinal 5 checked against a 3-entry array returns false.
            if (ordinal < 0 || ordinal >= this.entries.length) {
                entry = null;
            } else {
                entry = this.entries[ordinal];
            }

            // Identity comparison: a constant of another enum type whose ordinal is in range still
            // fails here.
            if (entry == candidate) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object get(int index) {
        int length = this.entries.length;
        if (index < 0 || index >= length) {
            // Only indexes 0 to length-1 pass. With 3 entries, index 3 or -1 throws.
            throw new IndexOutOfBoundsException(Strings.concat(index, length, "index: ", ", size: "));
        }
        return this.entries[index];
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum candidate = (Enum) element;
        Enum entry;
        int ordinal = candidate.ordinal();
        if (ordinal < 0 || ordinal >= this.entries.length) {
            entry = null;
        } else {
            entry = this.entries[ordinal];
        }
        if (entry == candidate) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum candidate = (Enum) element;
        Enum entry;
        int ordinal = candidate.ordinal();
        if (ordinal < 0 || ordinal >= this.entries.length) {
            entry = null;
        } else {
            entry = this.entries[ordinal];
        }
        // Same lookup as indexOf. An instance can only match at its own ordinal, so the first and
        // last index are the same.
        if (entry == candidate) {
            return ordinal;
        }
        return -1;
    }
}
