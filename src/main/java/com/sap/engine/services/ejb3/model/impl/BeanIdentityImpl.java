/*
 * Identifies a bean by its name within a jar, which belongs to an application. Equality and
 * hashing combine the bean name with the jar identity, so beans with the same name in different
 * jars stay distinct. A second constructor builds the whole chain from plain names when no parent
 * identity exists.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.ApplicationIdentity;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.JarIdentity;
import com.sap.engine.services.ejb3.model.MetadataSourceType;

public final class BeanIdentityImpl extends ModelElementIdentityImpl implements BeanIdentity {
	
	private static final long serialVersionUID = 6574954634035208584L;
	ApplicationIdentityImpl applicationIdentity;
	JarIdentityImpl jarIdentity;
	
	public BeanIdentityImpl(JarIdentityImpl _jarIdentity, String _beanName) {
		super(_jarIdentity, _beanName);
		jarIdentity = _jarIdentity;
		// The application identity is taken from the jar rather than passed in, so it always
		// matches the jar's own application.
		applicationIdentity = (ApplicationIdentityImpl) jarIdentity.getApplicationIdentity();
	}
	
	// Creates a 'module' with an unknown metadata source.
	// The inner application has no real parent.
	public BeanIdentityImpl(String appName, String jarName, String beanName) {
		// No parent identity is passed to the superclass here, and the bean and its new jar both
		// get the unknown metadata source.
		super(beanName);
		setMetadataSource(MetadataSourceType.unknown);
		applicationIdentity = new ApplicationIdentityImpl(appName);
		jarIdentity = new JarIdentityImpl(applicationIdentity, jarName);
		jarIdentity.setMetadataSource(MetadataSourceType.unknown);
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
	
	public String toString() {
		// With a jar string of J, an unknown source and a bean named Foo, getMyName gives "*" then
		// the source's string form, then "|Foo", all appended after J.
		return jarIdentity + getMyName();
	}
	
	String getMyName() {
		return "*" + getMetadataSource() + "|" + getBeanName();
	}

	public boolean equals(Object obj) {
		boolean result = false;
		
		if (obj instanceof BeanIdentityImpl) {
			BeanIdentityImpl other = (BeanIdentityImpl) obj;
			// The metadata source is not compared, so identities that differ only in source are
			// equal.
			result = getBeanName().equals(other.getBeanName()) && jarIdentity.equals(other.getJarIdentity());
		}
		
		return result;
	}
	
	public int hashCode() {
		// The hash is the sum of the jar and name hashes, which matches equals because both use
		// the same two parts.
		return jarIdentity.hashCode() + getBeanName().hashCode();
	}

}
