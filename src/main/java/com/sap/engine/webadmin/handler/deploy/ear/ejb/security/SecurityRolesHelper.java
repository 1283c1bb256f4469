/*
 * Reads and writes the security roles that guard an EJB, or one method on one of its interfaces,
 * through the descriptor's access-control entries. getTargetRoles and setTargetRoles select
 * entries the same way. An interface code outside the four EjbIntfMeta values selects every entry
 * of the bean, otherwise AccessControlAdapter narrows them for the given method. findRoles or
 * setRoles then reads or overwrites the role names on that selection, and setting roles also
 * clears each selected entry's unchecked flag.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.webadmin.handler.deploy.ear.security.SecurityRolesViewHelper;
import com.sap.engine.webadmin.util.Utils;

import java.util.Vector;

public class SecurityRolesHelper extends SecurityRolesViewHelper {
	/**
	 * The excluded roles are removed from the candidates before matching; a null excludeList skips
	 * filtering.
	 */
	public static String[] getTargetRoles(int ejbIntf, MethodEntry method, String[] roles, String excludeList[], DeploymentDescriptor dd) {
		if (excludeList != null) {
			roles = Utils.filter(roles, excludeList);
		}

		AccessControls allControls[] = dd.getAccessControlEntries();
		AccessControls controls[] = null;

		if (isEntireEJB(ejbIntf)) {
			controls = allControls;
		} else {
			controls = AccessControlAdapter.getAccessControl(ejbIntf, method, allControls, true);
		}

		return findRoles(roles, controls);
	}

	private static boolean isEntireEJB(int ejbIntf) {
		return !(EjbIntfMeta.REMOTE == ejbIntf 
				|| EjbIntfMeta.REMOTE_HOME == ejbIntf 
				|| EjbIntfMeta.LOCAL == ejbIntf 
				|| EjbIntfMeta.LOCAL_HOME == ejbIntf
				);
	}

	/**
	 * A role is kept only if every checked entry names it; unchecked entries are skipped. Example:
	 * roles {A, B} against entries [A, B] and [A] keeps A, while B fails on the second entry. If
	 * there are no entries, or all are unchecked, found stays false and the result is empty. A
	 * role repeated in allRoles is added once.
	 */
	public static String[] findRoles(String allRoles[], AccessControls controls[]) {
		String roles[] = null;
		Vector tmp = new Vector();

		for (int i=0; i<allRoles.length; ++i) {
			String acRolesNames[] = null;
			boolean found = false;

			for (int k=0; k<controls.length; ++k) {
				if (!controls[k].getUnchecked()) {
					acRolesNames = controls[k].getSecurityRoleNames();
					found = false;

					for (int j=0; j<acRolesNames.length; ++j) {
						if (allRoles[i].equals(acRolesNames[j])) {
							found = true;
							break;
						} else {
							found = false;
						}
					}

					// Stops at the first checked entry that lacks the role, so found stays false
					// and the role is rejected.
					if (!found) {
						break;
					}
				}
			}

			if (found && !tmp.contains(allRoles[i])) {
				tmp.add(allRoles[i]);
				found = false;
			}
		}

		roles = (String[]) tmp.toArray(new String[tmp.size()]);
		return roles;
	}

	/**
	 * Every selected entry gets the same roles array; clearing unchecked makes findRoles take
	 * these entries into account afterwards.
	 */
	public static void setRoles(String roles[], AccessControls controls[]) {
		for (int i=0; i<controls.length; ++i) {
			if (controls[i].getUnchecked()) {
				controls[i].setUnchecked(false);
			}

			controls[i].setSecurityRoleNames(roles);
		}
	}

	public static void setTargetRoles(int ejbIntf, MethodEntry method, String[] roles, DeploymentDescriptor dd) {
		AccessControls allControls[] = dd.getAccessControlEntries();
		AccessControls controls[] = null;

		// This uses the same selection rule as getTargetRoles, so a later read covers the same
		// entries that this call wrote.
		if (isEntireEJB(ejbIntf)) {
			controls = allControls;
		} else {
			controls = AccessControlAdapter.getAccessControl(ejbIntf, method, allControls, true);
		}

		setRoles(roles, controls);
	}
}
