/*
 * Holds one field value: its raw text, its value parsed by the simple type if any, and the name of
 * the node it came from for error messages.
 */
package com.sap.engine.lib.schema.validator.identity;

import com.sap.engine.lib.schema.Constants;
import com.sap.engine.lib.schema.components.impl.ffacets.Value;
import com.sap.engine.lib.schema.components.impl.ffacets.ValueComparator;

public class ValueStructure implements Constants {
    private Value ffacetsValue;
    private String nodeQualifiedRepresent;
    private String value;

    ValueStructure(Value ffacetsValue, String value, String nodeQualifiedRepresent) {
        this.value = value;
        this.ffacetsValue =  ffacetsValue;
        this.nodeQualifiedRepresent = nodeQualifiedRepresent;
    }

    public boolean match(ValueStructure valueStructure) {
        // Only this side's parsed value picks the mode; when it is set, a comparator result of 1
        // counts as a match.
        if (ffacetsValue == null) {// no parsed value: compare the lexical values
            return value.equals(valueStructure.value);
        } else {// compare the parsed values of the simple type
            return ValueComparator.compare(ffacetsValue, valueStructure.ffacetsValue) == 1;
        }
    }

    protected String getNodeQualifiedRepresentation() {
        return nodeQualifiedRepresent;
    }

    protected String getValue() {
        return value;
    }
}
