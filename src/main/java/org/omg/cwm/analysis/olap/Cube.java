package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFClass;

/**
 * Cube is a composite collection of cube region, dimension, and dimension associations.
 * 
 */
public interface Cube
    extends MOFClass
{
    /**
     * Is this a virtual cube.
     * 
     */
    public boolean isVirtual()
        throws JmiException
    ;

    /**
     * Is this a virtual cube.
     * 
     */
    public void setVirtual(boolean newValue)
        throws JmiException
    ;

    /**
     * Container for Cube Region and Cube Dimension Association.
     * 
     */
    public java.util.Collection getCubeDimensionAssociation()
        throws JmiException
    ;

    /**
     * Boundary cubes form cube regions
     * 
     */
    public java.util.Collection getCubeRegion()
        throws JmiException
    ;

    /**
     * Schema that contains the cube.
     * 
     */
    public Schema getSchema()
        throws JmiException
    ;

    /**
     * Schema that contains the cube.
     * 
     */
    public void setSchema(Schema newValue)
        throws JmiException
    ;

}
