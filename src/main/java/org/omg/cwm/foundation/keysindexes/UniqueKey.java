package org.omg.cwm.foundation.keysindexes;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * A class-scoped element that represents a key for instances of the classifier.
 */
public interface UniqueKey extends
		ModelElement {
	/**
	 * Gets the value of the feature composed into this key. 
	 * @return List 
	 */
	public List getFeature() throws JmiException;

	/**
	 * Gets the value of the keyRelationship link. 
	 * @return Collection 
	 */
	public Collection getKeyRelationship()
			throws JmiException;
}
