package com.sap.engine.admin.model.itsam.jsr77.web;

public interface SAP_ITSAMJ2eeURLResource {

	
	//Key Properties
	
	public String getInstanceID();

	//From CoreNamedManagedElement
	
	public String getName();

	//Read only properties
	
	public boolean getShareable();
	/**
	 * The adapter reports 3, the base implementation 0.
	 */
	public short getImplementationInfo();

	//SME Properties

	public String getCaption();
	/**
	 * In the adapter this returns the caption.
	 */
	public String getDescription();
	public String getElementName();
	
	
	
}
