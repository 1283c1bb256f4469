/*
 * Declares the association between Transformation and DataObjectSet ends, offering lookup from
 * either end, an existence check, and adding or removing a single link, each of which may throw
 * JmiException.
 */
package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/** Association for links between Transformation and DataObjectSet */
public interface TransformationSource extends RefAssociation {

    public boolean exists(Transformation transformation, DataObjectSet objectSet) throws JmiException;

    public Collection getSourceTransformation(DataObjectSet objectSet) throws JmiException;

    public Collection getSource(Transformation transformation) throws JmiException;

    public boolean add(Transformation transformation, DataObjectSet objectSet) throws JmiException;

    public boolean remove(Transformation transformation, DataObjectSet objectSet) throws JmiException;
}
