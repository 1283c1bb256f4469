/*
 * Local-view enumeration that returns each batched component interface as delivered, without
 * narrowing.
 */
package com.sap.engine.services.ejb.entity70.util;

public class EJBLocalEnumeration extends EJBAbstractEnumeration {

	public EJBLocalEnumeration(EJBComponentInterfaceEnumerationFacade enumerationFacade, Class ciClass) {
		super(enumerationFacade, ciClass);
	}

	protected Object narrowObject(Object ci) {
		return ci;
	}
	
}
