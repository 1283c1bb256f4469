package org.omg.cwm.objectmodel.core;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between a dependency and the model elements it relies on; each link joins one
 * supplier and one dependency.
 */
public interface DependencySupplier
      extends RefAssociation
{

    /**
     * Tells whether a link between the given supplier and dependency is present.
     */
    public boolean exists(org.omg.cwm.objectmodel.core.ModelElement supplier, org.omg.cwm.objectmodel.core.Dependency dependency) throws JmiException;

    /**
     * <p>
     * To retrieve the suppliers for a given dependency.
     * </p>
     * 
     * @param dependency
     *        the dependency end of the association
     */
    public Collection getSupplier(org.omg.cwm.objectmodel.core.Dependency dependency) throws JmiException;

    /**
     * <p>
     * To retrieve the dependencies for a given supplier.
     * </p>
     * 
     * @param supplier
     *        the supplier end of the association
     */
    public Collection getSupplierDependency(org.omg.cwm.objectmodel.core.ModelElement supplier) throws JmiException;

    /**
     * Links the supplier to the dependency; the boolean reports whether the association changed.
     */
    public boolean add(org.omg.cwm.objectmodel.core.ModelElement supplier, org.omg.cwm.objectmodel.core.Dependency dependency) throws JmiException;

    public boolean remove(org.omg.cwm.objectmodel.core.ModelElement supplier, org.omg.cwm.objectmodel.core.Dependency dependency) throws JmiException;
}
