/*
 * Builds accessor method names from an attribute name by upper-casing its first character and
 * prefixing "get" or "set", leaving the rest unchanged.
 */
package com.sap.ip.mmr.generate.javamodel;

/**
 * Base class for methods.
 * Provides the getter and setter names for attributes.
 */
public class JavaMethod extends JavaElement {

	public JavaMethod(String name) {
		super(name);
	}
	public static String getGetterName (String attributeName) {
		if (attributeName == null) return null;
		// An empty name yields null, unlike JavaAttribute.correctName, which returns an empty
		// string; e.g. "name" becomes "getName".
		if (attributeName.length() < 1) return null;
		String c1 = attributeName.substring(0,1).toUpperCase();
		String cR = "";
		if (attributeName.length() > 1) {
			cR = attributeName.substring(1);
		}
		return "get"+c1+cR;
	}
	public static String getSetterName (String attributeName) {
		if (attributeName == null) return null;
		if (attributeName.length() < 1) return null;
		String c1 = attributeName.substring(0,1).toUpperCase();
		String cR = "";
		if (attributeName.length() > 1) {
			cR = attributeName.substring(1);
		}
		return "set"+c1+cR;
	}
}
