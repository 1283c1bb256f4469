package org.omg.cwm.analysis.datamining;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFClass;

/**
 * Defines a list of attributes that relate to a particular specific mining model.
 */
public interface ApplicationInputSpecification
    extends MOFClass {
    /**
     * Returns the value of the 'Mining Model' reference.
     */
    public MiningModel getMiningModel()
        throws JmiException;

    /**
     * Changes the value of the 'Mining Model' reference.
     */
    public void setMiningModel(MiningModel newValue)
        throws JmiException;

    /**
     * Returns the collection referenced by the 'Input Attribute' reference.
     */
    public Collection getInputAttribute()
        throws JmiException;

}
