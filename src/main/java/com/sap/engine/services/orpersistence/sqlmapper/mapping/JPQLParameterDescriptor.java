/*
 * Adds a key object and a JDBC type code to ParameterDescriptor.
 */
package com.sap.engine.services.orpersistence.sqlmapper.mapping;

public interface JPQLParameterDescriptor extends ParameterDescriptor {

	public Object getKey();

	public int getJdbcType();

}
