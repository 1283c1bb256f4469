/*
 * Gives package-level access to an OLAP schema's cubes, dimensions and deployment groups, each
 * returned as a collection; any of the calls may throw JmiException.
 */
package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFPackage;

public interface Schema extends MOFPackage {
    public Collection getCube() throws JmiException;

    public Collection getDimension() throws JmiException;

    public Collection getDeploymentGroup() throws JmiException;

}
