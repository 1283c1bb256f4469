package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Links Transformation objects to the DataObjectSet objects that are their targets, with
 * Transformation on the first end and DataObjectSet on the second. Both getters return collections
 * that may hold several elements.
 */
public interface TransformationTarget extends RefAssociation {

    /**
     * Checks if a link between the specified Transformation and DataObjectSet objects exists.
     */
    public boolean exists( Transformation TargetTransformation, DataObjectSet Target ) throws JmiException;

    /**
     * Returns all Transformation objects of a specified DataObjectSet object.
     */
    public Collection getTargetTransformation( DataObjectSet Target ) throws JmiException;

    /**
     * Returns all DataObjectSet objects of a specified Transformation object.
     */
    public Collection getTarget( Transformation TargetTransformation ) throws JmiException;

    /**
     * Creates a link between a Transformation and a DataObjectSet object.
     */
    public boolean add( Transformation TargetTransformation, DataObjectSet Target ) throws JmiException;

    /**
     * Deletes a link between a Transformation and a DataObjectSet object.
     */
    public boolean remove( Transformation TargetTransformation, DataObjectSet Target ) throws JmiException;
}
