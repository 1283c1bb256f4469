/*
 * Bit values for class, field and method access flags, plus a way to print a flag word as text.
 * Class-level and member-level bits share one int.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

public class Access {
    public static final int PUBLIC       = 0x0001;
    public static final int FINAL        = 0x0010;
    public static final int SUPER        = 0x0020;
    public static final int INTERFACE    = 0x0200;
    public static final int ABSTRACT     = 0x0400;

    public static final int PRIVATE      = 0x0002;
    public static final int PROTECTED    = 0x0004;
    public static final int STATIC       = 0x0008;
    public static final int VOLATILE     = 0x0040;
    public static final int TRANSIENT    = 0x0080;

    /**
     * Adds one word and a trailing space for each set bit, in a fixed order. For example 0x0021
     * gives "public super ", 0 gives an empty string, and bits not listed here are ignored.
     */
    public static String accessToString(int f) {
        String res = "";
        if((f&PUBLIC) != 0) res += "public ";
        if((f&FINAL) != 0) res += "final ";
        if((f&SUPER) != 0) res += "super ";
        if((f&INTERFACE) != 0) res += "interface ";
        if((f&ABSTRACT) != 0) res += "abstract ";
        if((f&PRIVATE) != 0) res += "private ";
        if((f&PROTECTED) != 0) res += "protected ";
        if((f&STATIC) != 0) res += "static ";
        if((f&VOLATILE) != 0) res += "volatile ";
        if((f&TRANSIENT) != 0) res += "transient ";
        return res;
    }
}
