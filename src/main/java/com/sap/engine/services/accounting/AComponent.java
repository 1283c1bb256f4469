/*
 * Serializable contract for a named component that reports an update count.
 */
package com.sap.engine.services.accounting;

import java.io.Serializable;

public interface AComponent extends Serializable {

	String getName();

	Long getUpdateCount();

}
