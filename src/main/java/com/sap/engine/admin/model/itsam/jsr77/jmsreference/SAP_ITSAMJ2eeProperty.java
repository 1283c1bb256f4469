package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import java.io.Serializable;

/**
 * A name and value pair of the JMS resource references' settings (their configuration
 * properties), with the common caption, description and element name.
 */
public class SAP_ITSAMJ2eeProperty implements Serializable {

	private String Name = null;
	private String Value = null;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeProperty() {
	}

	/**
	 * Name and value are set afterwards.
	 */
	public SAP_ITSAMJ2eeProperty(String Caption, String Description, String ElementName) {
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String Value) {
		this.Value = Value;
	}

	public String getCaption() {
		return Caption;
	}

	public String getDescription() {
		return Description;
	}

	public String getElementName() {
		return ElementName;
	}
}
