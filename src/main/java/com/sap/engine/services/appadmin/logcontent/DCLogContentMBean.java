/*
 * Management interface for per-DC log statistics, implemented by DCLogContent; getStates returns
 * DCState objects, which are also CompositeData.
 */
package com.sap.engine.services.appadmin.logcontent;

public interface DCLogContentMBean {
	
	String[] listDCs();
	
	boolean isFailToInitialize(String dcName);
	
	int getNumberOfFatals(String dcName);
	
	int getNumberOfErrors(String dcName);
	
	long getLastErrorTimestamp(String dcName);
	
	long getFirstErrorTimestamp(String dcName);

	void clearState(String dcName);
	
	String[] getMessageIDs(String dcName);
	
	void reInit();
	
	DCState[] getStates(String[] dcNames);	
}
