/*
 * Declares the connection side that BIQuery delegates to for execution and repository access;
 * supports returns a Boolean object, which BIQuery.supports unboxes to boolean.
 */
package com.sap.ip.bi.sdk.dac.relational.query;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.sql.ResultSet;

import javax.jmi.reflect.RefPackage;

public interface IBIQueryExecute{
	ResultSet execute(IBIQuery query) throws BIResourceException;
	RefPackage getRefPackage() throws BIResourceException;
	Object getNativeRepresentation(IBIQuery query) throws BIResourceException;
	Boolean supports(IBIRelational.Supports feature);
}
