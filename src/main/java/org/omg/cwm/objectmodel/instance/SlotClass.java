package org.omg.cwm.objectmodel.instance;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy for Slot.
 */
public interface SlotClass extends RefClass {
	
	/**
	 * Creates an instance of Slot.
	 *
	 */
	public Slot createSlot();
	
	/**
	 * Creates an instance of Slot.
	 * @param _identifier
	 * @param _visibility
	 */
	public Slot createSlot(java.lang.String _identifier, VisibilityKind _visibility) throws JmiException;
	
}
