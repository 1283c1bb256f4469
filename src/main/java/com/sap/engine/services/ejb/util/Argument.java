/*
 * Static parameter checks that throw IllegalArgumentException with the parameter name in the
 * message: for a null reference, for a null or empty string (assertValidString runs the null check
 * first), and for a negative number, where zero passes.
 */
package com.sap.engine.services.ejb.util;

/**
 * Helper class used to check method parameters.
 *
 */
public class Argument {
	
    public static void assertNotNull(Object argument, String name)
    throws IllegalArgumentException {
    	if (argument == null) {
    		throw new IllegalArgumentException(name);
    	}
    }
	
    public static void assertValidString(String value, String name)
    throws IllegalArgumentException {
	assertNotNull(value, name);
    	if (value.equals("")) {
    		throw new IllegalArgumentException(name + " is empty string literal");
    	}
    }
	
    public static void assertNotNegative(double value, String name)
    throws IllegalArgumentException {
    	if (value < 0) {
    		throw new IllegalArgumentException(name + " is negative number");
    	}
    }
}
