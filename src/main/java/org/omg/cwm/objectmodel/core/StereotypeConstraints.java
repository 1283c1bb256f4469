/*
 * Declares the typed association between Constraint and Stereotype, where a stereotype holds a
 * collection of constraints and each constraint has one constraining stereotype. It offers a link
 * check, navigation in both directions, and link creation and removal, each of which may throw
 * JmiException.
 */
package org.omg.cwm.objectmodel.core;

public interface StereotypeConstraints extends javax.jmi.reflect.RefAssociation {
    public boolean exists( 
        org.omg.cwm.objectmodel.core.Constraint constrainedConstraint, 
        org.omg.cwm.objectmodel.core.Stereotype constrainingStereotype
    )
        throws javax.jmi.reflect.JmiException;
    /**
     * Gives every constraint linked to the given stereotype.
     */
    public java.util.Collection getStereotypeConstraint( 
        org.omg.cwm.objectmodel.core.Stereotype constrainingStereotype
    )
        throws javax.jmi.reflect.JmiException;
    /**
     * Gives the single stereotype linked to the constraint.
     */
    public org.omg.cwm.objectmodel.core.Stereotype getConstrainedStereotype( 
        org.omg.cwm.objectmodel.core.Constraint constrainedConstraint
    )
        throws javax.jmi.reflect.JmiException;
    public boolean add( 
        org.omg.cwm.objectmodel.core.Constraint constrainedConstraint, 
        org.omg.cwm.objectmodel.core.Stereotype constrainingStereotype
    )
        throws javax.jmi.reflect.JmiException;
    public boolean remove( 
        org.omg.cwm.objectmodel.core.Constraint constrainedConstraint, 
        org.omg.cwm.objectmodel.core.Stereotype constrainingStereotype
    )
        throws javax.jmi.reflect.JmiException;
}
