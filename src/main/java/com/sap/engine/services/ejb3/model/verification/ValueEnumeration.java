/*
 * Named set of allowed strings that ModelCheck.checkEnumValue tests values against.
 */
package com.sap.engine.services.ejb3.model.verification;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a named set of allowed string values.
 */
public class ValueEnumeration {

    private String name;
    private Set<String> values;

    public ValueEnumeration(String name, String[] valueStrings) {
        // Duplicate inputs collapse and input order is lost.
        values = new HashSet<String>();
        this.name = name;
        for (int i = 0; i < valueStrings.length; i++) {
            values.add(valueStrings[i]);
        }
    }

    public String getElementName() {
        return name;
    }

    public String getCommaSepValueList() {
        // Bracketed set text, e.g. [A, B], in no fixed order.
        return values.toString();
    }

    public boolean containsValue(String value) {
        return values.contains(value);
    }

}
