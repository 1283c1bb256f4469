package com.sap.engine.services.monitor.config;

import java.io.Serializable;

/**
 * The meaning of one attribute of a monitor configuration group: the attribute's name and its
 * description.
 */
public class AttributeSemantic implements Serializable {

	private String attributeName;
	private Description attributeDescription;

	public AttributeSemantic (String attributeName, Description attributeDescription) {
		this.attributeName = attributeName;
		this.attributeDescription = attributeDescription;
	}

	public String getAttributeName () {
		return attributeName;
	}

	public Description getAttributeDescription () {
		return attributeDescription;
	}

	/**
	 * Overloads Object.equals like the configuration groups do: the same attribute name and a
	 * description of the same id and text.
	 */
	public boolean equals (AttributeSemantic semantic) {
		return semantic != null
				&& attributeName.equals(semantic.getAttributeName())
				&& attributeDescription.getID().equals(semantic.getAttributeDescription().getID())
				&& attributeDescription.getText().equals(semantic.getAttributeDescription().getText());
	}

}
