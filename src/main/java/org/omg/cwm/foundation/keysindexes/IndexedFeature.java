/*
 * Declares accessors for a model element that ties an Index to one StructuralFeature with a
 * Boolean ascending flag; each accessor may throw JmiException.
 */
package org.omg.cwm.foundation.keysindexes;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.StructuralFeature;

public interface IndexedFeature extends ModelElement
{

    Boolean isAscending() throws JmiException;

    void setAscending(Boolean newAscending) throws JmiException;

    StructuralFeature getFeature() throws JmiException;

    void setFeature(StructuralFeature newFeature) throws JmiException;

    Index getIndex() throws JmiException;

    void setIndex(Index newIndex) throws JmiException;

}
