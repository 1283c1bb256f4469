/*
 * Models a module-level security role by name and collects the server role names it is mapped to.
 * getMappedServerRoleNames returns a read-only view that reflects later additions.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.SecurityRole;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SecurityRoleImpl extends LowLevelAndBrieflyDescribedImpl
		implements SecurityRole {

	private static final long serialVersionUID = -3580687733063045183L;

	private String roleName;

	private HashSet mappedServerRoles;

	public SecurityRoleImpl(Module _parent, String _roleName) {
		super(_parent, _roleName);

		roleName = _roleName;
		mappedServerRoles = new HashSet();
	}

	public Module getModule() {
		return (Module) getParentElement();
	}

	public String getRoleName() {
		return roleName;
	}

	/**
	 * Adding the same name twice keeps a single entry in the set.
	 */
	public void addMappedServerRole(String serverRoleName) {
		mappedServerRoles.add(serverRoleName);
	}

	public Set getMappedServerRoleNames() {
		return Collections.unmodifiableSet(mappedServerRoles);
	}

}
