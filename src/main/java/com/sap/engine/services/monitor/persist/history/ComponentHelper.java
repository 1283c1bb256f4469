package com.sap.engine.services.monitor.persist.history;

import com.sap.engine.library.monitor.history.persistence.ConnectionProvider;
import com.sap.engine.services.monitor.persist.db.DBComponent;
import com.sap.util.monitor.jarm.ComponentOverviewExt;
import com.sap.util.monitor.jarm.OverviewMonitor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps real samples and hourly style aggregates of component monitor data in the database. The
 * two timestamp lists mirror the records stored, and record rotation depends on them.
 */
public class ComponentHelper {

	private List tsRealRecordsCollection;
	private List tsAggregatedRecordsCollection;
	private DBComponent dbComponent;
	/**
	 * -1 means no update yet; the first update only resets the monitor counters so later samples
	 * cover one full period.
	 */
	private int updatesCount = -1;
	/* Sort criteria passed to getTopComponentsExt() */
	private final int[] compCriterion = new int[] { 0, 2, 1, 3, 4, 5 };

	/**
	 * Creates new ComponentHelper
	 * 
	 * @param connProvider
	 * @param serverNode
	 * @throws SQLException
	 */
	public ComponentHelper(ConnectionProvider connProvider, long serverNode) throws SQLException {
		this.dbComponent = new DBComponent(connProvider, serverNode);

		tsRealRecordsCollection = new ArrayList();
		tsAggregatedRecordsCollection = new ArrayList();

		// Only aggregated timestamps are reloaded at startup. Real records are aggregated once and
		// then all deleted, so the real list starts empty.
		Long[] arTimes = dbComponent.getAggregatedRecordsTimes();
		for (int i = 0; i < arTimes.length; i++) {
			tsAggregatedRecordsCollection.add(arTimes[i]);
		}
		aggregateHistory();
		dbComponent.deleteOldRecords(System.currentTimeMillis(), Constants.HISTORY_TYPE_REAL);
	}

	/**
	 * Clear component monitoring data
	 * 
	 * @throws SQLException
	 */
	public synchronized void cleanCompData() throws SQLException {
		dbComponent.clearTables();
		updatesCount = -1;
		tsRealRecordsCollection.clear();
		tsAggregatedRecordsCollection.clear();
	}

	/**
	 * Return components names
	 * 
	 * @throws SQLException
	 */
	public String[] getComponents() throws SQLException {
		Map components = dbComponent.getComponents();
		String[] componentNames = null;
		if (components != null) {
			componentNames = new String[components.size()];
			Iterator it = components.entrySet().iterator();
			for (int index = 0; it.hasNext(); index++) {
				String compName = (String) ((Map.Entry) it.next()).getKey();
				componentNames[index] = compName;
			}
			return componentNames;
		}
		return componentNames;
	}

	/**
	 * Return all of components mon data history
	 * 
	 * @param historyType
	 * @param beginTime
	 * @param endTime
	 * @throws SQLException
	 */
	public CompHistoryData[] getAllComponentsHistory(int historyType, long beginTime, long endTime) throws SQLException {
		return dbComponent.getHistory(historyType, beginTime, endTime);
	}

	/**
	 * Return component data history for pointed component
	 * 
	 * @param compName
	 * @param historyType
	 * @param beginTime
	 * @param endTime
	 * @throws SQLException
	 */
	public CompHistoryData[] getComponentHistory(String compName, int historyType, long beginTime, long endTime)
			throws SQLException {
		return dbComponent.getCompHistory(historyType, beginTime, endTime, compName);
	}

	/**
	 * Add current component data to database and make history aggregation if is
	 * needed
	 * 
	 * @throws SQLException
	 */
	public synchronized void updateComponentsHistory() throws SQLException {

		// Outside test mode the first call stores nothing; it only clears accumulated counters.
		if (updatesCount == -1) {
			/*
			 * First update - updatesCount is set to 0 and resetComponents are
			 * called
			 */
			updatesCount = 0;
			resetComponents();
			if (!Constants.TEST_MODE)
				return;
		}
		updatesCount++;
		Map dbComps = dbComponent.getComponents();
		long currentTime = System.currentTimeMillis();
		Map newComps = getNewRealHistoryData();
		if (newComps != null && !newComps.isEmpty()) {
			CompHistoryData tmpNewComp;
			List history = new ArrayList();
			for (Iterator it = newComps.entrySet().iterator(); it.hasNext();) {
				tmpNewComp = (CompHistoryData) ((Map.Entry) it.next()).getValue();
				/*
				 * If there isn't comp in the database , it will be insert in
				 * DB.
				 */
				int compId = 0;
				if (!dbComps.containsKey(tmpNewComp.getName())) {
					compId = dbComponent.insertComp(tmpNewComp.getName());
				} else {
					compId = ((Integer) dbComps.get(tmpNewComp.getName())).intValue();
				}
				// A component whose insert returned -1 is skipped and its sample is dropped.
				if (compId == -1) {
					continue;
				}
				tmpNewComp.setId(compId);
				history.add(tmpNewComp);
			}
			dbComponent.insertHistory(history);
		}
		// The timestamp is recorded even when no component data was stored, so rotation counts
		// updates, not rows.
		tsRealRecordsCollection.add(new Long(currentTime));

		/*
		 * Delete old real history records from DB exceeding number of real
		 * records - NUMBER_REAL_RECORDs
		 */
		deleteOldRealRecords();
		/*
		 * Aggregate data every AGGREGATE_PERIOD updates - the number of
		 * updates depends on collection period
		 */
		if (updatesCount >= Constants.AGGREGATE_PERIOD) {
			// Reset before aggregating, so a failing aggregation does not retry on every following
			// update.
			updatesCount = 0;
			aggregateHistory();
		}
	}

