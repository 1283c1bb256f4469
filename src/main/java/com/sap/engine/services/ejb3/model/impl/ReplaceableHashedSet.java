/*
 * HashSet of model elements or strings that records a warning whenever an equal element is added
 * again. add and addAll take ModelElementImpl entries and addString takes strings, each setting
 * typeOfElements first. Warnings are collected only after setWarningStorage; with no storage set,
 * duplicates pass silently.
 */
package com.sap.engine.services.ejb3.model.impl;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ReplaceableHashedSet extends HashSet implements Serializable {

	private static final long serialVersionUID = -7581694485842784272L;

	private List warnings;

	private static int TYPE_DEFAULT = 0;

	private static int TYPE_MODEL_ELEMENTS = 0;

	private static int TYPE_STRINGS = 0;

	private int typeOfElements = TYPE_DEFAULT;

	ReplaceableHashedSet() {
	}

	public void setWarningStorage(List _warnings) {
		warnings = _warnings;
	}

	public boolean add(ModelElementImpl newOne) {
		typeOfElements = TYPE_MODEL_ELEMENTS;

		// When a warning storage is set, the message built here is recorded in warnings.
		if (contains(newOne)) {
			String message = (new StringBuilder()).append("Duplicated model element with identity ")
				.append(newOne.getModelElementIdentity())
				.append(". The element is replaced with the new one. ").append(
						"String representation of the new model element is '").append(
						newOne).append("'.").toString();
			if (warnings != null) {
				warnings.add(message);
			}
		}

		// HashSet.add returns false when an equal element is already present, which addAll uses to
		// report whether anything new went in.
		return super.add(newOne);
	}

	public boolean addAll(Collection col) {
		boolean modified = false;
		typeOfElements = TYPE_MODEL_ELEMENTS;

		for (Iterator it = col.iterator(); it.hasNext();) {
			// Every element of col is cast to ModelElementImpl, so an element of another type
			// throws ClassCastException partway, after the earlier elements were added.
			if (add((ModelElementImpl) it.next())) {
				modified = true;
			}
		}
		return modified;
	}

	public void addString(String s) {
		typeOfElements = TYPE_STRINGS;

		if (contains(s)) {
			String warning = "Duplicated string in a model element '" + s + "'";
			if (warnings != null) {
				warnings.add(warning);
			}
		}

		super.add(s);
	}

	public Set getSet() {
		return this;
	}
	
	/**
	 * Returns the stored instance equal to key rather than key itself, or null when absent. The
	 * contains check skips the linear scan on a miss.
	 */
	public Object getObject(Object key) {
		Object result = null;
		
		if (this.contains(key) == true) {
			for (Iterator iter = this.iterator(); iter.hasNext();) {
				Object object = iter.next();
				if (object.equals(key)) {
					result = object;
					break;
				}
			}
		}
		
		return result;
	}
	
	public List getWarnings() {
		return warnings;
	}
}
