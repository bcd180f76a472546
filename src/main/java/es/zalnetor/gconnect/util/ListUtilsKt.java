/*
 * Splits a list into consecutive pieces of a fixed size.
 */
package es.zalnetor.gconnect.util;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ListUtilsKt {

    /**
     * Splits the list into consecutive sublists of at most {@code size} elements.
     */
    public static final <T> List<List<T>> chunked(List<? extends T> list, int size) {
        List<List<T>> chunked;

        // A size of zero or less throws IllegalArgumentException.
        if (!(size > 0)) throw new IllegalArgumentException("Failed requirement.".toString());

        if (list.isEmpty()) {
            chunked = CollectionsKt.emptyList();
        } else {
            // chunk numbers from 0 to lastIndex / size
            Iterable indices = new IntRange(0, CollectionsKt.getLastIndex(list) / size);
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator it = indices.iterator();
            while (it.hasNext()) {
                // Example: with 7 elements and size 3, the last index is 6 and 6 / 3 = 2. Chunk
                // numbers 0 to 2 give starts 0, 3 and 6, and the chunks cover [0,3), [3,6) and
                // [6,7).
                int index = ((IntIterator) it).nextInt() * size;
                // The chunks are subList views of the input, not copies, so structural changes to
                // the input list invalidate them.
                destination.add(list.subList(index, Math.min(index + size, list.size())));
            }
            chunked = (List) destination;
        }
        return chunked;
    }
}
