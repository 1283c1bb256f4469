/*
 * Orders objects by one value read through an accessor, ascending or descending; each value must
 * be Comparable or null.
 */
package com.sap.engine.services.orpersistence.reflect;

import java.util.Comparator;

final class GenericComparator implements Comparator {
    private final ValueAccessor m_accessor;
    private final boolean       m_ascending;

    GenericComparator(final ValueAccessor accessor, final boolean ascending) {
        this.m_accessor = accessor;
        m_ascending = ascending;
    }

    public int compare(final Object o1, final Object o2) {
        // A value that is not Comparable fails here with ClassCastException.
        final Comparable value1 = (Comparable) m_accessor.get(o1);
        final Comparable value2 = (Comparable) m_accessor.get(o2);

        if (m_ascending) {
            return compareAscending(value1, value2);
        } else {
            // Descending swaps the arguments, so nulls sort last instead of first.
            return compareAscending(value2, value1);
        }
    }

    private int compareAscending(final Comparable value1, final Comparable value2) {
        // Null sorts before any non-null value and equal to another null: null against 5 gives -1
        // ascending, and after the swap 1 descending.
        if (null == value1) {
            if (null == value2) {
                return 0;
            } else {
                return -1;
            }
        }

        if (null == value2) {
            return 1;
        } else {
            return value1.compareTo(value2);
        }
    }
}
