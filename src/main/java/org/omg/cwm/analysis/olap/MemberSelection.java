/*
 * Declares a model element that is tied to one Dimension and exposes a collection through
 * getMemberSelectionGroup.
 */
package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFClass;

public interface MemberSelection extends MOFClass
{
    Dimension getDimension() throws JmiException;

    void setDimension(Dimension newValue) throws JmiException;

    Collection getMemberSelectionGroup() throws JmiException;

}
