package com.sap.engine.services.ejb3.util;

/**
 * Argument checks that throw <code>IllegalArgumentException</code>.
 */
public class Argument {

    /**
     * @param argument 
     * @param errorMessage
     *            Would be thrown as message of the exception.
     * @throws IllegalArgumentException
     */
    public static void assertNotNull(Object argument, String errorMessage) throws IllegalArgumentException {
        // Throws the message as given, with nothing appended.
        if (argument == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * @param str 
     * @param errorMessage
     *            Used in the message of the exception.
     * @throws IllegalArgumentException
     */
    public static void assertValidString(String str, String errorMessage) throws IllegalArgumentException {
    	// Null is rejected before the empty check, which would otherwise throw
    	// NullPointerException.
    	assertNotNull(str, errorMessage);
    	// Only the empty string fails; strings of whitespace pass.
    	if(str.equals("")) {
    		throw new IllegalArgumentException(errorMessage + " is empty string literal");
    	}
    }

    /**
     * @param d 
     * @param errorMessage
     *            Used in the message of the exception.
     * @throws IllegalArgumentException
     */
    public static void assertNotNegative(double d, String errorMessage) throws IllegalArgumentException {
        // Zero passes. NaN also passes, since every comparison with NaN is false.
        if (d < 0.0) {
            throw new IllegalArgumentException(errorMessage + " is negative number");
        }
    }
}
