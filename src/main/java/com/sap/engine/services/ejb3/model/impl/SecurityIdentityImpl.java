/*
 * Describes a bean's security identity, derived entirely from the element's unique name at
 * construction. The reserved name CALLER_IDENTITY selects the caller's identity; any other name is
 * taken as the run-as role. The constructor sets the two states so they exclude each other, and
 * the package-private setters let code in this package change them afterwards.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SecurityIdentity;

public class SecurityIdentityImpl extends LowLevelAndBrieflyDescribedImpl
		implements SecurityIdentity {
	private static final long serialVersionUID = -8618327396368467234L;

	public static final String CALLER_IDENTITY = "CALLER_IDENTITY";

	private boolean callerIdentity;

	private String runAsIdentityRoleName;

	public SecurityIdentityImpl(Bean _parent, String elementUniqueName) {
		super(_parent, elementUniqueName);

		// For example, "CALLER_IDENTITY" gives callerIdentity true and no run-as role, while
		// "admin" gives callerIdentity false and run-as role "admin".
		if (CALLER_IDENTITY.equals(elementUniqueName)) {
			setCallerIdentity(true);
			setRunAsIdentity(null);
		} else {
			setCallerIdentity(false);
			setRunAsIdentity(elementUniqueName);
		}
	}

	public Bean getBean() {
		return (Bean) getParentElement();
	}

	void setCallerIdentity(boolean _callerIdentity) {
		callerIdentity = _callerIdentity;
	}

	public boolean isCallerIdentity() {
		return callerIdentity;
	}

	void setRunAsIdentity(String _runAsIdentityRoleName) {
		runAsIdentityRoleName = _runAsIdentityRoleName;
	}

	public boolean hasRunAsIdentity() {
		return null != runAsIdentityRoleName;
	}

	public String getRunAsIdentity() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("runAsIdentityRoleName",
				runAsIdentityRoleName);
	}
}
