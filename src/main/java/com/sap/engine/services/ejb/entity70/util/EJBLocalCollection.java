/*
 * Local-view collection in which primary keys come straight from EJBLocalObject.getPrimaryKey and
 * elements need no narrowing; arguments must be instances of the component interface class, or a
 * ClassCastException naming their class is thrown.
 */
package com.sap.engine.services.ejb.entity70.util;

import java.io.Serializable;

import javax.ejb.EJBLocalObject;

public class EJBLocalCollection extends EJBAbstractCollection {
	
	public EJBLocalCollection(EJBComponentInterfaceCollectionFacade collectionFacade, Class ciClass) {
		super(collectionFacade, ciClass);
	}

	protected Serializable getPrimaryKey0(Object object) {
		return (Serializable) ((EJBLocalObject) object).getPrimaryKey();
	}

	protected Object narrowObject(Object ci) {
		return ci;
	}

	protected void assertObject(Object object) {
		if (! getCIClass().isAssignableFrom(object.getClass())) {
			throw new ClassCastException(object.getClass().getName());
		}
	}
	
}
