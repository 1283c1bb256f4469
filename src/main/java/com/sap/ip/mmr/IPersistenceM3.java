/*
 * Read-only M3 access: an object is selected by mof id or by qualified class name, and its
 * association ends by mof id and association name.
 */
package com.sap.ip.mmr;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.foundation.AssociationsOfObject;

import javax.jmi.reflect.RefObject;

public interface IPersistenceM3 {
	public RefObject selectM3(
		IConnection connection, String mofId)
		throws BaseException, BaseRuntimeException;
	public RefObject selectM3ByName(
		IConnection connection, String qualifiedClassNameQuery)
		throws BaseException, BaseRuntimeException;

	public AssociationsOfObject selectM3Assoc(
		IConnection connection, String mofId, String qualifiedAssociationName)
		throws BaseException, BaseRuntimeException;
}
