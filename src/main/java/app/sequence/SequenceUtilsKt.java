package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public abstract class SequenceUtilsKt extends SequenceBase {
    /**
     * Builds an ArrayList only for two or more items. Zero items give EmptyList.INSTANCE and one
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
                result = CollectionsKt.listOf(next);
            }
        } else {
            result = EmptyList.INSTANCE;
        }
        return result;
    }
}