	/**
	 * Aggregate history from real to aggregated table
	 * 
	 * @throws SQLException
	 */
	private void aggregateHistory() throws SQLException {
		long beginTS = 0;
		// With fewer real records than one period, beginTS stays 0 and every stored real record is
		// aggregated. Example: 24 records with period 12 start at index 12.
		if (tsRealRecordsCollection.size() >= Constants.AGGREGATE_PERIOD) {
			int index = tsRealRecordsCollection.size() - Constants.AGGREGATE_PERIOD;
			beginTS = ((Long) tsRealRecordsCollection.get(index)).longValue();
		}
		/* Get real records */
		CompHistoryData[] history = dbComponent.getHistory(Constants.HISTORY_TYPE_REAL, beginTS, System
				.currentTimeMillis());
		List aggregatedHistory = getAllAggregateHistory(dbComponent.getComponents(), history);
		dbComponent.insertHistory(aggregatedHistory);
		deleteOldAggregatedRecords();
	}

	/**
	 * Delete old real history records from DB exceeding number of real records
	 * - NUMBER_REAL_RECORDs
	 * 
	 * @throws SQLException
	 */
	private void deleteOldRealRecords() throws SQLException {
		/* delete old records */
		if (tsRealRecordsCollection.size() > Constants.NUMBER_REAL_RECORDS) {
			long lastRecordTime;
			// Deletes through the timestamp just before the newest NUMBER_REAL_RECORDS. Example:
			// 26 stored with limit 24 gives index 1, so the two oldest go from both the DB and the
			// list.
			int index = tsRealRecordsCollection.size() - Constants.NUMBER_REAL_RECORDS - 1;
			lastRecordTime = ((Long) tsRealRecordsCollection.get(index)).longValue();
			dbComponent.deleteOldRecords(lastRecordTime, Constants.HISTORY_TYPE_REAL);
			// Removing through a subList view also removes the entries from the backing list.
			List unusedRecords = tsRealRecordsCollection.subList(0, index + 1);
			for (Iterator it = unusedRecords.iterator(); it.hasNext();) {
				it.next();
				it.remove();
			}
		}
	}

	/**
	 * Delete old aggregated history records from DB exceeding number of
	 * aggregated records - NUMBER_AGGREGATE_RECORDS
	 * 
	 * @throws SQLException
	 */
	private void deleteOldAggregatedRecords() throws SQLException {
		/* delete old records */
		if (tsAggregatedRecordsCollection.size() > Constants.NUMBER_AGGREGATE_RECORDS) {
			long lastRecordTime;
			int index = tsAggregatedRecordsCollection.size() - Constants.NUMBER_AGGREGATE_RECORDS - 1;
			lastRecordTime = ((Long) tsAggregatedRecordsCollection.get(index)).longValue();
			dbComponent.deleteOldRecords(lastRecordTime, Constants.HISTORY_TYPE_AGGREGATED);
			List unusedRecords = tsAggregatedRecordsCollection.subList(0, index + 1);
			for (Iterator it = unusedRecords.iterator(); it.hasNext();) {
				it.next();
				it.remove();
			}
		}
	}

	/**
	 * Reset component data
	 */
	private void resetComponents() {
		if (!Constants.TEST_MODE) {
			OverviewMonitor.resetMonitorData(2);
		}
	}

	/**
	 * Collects component data by calling getTopComponentsExt() with different
	 * criteria
	 */
	private Map getNewRealHistoryData() {
		Map newComps = new HashMap();
		for (int i = 0; i < compCriterion.length; i++) {
			// Each criterion returns a different top list; merging them catches components that
			// rank high in only some metrics. The first entry seen for a name wins.
			ComponentOverviewExt[] topComp = OverviewMonitor.getTopComponentsExt(compCriterion[i], null,
					Constants.TOP_RESULTS);
			if (topComp != null) {
				for (int j = 0; j < topComp.length; j++) {
					String compName = topComp[j].compName;
					// if compName is longer than 255 symbols then it is
					// truncated for the purpose of History
					if (compName.length() > Constants.COMP_LENGTH) {
						// Truncated names can collide; a later one is then ignored as a duplicate.
						compName = compName.substring(0, Constants.COMP_LENGTH);
					}
					if (!newComps.containsKey(compName)) {
						// Long counters are cast to int and wrap if above Integer.MAX_VALUE.
						CompHistoryData tmp = new CompHistoryData(Constants.HISTORY_TYPE_REAL, -1, compName,
								(int) topComp[j].compAccNr, (int) topComp[j].compAccGrossTime,
								(int) topComp[j].compAccNetTime, (int) topComp[j].compAccOutData,
								(int) topComp[j].compAccGrossCpuTime, (int) topComp[j].compAccNetCpuTime);
						newComps.put(compName, tmp);
					}
				}
			}
		}
		// Counters are reset after reading, so each sample holds values accumulated since the
		// previous update.
		resetComponents();
		return newComps;
	}

