package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * The factory interface for
 * <code>ApplicationAttribute</code> instances.
 */
public interface ApplicationAttributeClass
    extends RefClass {
    /**
     * The default factory method for
     * <code>ApplicationAttribute</code> instances.
     *
     * Creates a new instance of ApplicationAttribute.
     * @return The newly created instance.
     */
    public ApplicationAttribute createApplicationAttribute();

    /**
     * The constructor for
     * <code>ApplicationAttribute</code> instances.
     *
     * Creates a new instance of ApplicationAttribute and sets the attributes
     * according to the parameters.
     * @return The newly created instance.
     */
    public ApplicationAttribute createApplicationAttribute(
        String name,
        org.omg.cwm.objectmodel.core.VisibilityKind visibility,
        org.omg.cwm.objectmodel.core.ScopeKind ownerScope,
        org.omg.cwm.objectmodel.core.ChangeableKind changeability,
        org.omg.cwm.objectmodel.core.Multiplicity multiplicity,
        org.omg.cwm.objectmodel.core.OrderingKind ordering,
        org.omg.cwm.objectmodel.core.ScopeKind targetScope,
        org.omg.cwm.objectmodel.core.Expression initialValue,
        AttributeUsage usageType,
        AttributeType attributeType)
        throws JmiException;

}
