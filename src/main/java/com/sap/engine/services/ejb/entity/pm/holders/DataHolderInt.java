/*
 * Mutable holder for one int, zero unless set by the constructor or setData.
 */
package com.sap.engine.services.ejb.entity.pm.holders;

public class DataHolderInt {

	private int mData;

	public DataHolderInt(){
	}
	
	public DataHolderInt(int aData) {
		mData = aData;
	}
	
	public void setData(int aData) {
		mData = aData;
	}
	
	public int getData() {
		return mData;
	}
}
