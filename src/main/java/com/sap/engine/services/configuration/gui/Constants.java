/*
 * Shared constants for the configuration GUI: display names of the four node types and of the
 * eight supported value classes, each also collected in an array in a fixed order, plus tooltip
 * timings. BaseTreeNode implements this interface, so its subclasses use these names unqualified.
 */
package com.sap.engine.services.configuration.gui;

public interface Constants
{
    // node types
    public static final String TYPE_CONFIGURATION = "Sub-configuration";
    public static final String TYPE_PROPERTYSHEET = "Property-sheet";
    public static final String TYPE_VALUE = "Value-entry";
    public static final String TYPE_FILE = "File-entry";

    public static final String[] NODE_TYPES =
    {
        TYPE_CONFIGURATION,
        TYPE_PROPERTYSHEET,
        TYPE_VALUE,
        TYPE_FILE,
    };

    // supported classes for values
    public static final String CLASS_STRING = "String";
    public static final String CLASS_SHORT = "Short";
    public static final String CLASS_INTEGER = "Integer";
    public static final String CLASS_LONG = "Long";
    public static final String CLASS_DOUBLE = "Double";
    public static final String CLASS_BOOLEAN = "Boolean";
    public static final String CLASS_BYTEARRAY = "Binary";
    public static final String CLASS_BYTE = "Byte";  

    /**
     * The entries are display labels; the byte array entry reads "Binary".
     */
    public static final String[] VALUE_CLASSES =
    {
        CLASS_STRING,
        CLASS_SHORT,
        CLASS_INTEGER,
        CLASS_LONG,            
        CLASS_DOUBLE,           
        CLASS_BOOLEAN,
        CLASS_BYTEARRAY,
        CLASS_BYTE,
    };
    
    
    /**
     * Tooltip timings in milliseconds: a tooltip appears after 2 * 1000 = 2000 ms and stays for
     * 3000 ms.
     */
    public static final int TOOLTIP_DURATION_IN_MS = 3000;
    public static final int TOOLTIP_DELAY_IN_MS = 2 * 1000;
}
