package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

/**
 * Hierarchy of a Dimension; the defaulted dimension is a separate reference from the owning
 * dimension.
 */
public interface Hierarchy
    extends org.omg.cwm.objectmodel.core.MOFClass
{

    /**
     * Provides access to the Dimension.
     */
    Dimension getDimension() throws JmiException; // m1


    void setDimension(Dimension newDimension) throws JmiException; // m1

    Collection getCubeDimensionAssociation() throws JmiException; // m1


    /**
     * Provides access to the defaulted Dimension.
     */
    Dimension getDefaultedDimension() throws JmiException; // m1


    void setDefaultedDimension(Dimension newDefaultedDimension) throws JmiException; // m1

}
