/*
 * Names a bean within a module of an application by tying a bean name to a JarIdentityImpl and,
 * through it, to an ApplicationIdentityImpl. Equality and hash code combine the bean name with the
 * jar identity, so the metadata source takes no part. The string form nests the jar's string form
 * ahead of the bean's own segment.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.ApplicationIdentity;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.JarIdentity;
import com.sap.engine.services.ejb3.model.MetadataSourceType;

/** The class represents a bean / ejb-component fully qualified name. */
public final class BeanIdentityImpl extends ModelElementIdentityImpl implements BeanIdentity {

	private static final long serialVersionUID = 6574954634035208584L;

	ApplicationIdentityImpl applicationIdentity;

	JarIdentityImpl jarIdentity;

	public BeanIdentityImpl(JarIdentityImpl _jarIdentity, String _beanName) {
		// Copies the jar's metadata source onto this bean, since the parent is not an application.
		super(_jarIdentity, _beanName);
		this.jarIdentity = _jarIdentity;
		// The cast cannot fail because JarIdentityImpl stores its application as
		// ApplicationIdentityImpl.
		this.applicationIdentity = (ApplicationIdentityImpl) this.jarIdentity.getApplicationIdentity();
	}

	/**
	 * Create name with Metadata source unknown
	 * 
	 * @param appName
	 *            application name
	 * @param jarName
	 *            module name in a parent - jar ( war )
	 * @param beanName
	 *            bean / ejb-component name
	 */
	public BeanIdentityImpl(String appName, String jarName, String beanName) {
		// The bean itself is marked as unknown source, like the jar created below.
		super(beanName);
		// Set after the base constructor, which leaves the source null in this form.
		this.setMetadataSource(MetadataSourceType.unknown);
		this.applicationIdentity = new ApplicationIdentityImpl(appName);
		this.jarIdentity = new JarIdentityImpl(this.applicationIdentity, jarName);
		this.jarIdentity.setMetadataSource(MetadataSourceType.unknown);
	}

	public ApplicationIdentity getApplicationIdentity() {
		return applicationIdentity;
	}

	public String getApplicationName() {
		return getApplicationIdentity().getApplicationName();
	}

	public String getModuleName() {
		return getJarIdentity().getJarName();
	}

	public JarIdentity getJarIdentity() {
		return jarIdentity;
	}

	public String getBeanName() {
		return getElementUniqueName();
	}

	@Override
	public String toString() {
		// Example: application a, jar j and bean b give a*S|j*S|b, where S is the string form of
		// each metadata source.
		return new StringBuffer().append(jarIdentity).append(getMyName()).toString();
	}

	String getMyName() {
		return new StringBuffer().append(IDENTITY_SEPARATOR).append(getMetadataSource())
				.append(IDENTITY_MD_SOURCE_SEPARATOR).append(getBeanName()).toString();
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;

		if (obj instanceof BeanIdentityImpl) {
			BeanIdentityImpl other = (BeanIdentityImpl) obj;
			result = getBeanName().equals(other.getBeanName()) && this.jarIdentity.equals(other.getJarIdentity());
		}

		return result;
	}

	@Override
	public int hashCode() {
		// The sum of the two parts' hash codes agrees with equals, which compares exactly these
		// two parts.
		return this.jarIdentity.hashCode() + this.getBeanName().hashCode();
	}

}
