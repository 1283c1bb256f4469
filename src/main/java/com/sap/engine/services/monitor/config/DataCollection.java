package com.sap.engine.services.monitor.config;

import com.sap.engine.interfaces.monitor.MonitorConstants;

import java.io.Serializable;

/**
 * This class specifies the collection type with the collection period and
 * the reaction on resource failure while collecting the data.
 *
 */
public class DataCollection implements Serializable {
	
	/**
	 * These three fields are public and not final, so they can be reassigned at runtime.
	 */
	public static int POLLED_BY_MONITOR = MonitorConstants.POLLED_BY_MONITOR;      
                // monitor will collect data from the resource periodically
	public static int TRIGGERED_BY_RESOURCE = MonitorConstants.TRIGGERED_BY_RESOURCE;   // there are triggers that will start the
                                  // collecting of data
	public static int PUSHED_BY_RESOURCE = MonitorConstants.PUSHED_BY_RESOURCE;      // data is actively provided by the resource
	
	/**
	 * Values for reactOnCollectionFailure; they are kept apart from the collection type constants.
	 */
	public static final int UNREGISTER_MONITOR = 3;

	public static final int IGNORE = 4;
	
	private int dataCollectionType;
	private Period collectPeriod;
	private int reactOnCollectionFailure;
	
	/**
	 * No check is made here; period may be null, and MonitorConfigurationGroup.equals allows for
	 * that.
	 */
	public DataCollection (int type,
						   Period period,
						   int reaction) {
		
		this.dataCollectionType = type;
		this.collectPeriod = period;
		this.reactOnCollectionFailure = reaction;
	
	}

	public Period getCollectPeriod () {
		
		return collectPeriod;
	
	}
	
	public void setCollectPeriod (Period collectPeriod) {
		
		this.collectPeriod = collectPeriod;
	
	}
	
	public int getDataCollectionType () {
		
		return dataCollectionType;
	
	}
	
	public void setDataCollectionType (int type) {
		
		this.dataCollectionType = type;
	
	}
	
	public int getReactOnCollectionFailure () {
		
		return reactOnCollectionFailure;
	
	}

	
	public void setReactOnCollectionFailure (int reaction) {
		
		this.reactOnCollectionFailure = reaction;
	
	}

}
