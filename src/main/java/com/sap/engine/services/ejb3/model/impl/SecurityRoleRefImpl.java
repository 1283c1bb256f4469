/*
 * Models a bean's reference to a security role, identified by the bean identity plus the role
 * name, with a link naming the role it points to.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.SecurityRoleRef;

public class SecurityRoleRefImpl extends LowLevelAndBrieflyDescribedImpl
		implements SecurityRoleRef {

	private static final long serialVersionUID = -2995825542799945534L;

	String roleName;

	String roleLink;

	public SecurityRoleRefImpl(Bean _parent, String _roleName, String _linkName) {
		super(_parent, new LowLevelModelElementIdentityImpl(_parent
				.getBeanIdentity(), _roleName));

		roleName = _roleName;
		// Without an explicit link the role links to itself, so ("manager", null) yields roleLink
		// "manager".
		roleLink = (_linkName == null) ? _roleName : _linkName;
	}

	public Bean getBean() {
		return (Bean) getParentElement();
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLink() {
		return roleLink;
	}
}
