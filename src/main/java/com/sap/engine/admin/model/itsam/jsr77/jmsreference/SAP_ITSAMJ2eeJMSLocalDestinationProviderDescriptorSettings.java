/*
 * Describes a destination served by a local provider, identified by a virtual provider name, with
 * caption, description and element name. No method changes these four fields, so after
 * construction they hold what the chosen constructor gave them, and all four stay null when the
 * no-argument constructor is used.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings {
		
	private java.lang.String VirtualProviderName = null;
	
	private java.lang.String Caption = null;
	private java.lang.String Description = null;
	private java.lang.String ElementName = null;	
		
	public SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings() {
	}

	public SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings(
		java.lang.String VirtualProviderName,
		java.lang.String Caption,
		java.lang.String Description,
		java.lang.String ElementName) {
			this.VirtualProviderName = VirtualProviderName;	
			this.Caption = Caption;	
			this.Description = Description;
			this.ElementName = ElementName;
	}

	public java.lang.String getVirtualProviderName() {
		return VirtualProviderName;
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
