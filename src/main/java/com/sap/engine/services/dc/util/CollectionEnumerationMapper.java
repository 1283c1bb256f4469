package com.sap.engine.services.dc.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Hands a collection to code that walks an enumeration.
 */
public final class CollectionEnumerationMapper {

	private CollectionEnumerationMapper() {
	}

	/**
	 * An enumeration of the collection's elements in its iteration order.
	 */
	public static Enumeration map(Collection collection) {
		return Collections.enumeration(collection);
	}
}
