/*
 * Sends a request on the security roles and users page to the view builder of its active tab.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;

import javax.servlet.http.HttpServletRequest;

public class SecurityUtil {

  public static void handleGeneralSecurity(HttpServletRequest request)throws HandlerException{
    // "Security Roles" is the default tab; any tab name other than the two handled leaves the
    // request with no attributes set.
    String currentTab = DeployUtils.getCurrentTabFor(request, "security_roles_and_users", "Security Roles");

    if("Security Roles".equals(currentTab)){
      SecurityRolesView.handleView(request);
    }else
    if("Users Mapping".equals(currentTab)){
      UsersMappingView.handleView(request);
    }
  }

}
