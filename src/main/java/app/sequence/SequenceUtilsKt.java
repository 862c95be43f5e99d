package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.collections.EmptyLists;
import app.ui2.ViewUtils;

public abstract class SequenceUtilsKt extends SequenceBase {
    /**
     * Builds an ArrayList only for two or more items. Zero items give EmptyLists.EMPTY and one
     * item gives a singleton list, so the list type depends on the count.
     */
    public static List toList(Sequence sequence) {
        List result;
        Iterator iterator = sequence.iterator();
        if (iterator.hasNext()) {
            Object next = iterator.next();
            if (iterator.hasNext()) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(next);
                while (iterator.hasNext()) {
                    arrayList.add(iterator.next());
                }
                result = arrayList;
            } else {
                result = ViewUtils.singletonList2(next);
            }
        } else {
            result = EmptyLists.EMPTY;
        }
        return result;
    }
}
