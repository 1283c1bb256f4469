package com.sap.engine.services.webservices.jaxrpc.java2schema;

/**
 * Gives the schema type name of a Java class from the class's name without its package.
 * A new registry holds no renamings, so a class keeps its own simple name as its type name
 * (e.g. "Order" for com.acme.Order, "int" in "ArrayOfint" for int[]).
 */
public class NameMappingRegistry 
{
	/** Creates an empty registry. */
	public NameMappingRegistry()
	{
	}
	
	/**
	 * Returns the schema type name of a Java class.
	 * @param javaClassName - the class name without its package
	 * @return the name of the schema type
	 */
	public String getJavaClassMappingName(String javaClassName)
	{
		return javaClassName;
	}
}
