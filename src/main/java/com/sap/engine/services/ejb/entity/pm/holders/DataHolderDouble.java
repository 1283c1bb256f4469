/*
 * Mutable holder for one double, zero unless set by the constructor or setData.
 */
package com.sap.engine.services.ejb.entity.pm.holders;

public class DataHolderDouble {
	
	private double mData;
	
	public DataHolderDouble() {
	}
	
	public DataHolderDouble(double aData) {
		mData = aData;
	}
	
	public void setData(double aData) {
		mData = aData;
	}
	
	public double getData() {
		return mData;
	}
}
