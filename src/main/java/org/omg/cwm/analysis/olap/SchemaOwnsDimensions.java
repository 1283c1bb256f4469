package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * <p>Class: SchemaOwnsDimensions</p> 
 * <p>Description: Interface of reference. 
 *  See {@see org.omg.cwm.analysis.Olap.SchemaOwnsDimensions}.
 * </p>
 */
public interface SchemaOwnsDimensions extends RefAssociation {
    /**
     * Test if link between Dimension and Schema exists.
     * @param dimension Dimension 
     * @param schema Schema
     * @exception JmiException general JMI exception
     * @return If true a link exists 
     */
    public boolean exists(org.omg.cwm.analysis.olap.Dimension dimension, org.omg.cwm.analysis.olap.Schema schema) throws JmiException;
    
    /**
     * Returns all links for a given Schema.
     * @param schema Schema
     * @exception JmiException general JMI exception
     * @return Returns all Dimension for a given Schema.
     */
    public Collection getDimension(org.omg.cwm.analysis.olap.Schema schema) throws JmiException;
    
    /**
     * Returns the link for a given Dimension.
     * @param dimension Dimension
     * @exception JmiException general JMI exception
     * @return Returns the Schema of a given Dimension.
     */
    public org.omg.cwm.analysis.olap.Schema getSchema(org.omg.cwm.analysis.olap.Dimension dimension) throws JmiException;
    
    /**
     * Add a new link for a given Dimension and Schema.
     * @param dimension Dimension
     * @param schema Schema
     * @exception JmiException general JMI exception
     * @return Flag indicating if link could be created.
     */
    public boolean add(org.omg.cwm.analysis.olap.Dimension dimension, org.omg.cwm.analysis.olap.Schema schema) throws JmiException;
    
    /**
     * Remove a specific link between a Dimension and a Schema. 
     * @param dimension Dimension 
     * @param schema Schema
     * @exception JmiException general JMI exception
     * @return If true, the link was removed.
     */
   public boolean remove(org.omg.cwm.analysis.olap.Dimension dimension, org.omg.cwm.analysis.olap.Schema schema) throws JmiException;
}
