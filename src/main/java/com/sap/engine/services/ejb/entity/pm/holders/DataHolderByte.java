/*
 * Mutable holder for one byte, zero unless set by the constructor or setData.
 */
package com.sap.engine.services.ejb.entity.pm.holders;

public class DataHolderByte {

	private byte mData;
	
	public DataHolderByte() {
	}
	
	public DataHolderByte(byte aData) {
		mData = aData;
	}
	
	public void setData(byte aData) {
		mData = aData;
	}
	
	public byte getData() {
		return mData;
	}
}
