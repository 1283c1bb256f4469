/*
 * Holds one filter's display name, class name, initial parameter array and descriptive strings,
 * set once through the six-argument constructor and exposed by getters only.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebFilterSettings {
	private String DisplayName = null;
	private String ClassName = null;
	private SAP_ITSAMJ2eeProperty[] InitialParameters;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeWebFilterSettings() {
		
	}
	
	public SAP_ITSAMJ2eeWebFilterSettings(
		String DisplayName,
		String ClassName,
		SAP_ITSAMJ2eeProperty[] InitialParameters,
		String Caption,
		String Description,
		String ElementName
	) {
		this.DisplayName = DisplayName;
		this.ClassName = ClassName;
		// The array reference is stored as passed, not copied, so later changes to the caller's
		// array or to the one returned by getInitialParameters show up in this object.
		this.InitialParameters = InitialParameters;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public String getClassName() {
		return ClassName;
	}

	public SAP_ITSAMJ2eeProperty[] getInitialParameters() {
		return InitialParameters;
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
