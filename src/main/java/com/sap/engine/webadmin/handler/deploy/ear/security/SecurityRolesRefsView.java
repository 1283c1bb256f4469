/*
 * Extends the security roles view with the role references of the selected role. After the base
 * roles view has run, handleView looks up the selected role. handleSecurityRolesRefs then puts the
 * matching reference names, the current reference and its description into the request. References
 * come only from servlet descriptors. Nothing is added when the archive descriptor in the session
 * is an EAR descriptor, or when no role or no reference exists.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SecurityRolesRefsView extends SecurityRolesView {
	
//	Prepares the roles view, then for the selected role (SECURITY_ROLES_SELECTED)
//	stores the names of its role references in SECURITY_ROLE_REFS_NAMES,
//	the selected reference in SECURITY_ROLE_REFS_NAMES_SELECTED
//	and its description in SECURITY_ROLE_REFS_SELECTED_DESCRIPTION.
	public static void handleView(HttpServletRequest request) throws HandlerException {
		try {
			// Runs first; the selected role is then read from the SECURITY_ROLES_SELECTED request
			// attribute, not from the parameter.
			SecurityRolesView.handleView(request);
      SecurityRoles[] roles = SecurityRolesView.getSecurityRoles(request.getSession(true));
      if (roles != null) {
        String currentRoleName = (String) request.getAttribute(SecurityRolesConstants.SECURITY_ROLES_SELECTED);
        if (currentRoleName != null) {
          SecurityRoles currentRole = SecurityRolesViewHelper.getRole(currentRoleName, roles);
          handleSecurityRolesRefs(request, currentRole);
        }
      }
		} catch (Exception e) {
			throw new HandlerException(e);
		}
	}

	public static void handleSecurityRolesRefs(HttpServletRequest request, SecurityRoles role) throws IllegalArgumentException {
	  HttpSession session = request.getSession(true);
	  Object archiveDD = session.getAttribute("deploy.ear.archive-descriptor.current");
	  Descriptor dd  = (Descriptor) session.getAttribute("deploy.ear.component-descriptor.current");
	  // An EJB descriptor yields null references and returns below. A descriptor that is neither
	  // EJB nor servlet makes the helper throw IllegalArgumentException, which handleView wraps in
	  // a HandlerException.
	  if ((dd != null) && !(archiveDD instanceof EARDescriptor)) {
      SecurityRoleReference[] roleRefs = SecurityRolesRefsViewHelper.getSecurityRoleRefs(dd);
      if ((roleRefs != null) && (role != null)) {
        roleRefs = SecurityRolesRefsViewHelper.getSecurityRoleRefs(role, roleRefs);
      } else {
        return;
      }

      // Each name is the role linked by a reference, so after the filter above every entry equals
      // the role's name; for example, two references linked to admin give {admin, admin}.
      String[] currentRoleRefsNames = SecurityRolesRefsViewHelper.getRoleRefNames(roleRefs);
      request.setAttribute(SecurityRolesRefsConstants.SECURITY_ROLE_REFS_NAMES, currentRoleRefsNames);

      // The inherited getCurrent chooses among these names using the
      // SECURITY_ROLE_REFS_NAMES_SELECTED key.
      String currentRoleRef = getCurrentRoleRef(request, currentRoleRefsNames);
      request.setAttribute(SecurityRolesRefsConstants.SECURITY_ROLE_REFS_NAMES_SELECTED, currentRoleRef);

      if (currentRoleRef != null) {
        String description = SecurityRolesRefsViewHelper.getRoleRefDescription(currentRoleRef, roleRefs);
        // A reference without a description is shown with an empty string.
        if (description == null) {
          description = "";
        }
        request.setAttribute(SecurityRolesRefsConstants.SECURITY_ROLE_REFS_SELECTED_DESCRIPTION, description);
      }
    }

	}

	public static String getCurrentRoleRef(HttpServletRequest request, String[] roleRefs) {
		return (String) getCurrent(request, SecurityRolesRefsConstants.SECURITY_ROLE_REFS_NAMES_SELECTED, roleRefs);
	}
}
