/*
 * Carries the identity of a matched client view: application, module and bean names copied from a
 * bean identity at construction, plus an interface name, access type and home-access flag that
 * callers set afterwards. Equality and hashing rest on the three names, and the interface name is
 * also compared when the other object is a matched view. The identity-object accessors it inherits
 * are not supported and throw.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import com.sap.engine.services.ejb3.model.ApplicationIdentity;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.JarIdentity;
import com.sap.engine.services.ejb3.model.persistent.PersistentBeanIdentity;
import com.sap.engine.services.ejb3.runtime.AccessType;

/**
 * Class needed by clients of the Ejb Reference Matching Service. Holds identity
 * information about client views. Actually it has similar structure to BeanIdentity
 * class.
 * 
 * @see com.sap.engine.services.ejb3.model.BeanIdentity
 */
public class MatchedClientViewIdentity implements PersistentBeanIdentity, BeanIdentity {

	private String appName;
	private String jarName;
	private String beanName;
	private AccessType accessType;
	private String interfaceName;
	private boolean isHomeAccessRequest;

	/**
	 * Copies only the three names; the interface name and access type start null and the
	 * home-access flag starts false.
	 */
	public MatchedClientViewIdentity(BeanIdentity bid) {
		this.appName = bid.getApplicationName();
		this.jarName = bid.getModuleName();
		this.beanName = bid.getBeanName();
		this.isHomeAccessRequest = false;
	}

	public MatchedClientViewIdentity(PersistentBeanIdentity pbid) {
		this.appName = pbid.getApplicationName();
		this.jarName = pbid.getModuleName();
		this.beanName = pbid.getBeanName();
		this.isHomeAccessRequest = false;
	}

	public String getApplicationName() {
		return appName;
	}

	public String getModuleName() {
		return jarName;
	}

	public String getBeanName() {
		return beanName;
	}

	public AccessType getAccessType() {
		return accessType;
	}

	public void setAccessType(AccessType accessType) {
		this.accessType = accessType;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public boolean isHomeAccessRequest() {
		return isHomeAccessRequest;
	}

	public void setHomeAccessRequest(boolean isHomeAccessRequest) {
		this.isHomeAccessRequest = isHomeAccessRequest;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof MatchedClientViewIdentity) {
			MatchedClientViewIdentity other = (MatchedClientViewIdentity) obj;
			// Against another matched view the interface names must also agree, with two nulls
			// counting as equal, so views that differ only in interface are unequal.
			if (equalsStr(getInterfaceName(), other.getInterfaceName()) && getBeanName().equals(other.getBeanName()) && getModuleName().equals(other.getModuleName()) && getApplicationName().equals(other.getApplicationName())) {
				result = true;
			}
		} else if (obj instanceof PersistentBeanIdentity) {
			PersistentBeanIdentity other = (PersistentBeanIdentity) obj;
			if (getBeanName().equals(other.getBeanName()) && getModuleName().equals(other.getModuleName()) && getApplicationName().equals(other.getApplicationName())) {
				result = true;
			}
		} else if (obj instanceof BeanIdentity) {
			BeanIdentity other = (BeanIdentity) obj;
			if (getBeanName().equals(other.getBeanName()) && getModuleName().equals(other.getModuleName()) && getApplicationName().equals(other.getApplicationName())) {
				result = true;
			}
		}

		return result;
	}

	@Override
	public int hashCode() {
		// Leaves out the interface name, so views that differ only there share a hash code. All
		// three names must be non-null, or this throws NullPointerException.
		return getApplicationName().hashCode() + getModuleName().hashCode() + getBeanName().hashCode();
	}

	@Override
	public String toString() {
		// For example, app shop, module cart.jar, bean Cart and interface ICart give
		// shop$cart.jar$Cart$ICart; without an interface the last part is dropped.
		return getApplicationName() + "$" + getModuleName() + "$" + getBeanName() + (interfaceName != null ? ("$" + interfaceName) : "");
	}

	/**
	 * This and the next three identity accessors always throw IllegalStateException.
	 */
	public ApplicationIdentity getApplicationIdentity() {
		throw new IllegalStateException("Operation not supported");
	}

	public JarIdentity getJarIdentity() {
		throw new IllegalStateException("Operation not supported");
	}

	public boolean equalsIncludingSourceType(Object other) {
		throw new IllegalStateException("Operation not supported");
	}

	public String getElementUniqueName() {
		throw new IllegalStateException("Operation not supported");
	}

	/**
	 * Null-tolerant equality: two nulls match, and one null never matches.
	 */
	private boolean equalsStr(String s1, String s2) {
		if (s1 == null && s2 == null) {
			return true;
		}

		if (s1 == null && s2 != null) {
			return false;
		}

		if (s1 != null && s2 == null) {
			return false;
		}

		return s1.equals(s2);
	}
}
