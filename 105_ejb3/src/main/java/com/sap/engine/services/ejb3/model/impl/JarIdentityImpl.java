/*
 * Names a module within an application by pairing a jar name with its ApplicationIdentityImpl.
 * Equality and hash code use only the jar name and the application, leaving the metadata source
 * out.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.ApplicationIdentity;
import com.sap.engine.services.ejb3.model.JarIdentity;

/** The class represents an module (jar component) full qualified name. */
public final class JarIdentityImpl extends ModelElementIdentityImpl implements JarIdentity {

	private static final long serialVersionUID = 5484783247404687785L;

	ApplicationIdentityImpl applicationIdentity;

	public JarIdentityImpl(ApplicationIdentityImpl _applicationIdentity, String _jarName) {
		// The one-argument base constructor leaves the metadata source null; callers set it
		// afterwards when needed.
		super(_jarName);
		applicationIdentity = _applicationIdentity;
	}

	public ApplicationIdentity getApplicationIdentity() {
		return applicationIdentity;
	}

	public String getJarName() {
		return getElementUniqueName();
	}

	@Override
	public String toString() {
		return new StringBuffer().append(applicationIdentity).append(getMyName()).toString();
	}

	/**
	 * Segment appended after the application name, e.g. *S|j for jar j with source string S.
	 */
	String getMyName() {
		return new StringBuffer().append(IDENTITY_SEPARATOR).append(getMetadataSource())
				.append(IDENTITY_MD_SOURCE_SEPARATOR).append(getJarName()).toString();
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;

		if (obj instanceof JarIdentityImpl) {
			JarIdentityImpl other = (JarIdentityImpl) obj;
			result = getJarName().equals(other.getJarName())
					&& this.applicationIdentity.equals(other.getApplicationIdentity());
		}

		return result;
	}

	@Override
	public int hashCode() {
		return this.applicationIdentity.hashCode() + this.getJarName().hashCode();
	}

}
