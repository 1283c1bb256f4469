/*
 * State codes a property's value may carry: unknown, decoded or encoded.
 */
package com.sap.esi.esp.lib.mm.config.types;

public interface PropertyState {
    public static final String UNKNOWN = "U";
    public static final String DECODED = "D";
    public static final String ENCODED = "E";
}
