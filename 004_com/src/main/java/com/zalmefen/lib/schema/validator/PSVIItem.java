/*
 * Holds one result of schema validation: an outcome code, the name of the augmentation it records,
 * the DOM node it applies to and a value. Only code in this package can create one. getValueClass
 * caches the value's runtime class on its first call. The two predicates classify an item by
 * comparing its augmentation name with fixed strings.
 */
package com.zalmefen.lib.schema.validator;

import com.zalmefen.lib.xml.dom.DOM;

import org.w3c.dom.Node;

public final class PSVIItem {
	private String outcomeCode;
	private String augmentationName;
	private Node location;
	private Object value;
	private Class valueClass = null;

    protected PSVIItem(String outcomeCode, String augmentationName, Node location, Object value) {
		this.outcomeCode        = outcomeCode;
		this.augmentationName = augmentationName;
		this.location   = location;
		this.value      = value;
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

	/**
	 * The class is computed once and cached; when value is null the cache stays null, so the check
	 * runs again on every call and still returns null.
	 */
	public Class getValueClass() {
		if (valueClass == null)
			valueClass = value == null ? null : value.getClass();
		return valueClass;
	}

	public Node getLocation() {
		return location;
	}

	public String getLocationAsXPath() {
		return DOM.toXPath(location);
	}

    public boolean isError() {
        return augmentationName != null && "[schema error code]".equals(augmentationName);
    }

    public boolean isErrorDescription() {
        return augmentationName != null && "[zalmefen schema error code desciption]".equals(augmentationName);
    }

}
