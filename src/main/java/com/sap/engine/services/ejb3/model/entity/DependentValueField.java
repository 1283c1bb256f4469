/*
 * Dependent value field of a bean, mapped onto several CMP fields, with a mutability flag.
 */
package com.sap.engine.services.ejb3.model.entity;

import com.sap.engine.services.ejb3.model.LowLevelModelElement;

import java.util.Collection;

public interface DependentValueField extends LowLevelModelElement {
	
	public Boolean isMutable();
	public String getFieldName();
	public Collection<CMPField> getFieldsMaps();
}
