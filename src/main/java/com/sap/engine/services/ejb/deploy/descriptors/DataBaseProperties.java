/*
 * Holds the data source name and database vendor id used for a CMP entity. Conversion between
 * vendor name and id is delegated to NativeSQLAccess, and the id stays -1 until it is set.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.sql.NativeSQLAccess;

import java.io.Serializable;

/**
 *
 * DB of CMPEntity
 *  
 */

public class DataBaseProperties implements Serializable{
	private String dataSourceName = null;
	private int dbVendorId = -1;
	
	public DataBaseProperties() {
	}
	
	public int getDBVendorId() {
		return dbVendorId;
	}
	
	public void setDBVendorId(int _dbVendorId) {
		 dbVendorId = _dbVendorId;
	}
	
	
	public String getDBVendorName() {
		return NativeSQLAccess.getVendorName(dbVendorId);
	}
	
	/**
	 * Only the id that NativeSQLAccess returns for the name is kept, and getDBVendorName converts
	 * it back through the same class.
	 */
	public void setDBVendorName(String dbVendorName) {
		dbVendorId = NativeSQLAccess.getVendorID(dbVendorName);
	}
	
	
	//Identifier for the data source or propriertaty container 
	public String getDataSourceName() {
		return dataSourceName;
	}
	
	public void setDataSourceName(String ds_Name) {
		this.dataSourceName = ds_Name;
	}

	public Object clone() {
		DataBaseProperties clonning = new DataBaseProperties();
		clonning.setDataSourceName(dataSourceName == null ? null : new String(dataSourceName));
		clonning.setDBVendorId(dbVendorId);
		return clonning;
	}

}
