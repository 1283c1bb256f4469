package org.omg.cwm.objectmodel.core;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

/**
 * Stereotype defines extensions of an existing model element (with respect to
 * Core::Semantic Relationships, Core::DataTypes, or Core::ModelElement) by
 * adding new modeling elements (e.g., tagged values, constraints and
 * iconographic representations) derived from those existing in the UML
 * metamodel that are treated as if they were intrinsic to that modeling
 * element.
 */
public interface Stereotype
    extends ModelElement {
    /**
     * The base class is stored as a plain String naming the metaclass this stereotype extends.
     */
    public String getBaseClass ()
        throws JmiException;

    public void setBaseClass (String baseClass)
        throws JmiException;

    /**
     * The returned collections represent association ends and are not settable.
     */
    public Collection getExtendedElement ()
        throws JmiException;

    public Collection getRequiredTag ()
        throws JmiException;

    public Collection getStereotypeConstraint ()
        throws JmiException;
}
