/*
 * copyOf snapshots the list first, so later changes to the source do not show through the result.
 */
package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Lists {
    /** An unmodifiable copy. */
    public static <T> List<T> copyOf(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
