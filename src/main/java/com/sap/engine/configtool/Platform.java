/*
 * Holds a platform name, bit length and Properties, and builds a lookup key from the name and bit
 * length.
 */
package com.sap.engine.configtool;

import java.util.Properties;

public final class Platform {
    private static final String NAME_DEFAULT = "default";
    private static final String BITLENGTH_DEFAULT = "default";

    private String name;
    private String bitLength;
    private Properties properties;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBitLength() {
        return bitLength;
    }

    public void setBitLength(String bitLength) {
        this.bitLength = bitLength;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public String getUniqueName() {
        return getUniqueName(name, bitLength);
    }

    public static String getDefaultUniqueName() {
        return getUniqueName(NAME_DEFAULT, BITLENGTH_DEFAULT);
    }

    public static String getUniqueName(String name, String bitLength) {
        // Concatenates with no separator, e.g. "linux" and "64" give "linux64" and the defaults
        // give "defaultdefault"; StringBuffer appends a null argument as "null", so an unset
        // platform gives "nullnull".
        return new StringBuffer()
            .append(name)
            .append(bitLength)
            .toString();
    }
}
