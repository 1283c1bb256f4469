/*
 * Mutable holder for one long, zero unless set by the constructor or setData.
 */
package com.sap.engine.services.ejb.entity.pm.holders;

public class DataHolderLong {

	private long mData;
	
	public DataHolderLong() {
	}
	
	public DataHolderLong(long aData) {
		mData = aData;
	}
	
	public void setData(long aData) {
		mData = aData;
	}
	
	public long getData() {
		return mData;
	}
}
