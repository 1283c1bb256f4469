/*
 * Connects a monitor node's history to the database: each new value goes into the shared
 * ValueAgregation for the node's monitor id, and refresh closes the open aggregates and reloads
 * the stored records for the four default intervals as serializable snapshots. The link to the
 * persistence manager is made on first use once the manager is enabled, and a failure leads to the
 * manager's reconnect. The manager and aggregation fields are transient, so a deserialized copy
 * looks them up again.
 */
package com.sap.engine.library.monitor.history.persistence;

import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.library.monitor.history.IHistoryStatistics;

import java.io.Serializable;

public class PersistentHistory implements IHistory {
	
	private static final long serialVersionUID = 1L;

	private transient PersistenceManager manager = null;
	private transient ValueAgregation agreg = null;
	
	private int monitorId = 0;
	private String nodePath = null;
	private int nodeType = 0;
	private String nodeUnit = null;
	private boolean enabled = false;
	
	private int avgMode = 0;
	
	private MonitorAgregation actualMinuteHistory = null;
	private Serializable[] minuteHistory = null;
	private Serializable[] fiveMinHistory = null;
	private Serializable[] quartersHistory = null;
	private Serializable[] hourHistory = null;
		
			
	public PersistentHistory(String nodePath, int nodeType, String nodeUnit) {
		this.nodePath = nodePath;
		this.nodeType = nodeType;
		this.nodeUnit = nodeUnit;
	}

	@Override
	public void setAveragingMode(int averagingMode) {
		avgMode = averagingMode;
	}

	/**
	 * Values are dropped while persistence is disabled; a failed write is logged and triggers a
	 * reconnect.
	 */
	public void update(Number newValue) {
		try {
			if(persistanceEnabled()) {
				agreg.addValue(System.currentTimeMillis(), newValue.doubleValue());		
			}
		}
		catch (Exception ex) {
			Logger.log(ex);
			// record writing failed. try to reconnect
			manager.reconnect();
		}
	}
	
	/**
	 * The method intentionally is not implemented
	 */
	public void update(Number newValue, int counts) {
	}
	
	
	public int getAveragingMode() {
		return avgMode;
	}
	
	public void refresh() {
		try {
			if(persistanceEnabled()) {
				actualMinuteHistory = agreg.getActualMinuteAgregation();
				// Indices 0 to 3 match PersistenceManager.MINUTE through HOUR.
				minuteHistory = getHistoryStatistics(0);
				fiveMinHistory = getHistoryStatistics(1);
				quartersHistory = getHistoryStatistics(2);
				hourHistory = getHistoryStatistics(3);
			}
		}
		catch (HistoryPersistenceException e) {
			Logger.log(e);
			// try to reconnect 
			manager.reconnect();
		}
	}

	public void clear() {
		actualMinuteHistory = null;
		minuteHistory = null;
		fiveMinHistory = null;
		quartersHistory = null;
		hourHistory = null;
	}

	@Override
	public IHistoryStatistics getActualMinuteHistory() {
		return actualMinuteHistory;
	}

	@Override
	public Serializable[] getMinutesHistory() {
		return minuteHistory;
	}

	@Override
	public Serializable[] getFiveMinutesHistory() {
		return fiveMinHistory;
	}

	@Override
	public Serializable[] getQuartersHistory() {
		return quartersHistory;
	}

	@Override
	public Serializable[] getHoursHistory() {
		return hourHistory;
	}
		
	/**
	 * The open aggregate is closed at the current time so it is stored before the read, and
	 * startTime 0 requests all stored records. On failure it returns null, which clears that
	 * snapshot.
	 */
	private Serializable[] getHistoryStatistics(int intervalIdx) {
		try {
			// close whatever opened agregate
			agreg.closeAgregate(intervalIdx, System.currentTimeMillis());			
			// then retreive it
			return manager.retreiveAgregatedValues(monitorId, PersistenceManager.DEF_INTERVALS[intervalIdx], 0);
		}
		catch(Exception ex) {
			Logger.log(ex);
			// record reading failed. try to reconnect
			manager.reconnect();
			return null;
		}
	}
	
	/**
	 * Returns false while the manager is disabled. Otherwise it initializes once, and again when
	 * agreg is null, as after deserialization. Exceptions from init propagate, so a failed first
	 * lookup leaves enabled false and is retried on the next call.
	 */
	private boolean persistanceEnabled() throws HistoryPersistenceException {
	
		if(!PersistenceManager.isEnabled()) {
			return false;
		}
		if(enabled && agreg != null) {
			return true;
		}
		init();
		return true;		
	}
	
	private void init() throws HistoryPersistenceException {
		manager = PersistenceManager.instance();
		monitorId = manager.getMonitorId(nodePath, nodeType, nodeUnit);
		agreg = manager.getAgregation(monitorId);
		agreg.setAveragingMode(avgMode);
		enabled = true;
	}
}
