package org.omg.cwm.foundation.keysindexes;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Factory for UniqueKey instances. The second create method presets the name and visibility of the
 * new key.
 */
public interface UniqueKeyClass extends RefClass {

	/** Creates instance of UniqueKey */
	public UniqueKey createUniqueKey();

	/**
	 * Creates instance of UniqueKey preset with the given values.
	 * 
	 * @param name
	 * @param visibility
	 * @return UniqueKey created UniqueKey
	 * @exception JmiException Indicates general errors during method execution
	 */
	public UniqueKey createUniqueKey(
			String name, VisibilityKind visibility)
			throws JmiException;

}
