package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

/**
 * Constants needed by the AccessControlView and its processing functions.
 */
public interface AccessControlConstants { 

    // Inner target name for the current section
	public static final String CURRENT_ACCESS_TARGET = "access.targets.current.name"; 
    // Full class name for the current inner target wrapper
    public static final String CURRENT_ACCESS_TARGET_CLASSNAME = "access.targets.current.classname";

	// All inner targets
    public static final String ACCESS_TARGETS = "access.targets"; 
	// All available roles to be mapped
	public static final String ROLES_AVAILABLE = "access.targets.roles.current.available"; 
	// Selected available roles
	public static final String ROLES_AVAILABLE_SELECTED = "access.targets.roles.current.available.selected";
	// All mapped roles
	public static final String ROLES_MAPPED = "access.targets.roles.current.mapped";
	// Selected mapped roles
	public static final String ROLES_MAPPED_SELECTED = "access.targets.roles.current.mapped.selected";
	/**
	 * Event names are plain request values; processEvent sends role events to 0 or 1 by type, not
	 * by these strings.
	 */
	public static final String ADD_ROLES_EVENT = "roles.add";
	public static final String REMOVE_ROLES_EVENT = "roles.remove";
	public static final String ROLES_INHERITED_VIEW_ENABLED = "access.targets.ejb.roles.enabled";

	// Name of the current access control
	public static final String CURRENT_ACCESS_CONTROL = "access.controls.current";
	// All access controls
	public static final String ACCESS_CONTROLS = "access.controls.names";
	/**
	 * Request key under which conflicting access controls are reported.
	 */
	public static final String ACCESS_CONTROLS_CONFLICT = "access.controls.conflict";

	// All methods present in the current bean
	public static final String METHODS_SHORT = "access.targets.current.methods.short";	 
	// Currently selected method's black-box name
	public static final String CURRENT_METHOD = "access.targets.current.methods.current";
	// Currently selected method's declaration without exceptions part	
	public static final String CURRENT_METHOD_DECL =  "access.targets.current.methods.current.shortdeclaration";
	// Currently selected method's full declaration	
	public static final String CURRENT_METHOD_FULL_DECL =  "access.targets.current.methods.current.fulldeclaration";

    // Field used to store a value indicating that a general checked/unchecked status is to be applied.
    public static final String SET_GENERAL_ACCESS = "access.set";
    // Event name for Set access full 
    public static final String SET_FULL_ACCESS_EVENT = "access.full";
    // Event name for Set access no 
    public static final String SET_NO_ACCESS_EVENT = "access.uncallable";
}
