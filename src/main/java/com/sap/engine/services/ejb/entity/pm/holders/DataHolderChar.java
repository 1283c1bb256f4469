/*
 * Mutable holder for one char, code zero unless set by the constructor or setData.
 */
package com.sap.engine.services.ejb.entity.pm.holders;

public class DataHolderChar {

	private char mData;
	
	public DataHolderChar() {
	}
	
	public DataHolderChar(char aData) {
		mData = aData;
	}
	
	public void setData(char aData) {
		mData = aData;
	}
	
	public char getData() {
		return mData;
	}
}
