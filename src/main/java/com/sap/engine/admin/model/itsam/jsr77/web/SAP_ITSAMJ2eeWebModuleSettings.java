/*
 * Holds one web module's configuration as a plain value object: a display name, failover and
 * session values, and arrays of sub-settings such as servlets, filters, references, error pages
 * and cookies. Most values enter only through the long constructor and are read back through
 * getters. Session timeout, URL session tracking, max sessions, cookies and the five
 * Has...ValueAssigned flags are not constructor parameters and are set afterwards through their
 * setters. Each Has...ValueAssigned flag is a separate boolean that no value assignment touches,
 * so a caller that gives a value must also set its flag. Arrays are stored and returned as the
 * same references, with no copying.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebModuleSettings {
	private String DisplayName;
	private boolean Distributable;
	/**
	 * Starts false and changes only through its setter; passing Distributable to the constructor
	 * leaves this flag false.
	 */
	private boolean HasDistributableValueAssigned;
	private String FailoverMessage;
	/**
	 * Comes only from the constructor; after the no-argument constructor it is the int default 0.
	 */
	private int FailoverTimeout;
	private boolean HasFailoverTimeoutValueAssigned;
	/**
	 * Not a constructor parameter, so it stays 0 until setSessionTimeout is called.
	 */
	private int SessionTimeout;
	private boolean HasSessionTimeoutValueAssigned;
	private boolean URLSessionTracking;
	private boolean HasURLSessionTrackingValueAssigned;
	/**
	 * Not a constructor parameter, so it stays 0 until setMaxSessions is called.
	 */
	private int MaxSessions;
	private boolean HasMaxSessionsValueAssigned;
	private SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences;
	private SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries;
	private SAP_ITSAMJ2eeMessageDestinationSettings[] MessageDestinations;
	private SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences;
	private SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences;
	private SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences;
	private SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ServiceReferences;
	private String[] WelcomeFiles;
	private SAP_ITSAMJ2eeProperty[] ContextParameters;
	private SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences;
	private SAP_ITSAMJ2eeWebFilterSettings[] WebFilters;
	private SAP_ITSAMJ2eeWebFilterMappingSettings[] WebFilterMappings;
	private SAP_ITSAMJ2eeWebListenerSettings[] WebListeners;
	private SAP_ITSAMJ2eeServletSettings[] Servlets;
	private SAP_ITSAMJ2eeServletMappingSettings[] ServletMappings;
	private SAP_ITSAMJ2eeWebMIMEMappingSettings[] MIMEMappings;
	private SAP_ITSAMJ2eeWebErrorPageSettings[] ErrorPages;
	private SAP_ITSAMJ2eeWebTaglibSettings[] Taglibs;
	private SAP_ITSAMJ2eeWebJSPPropertyGroupSettings[] JSPPropertyGroups;
	private SAP_ITSAMJ2eeWebLocaleEncodingMappingSettings[] LocaleEncodingMappings;
	private SAP_ITSAMJ2eeWebResponseStatusSettings[] ResponseStatuses;
	/**
	 * Unlike the other arrays, this one is not a constructor parameter and stays null until
	 * setCookies is called.
	 */
	private SAP_ITSAMJ2eeWebCookieSettings[] Cookies;
	private String Caption;
	private String Description;
	private String ElementName;
	
	/**
	 * Assigns null to six reference fields explicitly; every other field keeps the language
	 * default of null, 0 or false, so getters on a fresh instance return those defaults.
	 */
	public SAP_ITSAMJ2eeWebModuleSettings () {
		DisplayName = null;
		FailoverMessage = null;
		WelcomeFiles = null;
		Caption = null;
		Description = null;
		ElementName = null;
	}
	
	/**
	 * Copies each argument straight into its field and stores array references as given.
	 * SessionTimeout, URLSessionTracking, MaxSessions, Cookies and all five Has...ValueAssigned
	 * flags keep their defaults. Example: passing FailoverTimeout 30 makes getFailoverTimeout()
	 * return 30, while getHasFailoverTimeoutValueAssigned() stays false until
	 * setHasFailoverTimeoutValueAssigned(true). ResourceEnvironmentReferences and
	 * ServiceReferences share one element type, so swapping those two arguments still compiles.
	 */
	public SAP_ITSAMJ2eeWebModuleSettings(String DisplayName, 
	boolean Distributable, 
	String FailoverMessage, 
	int FailoverTimeout, 
	SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences, 
	SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries, 
	SAP_ITSAMJ2eeMessageDestinationSettings[] MessageDestinations, 
	SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences, 
	SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences, 
	SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences, 
	SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ServiceReferences, 
	String[] WelcomeFiles, 
	SAP_ITSAMJ2eeProperty[] ContextParameters, 
	SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences, 
	SAP_ITSAMJ2eeWebFilterSettings[] WebFilters, 
	SAP_ITSAMJ2eeWebFilterMappingSettings[] WebFilterMappings, 
	SAP_ITSAMJ2eeWebListenerSettings[] WebListeners, 
	SAP_ITSAMJ2eeServletSettings[] Servlets, 
	SAP_ITSAMJ2eeServletMappingSettings[] ServletMappings, 
	SAP_ITSAMJ2eeWebMIMEMappingSettings[] MIMEMappings, 
	SAP_ITSAMJ2eeWebErrorPageSettings[] ErrorPages, 
	SAP_ITSAMJ2eeWebTaglibSettings[] Taglibs, 
	SAP_ITSAMJ2eeWebJSPPropertyGroupSettings[] JSPPropertyGroups, 
	SAP_ITSAMJ2eeWebLocaleEncodingMappingSettings[] LocaleEncodingMappings, 
	SAP_ITSAMJ2eeWebResponseStatusSettings[] ResponseStatuses, 
	String Caption, 
	String Description, 
	String ElementName
) {
	this.DisplayName = DisplayName;
	this.Distributable = Distributable;
	this.FailoverMessage = FailoverMessage;
	this.FailoverTimeout = FailoverTimeout;
	this.EJBRemoteReferences = EJBRemoteReferences;
	this.EnvironmentEntries = EnvironmentEntries;
	this.MessageDestinations = MessageDestinations;
	this.MessageDestinationReferences = MessageDestinationReferences;
	this.ResourceEnvironmentReferences = ResourceEnvironmentReferences;
	this.ResourceReferences = ResourceReferences;
	this.ServiceReferences = ServiceReferences;
	this.WelcomeFiles = WelcomeFiles;
	this.ContextParameters = ContextParameters;
	this.EJBLocalReferences = EJBLocalReferences;
	this.WebFilters = WebFilters;
	this.WebFilterMappings = WebFilterMappings;
	this.WebListeners = WebListeners;
	this.Servlets = Servlets;
	this.ServletMappings = ServletMappings;
	this.MIMEMappings = MIMEMappings;
	this.ErrorPages = ErrorPages;
	this.Taglibs = Taglibs;
	this.JSPPropertyGroups = JSPPropertyGroups;
	this.LocaleEncodingMappings = LocaleEncodingMappings;
	this.ResponseStatuses = ResponseStatuses;
	this.Caption = Caption;
	this.Description = Description;
	this.ElementName = ElementName;
}

	public String getDisplayName() {
	return DisplayName;
}
	/**
	 * Only the constructor sets this value; there is no setter for it.
	 */
	public boolean getDistributable() {
	return Distributable;
}
	public boolean getHasDistributableValueAssigned() {
	return HasDistributableValueAssigned;
}
	/**
	 * Records only the flag and leaves Distributable itself unchanged.
	 */
	public void setHasDistributableValueAssigned(boolean HasDistributableValueAssigned) {
	this.HasDistributableValueAssigned = HasDistributableValueAssigned;
}
	public String getFailoverMessage() {
	return FailoverMessage;
}
	public int getFailoverTimeout() {
	return FailoverTimeout;
}
	public boolean getHasFailoverTimeoutValueAssigned() {
	return HasFailoverTimeoutValueAssigned;
}
	public void setHasFailoverTimeoutValueAssigned(boolean HasFailoverTimeoutValueAssigned) {
	this.HasFailoverTimeoutValueAssigned = HasFailoverTimeoutValueAssigned;
}
	public int getSessionTimeout() {
	return SessionTimeout;
}
	/**
	 * Leaves HasSessionTimeoutValueAssigned as it was; call setHasSessionTimeoutValueAssigned too
	 * to mark the value as given.
	 */
	public void setSessionTimeout (int SessionTimeout) {
	this.SessionTimeout = SessionTimeout;
}
	public boolean getHasSessionTimeoutValueAssigned() {
	return HasSessionTimeoutValueAssigned;
}
	public void setHasSessionTimeoutValueAssigned (boolean HasSessionTimeoutValueAssigned) {
	this.HasSessionTimeoutValueAssigned = HasSessionTimeoutValueAssigned;
}
	public boolean getURLSessionTracking() {
	return URLSessionTracking;
}
	/**
	 * Leaves HasURLSessionTrackingValueAssigned as it was; that flag has its own setter.
	 */
	public void setURLSessionTracking (boolean URLSessionTracking) {
	this.URLSessionTracking = URLSessionTracking;
}
	public boolean getHasURLSessionTrackingValueAssigned() {
	return HasURLSessionTrackingValueAssigned;
}
	public void setHasURLSessionTrackingValueAssigned (boolean HasURLSessionTrackingValueAssigned) {
	this.HasURLSessionTrackingValueAssigned = HasURLSessionTrackingValueAssigned;
}
	public int getMaxSessions() {
	return MaxSessions;
}
	/**
	 * Leaves HasMaxSessionsValueAssigned as it was; that flag has its own setter.
	 */
	public void setMaxSessions (int MaxSessions) {
	this.MaxSessions = MaxSessions;
}
	public boolean getHasMaxSessionsValueAssigned() {
	return HasMaxSessionsValueAssigned;
}
	public void setHasMaxSessionsValueAssigned (boolean HasMaxSessionsValueAssigned) {
	this.HasMaxSessionsValueAssigned = HasMaxSessionsValueAssigned;
}
	/**
	 * Returns the stored array itself, so changes to its elements show in this object; the same
	 * holds for every array getter below.
	 */
	public SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] getEJBRemoteReferences() {
	return EJBRemoteReferences;
}
	public SAP_ITSAMJ2eeEnvironmentEntrySettings[] getEnvironmentEntries() {
	return EnvironmentEntries;
}
	public SAP_ITSAMJ2eeMessageDestinationSettings[] getMessageDestinations() {
	return MessageDestinations;
}
	public SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] getMessageDestinationReferences() {
	return MessageDestinationReferences;
}
	public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] getResourceEnvironmentReferences() {
	return ResourceEnvironmentReferences;
}
	public SAP_ITSAMJ2eeResourceReferenceSettings[] getResourceReferences() {
	return ResourceReferences;
}
	/**
	 * Has the same element type as getResourceEnvironmentReferences but reads a separate field.
	 */
	public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] getServiceReferences() {
	return ServiceReferences;
}
	public String[] getWelcomeFiles() {
	return WelcomeFiles;
}
	public SAP_ITSAMJ2eeProperty[] getContextParameters() {
	return ContextParameters;
}
	public SAP_ITSAMJ2eeEJBLocalReferenceSettings[] getEJBLocalReferences() {
	return EJBLocalReferences;
}
	public SAP_ITSAMJ2eeWebFilterSettings[] getWebFilters() {
	return WebFilters;
}
	public SAP_ITSAMJ2eeWebFilterMappingSettings[] getWebFilterMappings() {
	return WebFilterMappings;
}
	public SAP_ITSAMJ2eeWebListenerSettings[] getWebListeners() {
	return WebListeners;
}
	public SAP_ITSAMJ2eeServletSettings[] getServlets() {
	return Servlets;
}
	public SAP_ITSAMJ2eeServletMappingSettings[] getServletMappings() {
	return ServletMappings;
}
	public SAP_ITSAMJ2eeWebMIMEMappingSettings[] getMIMEMappings() {
	return MIMEMappings;
}
	public SAP_ITSAMJ2eeWebErrorPageSettings[] getErrorPages() {
	return ErrorPages;
}
	public SAP_ITSAMJ2eeWebTaglibSettings[] getTaglibs() {
	return Taglibs;
}
	public SAP_ITSAMJ2eeWebJSPPropertyGroupSettings[] getJSPPropertyGroups() {
	return JSPPropertyGroups;
}
	public SAP_ITSAMJ2eeWebLocaleEncodingMappingSettings[] getLocaleEncodingMappings() {
	return LocaleEncodingMappings;
}
	public SAP_ITSAMJ2eeWebResponseStatusSettings[] getResponseStatuses() {
	return ResponseStatuses;
}
	/**
	 * Returns null unless setCookies was called, because no constructor sets Cookies.
	 */
	public SAP_ITSAMJ2eeWebCookieSettings[] getCookies() {
	return Cookies;
}
	public void setCookies(SAP_ITSAMJ2eeWebCookieSettings[] Cookies) {
	this.Cookies = Cookies;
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
