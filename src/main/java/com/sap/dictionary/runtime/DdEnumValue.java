package com.sap.dictionary.runtime;

/**
 * One enumeration value of a simple type as written in its description: the value and its text.
 */
public class DdEnumValue {
    private final String key;
    private final String text;

    public DdEnumValue(String key, String text) {
        this.key = key;
        this.text = text;
    }

    /** The value as written. */
    public Object getKey() {
        return key;
    }

    public String toString() {
        return key + "=" + text;
    }
}
