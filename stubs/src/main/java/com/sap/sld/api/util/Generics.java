/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: helpers for the
 * library's untyped lists.
 */
package com.sap.sld.api.util;

import java.util.Collection;

public final class Generics {

	private Generics() {
	}

	/** Adds an element whose type the caller knows but the compiler does not. */
	@SuppressWarnings("unchecked")
	public static <T> void add(Collection<T> collection, Object element) {
		collection.add((T) element);
	}
}
