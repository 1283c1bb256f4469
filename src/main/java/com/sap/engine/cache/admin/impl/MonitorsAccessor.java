/*
 * Static monitor lookup: every call to getMonitor returns a new LocalMonitor whatever region is
 * named, and add and remove keep nothing.
 */
package com.sap.engine.cache.admin.impl;

import com.sap.engine.cache.admin.Monitor;

public class MonitorsAccessor {

    public static Monitor getMonitor(String regionName){
		return new LocalMonitor("");
	}

    public static void addMonitor(Monitor monitor){
		
	}

    public static void removeMonitor(Monitor monitor){
		
	}

}
