/*
 * Mutable holder for one short, zero unless set by the constructor or setData.
 */
package com.sap.engine.services.ejb.entity.pm.holders;

public class DataHolderShort {

	private short mData;
	
	public DataHolderShort() {
	}
	
	public DataHolderShort(short aData) {
		mData = aData;
	}
	
	public void setData(short aData) {
		mData = aData;
	}
	
	public short getData() {
		return mData;
	}
}
