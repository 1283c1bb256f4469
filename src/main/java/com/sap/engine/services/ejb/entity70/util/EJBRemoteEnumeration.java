/*
 * Remote-view enumeration that narrows each element to the component interface class, using
 * PortableRemoteObject for CORBA references and the P4 broker otherwise; failures are rethrown as
 * IllegalStateException with the original message.
 */
package com.sap.engine.services.ejb.entity70.util;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import javax.ejb.EJBObject;
import javax.rmi.PortableRemoteObject;

public class EJBRemoteEnumeration extends EJBAbstractEnumeration {

	static final long serialVersionUID = -3470122093277707992L;		
	
	public EJBRemoteEnumeration(EJBComponentInterfaceEnumerationFacade enumerationFacade, Class ciClass) {
		super(enumerationFacade, ciClass);
	}

	protected Object narrowObject(Object ci) {
		try {
			if (ci instanceof org.omg.CORBA.Object) {
				return PortableRemoteObject.narrow(ci, getCIClass());
			} else {
				return (EJBObject) P4ObjectBroker.init().narrow(ci, getCIClass());
			}
		} catch (Exception ex) {
			throw new IllegalStateException(ex.getMessage());
		}
	}
	
}
