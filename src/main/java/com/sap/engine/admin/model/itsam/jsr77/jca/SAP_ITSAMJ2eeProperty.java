/*
 * Holds a named property with its value and display texts. Unlike the JCA property it has no Type
 * field and no setters, so the five-argument constructor is the only way to fill it and the
 * no-argument one leaves all fields null.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

/**
 *
 * This class represents the ITSAM JCA Property
 *
*/
public class SAP_ITSAMJ2eeProperty {
	
	private String Name = null;
	private String Value = null;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeProperty() {
		
	}

	public SAP_ITSAMJ2eeProperty(String Name,  
															 String Value,  
															 String Caption,  
															 String Description,  
															 String ElementName) {
			this.Name = Name;
			this.Value = Value;
			this.Caption = Caption;
			this.Description = Description;
			this.ElementName = ElementName;
	}
	
	public String getName() {
		return Name;
	}

	public String getValue() {
		return Value;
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
