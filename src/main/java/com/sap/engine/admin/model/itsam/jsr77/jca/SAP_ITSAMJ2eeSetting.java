package com.sap.engine.admin.model.itsam.jsr77.jca;

/**
 * A setting described by caption, description and element name.
 * @xml.name SAP_ITSAMJ2eeSetting
  */
public class SAP_ITSAMJ2eeSetting {
	/**
	* @xml.name Caption
	*/
	private java.lang.String Caption = null;
	/**
	* @xml.name Description
	*/
	private java.lang.String Description = null;
	/**
	* @xml.name Name
	*/
	private java.lang.String ElementName = null;


	public SAP_ITSAMJ2eeSetting() {
	}

	public SAP_ITSAMJ2eeSetting(java.lang.String Caption,java.lang.String Description,java.lang.String ElementName) {
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public java.lang.String getCaption() {
		return Caption;
	}

	public java.lang.String getDescription() {
		return Description;
	}

	public java.lang.String getElementName() {
		return ElementName;
	}

}
