/*
 * HashMap of model elements keyed by identity string. A duplicate key replaces the old value, and
 * each replacement adds a warning to a caller-supplied list.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.ModelElement;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReplaceableHashedMap extends HashMap implements Serializable {

	private static final long serialVersionUID = -1846079751569489726L;

	private List warnings;

	public void setWarningStorage(List _warnings) {
		warnings = _warnings;
	}

	/**
	 * A key counts as a duplicate only when its current value is non-null. super.put then replaces
	 * the entry and returns the old value, so put("A", e1) followed by put("A", e2) keeps e2 and
	 * returns e1.
	 */
	public Object put(String key, ModelElement newOne) {
		ModelElementImpl old;
		// A duplicate is replaced and, when a warning storage is set, the message built here is
		// recorded in warnings.
		if ((old = (ModelElementImpl) super.get(key)) != null) {
			String message = (new StringBuilder()).append("Duplicated model element with identity ")
				.append(newOne.getModelElementIdentity())
				.append(". The element is replaced with the new one. ").append(
						"String representation of the new model element is '").append(
						newOne).append("'.").toString();
			if (warnings != null) {
				warnings.add(message);
			}
		}
		return super.put(key, newOne);
	}

	/**
	 * Copies the values into a new HashSet, so changes to the result do not touch the map.
	 */
	Set getSet() {
		return new HashSet(super.values());
	}
	
	public Object getObject(String key) {
		return super.get(key);
	}
	
	public List getWarnings() {
		return warnings;
	}
	
}
