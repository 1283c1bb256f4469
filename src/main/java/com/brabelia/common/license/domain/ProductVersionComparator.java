/*
 * Sorts ProductLicense objects by product name, then version spec, then UUID, and negates the
 * result when built for descending order. For version specs that differ, only the part before the
 * first '.' is compared, with a rule that places wildcarded specs after plain ones of the same
 * major.
 */
package com.brabelia.common.license.domain;

import java.util.Comparator;

class ProductVersionComparator implements Comparator {
    /**
     * True sorts ascending; false reverses every result in compare.
     */
    boolean ascendingOrder;

    public ProductVersionComparator() {
        ascendingOrder = true;
    }

    public ProductVersionComparator(boolean ascending) {
      ascendingOrder = ascending;
    }

    public int compare(Object o1, Object o2) {
        int comp;
        ProductLicense p1 = (ProductLicense)o1;
        ProductLicense p2 = (ProductLicense)o2;
      String name1 = p1.getProductName();
        String name2 = p2.getProductName();
        comp = name1.compareTo(name2);
        if (comp == 0) {
            String ver1 = p1.getVersionSpec();
            String ver2 = p2.getVersionSpec();
            comp = ver1.compareTo(ver2);
            if (comp == 0) {
                String id1 = p1.getUUID();
                String id2 = p2.getUUID();
                comp = id1.compareTo(id2);
            } else {
                // Each differing spec must contain a '.', since substring is cut at indexOf('.').
                // For example, "1.2" against "1.*" gives majors "1" and "1", with splatPos1 -1 and
                // splatPos2 2, so the result is -1. Swapped, it is 1.
                int splatPos1 = ver1.indexOf('*');
                int splatPos2 = ver2.indexOf('*');
                String major1 = ver1.substring(0, ver1.indexOf('.'));
                String major2 = ver2.substring(0, ver2.indexOf('.'));
                comp = major1.compareTo(major2);
                if (comp == 0 && (splatPos1 <= 0 || splatPos2 <= 0)) {
                    // Same major version and not both wildcarded:
                    // a wildcard in the second spec puts the first one before it
                    if (splatPos2 > 0) {
                        comp = -1;
                    } else {
                        comp = 1;
                    }
                }
            }
        }
        return (ascendingOrder) ? comp : -comp;
    }

    /**
     * Comparators with the same direction are equal, whatever they have sorted.
     */
    public boolean equals(Object obj) {
        return obj != null && obj instanceof ProductVersionComparator && ((ProductVersionComparator)obj).ascendingOrder == this.ascendingOrder;
    }
}
