/*
 * Names the EJB security tab pane, its access-control tab and JSP page, and request keys for role
 * references, adding to the keys inherited from SecurityConstants.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import com.sap.engine.webadmin.handler.deploy.ear.security.SecurityConstants;

public interface EJBSecurityConstants extends SecurityConstants {
	
	// security tab pane name
	String SECURITY_TAB_PANE_NAME = "security";
	// comp access control tab
	String ACCESS_TAB = "Access Control";
	// access control view
	String ACCESS_PAGE = "/administrator/deploy/ejb/security/access.jsp";
	// role references
	String SECURITY_ROLE_REFS_NAMES = "security.roles.selected.references.names";
	/**
	 * Both keys extend SECURITY_ROLE_REFS_NAMES with a suffix.
	 */
	String SECURITY_ROLE_REFS_NAMES_SELECTED = "security.roles.selected.references.names.selected";
	String SECURITY_ROLE_REFS_SELECTED_DESCRIPTION = "security.roles.selected.references.names.selected.description";
}
