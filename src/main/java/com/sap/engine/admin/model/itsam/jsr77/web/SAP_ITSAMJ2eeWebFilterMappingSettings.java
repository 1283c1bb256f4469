/*
 * Stores one filter mapping: the servlet name and URL pattern tied to a filter name, four
 * dispatcher flags and three descriptive strings. The ten-argument constructor copies each
 * parameter into the same-named field and the getters return them; with no setters, state is fixed
 * after construction.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebFilterMappingSettings {
	private String ServletName = null;
	private String URLPattern = null;
	private String FilterName = null;
	/**
	 * The four dispatcher flags are independent booleans; nothing here requires any of them to be
	 * true, and the no-argument constructor leaves all four false.
	 */
	private boolean DispatcherForward;
	private boolean DispatcherInclude;
	private boolean DispatcherRequest;
	private boolean DispatcherError;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeWebFilterMappingSettings() {
		
	}
	
	/**
	 * ServletName and URLPattern are stored as given, even if both or neither are null.
	 */
	public SAP_ITSAMJ2eeWebFilterMappingSettings(
		String ServletName,
		String URLPattern,
		String FilterName,
		boolean DispatcherForward,
		boolean DispatcherInclude,
		boolean DispatcherRequest,
		boolean DispatcherError,		
		String Caption,
		String Description,
		String ElementName
	) {
		this.ServletName = ServletName;
		this.URLPattern = URLPattern;
		this.FilterName = FilterName;
		this.DispatcherForward = DispatcherForward;
		this.DispatcherInclude = DispatcherInclude;
		this.DispatcherRequest = DispatcherRequest;
		this.DispatcherError = DispatcherError;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getServletName() {
		return ServletName;
	}

	public String getURLPattern() {
		return URLPattern;
	}

	public String getFilterName() {
		return FilterName;
	}

	public boolean getDispatcherForward() {
		return DispatcherForward;
	}
		
	public boolean getDispatcherInclude() {
		return DispatcherInclude;
	}	
	
	public boolean getDispatcherRequest() {
		return DispatcherRequest;
	}		
	
	public boolean getDispatcherError() {
		return DispatcherError;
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
