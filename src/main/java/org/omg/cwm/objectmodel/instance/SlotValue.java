/*
 * Typed JMI association between a Slot and the Instance held as its value: tests whether a pair is
 * linked, finds slots by value or the value of a slot, and adds or removes links, each able to
 * throw JmiException.
 */
package org.omg.cwm.objectmodel.instance;

public interface SlotValue extends javax.jmi.reflect.RefAssociation	{
	boolean exists( org.omg.cwm.objectmodel.instance.Slot slot, org.omg.cwm.objectmodel.instance.Instance value ) throws javax.jmi.reflect.JmiException;
    java.util.Collection getValueSlot( org.omg.cwm.objectmodel.instance.Instance value ) throws javax.jmi.reflect.JmiException;
    org.omg.cwm.objectmodel.instance.Instance getValue( org.omg.cwm.objectmodel.instance.Slot slot ) throws javax.jmi.reflect.JmiException;
	boolean add( org.omg.cwm.objectmodel.instance.Slot slot, org.omg.cwm.objectmodel.instance.Instance value ) throws javax.jmi.reflect.JmiException;
	boolean remove( org.omg.cwm.objectmodel.instance.Slot slot, org.omg.cwm.objectmodel.instance.Instance value ) throws javax.jmi.reflect.JmiException;

}
