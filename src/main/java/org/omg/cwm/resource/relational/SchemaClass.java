/*
 * Declares the class proxy for schemas, offering an empty factory method and one that takes name
 * and visibility and may throw JmiException.
 */
package org.omg.cwm.resource.relational;

public interface SchemaClass
extends javax.jmi.reflect.RefClass
{
	/**
	 * 
	 * 
	 * @return org.omg.cwm.resource.relational.Schema
	 */
	public org.omg.cwm.resource.relational.Schema createSchema();
	
	/**
	 * 
	 * 
	 * @param name
	 * @param visibility
	 * @return org.omg.cwm.resource.relational.Schema
	 */
	public org.omg.cwm.resource.relational.Schema createSchema(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility) throws javax.jmi.reflect.JmiException;
}
