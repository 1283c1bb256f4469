/*
 * Declares the OLAP structure map, a transformation map that refers to DimensionDeployment values
 * through three separate getter/setter pairs: a plain one and ones suffixed Lv and Ip. Each
 * accessor can throw JmiException.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.analysis.transformation.TransformationMap;

public interface StructureMap extends TransformationMap {

    public org.omg.cwm.analysis.olap.DimensionDeployment getDimensionDeployment() throws JmiException;

    public void setDimensionDeployment( org.omg.cwm.analysis.olap.DimensionDeployment newValue ) throws JmiException;

    public org.omg.cwm.analysis.olap.DimensionDeployment getDimensionDeploymentLv() throws JmiException;

    public void setDimensionDeploymentLv( org.omg.cwm.analysis.olap.DimensionDeployment newValue ) throws JmiException;

    public org.omg.cwm.analysis.olap.DimensionDeployment getDimensionDeploymentIp() throws JmiException;

    public void setDimensionDeploymentIp( org.omg.cwm.analysis.olap.DimensionDeployment newValue ) throws JmiException;

}
