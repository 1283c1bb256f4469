/*
 * Primary key of an entity bean, giving its Java type and its key kind.
 */
package com.sap.engine.services.ejb3.model.entity;

import com.sap.engine.services.ejb3.model.LowLevelModelElement;

public interface Primkey extends LowLevelModelElement {

	public String getJavaType();
	public PrimkeyType getKeyType();
}
