package org.omg.cwm.objectmodel.core;

/**
 * Feature is owned by a classifier and defines structural and behavioral
 * aspects of classifier to which it belongs.
 */
public interface Feature
    extends org.omg.cwm.objectmodel.core.ModelElement {


    /**
     * Returns the property 'ownerScope'.
     * Kind of scope in which the feature is used.
     */
    public org.omg.cwm.objectmodel.core.ScopeKind getOwnerScope(
    ) throws javax.jmi.reflect.JmiException;

    /**
     * Sets the value of the attribute ownerScope.
     * Kind of scope in which the feature is used.
     */
    public void setOwnerScope(
        org.omg.cwm.objectmodel.core.ScopeKind newValue
    ) throws javax.jmi.reflect.JmiException;

    /**
     * Returns the property 'owner'.
     * Classifier that owns the feature.
     */
    public org.omg.cwm.objectmodel.core.Classifier getOwner(
    ) throws javax.jmi.reflect.JmiException;

    /**
     * Sets the value of the link owner.
     * Classifier that owns the feature.
     */
    public void setOwner(
        org.omg.cwm.objectmodel.core.Classifier newValue
    ) throws javax.jmi.reflect.JmiException;

}
