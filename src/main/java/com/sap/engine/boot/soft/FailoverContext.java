/*
 * Decides whether the node may begin soft shutdown by combining listener votes with the critical
 * operation count. readyForSoftShutdown asks every registered listener, then sets
 * checkingCriticals so new entries wait while the total is read, and clears it afterwards. A ready
 * result also bars further critical operations.
 */
package com.sap.engine.boot.soft;

import java.util.HashSet;

public class FailoverContext {
	private static HashSet<FailoverListener> listeners = new HashSet<FailoverListener>(2);
	public static FailoverLogger logger = null;	
	private static boolean failoverCheck;
	private static boolean criticalOperationCheck;
	
	private static boolean doFirstLogging = true;
	
	public static synchronized void registerFailoverListener(FailoverListener listener){
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
	
	public static synchronized void unregisterFailoverListener(FailoverListener listener){
		listeners.remove(listener);
	}
		
	static synchronized boolean readyForSoftShutdown(int nodeId){
		boolean failoverOK = true;
		for (FailoverListener listener : listeners)
			failoverOK = failoverOK && listener.failoverState(nodeId);
		
		CriticalOperationStore.checkingCriticals = true;
		
		boolean criticalsOK = ! CriticalOperationStore.checkForCriticals();
		
		boolean ready = failoverOK && criticalsOK;
		
		if (ready) {
			if (logger!=null) logger.logInfo("Initializing SoftShutdown");
			CriticalOperationStore.criticalsNotAlowed=true;
		}else{
			// The first failed check warns about each failing cause and records both results;
			// afterwards a cause is warned about only if its recorded result was passing and it
			// now fails, and that record is then set to failing.
			if (doFirstLogging){
				if (!failoverOK && logger!=null)
					logger.logWarning("SoftShutdown not possible due to active web sessions");
				if (!criticalsOK && logger!=null)
					logger.logWarning("SoftShutdown not possible due to ongoing critical operations");
				doFirstLogging = false;
				failoverCheck = failoverOK;
				criticalOperationCheck = criticalsOK;
			}else{
				if (failoverCheck != failoverOK)
					if (!failoverOK){
						if (logger!=null) logger.logWarning("SoftShutdown not possible due to active web sessions");
						failoverCheck = failoverOK;
					}
				if (criticalOperationCheck != criticalsOK)
					if (!criticalsOK){
						if (logger!=null) logger.logWarning("SoftShutdown not possible due to ongoing critical operations");
						criticalOperationCheck = criticalsOK;
					}
			}
		}
		
		CriticalOperationStore.checkingCriticals = false;
		
		return ready;
	}
	
	
	
	
}
