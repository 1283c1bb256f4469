/*
 * Matches when the bean's interface name equals the searched name exactly and case-sensitively. A
 * null searched name throws an EJBException naming the reference and interface type, and a null
 * bean interface gives false.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import javax.ejb.EJBException;
import javax.naming.Reference;

public class EqualityMatcher implements BusinessInterfaceMatcher {

	public EqualityMatcher() {
	}

	public boolean match(Reference ref, String searchedInterfaceType,
			String searchedInterface, Object beanModel,
			BeanModelAdapter beanModelAdapter, String beanInterface,
			Object[] additinalArgs) {
		boolean result = false;
		if (searchedInterface == null) {
			throw new EJBException("Error while looking up JNDI reference: "
					+ ref + ". The interface type "+searchedInterfaceType+" stored in the reference is null.");
		} else {
			if (beanInterface != null && beanInterface.equals(searchedInterface)) {
				result = true;
            }
		}
		return result;
	}

}
