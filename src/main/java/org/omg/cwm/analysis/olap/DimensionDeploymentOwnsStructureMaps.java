/*
 * Declares the JMI association in which a dimension deployment owns structure maps, offering a
 * link test, lookups from either end, and adding or removing a link.
 */
package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface DimensionDeploymentOwnsStructureMaps extends RefAssociation {

    /**
     * Arguments come structure map first, then the owning deployment; add and remove use the same
     * order.
     */
    public boolean exists(StructureMap arg1, DimensionDeployment arg2) throws JmiException;

    // SOURCE inquiry
    public Collection getStructureMap(DimensionDeployment arg1) throws JmiException;

    // TARGET inquiry
    public DimensionDeployment getDimensionDeployment(StructureMap arg1) throws JmiException;

    public boolean add(StructureMap arg1, DimensionDeployment arg2) throws JmiException;

    public boolean remove(StructureMap arg1, DimensionDeployment arg2) throws JmiException;
}
