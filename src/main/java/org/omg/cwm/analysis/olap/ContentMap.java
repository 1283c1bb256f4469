/*
 * Declares a transformation map tied to one cube deployment, which can be read and replaced, with
 * accessors that may throw JmiException.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.analysis.transformation.TransformationMap;

public interface ContentMap extends TransformationMap
{
    public CubeDeployment getCubeDeployment() throws JmiException;
    public void setCubeDeployment(CubeDeployment o) throws JmiException;
}
