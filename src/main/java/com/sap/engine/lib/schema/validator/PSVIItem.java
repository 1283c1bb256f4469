/*
 * Holds one post-validation result: an outcome code, an augmentation name, the DOM node it belongs
 * to and a value, which may be an error message. Instances are built inside the package and read
 * through getters.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.xml.dom.DOM;

import org.w3c.dom.Node;

public final class PSVIItem {

	private String outcomeCode;
	private String augmentationName;
	private Node location;
	private Object value;			// might be an error message as well
	private Class valueClass = null;

	protected PSVIItem(String outcomeCode, String augmentationName, Node location, Object value) {
		this.outcomeCode = outcomeCode;
		this.augmentationName = augmentationName;
		this.location = location;
		this.value = value;
	}

	public String getAugmentationName() {
		return augmentationName;
	}

	public String getOutcomeCode() {
		return outcomeCode;
	}

	public Object getValue() {
		return value;
	}

	public Class getValueClass() {
		// The class is computed once and cached; a null value gives null and is looked up again on
		// each call.
		if (valueClass == null) {
			valueClass = value == null ? null : value.getClass(); 
		}
		return valueClass;
	}

	public Node getLocation() {
		return location;
	}

	public String getLocationAsXPath() {
		return DOM.toXPath(location);
	}

	public boolean isError() {
		// Error items are told apart only by augmentation name.
		return augmentationName != null && Outcome.AUG_SCHEMA_ERROR_CODE.equals(augmentationName);
	}

	public boolean isErrorDescription() {
		return augmentationName != null && Outcome.AUG_ZALMEFEN_SCHEMA_ERROR_CODE_DESCRIPTION.equals(augmentationName);
	}

}
