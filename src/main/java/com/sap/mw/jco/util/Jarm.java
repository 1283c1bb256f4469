/*
 * Wraps the optional jARM monitoring library. A static bit set records whether the library class
 * has been probed (ON) and whether it was found (IN_CLASSPATH). setState with "1" runs the probe
 * and throws if the library is missing, while any other non-null value clears both bits.
 * getRequestMonitor hands out a Monitor only after a successful probe. The Monitor forwards calls
 * to IMonitor and fills in the request name, or the last started component, where the caller
 * leaves them out.
 */
package com.sap.mw.jco.util;

import com.sap.mw.jco.JCO;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

public class Jarm {
	

	private static final byte ON = 1;
	private static final byte IN_CLASSPATH = 2;
	
	private static byte jarm_state = 0;
	
	public static boolean setState(String value) {
		
		boolean result = true;
		if (value == null) 
			result = false;
		else if ("1".equals(value)) {
			if (!isInClasspath()) {
				throw new JCO.Exception(155,
										"JCO_ERROR_JARM_LOAD_ERROR",
										"jARM library not found in CLASSPATH. Please check CLASSPATH.");
			}
		}
		else {
			// Clearing both bits stops getRequestMonitor from handing out monitors and makes the
			// next isInClasspath call probe again.
			jarm_state = 0;
			result = false;
		}

		return result;
	}
	
	
	public static boolean isInClasspath() {
		
		if ( (jarm_state & ON) == 0) {
			try {
				// Loading the class by name lets the probe fail when the library is absent. ON is
				// set in finally, so the probe runs at most once until setState clears the state.
				Class.forName ("com.sap.util.monitor.jarm.IMonitor");
				jarm_state |= IN_CLASSPATH;
			}
			catch (Exception e) {}
			finally {
				jarm_state |= ON;
			}
		}
		
		return (jarm_state & IN_CLASSPATH) != 0;
	}
	
	
	/**
	 * Returns null unless the probe has run since the last reset and found the library, so callers must check for null.
	 */
	public static Monitor getRequestMonitor(String user, String reqName) {
		if ( (jarm_state & ON) != 0 && (jarm_state & IN_CLASSPATH) != 0) 
			return new Monitor( TaskMonitor.getRequestMonitor(user, reqName), reqName);
		else 
			return null;
	}	
	
	
	public static class Monitor {

		private IMonitor monitor; 
		private String reqName  = null;
		/**
		 * Set by startComponent(String) and cleared by the no-argument and size-only endComponent
		 * variants, which end this component instead of the request name.
		 */
		private String currentComponent = null;
		
		protected Monitor (IMonitor monitor, String reqName) {
			this.reqName = reqName;
			this.monitor = monitor;
		}
		
		public void setUser (String user) {
			monitor.setUser(user);
		}
		
		
		public void startComponent (String name) {
			currentComponent = name;
			monitor.startComponent(name);
		}

		
		public void compAction (String compName, String action) {
			 monitor.compAction (compName, action);
		}
		
		
		public void compAction (String action) {
			// The request name is used as the component name for this action.
			monitor.compAction (reqName, action);
		}
		
		
		public void endComponent (String name) {
			monitor.endComponent(name);
		}
		

		public void endComponent (String name, long dataSize) {
			// The long size is cast to int, so values above Integer.MAX_VALUE wrap around.
			monitor.endComponent(name, (int)dataSize);
		}

		
		
		public void startComponent() {
			monitor.startComponent(reqName);
		}


		public void endComponent() {
			if (currentComponent == null) 
				monitor.endComponent(reqName);
			else {	
				endComponent(currentComponent);
				currentComponent = null;
			}
		}


		public void endComponent (long dataSize) {
			if (currentComponent == null) 
				monitor.endComponent(reqName);
			else {	
				endComponent(currentComponent, dataSize);
				currentComponent = null;
			}
		}

		
		public void endRequest() {
			monitor.endRequest(reqName);
		}
		
		public void endRequest(long dataSize) {
			monitor.endRequest(reqName, (int)dataSize);
		}
	
	
	}
	
}
