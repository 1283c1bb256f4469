/*
 * Primary key backed by exactly one CMP field.
 */
package com.sap.engine.services.ejb3.model.entity;

public interface SimplePrimkey extends Primkey {

	public CMPField getCMPField();
}
