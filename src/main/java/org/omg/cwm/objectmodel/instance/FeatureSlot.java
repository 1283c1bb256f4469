/*
 * Typed JMI association between a StructuralFeature and its Slots. getFeature gives the single
 * feature of a slot, getSlot gives the slot collection of a feature, and add, remove and exists
 * each act on one link.
 */
package org.omg.cwm.objectmodel.instance;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.StructuralFeature;

public interface FeatureSlot
	extends RefAssociation
{	
	public boolean exists( StructuralFeature end1, Slot end2 )
		throws JmiException;

	public StructuralFeature getFeature( Slot end2 )
		throws JmiException;

	public java.util.Collection getSlot( StructuralFeature end1 )
		throws JmiException;

	public boolean add( StructuralFeature end1, Slot end2 )
		throws JmiException;

	public boolean remove( StructuralFeature end1, Slot end2 )
		throws JmiException;
}
