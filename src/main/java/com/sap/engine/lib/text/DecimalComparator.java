package com.sap.engine.lib.text;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Orders the values of a table column as decimal numbers (numbers, or texts that read as one). A
 * missing value (null, as separator rows and short rows give) or one that is not a number comes
 * before any number.
 */
class DecimalComparator implements Comparator<Object> {

    private final boolean ascending;

    DecimalComparator(final boolean ascending) {
        this.ascending = ascending;
    }

    public int compare(final Object o1, final Object o2) {
        final BigDecimal d1 = toDecimal(o1);
        final BigDecimal d2 = toDecimal(o2);
        int result;
        if (d1 == null || d2 == null) {
            result = d1 == null ? (d2 == null ? 0 : -1) : 1;
        } else {
            result = d1.compareTo(d2);
        }
        return ascending ? result : -result;
    }

    private static BigDecimal toDecimal(final Object value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
