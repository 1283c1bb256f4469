/*
 * Holds the string constants shared by the deployment security screens: tab captions, JSP page
 * paths and the name of the roles and users tab pane.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

public interface SecurityConstants {
  /*
   TABS CONSTANTS
   */
  public static final String SECURITY_ROLES_TAB = "Security Roles";
  public static final String ROLES_REFS_TAB = "Roles References";
  public static final String USERS_MAP_TAB = "Users Mapping";
  public static final String IDENTITY_TAB = "Security Identity";

  /**
   * Page constants are absolute paths of JSPs in the administrator deploy security folder.
   */
  public static final String ROLES_PAGE = "/administrator/deploy/security/roles.jsp";
  public static final String IDENTITY_PAGE = "/administrator/deploy/security/identity.jsp";

  public static final String ROLES_AND_USERS_PAGE = "/administrator/deploy/security/roles_and_users.jsp";

  public static final String SECURITY_TAB = "Security";
  public static final String ROLES_AND_USERS_TAB_PANE_NAME = "security_roles_and_users";

}
