/*
 * Mutable holder for one boolean, false unless set by the constructor or setData.
 */
package com.sap.engine.services.ejb.entity.pm.holders;

public class DataHolderBoolean {

	private boolean mData;
	
	public DataHolderBoolean() {
	}
	
	public DataHolderBoolean(boolean aData) {
		mData = aData;
	}
	
	public void setData(boolean aData) {
		mData = aData;
	}
	
	public boolean getData() {
		return mData;
	}
}
