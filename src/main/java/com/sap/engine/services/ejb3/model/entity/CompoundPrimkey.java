/*
 * Primary key made of several CMP fields, returned as field maps.
 */
package com.sap.engine.services.ejb3.model.entity;

import java.util.Collection;

public interface CompoundPrimkey extends Primkey {
	
	public Collection<CMPField> getFieldsMaps();
}