	/**
	 * Summarizes component data for each component.
	 * 
	 * @param comps
	 * @param history
	 * @throws SQLException
	 */
	private List getAllAggregateHistory(Map comps, CompHistoryData[] history) throws SQLException {
		List res = new ArrayList();
		Iterator it = comps.entrySet().iterator();
		long currentTime = System.currentTimeMillis();
		while (it.hasNext()) {
			Integer compId = (Integer) ((Map.Entry) it.next()).getValue();
			CompHistoryData[] historyData = findCompHistory(compId.intValue(), history);
			if (historyData.length == 0) {
				continue;
			}
			CompHistoryData aggregateHistory = getAggregateHistory(historyData, currentTime);
			// All aggregates in one run share currentTime, so the timestamp is added once.
			if (!tsAggregatedRecordsCollection.contains(new Long(aggregateHistory.getTime()))) {
				tsAggregatedRecordsCollection.add(new Long(aggregateHistory.getTime()));
			}
			res.add(aggregateHistory);
		}
		return res;
	}

	/**
	 * Summarizes component data for one component.
	 * 
	 * @param historyData
	 * @return aggregated CompHistoryData
	 */
	private CompHistoryData getAggregateHistory(CompHistoryData[] historyData, long time) {
		// Min starts at Integer.MAX_VALUE and max at 0, so the first sample sets both. Sums are
		// int and can overflow over many samples.
		int calls = 0;
		int minCalls = Integer.MAX_VALUE;
		int maxCalls = 0;

		int netTime = 0;
		int minNetTime = Integer.MAX_VALUE;
		int maxNetTime = 0;

		int grossTime = 0;
		int minGrossTime = Integer.MAX_VALUE;
		int maxGrossTime = 0;

		int data = 0;
		int minData = Integer.MAX_VALUE;
		int maxData = 0;

		int netCPUTime = 0;
		int minNetCPUTime = Integer.MAX_VALUE;
		int maxNetCPUTime = 0;

		int grossCPUTime = 0;
		int minGrossCPUTime = Integer.MAX_VALUE;
		int maxGrossCPUTime = 0;

		for (int i = 0; i < historyData.length; i++) {
			CompHistoryData compHistoryData = historyData[i];
			calls += compHistoryData.getCalls();
			minCalls = Math.min(minCalls, compHistoryData.getCallsMin());
			maxCalls = Math.max(maxCalls, compHistoryData.getCallsMax());

			netTime += compHistoryData.getNetTime();
			minNetTime = Math.min(minNetTime, compHistoryData.getNetTimeMin());
			maxNetTime = Math.max(maxNetTime, compHistoryData.getNetTimeMax());
			grossTime += compHistoryData.getGrossTime();
			minGrossTime = Math.min(minGrossTime, compHistoryData.getGrossTimeMin());
			maxGrossTime = Math.max(maxGrossTime, compHistoryData.getGrossTimeMax());

			netCPUTime += compHistoryData.getNetCPUTime();
			minNetCPUTime = Math.min(minNetCPUTime, compHistoryData.getNetCPUTimeMin());
			maxNetCPUTime = Math.max(maxNetCPUTime, compHistoryData.getNetCPUTimeMax());
			grossCPUTime += compHistoryData.getGrossCPUTime();
			minGrossCPUTime = Math.min(minGrossCPUTime, compHistoryData.getGrossCPUTimeMin());
			maxGrossCPUTime = Math.max(maxGrossCPUTime, compHistoryData.getGrossCPUTimeMax());

			data += compHistoryData.getData();
			minData = Math.min(minData, compHistoryData.getDataMin());
			maxData = Math.max(maxData, compHistoryData.getDataMax());
		}

		// historyData is never empty here because the caller skips empty results; the id comes
		// from the first sample.
		return new CompHistoryData(Constants.HISTORY_TYPE_AGGREGATED, historyData[0].getId(), time, calls, minCalls,
				maxCalls, netTime, minNetTime, maxNetTime, grossTime, minGrossTime, maxGrossTime, netCPUTime,
				minNetCPUTime, maxNetCPUTime, grossCPUTime, minGrossCPUTime, maxGrossCPUTime, data, minData, maxData);
	}

	/**
	 * Finds and return history data for pointed component
	 * 
	 * @param compId
	 * @param history
	 */
	private CompHistoryData[] findCompHistory(int compId, CompHistoryData[] history) {
		List res = new ArrayList();
		for (int i = 0; i < history.length; i++) {
			CompHistoryData tmp = history[i];
			if (tmp.getId() == compId) {
				res.add(tmp);
			}
		}
		return (CompHistoryData[]) res.toArray(new CompHistoryData[res.size()]);
	}

}
