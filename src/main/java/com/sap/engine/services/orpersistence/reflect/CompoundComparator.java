/*
 * Tries its comparators in list order and returns the first non-zero result, so later comparators
 * only break ties left by earlier ones.
 */
package com.sap.engine.services.orpersistence.reflect;

import java.util.Comparator;
import java.util.List;

public class CompoundComparator implements Comparator {
    private final List<Comparator> m_comparators;

    CompoundComparator(final List<Comparator> comparators) {
        m_comparators = comparators;
    }

    public int compare(final Object o1, final Object o2) {
        for (Comparator comparator : m_comparators) {
            final int partialResult = comparator.compare(o1, o2);
            if (partialResult != 0) {
                return partialResult;
            }
        }
        // Every comparator found the two equal, or the list is empty.
        return 0;
    }

}
