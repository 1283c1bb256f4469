/*
 * Holds a flat copy of the non-set elements found in one included set, descending through any
 * nested sets. Each add call takes a Set, clears the current contents, records that set as
 * includeSet and copies its leaves in. So the set always mirrors the latest set given, never a
 * union. The name only labels the printed form, and equality looks at elements alone.
 */
package com.brabelia.common.license.domain;

import com.brabelia.common.properties.TextManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class ReferenceSet extends HashSet {
    private String name;
    /**
     * Holds the set most recently passed to add or setIncludeSet.
     */
    private Set includeSet;

    public ReferenceSet(){
        super();    // name == null; includeSet == null
    }

    public ReferenceSet(String name) {
        this();
        setName(name);
    }

    public ReferenceSet(String name, Set includeSet) {
        this();
        setName(name);
        setIncludeSet(includeSet);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Set getIncludeSet() {
        return includeSet;
    }

    public void setIncludeSet(Set set) {
        this.includeSet = set;
        // The add call reassigns includeSet to the same set and fills the elements. A null set
        // fails the instanceof check and throws.
        add(set);
    }

    public boolean add(Object otherSet) {
        if (!(otherSet instanceof Set)) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.003.016.0021"));
        }
        // Clearing first makes each call replace the earlier contents rather than add to them.
        clear();
        this.includeSet = (Set)otherSet;
        addElements(this.includeSet);
        // Returns false whatever was copied in.
        return false;
    }

    public String toString() {
        // A null name is printed as "null". Five elements are printed per line, with a break before
        // elements 0, 5, 10 and so on.
        StringBuffer buffer = new StringBuffer(String.valueOf(getName()));
        Iterator iter = iterator();
        int k = 0;
        while (iter.hasNext()) {
            if ((k % 5) == 0) {
                buffer.append("\n");
            }
            buffer.append(" " + iter.next());
            k++;
        }
        return buffer.toString();
    }

    /**
     * Nested sets are walked recursively, so only leaf objects are stored. super.add is used
     * because the overridden add would clear the set and reject non-Set values. Duplicate leaves
     * collapse, as in any HashSet.
     */
    private void addElements(Set set) {
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            if (obj instanceof Set) {
                addElements((Set)obj);
            } else {
                super.add(obj);
            }
        }
    }

    /**
     * Compares elements only, so two sets with different names or include sets but the same leaves
     * are equal. hashCode stays consistent with this.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof Set)) {
            return false;
        }
        return super.equals(other);
    }

    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Builds nested sets and prints them, showing that each level holds the same flattened
     * integers.
     */
    public static void main(String[] args) throws Exception {
        SortedSet os1 = new TreeSet();
        os1.add(new Integer(5));
        os1.add(new Integer(4));
        os1.add(new Integer(3));
        os1.add(new Integer(2));
        os1.add(new Integer(1));
        SortedSet os2 = new TreeSet();
        os2.add(new Integer(15));
        os2.add(new Integer(14));
        os2.add(new Integer(13));
        os2.add(new Integer(12));
        os2.add(new Integer(11));
        ReferenceSet set1 = new ReferenceSet("Set of integers");
        set1.add(os1);
        System.out.println("\nSet1: " + set1);

        ReferenceSet set2 = new ReferenceSet("Set of set of integers");
        // set1 is itself a Set, so its leaves 1 to 5 are copied rather than set1 being stored as
        // an element.
        set2.add(set1);
        System.out.println("\nSet2: " + set2);

        ReferenceSet set3 = new ReferenceSet("Set of set of set of integers");
        set3.add(set2);
        System.out.println("\nSet3: " + set3);
        Iterator iter3 = set3.iterator();
        while (iter3.hasNext()) {
            System.out.println("  Element " + iter3.next());
        }

        RangeSet rs2 = new RangeSet();
        rs2.setRange(new Integer(10), new Integer(15));
        ReferenceSet set4 = new ReferenceSet("Range set");
        set4.add(set1);
        // This add clears the leaves taken from set1, so set4 ends up with only what is reached
        // through rs2.
        set4.add(rs2);
        System.out.println("\nSet4: " + set4);
        Iterator iter4 = set4.iterator();
        while (iter4.hasNext()) {
            System.out.println("  Element " + iter4.next());
        }
    }
}
