/*
 * Value object that names a bean by application, module and bean name. Equality and hashing use
 * all three names, which lets it key the application's runtime map.
 */
package com.sap.engine.services.ejb3.model.persistent.impl;

import com.sap.engine.services.ejb3.model.persistent.PersistentBeanIdentity;

class PersistentBeanIdentityImpl implements PersistentBeanIdentity{

	private static final long serialVersionUID = -117179195063404828L;

	private String appName;

	private String jarName;

	private String beanName;

	public PersistentBeanIdentityImpl(String appName, String jarName, String beanName) {
		this.appName = appName;
		this.jarName = jarName;
		this.beanName = beanName;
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

	/**
	 * Accepts any PersistentBeanIdentity implementation, not only this class, and compares the
	 * three names through the getters.
	 */
	public boolean equals(Object obj){
        if (!(obj instanceof PersistentBeanIdentity)) {
            return false;
        }
        PersistentBeanIdentity that = (PersistentBeanIdentity) obj;
        if (!this.getBeanName().equals(that.getBeanName())) {
            return false;
        }
        if (!this.getModuleName().equals(that.getModuleName())) {
            return false;
        }
        if (!this.getApplicationName().equals(that.getApplicationName())) {
            return false;
        }
        return true;
    }

    /**
     * Weights the three name hashes by 100, 10 and 1, so the same names in different positions
     * usually hash differently. Integer overflow simply wraps.
     */
    public int hashCode() {
        return this.getApplicationName().hashCode()*100 + this.getModuleName().hashCode()*10 + this.getBeanName().hashCode();
    }

	/**
	 * Joins the three names with $; for example, app, ejb.jar and Cart give app$ejb.jar$Cart.
	 */
	public String toString() {
		return this.getApplicationName() + "$" + this.getModuleName() + "$" + this.getBeanName();
	}
}
