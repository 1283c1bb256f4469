/*
 * Keeps a database history of per-request statistics for one server node. Each update reads the
 * top requests from OverviewMonitor and stores them as real rows (history type 1). Every
 * AGGREGATE_PERIOD updates, the recent real rows are rolled up into one aggregated row (type 2)
 * per request. Two in-memory timestamp lists mirror what the tables hold, so old rows can be
 * deleted by time, keeping only the newest NUMBER_REAL_RECORDS and NUMBER_AGGREGATE_RECORDS sets.
 * The constructor folds leftover real rows into the aggregated table before updateRequestsHistory
 * starts its cycle, and cleanReqData restarts that cycle.
 */
package com.sap.engine.services.monitor.persist.history;

import com.sap.engine.library.monitor.history.persistence.ConnectionProvider;
import com.sap.engine.services.monitor.persist.db.DBRequest;
import com.sap.util.monitor.jarm.OverviewMonitor;
import com.sap.util.monitor.jarm.RequestOverviewExt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestHelper {

  /**
   * Static, so one counter is shared by every instance; -1 means the next update only initializes,
   * otherwise it counts updates since the last aggregation.
   */
  private static int updatesCount;
  /**
   * Timestamps of the real-record batches inserted since start or clean, oldest first, as appended
   * by each update.
   */
  private List tsRealRecordsCollection;
  /**
   * Timestamps of the aggregated batches, seeded from the table in the constructor so that old
   * aggregated rows from earlier runs can still be trimmed.
   */
  private List tsAggregatedRecordsCollection;
  /**
   * Criteria passed in this order to getTopRequestsExt. The duplicate check in
   * getNewRealHistoryData depends on the order in which the lists are read.
   */
  private final int[] reqCriterion = {0, 4, 2};

  private DBRequest dbRequest;

  public RequestHelper(ConnectionProvider connProvider, long serverNode) throws SQLException {
    updatesCount = -1;
    dbRequest = new DBRequest(connProvider, serverNode);
    tsRealRecordsCollection = new ArrayList();
    tsAggregatedRecordsCollection = new ArrayList();
    // The aggregated timestamps must be loaded before aggregateHistory, because
    // deleteOldAggregatedRecords trims by this list.
    Long[] arTimes = dbRequest.getAggregatedRecordsTimes();
    for (int i = 0; i < arTimes.length; i++) {
      tsAggregatedRecordsCollection.add(arTimes[i]);
    }
    //aggregate available data
    aggregateHistory();
    //clean-up real records part
    dbRequest.deleteOldRecords(System.currentTimeMillis(), 1);
  }

  /**
   * Setting updatesCount to -1 makes the next updateRequestsHistory reset the monitor data again
   * instead of recording a sample.
   */
  public synchronized void cleanReqData() throws SQLException {
    dbRequest.clearTables();
    updatesCount = -1;
    tsRealRecordsCollection.clear();
    tsAggregatedRecordsCollection.clear();
  }

  /**
   * Returns the request names known to the table in the map's iteration order, or null when
   * dbRequest gives no map.
   */
  public String[] getRequests() throws SQLException {
    Map requests = dbRequest.getRequests();
    String[] requestNames = null;
    String reqName;
    if (requests != null) {
      requestNames = new String[requests.size()];
      Iterator it = requests.entrySet().iterator();
      int index = 0;
      while (it.hasNext()) {
        reqName = (String)((Map.Entry)it.next()).getKey();
        requestNames[index] = reqName;
        index ++;
      }
      return requestNames;
    } else {
      return requestNames;
    }
  }

  public ReqHistoryData[] getAllRequestsHistory(int historyType, long beginTime, long endTime) throws SQLException {
    return dbRequest.getHistory(historyType, beginTime, endTime);
  }

  public ReqHistoryData[] getRequestHistory(String reqName, int historyType, long beginTime, long endTime) throws SQLException {
    return dbRequest.getReqHistory(historyType, beginTime, endTime, reqName);
  }

  synchronized public void updateRequestsHistory() throws SQLException {
    // The first call after construction or clean only resets the monitor, so the first sample
    // covers a fresh interval. Outside TEST_MODE it stores nothing until the next call.
    if (updatesCount == -1) {//initialize request history monitor
      updatesCount = 0;
      resetRequests();
      if (!Constants.TEST_MODE) {//option is not avail and real data is missing
        return;
      }
    }
    updatesCount ++;
    //DB state
    Map dbReqs = dbRequest.getRequests();
    long currentTime = System.currentTimeMillis();
    //aggregate available
    Map newReqs = getNewRealHistoryData();
    if (newReqs != null && !newReqs.isEmpty()) {
      List history = new ArrayList();
      int reqId;
      ReqHistoryData tmpNewReq;
      Iterator it = newReqs.entrySet().iterator();
      while (it.hasNext()) {
        tmpNewReq = (ReqHistoryData)((Map.Entry)it.next()).getValue();
        reqId = 0;
        if (!dbReqs.containsKey(tmpNewReq.getName())) {
          // A name not yet in the table gets a new row, and its id is used. An id of -1 drops that
          // sample from this batch.
          reqId = dbRequest.insertReq(tmpNewReq.getName());            
        } else {
          reqId = ((Integer)dbReqs.get(tmpNewReq.getName())).intValue();      
        }        
        if (reqId == -1) {
          continue;
        }
        tmpNewReq.setId(reqId);
        history.add(tmpNewReq);
      }
      dbRequest.insertHistory(history);
    }
    //update real Records timestamps structure
    tsRealRecordsCollection.add(new Long(currentTime));
    //delete old real records if exists
    deleteOldRealRecords();
    //check if aggregated table must be updated
    if (updatesCount >= Constants.AGGREGATE_PERIOD) {
      updatesCount = 0;
      aggregateHistory();
    }
  }

  private void aggregateHistory() throws SQLException {
    long beginTS = 0;
    //read best interval for aggregation
    if (tsRealRecordsCollection.size() >= Constants.AGGREGATE_PERIOD) {
      // Starts the window at the timestamp AGGREGATE_PERIOD batches back. With 7 timestamps and a
      // period of 5, index is 2, so the third timestamp begins the range. With fewer timestamps,
      // every real row since time 0 is read.
      int index = tsRealRecordsCollection.size() - Constants.AGGREGATE_PERIOD;
      beginTS = ((Long)tsRealRecordsCollection.get(index)).longValue();
    }
    ReqHistoryData[] history = dbRequest.getHistory(1, beginTS, System.currentTimeMillis());
    // The request ids come from the table again here, so requests inserted during this update are
    // included.
    List aggregatedHistory = getAllAggregatedHistory(dbRequest.getRequests(), history);
    //insert aggregated history data
    dbRequest.insertHistory(aggregatedHistory);
    //delete aggregated old if exist
    deleteOldAggregatedRecords();
  }

  private void deleteOldRealRecords() throws SQLException {
    if (tsRealRecordsCollection.size() > Constants.NUMBER_REAL_RECORDS) {
      // Index of the newest timestamp to drop. With NUMBER_REAL_RECORDS 3 and 5 timestamps, index
      // is 1. Type 1 rows up to that time are deleted, and entries 0 and 1 are removed, leaving
      // the last 3.
      int index = tsRealRecordsCollection.size() - Constants.NUMBER_REAL_RECORDS - 1;
      long lastRecordTime = ((Long)tsRealRecordsCollection.get(index)).longValue();
      //update db
      dbRequest.deleteOldRecords(lastRecordTime, 1);
      //update tableStructure
      List unusedRecords = tsRealRecordsCollection.subList(0, index + 1);
      Iterator it = unusedRecords.iterator();
      while (it.hasNext()) {
        it.next();
        it.remove();
      }
    }//else - do nothing ( we have less records in db)
  }

  private void deleteOldAggregatedRecords() throws SQLException {
    if (tsAggregatedRecordsCollection.size() > Constants.NUMBER_AGGREGATE_RECORDS) {
      // Same trimming as for real records, applied to type 2 rows and the aggregated timestamp
      // list.
      int index = tsAggregatedRecordsCollection.size() - Constants.NUMBER_AGGREGATE_RECORDS - 1;
      long lastRecordTime = ((Long)tsAggregatedRecordsCollection.get(index)).longValue();
      //update db
      dbRequest.deleteOldRecords(lastRecordTime, 2);
      //update tableStructure
      List unusedRecords = tsAggregatedRecordsCollection.subList(0, index + 1);
      Iterator it = unusedRecords.iterator();
      while (it.hasNext()) {
        it.next();
        it.remove();
      }
    }// else - do nothing
  }

  /**
   * In TEST_MODE the monitor data is left untouched.
   */
  private void resetRequests(){
    if (!Constants.TEST_MODE) {
      OverviewMonitor.resetMonitorData(1);
    }
  }

  private List getAllAggregatedHistory(Map reqs, ReqHistoryData[] history) throws SQLException {
    List res = new ArrayList();
    Iterator it = reqs.entrySet().iterator();
    ReqHistoryData[] historyData;
    ReqHistoryData aggregateHistory;
    // One timestamp is taken for the whole run, so every aggregated row of a run shares it and the
    // list gains a single entry per run.
    long currentTime = System.currentTimeMillis();
    Integer reqId;
    while (it.hasNext()) {
      reqId = (Integer)((Map.Entry)it.next()).getValue();
      historyData = findRequestHistory(reqId.intValue(), history);
      // Requests with no real rows in the window get no aggregated row, which also keeps
      // getAggregatedHistory from seeing an empty array.
      if(historyData.length == 0){
        continue;
      }
      aggregateHistory = getAggregatedHistory(historyData, currentTime);
      if(!tsAggregatedRecordsCollection.contains(new Long(aggregateHistory.getTime()))){
        tsAggregatedRecordsCollection.add(new Long(aggregateHistory.getTime()));
      }
      res.add(aggregateHistory);
    }
    return res;
  }

  /**
   * Requires a non-empty array. Counts and accumulators are summed, minima start at
   * Integer.MAX_VALUE and maxima at 0, and the result takes the first element's id and type 2.
   */
  private ReqHistoryData getAggregatedHistory(ReqHistoryData[] history, long time) {
    int reqCount = 0;
    int compCount = 0;
    int durationMin = Integer.MAX_VALUE;
    int durationAccum = 0;
    int durationMax = 0;
    int durationCompMax = 0;
    int dataMin = Integer.MAX_VALUE;
    int dataAccum = 0;
    int dataMax = 0;
    int dataCompMax = 0;
    int cpuMin = Integer.MAX_VALUE;
    int cpuAccum = 0;
    int cpuMax = 0;
    int cpuCompMax = 0;
    ReqHistoryData tmp;
    for (int i = 0; i < history.length; i++) {
      tmp = history[i];
      reqCount += tmp.getReqCount();
      compCount += tmp.getCompCount();
      durationAccum += tmp.getDurationAccum();
      durationMin = Math.min(durationMin, tmp.getDurationMin());
      durationMax = Math.max(durationMax, tmp.getDurationMax());
      durationCompMax = Math.max(durationCompMax, tmp.getDurationCompMax());
      dataAccum += tmp.getDataAccum();
      dataMin = Math.min(dataMin, tmp.getDataMin());
      dataMax = Math.max(dataMax, tmp.getDataMax());
      dataCompMax = Math.max(dataCompMax, tmp.getDataCompMax());
      cpuAccum += tmp.getCpuAccum();
      cpuMin = Math.min(cpuMin, tmp.getCpuMin());
      cpuMax = Math.max(cpuMax, tmp.getCpuMax());
      cpuCompMax = Math.max(cpuCompMax, tmp.getCpuCompMax());
    }
    return new ReqHistoryData(history[0].getId(), time, reqCount, compCount, durationMin,
          durationAccum, durationMax, durationCompMax, dataMin, dataAccum, dataMax, dataCompMax,
          cpuMin, cpuAccum, cpuMax, cpuCompMax, 2);
  }

  /**
   * Linear filter of the rows whose id matches, in input order. It returns an empty array when
   * none match.
   */
  private ReqHistoryData[] findRequestHistory(int reqId, ReqHistoryData[] history) {
    List res = new ArrayList();
    ReqHistoryData tmp;
    for (int i = 0; i < history.length; i++) {
      tmp = history[i];
      if (tmp.getId() == reqId) {
        res.add(tmp);
      }
    }
    return (ReqHistoryData[])res.toArray(new ReqHistoryData[res.size()]);
  }

  private Map getNewRealHistoryData() {
    String reqName;
    ReqHistoryData newReq, existingReq;
    int criterion;
    RequestOverviewExt[] topRequest;
    RequestOverviewExt req;
    Map newReqByName = new HashMap();
    Map taken = new HashMap();
    for (int i = 0; i < reqCriterion.length; i++) {
      criterion = reqCriterion[i];
      // Up to 100 top requests for criterion, all names ("*"), first argument 1. A null result
      // skips that criterion.
      topRequest = OverviewMonitor.getTopRequestsExt(1, criterion, "*", 100);
      if (topRequest != null) {
        Map inList = new HashMap();
        for (int j = 0; j < topRequest.length; j++) {
          req = topRequest[j];
          // The lists of the criteria overlap: a request already taken from an earlier list is
          // not counted again; requests alike in user, name, start and time are told apart by
          // how often one list holds them.
          String key = req.userName + '\n' + req.reqName + '\n' + req.reqTS + '\n' + req.reqTime;
          // For example, a key seen twice in the first list leaves taken at 2, so a single copy in
          // a later list, counting 1, is skipped. A key seen once in the first list and twice in a
          // later one is skipped there first, then taken at count 2.
          Integer count = (Integer)inList.get(key);
          count = new Integer(count == null ? 1 : count.intValue() + 1);
          inList.put(key, count);
          Integer before = (Integer)taken.get(key);
          if (before != null && before.intValue() >= count.intValue()) {
            continue;
          }
          taken.put(key, count);
          reqName = req.reqName;
          // Names are cut to 255 characters, so two long names sharing that prefix merge into one
          // entry below.
          if (reqName.length() > 255) {
            reqName = reqName.substring(0, 255);
          }
          // The id stays -1 until updateRequestsHistory sets the table id.
          newReq = new ReqHistoryData(-1, reqName, 1, req.reqComp, (int)req.reqTime, (int)req.compNetTime,
              req.reqOutData, (int)req.compOutData, (int)req.reqCpuTime, (int)req.compNetCpuTime);
          if (!newReqByName.containsKey(newReq.getName())) {
            newReqByName.put(newReq.getName(), newReq);
          } else {
            existingReq = (ReqHistoryData)newReqByName.get(newReq.getName());
            existingReq.aggreagate(newReq);//aggregate statistics ( accumulate, find min or max)
          }
        }
      }
    }
    // Monitor data is reset after reading, so the next update sees only requests from the new
    // interval.
    resetRequests();
    return newReqByName;
  }

}
