/*
 * Abstract base whose subclasses report their kind through getType as one of the five integer
 * constants declared here.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

public abstract class CustomizationType {
	public static final int ATTRIBUTE_MAPPING = 1;
	public static final int ELEMENT_MAPPING = 2;
	public static final int WILDCARD_MAPPING = 3;
	public static final int SIMPLECONTENT_MAPPING = 4;
	public static final int SIMPLETYPE_MAPPING = 5;
	
	public abstract int getType();
}
