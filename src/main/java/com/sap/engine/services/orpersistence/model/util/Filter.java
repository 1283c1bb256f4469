package com.sap.engine.services.orpersistence.model.util;

/**
 * <p>A general interface representing filtering task
 * 
 */
public interface Filter<T> {
	/**
	 * Returns true for elements that should be kept.
	 */
	boolean accept(final T t);
}
