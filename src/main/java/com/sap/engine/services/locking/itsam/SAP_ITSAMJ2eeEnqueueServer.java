/*
 * Declares the management operations on the lock server: querying lock entries, setting and
 * releasing single locks, releasing all locks of an owner in bulk, switching time statistics on or
 * off and reading them, and switching server logging. Every operation except the three descriptive
 * getters declares MBeanException.
 */
package com.sap.engine.services.locking.itsam;

import com.sap.engine.services.locking.itsam.compositedata.SAP_ITSAMJ2eeLockEntry;
import com.sap.engine.services.locking.itsam.compositedata.SAP_ITSAMJ2eeLockStatisticsEntry;

import javax.management.MBeanException;

public interface SAP_ITSAMJ2eeEnqueueServer {

	String getElementName();

	String getCaption();

	String getDescription();

	/**
	 * The implementation returns null, not an empty array, when the runtime gives no lock list.
	 */
	SAP_ITSAMJ2eeLockEntry[] getLocks(String owner, String namespace, String name) throws MBeanException;
	
	int lock(String namespace, String name, String arg, char mode) throws MBeanException;

	int unlock(String namespace, String name, String arg, char mode, boolean wait) throws MBeanException;
	
	int unlockAll(String user, boolean wait) throws MBeanException;
	
	int unlockAllGeneric(String user, boolean wait) throws MBeanException;
	
	int unlockAllCumulativeCounts(String owner, String namespace, String name, char arg) throws MBeanException;
	
	void enableTimeStatistics() throws MBeanException;
	
	void disableTimeStatistics() throws MBeanException;
	
	void resetTimeStatistics() throws MBeanException;
	
	void enableServerLogging() throws MBeanException;
	
	void disableServerLogging() throws MBeanException;
	
	SAP_ITSAMJ2eeLockStatisticsEntry[] getTimeStatisticsEntries() throws MBeanException;
	
}
