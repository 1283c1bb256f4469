/*
 * Declares a model element type that exposes its features as an ordered list and reads or replaces
 * a single unique key reference.
 */
package org.omg.cwm.foundation.keysindexes;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

public interface KeyRelationship extends ModelElement {
	public java.util.List getFeature() throws JmiException;

	/**
	 * The getter and setter pair may throw JmiException.
	 */
	public org.omg.cwm.foundation.keysindexes.UniqueKey getUniqueKey()
		throws JmiException;
	public void setUniqueKey(org.omg.cwm.foundation.keysindexes.UniqueKey newValue)
		throws JmiException;
}
