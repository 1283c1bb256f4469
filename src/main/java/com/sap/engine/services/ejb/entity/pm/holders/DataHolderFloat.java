/*
 * Mutable holder for one float, zero unless set by the constructor or setData.
 */
package com.sap.engine.services.ejb.entity.pm.holders;

public class DataHolderFloat {
	
	private float mData;
	
	public DataHolderFloat() {
	}
	
	public DataHolderFloat(float aData) {
		mData = aData;
	}
	
	public void setData(float aData) {
		mData = aData;
	}
	
	public float getData() {
		return mData;
	}
}
