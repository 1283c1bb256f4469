/*
 * Stand-in for the native startup framework's registration of native methods. There is no
 * native launcher library here, so registering a class's natives fails the way a missing
 * library does, and callers fall back to their own way of loading (or go without).
 */
package com.sap.bc.proj.jstartup;

public class JStartupNatives {

	public static void registerNatives(Class<?> c) {
		throw new UnsatisfiedLinkError("No native startup library to register the natives of " + c.getName());
	}
}
