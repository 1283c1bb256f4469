package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * The factory interface for
 * <code>ApplicationInputSpecification</code> instances.
 */
public interface ApplicationInputSpecificationClass
    extends RefClass {
    /**
     * The default factory method for
     * <code>ApplicationInputSpecification</code> instances.
     *
     * Creates a new instance of ApplicationInputSpecification.
     * @return The newly created instance.
     */
    public ApplicationInputSpecification createApplicationInputSpecification();

    /**
     * The constructor for
     * <code>ApplicationInputSpecification</code> instances.
     *
     * Creates a new instance of ApplicationInputSpecification and sets the attributes
     * according to the parameters.
     * @return The newly created instance.
     */
    public ApplicationInputSpecification createApplicationInputSpecification(
        String name,
        org.omg.cwm.objectmodel.core.VisibilityKind visibility,
        boolean isAbstract)
        throws JmiException;

}
