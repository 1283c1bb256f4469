/*
 * Lookup contract for FUN ObjectNames, queried by DC name and vendor or by DC ObjectName.
 */
package com.sap.engine.admin.model.itsam.fe.util;

import java.util.Collection;

import javax.management.ObjectName;

public interface IFUNByDCLocator {
	
	Collection<ObjectName> getFUNListByDC(String dcName, String dcVendor) throws Exception;

	Collection<ObjectName> getFUNListByDCObjName(ObjectName dcObjectName) throws Exception ;
}
