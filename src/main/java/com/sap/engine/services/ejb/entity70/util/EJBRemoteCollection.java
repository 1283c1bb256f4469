/*
 * Remote-view collection over EJBObject elements, whose primary keys and narrowing both go through
 * remote calls.
 */
package com.sap.engine.services.ejb.entity70.util;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.io.Serializable;

import javax.ejb.EJBObject;
import javax.rmi.PortableRemoteObject;

public class EJBRemoteCollection extends EJBAbstractCollection {
	
	static final long serialVersionUID = 4346013313440758002L;	
	
	public EJBRemoteCollection(EJBComponentInterfaceCollectionFacade collectionFacade, Class ciClass) {
		super(collectionFacade, ciClass);
	}

	protected Serializable getPrimaryKey0(Object object) {
		try {
			return (Serializable) ((EJBObject) object).getPrimaryKey();
		} catch (Exception re) {
			throw new IllegalArgumentException(re.getMessage());
		}
	}

	protected Object narrowObject(Object ci) {
		try {
			// CORBA references are narrowed with PortableRemoteObject and all others with the P4
			// broker, both to the component interface class; any failure becomes an
			// IllegalStateException.
			if (ci instanceof org.omg.CORBA.Object) {
				return PortableRemoteObject.narrow(ci, getCIClass());
			} else {
				return (EJBObject) P4ObjectBroker.init().narrow(ci, getCIClass());
			}
		} catch (Exception ex) {
			throw new IllegalStateException(ex.getMessage());
		}
	}

	protected void assertObject(Object object) {
		if (! getCIClass().isAssignableFrom(object.getClass())) {
			throw new ClassCastException(object.getClass().getName());
		}
	}
	
}
