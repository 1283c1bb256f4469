package org.omg.cwm.resource.multidimensional;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between Dimension and Schema. Dimension is the first argument in each method and
 * Schema the second.
 */
public interface MdschemaOwnsDimensions extends RefAssociation {

    // FUNCTIONALITY //////////////////////////////////////////////////////////

    /**
     * Returns true if there is a link (dimension, schema)
     */ 
    public boolean exists(Dimension dimension, Schema schema) throws JmiException; 
    
	/**
	 * Returns the dimensions linked to schema
	 */ 	
	public Collection getDimension(Schema schema) throws JmiException; 
	
	/** 
	 * Returns the schema linked to dimension
	 */
	public Schema getSchema(Dimension dimension) throws JmiException; 

	/** 
	 * Creates a link (dimension, schema) 
	 */
	public boolean add(Dimension dimension, Schema schema) throws JmiException; 

	/** 
	 * Removes a link (dimension, schema) 
	 */
	public boolean remove(Dimension dimension, Schema schema) throws JmiException; 
	
}
