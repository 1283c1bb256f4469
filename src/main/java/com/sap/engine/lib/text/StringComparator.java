package com.sap.engine.lib.text;

import java.util.Comparator;

/**
 * Orders the values of a table column by their text, with or without case. A missing value
 * (null, as separator rows and short rows give) comes before any other.
 */
class StringComparator implements Comparator<Object> {

    private final boolean ascending;
    private final boolean ignoreCase;

    StringComparator(final boolean ascending, final boolean ignoreCase) {
        this.ascending = ascending;
        this.ignoreCase = ignoreCase;
    }

    public int compare(final Object o1, final Object o2) {
        int result;
        if (o1 == null || o2 == null) {
            result = o1 == null ? (o2 == null ? 0 : -1) : 1;
        } else {
            final String s1 = o1.toString();
            final String s2 = o2.toString();
            result = ignoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
        }
        return ascending ? result : -result;
    }
}
