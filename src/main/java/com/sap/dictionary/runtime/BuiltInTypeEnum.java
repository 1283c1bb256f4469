package com.sap.dictionary.runtime;

import java.lang.reflect.Field;

/**
 * Typesafe enumeration of the built-in types; each constant is a singleton, so identity comparison
 * with == is valid for instances obtained from the constants or from getInstance.
 */
public class BuiltInTypeEnum {

    private String name = " ";

    private BuiltInTypeEnum(String name) {
        this.name = name;
    }

    public static final BuiltInTypeEnum TYPE_STRING = new BuiltInTypeEnum("string");
    public static final BuiltInTypeEnum TYPE_BINARY = new BuiltInTypeEnum("binary");
    public static final BuiltInTypeEnum TYPE_DATE = new BuiltInTypeEnum("date");
    public static final BuiltInTypeEnum TYPE_TIME = new BuiltInTypeEnum("time");
    public static final BuiltInTypeEnum TYPE_TIMESTAMP = new BuiltInTypeEnum("timestamp");
    public static final BuiltInTypeEnum TYPE_BOOLEAN = new BuiltInTypeEnum("boolean");
    public static final BuiltInTypeEnum TYPE_DOUBLE = new BuiltInTypeEnum("double");
    public static final BuiltInTypeEnum TYPE_INTEGER = new BuiltInTypeEnum("integer");
    public static final BuiltInTypeEnum TYPE_DECIMAL = new BuiltInTypeEnum("decimal");
    public static final BuiltInTypeEnum TYPE_FLOAT = new BuiltInTypeEnum("float");
    public static final BuiltInTypeEnum TYPE_LONG = new BuiltInTypeEnum("long");
    public static final BuiltInTypeEnum TYPE_SHORT = new BuiltInTypeEnum("short");

    /**
     * The method delivers a BuiltInTypeEnum-value. The content of the string
     * parameter names the public constant field of this class whose value is chosen.
     * <p>
     * In case that the string parameter refers to the name of such a field,
     * that value will be returned. Otherwise, null will be returned.
     * </p>
     * 
     * @param strEnumElement
     *            This string determines which enum field the method will deliver.
     * @return BuiltInTypeEnum instance that's suitable to the string parameter. If the string parameter doesn't represent
     *         a field of this class, null is returned.
     */
    public static BuiltInTypeEnum getInstance(String strEnumElement) {
        BuiltInTypeEnum enm = null;
        if (strEnumElement == null) {
            return null;
        }
        // A null, empty or whitespace-only name returns null before reflection is tried.
        if (strEnumElement.trim().equalsIgnoreCase("")) {
            return null;
        }
        try {
            // Reflection means any public static field of type BuiltInTypeEnum is found by its
            // exact Java name, e.g. "TYPE_DATE"; the short name "date" is not accepted.
            Class cls = Class.forName("com.sap.dictionary.runtime.BuiltInTypeEnum");
            try {
                // The name is used untrimmed and case-sensitively, so " TYPE_DATE" or "type_date"
                // finds no field and yields null.
                Field fld = cls.getField(strEnumElement);
                enm = (BuiltInTypeEnum) fld.get(cls);
            } catch (Exception e) {
                return null;
            }
        } catch (Exception cex) {
            return null;
        }
        return enm;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }

}
