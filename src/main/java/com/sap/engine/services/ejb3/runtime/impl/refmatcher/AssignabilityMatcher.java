/*
 * Matches when the searched interface name is among the names the bean model adapter reports as
 * inherited by the bean's interface.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import java.util.Set;

import javax.ejb.EJBException;
import javax.naming.Reference;

public class AssignabilityMatcher implements BusinessInterfaceMatcher {
	
	public AssignabilityMatcher() {
	}

	public boolean match(Reference ref, String searchedInterfaceType,
			String searchedInterface, Object beanModel,
			BeanModelAdapter beanModelAdapter, String beanInterface,
			Object[] additinalArgs) {
		
		boolean result = false;
		// A null searched name is an error rather than a non-match, while a null bean interface or
		// a null inherited set simply gives false.
		if( searchedInterface == null ){
			throw new EJBException("Error while looking up JNDI reference: " + ref + ". The interface type "+searchedInterfaceType+" stored in the reference is null.");
		}
		else{
			if( beanInterface != null ){
				Set<String> superInterfaces = beanModelAdapter.getInterfaceInheritedInterfacesNames(beanModel, beanInterface, additinalArgs );
				if( superInterfaces != null )
					result = superInterfaces.contains( searchedInterface );
			}
		}
		
		return result;
	}

}
