package com.sap.ip.bi.sdk.dac.relational.query;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import javax.jmi.reflect.RefPackage;

/**
 * Generic access to the underlying data source
 */
public interface IBIQueryRepository {
	/**
	 * Gives access to the metadata package of the data source behind the query.
	 */
	RefPackage getRefPackage() throws BIResourceException;
}
