/*
 * A null-tolerant check: a null collection counts as empty.
 */
package lib.common.util.collection;

import java.util.Collection;

public class CollectionChecks {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
