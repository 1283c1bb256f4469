package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;

import java.util.Vector;

/**
 * Lookups over role references, matching each reference by the name of its linked role.
 */
public class SecurityRolesRefsViewHelper extends SecurityRolesViewHelper {

// Gets the role references of a servlet descriptor; EJB descriptors give null.	
	public static SecurityRoleReference[] getSecurityRoleRefs(Descriptor dd) throws IllegalArgumentException {
		SecurityRoleReference[] refs = null;
		// Any descriptor other than EJB or servlet is rejected; a null descriptor also gets here
		// and fails on getClass.
		if (!(dd instanceof DeploymentDescriptor)) {
			if (dd instanceof ServletDescriptor) {
				refs = ((ServletDescriptor) dd).getRoleReferences();
			} else {
				throw new IllegalArgumentException("Expected com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor "
						+ "or com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor. "
						+ "Found : " + dd.getClass().getName());
			}
		}
		return refs;
	}
	
// From the role ref array get all the refs who reference roleName.	
	public static SecurityRoleReference[] getSecurityRoleRefs(SecurityRoles role, SecurityRoleReference[] roleRefs) {
		Vector names = new Vector();
		if (role == null) {// no roles defined
			return roleRefs;
		}
		// Keeps references whose linked role name equals the role's name, passing over those with no
		// role link; example: refs linked to "admin","user","admin" with role "admin" gives two refs.
		for (int i = 0; i < roleRefs.length; i++) {	
			if (roleRefs[i].getRoleLink() != null && roleRefs[i].getRoleLink().getRoleName().equals(role.getRoleName())) {
				names.add(roleRefs[i]);
			}
		}
		return (SecurityRoleReference[]) names.toArray(new SecurityRoleReference[names.size()]);
	}
	
// For each role ref, get the name of the role linked to it.	
	public static String[] getRoleRefNames(SecurityRoleReference[] roleRefs) {
		String[] names = new String[roleRefs.length];
		for (int i = 0; i < roleRefs.length; i++) {
			// Every reference must have a role link, or this throws NullPointerException.
			names[i] = roleRefs[i].getRoleLink().getRoleName();
		}
		return names;
	}
	
	// For each role ref check if the name passed as patameter 
	// corresponds to the linked role  name. If yes return the 
	// description of the current role ref.
	public static String getRoleRefDescription(String roleRefName, SecurityRoleReference[] roleRefs) {
		String descr = null;
		// The first match wins when several references link the same role.
		for (int i = 0; i < roleRefs.length; i++) {
			if (roleRefs[i].getRoleLink().getRoleName().equals(roleRefName)) {
				descr = roleRefs[i].getDescription();
				break;
			}
		}
		return descr;
	}
}
