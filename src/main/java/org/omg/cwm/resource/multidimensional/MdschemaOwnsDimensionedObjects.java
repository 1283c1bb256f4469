package org.omg.cwm.resource.multidimensional;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between Schema and DimensionedObject; the arguments list dimensionedObject first,
 * schema second.
 */
public interface MdschemaOwnsDimensionedObjects extends RefAssociation {
	/**
	 Checks for the existence of a link between schema 
	 and dimensionedObject.
	 */
	boolean exists(DimensionedObject dimensionedObject, Schema schema)
			throws JmiException;

	/**
	 Return collection of dimensionedObject objects for a given schema.
	 */
	Collection getDimensionedObject(Schema schema)
			throws JmiException;

	/**
	 Return schema object for a given dimensionedObject.
	 */
	Schema getSchema(DimensionedObject dimensionedObject)
			throws JmiException;

	/**
	 Add a link between dimensionedObject and schema.
	 */
	boolean add(DimensionedObject dimensionedObject, Schema schema)
			throws JmiException;

	/**
	 Remove a link between dimensionedObject and schema.
	 */
	boolean remove(DimensionedObject dimensionedObject, Schema schema)
			throws JmiException;

}
