/*
 * Extracts security roles from deployment descriptors and finds roles by name. getSecurityRoles
 * dispatches on the descriptor's runtime type: web and EJB archive descriptors go through
 * getArchiveSecurityRoles, and EAR descriptors go through a cast to SimpleEarDescriptor. Anything
 * else, null included, raises IllegalArgumentException naming the expected and found classes. The
 * other methods work on the resulting SecurityRoles array, mapping it to names and finding a
 * role's description by linear search.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

public class SecurityRolesViewHelper {

	public static SecurityRoles[] getSecurityRoles(final Object dd) throws IllegalArgumentException {

		SecurityRoles[] roles = null;

		// ArchiveDescriptor is tested first, so an object that is both kinds is handled as an
		// archive.
		if (dd instanceof ArchiveDescriptor) {

			roles = getArchiveSecurityRoles((ArchiveDescriptor)dd);

		} else if (dd instanceof EARDescriptor) {

			roles = getEARSecurityRoles((EARDescriptor)dd);

		} else {

			String expected1 = ArchiveDescriptor.class.getName();

			String expected2 = EARDescriptor.class.getName();

			String found = null;

			// found stays null for a null descriptor, so the message then ends with "Found :
			// null".
			if (dd != null) {

				found = dd.getClass().getName();
			}

			throw new IllegalArgumentException(new StringBuffer().append("Expected ").append(expected1)
					.append(" or ").append(expected2).append(" . Found : ").append(found).toString());
		}

		return roles;
	}

	public static SecurityRoles[] getArchiveSecurityRoles(final ArchiveDescriptor archiveDD) throws IllegalArgumentException {

		SecurityRoles[] roles = null;

		if (archiveDD instanceof WebDeploymentDescriptor) {

			roles = ((WebDeploymentDescriptor)archiveDD).getSecRoles();

		} else if (archiveDD instanceof EJBJarDescriptor) {

			roles = ((EJBJarDescriptor)archiveDD).getSecurityRoles();

		} else {

			String expected1 = WebDeploymentDescriptor.class.getName();

			String expected2 = EJBJarDescriptor.class.getName();

			String found = null;

			if (archiveDD != null) {

				found = archiveDD.getClass().getName();
			}

			throw new IllegalArgumentException(new StringBuffer().append("Expected ").append(expected1)
					.append(" or ").append(expected2).append(" . Found : ").append(found).toString());
		}

		return roles;
	}

	/**
	 * The cast requires every EARDescriptor passed here to be a SimpleEarDescriptor; any other
	 * implementation ends in ClassCastException, not IllegalArgumentException.
	 */
	public static SecurityRoles[] getEARSecurityRoles(final EARDescriptor earDD) {

		return ((SimpleEarDescriptor)earDD).getRoles();
	}

	/**
	 * Names keep the order of roles, so index i of the result belongs to roles[i]; roles must be
	 * non-null, and an empty array gives an empty array.
	 */
	public static String[] getSecurityRolesNames(final SecurityRoles[] roles) {

		String[] names = new String[roles.length];

		for (int i = 0; i < roles.length; i++) {

			names[i]= roles[i].getRoleName();
		}

		return names;
	}

	/**
	 * Null when roleName is null, when no role matches, or when the matching role itself has no
	 * description.
	 */
	public static String getRoleDescription(final String roleName, final SecurityRoles[] roles) {

		String description = null;

		SecurityRoles currentRole = getRole(roleName, roles);

		if (currentRole != null) {

			description = currentRole.getDescription();
		}

		return description;
	}

	/**
	 * Returns the first role whose name equals roleName exactly and case-sensitively, so later
	 * duplicates are never found; a null name returns before roles is read.
	 */
	public static SecurityRoles getRole(final String roleName, final SecurityRoles[] roles) {

		if (roleName == null) {

			return null;
		}

		for (int i = 0; i < roles.length; i++) {

			if (roles[i].getRoleName().equals(roleName)) {

				return roles[i];
			}
		}
		return null;
	}
}
