/*
 * Declares the JMI association between a stereotype and its required tagged values: lookup in each
 * direction, a test for whether a pair is linked, and adding or removing a link. Each of these may
 * throw JmiException.
 */
package org.omg.cwm.objectmodel.core;

public interface StereotypeTaggedValues extends javax.jmi.reflect.RefAssociation {

    public boolean exists(TaggedValue requiredTag, Stereotype andExtendedElement) throws javax.jmi.reflect.JmiException;

    public java.util.Collection getRequiredTag(Stereotype extendedElement) throws javax.jmi.reflect.JmiException;

    public Stereotype getStereotype(TaggedValue requiredTag) throws javax.jmi.reflect.JmiException;

    public boolean add(TaggedValue requiredTag, Stereotype extendedElement) throws javax.jmi.reflect.JmiException;

    public boolean remove(TaggedValue requiredTag, Stereotype extendedElement) throws javax.jmi.reflect.JmiException;
}
