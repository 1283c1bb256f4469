/*
 * Decides whether one bean interface name satisfies a name searched for by a reference;
 * BeanMatcher calls it once per candidate interface.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import javax.naming.Reference;

public interface BusinessInterfaceMatcher {
	
	public boolean match(Reference ref,
			String searchedInterfaceType,
			String searchedInterface,
			Object beanModel,
			BeanModelAdapter beanModelAdapter,
			String beanInterface,
			Object[] additinalArgs);

}
