/*
 * Declares the CWM Slot, a model element that holds one structural feature's value for its owning
 * Object, with get/set pairs for the owner, the value Instance and the feature.
 */
package org.omg.cwm.objectmodel.instance;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.StructuralFeature;

/**
 * A value of a structural feature in the context of an Object.
 */
public interface Slot extends ModelElement {
	
	public Object getObject() throws JmiException;
	
	public void setObject(Object _param) throws JmiException;
	
	public Instance getValue() throws JmiException;
	
	public void setValue(Instance _param) throws JmiException;
	
	public StructuralFeature getFeature() throws JmiException;
	
	public void setFeature(StructuralFeature _param) throws JmiException;
	
}
