/*
 * Unchecked, message-only exception that iterators throw when a position cannot be used.
 */
package com.sap.engine.lib.util.iterators;

public class IteratorException extends RuntimeException {
	public IteratorException(String str) {
		super(str);
	}
}
