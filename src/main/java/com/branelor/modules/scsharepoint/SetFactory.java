package com.branelor.modules.scsharepoint;

import java.util.HashSet;

/**
 * Builds a HashSet from the given objects.
 */
public class SetFactory {

    /**
     * @param initial initial object or null.
     * @return new HashSet or new HashSet of objects.
     */
    @SuppressWarnings("unchecked")
    public static HashSet newSet(Object... initial) {
        // A null array from an explicit null argument gives an empty set; duplicate arguments
        // collapse to one element.
        HashSet set;
        if (initial == null) {
            set = new HashSet();
        } else {
            // Presized to the argument count to avoid rehashing while elements are added.
            set = new HashSet(initial.length);
            for (Object o : initial) {
                set.add(o);
            }
        }
        return set;
    }
}
