/*
 * Declares a model element that holds a collection of MemberSelection objects and one CubeRegion,
 * which can be read and replaced.
 */
package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFClass;

public interface MemberSelectionGroup extends MOFClass
{
    Collection getMemberSelection() throws JmiException;

    CubeRegion getCubeRegion() throws JmiException;

    void setCubeRegion(CubeRegion newValue) throws JmiException;

}
