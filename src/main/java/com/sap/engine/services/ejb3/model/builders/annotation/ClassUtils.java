/*
 * Holds a string helper that returns the part after the last dot.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

final class ClassUtils {
	private static final char CHAR_DOT = '.';

	/**
	 * For example, test.string gives string, and a name without a dot is returned unchanged.
	 */
	public static final String getSuffixAfterLastDot(String name) {
		int dotIndex = name.lastIndexOf(CHAR_DOT);
		if (dotIndex != -1) {
			name = name.substring(dotIndex + 1);
		}
		return name;
	}
	
	public static void main(String[] args) {
		System.out.println(getSuffixAfterLastDot("test.string"));
		System.out.println(getSuffixAfterLastDot("teststring"));
	}
}
