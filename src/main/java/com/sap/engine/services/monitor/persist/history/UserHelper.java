/*
 * Keeps a database history of per-user request counts and times for one server node. Each update
 * reads the top users from OverviewMonitor and stores them as real rows (type 1). Every
 * AGGREGATE_PERIOD updates, the recent real rows are summed into one aggregated row (type 2) per
 * user. In-memory timestamp lists mirror the stored batches so that old real and aggregated rows
 * can be deleted by time. The constructor aggregates leftover real rows before updateUsersHistory
 * starts its cycle, and cleanUserData restarts it. updatesCount is static and so is shared by all
 * instances.
 */
package com.sap.engine.services.monitor.persist.history;

import com.sap.engine.library.monitor.history.persistence.ConnectionProvider;
import com.sap.engine.services.monitor.persist.db.DBUser;
import com.sap.util.monitor.jarm.OverviewMonitor;
import com.sap.util.monitor.jarm.UserOverview;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserHelper {

  private static int updatesCount;
  private List tsRealRecordsCollection;
  /**
   * Seeded from the table in the constructor, so aggregated rows from earlier runs are counted
   * when trimming.
   */
  private List tsAggregatedRecordsCollection;

  private DBUser dbUser;

  public UserHelper(ConnectionProvider connProvider, long serverNode) throws SQLException {
    updatesCount = -1;
    dbUser = new DBUser(connProvider, serverNode);
    tsRealRecordsCollection = new ArrayList();
    tsAggregatedRecordsCollection = new ArrayList();
    Long[] arTimes = dbUser.getAggregatedRecordsTimes();
    for (int i = 0; i < arTimes.length; i++) {
      tsAggregatedRecordsCollection.add(arTimes[i]);
    }
    //aggregate available data
    aggregateHistory();
    //clean-up real records part
    dbUser.deleteOldRecords(System.currentTimeMillis(), 1);
  }

  public synchronized void cleanUserData() throws SQLException {
    dbUser.clearTables();
    // The next update will reset monitor data again instead of storing a sample.
    updatesCount = -1;
    tsRealRecordsCollection.clear();
    tsAggregatedRecordsCollection.clear();
  }

  /**
   * Returns the user names held in the table, in map order, or null when dbUser gives no map.
   */
  public String[] getUsers() throws SQLException {
    Map users = dbUser.getUsers();
    String[] userNames = null;
    String userName;
    if (users != null) {
      userNames = new String[users.size()];
      Iterator it = users.entrySet().iterator();
      int index = 0;
      while (it.hasNext()) {
        userName = (String)((Map.Entry)it.next()).getKey();
        userNames[index] = userName;
        index ++;
      }
      return userNames;
    } else {
      return userNames;
    }
  }

  public UserHistoryData[] getAllUsersHistory(int historyType, long beginTime, long endTime) throws SQLException {
    return dbUser.getHistory(historyType, beginTime, endTime);
  }

  public UserHistoryData[] getUserHistory(String userName, int historyType, long beginTime, long endTime) throws SQLException {
    return dbUser.getUserHistory(historyType, beginTime, endTime, userName);
  }

  /**
   * Synchronized like cleanUserData, so a concurrent clean cannot interleave with this update.
   */
  public synchronized void updateUsersHistory() throws SQLException {
    // The first call only resets the monitor. Outside TEST_MODE it returns before recording
    // anything.
    if (updatesCount == -1) {//initialize user history monitor
      updatesCount = 0;
      resetUsers();
      if (!Constants.TEST_MODE) {//option is not avail and real data is missing
        return;
      }
    }
    updatesCount ++;
    //DB state
    Map dbUsers = dbUser.getUsers();
    long currentTime = System.currentTimeMillis();
    //aggregate available
    Map newHistoryData = getNewRealHistoryData();
    if (newHistoryData != null && !newHistoryData.isEmpty()) {
      List history = new ArrayList();
      int userId;
      UserHistoryData tmpNewUser;
      Iterator it = newHistoryData.entrySet().iterator();
      while (it.hasNext()) {
        tmpNewUser = (UserHistoryData)((Map.Entry)it.next()).getValue();
        userId = 0;
        if (!dbUsers.containsKey(tmpNewUser.getName())) {
          // Unknown names are inserted to get an id, and an id of -1 leaves that user out of this
          // batch.
          userId = dbUser.insertUser(tmpNewUser.getName());            
        } else {
          userId = ((Integer)dbUsers.get(tmpNewUser.getName())).intValue();      
        }
        if (userId == -1) {
          continue;
        }
        tmpNewUser.setId(userId);
        history.add(tmpNewUser);
      }
      dbUser.insertHistory(history);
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
      // Uses the timestamp AGGREGATE_PERIOD batches back as the lower bound. For example, with 6
      // timestamps and a period of 4, index 2 is used.
      int index = tsRealRecordsCollection.size() - Constants.AGGREGATE_PERIOD;
      beginTS = ((Long)tsRealRecordsCollection.get(index)).longValue();
    }
    UserHistoryData[] history = dbUser.getHistory(1, beginTS, System.currentTimeMillis());
    List aggregatedHistory = getAllAggregatedHistory(dbUser.getUsers(), history);
    //insert aggregated history data
    dbUser.insertHistory(aggregatedHistory);
    //delete aggregated old if exist
    deleteOldAggregatedRecords();
  }

  private void deleteOldRealRecords() throws SQLException {
    if (tsRealRecordsCollection.size() > Constants.NUMBER_REAL_RECORDS) {
      // With NUMBER_REAL_RECORDS 3 and 4 timestamps, index 0: type 1 rows up to the first
      // timestamp are deleted and that entry is dropped.
      int index = tsRealRecordsCollection.size() - Constants.NUMBER_REAL_RECORDS - 1;
      long lastRecordTime = ((Long)tsRealRecordsCollection.get(index)).longValue();
      //update db
      dbUser.deleteOldRecords(lastRecordTime, 1);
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
      int index = tsAggregatedRecordsCollection.size() - Constants.NUMBER_AGGREGATE_RECORDS - 1;
      long lastRecordTime = ((Long)tsAggregatedRecordsCollection.get(index)).longValue();
      //update db
      dbUser.deleteOldRecords(lastRecordTime, 2);
      //update tableStructure
      List unusedRecords = tsAggregatedRecordsCollection.subList(0, index + 1);
      Iterator it = unusedRecords.iterator();
      while (it.hasNext()) {
        it.next();
        it.remove();
      }
    }// else - do nothing
  }

  private List getAllAggregatedHistory(Map users, UserHistoryData[] history) throws SQLException {
    List res = new ArrayList();
    Iterator it = users.entrySet().iterator();
    UserHistoryData[] historyData;
    UserHistoryData aggregateHistory;
    // Every aggregated row of one run gets this same time, so each run adds at most one entry to
    // the timestamp list.
    long currentTime = System.currentTimeMillis();
    Integer userId;
    while (it.hasNext()) {
      userId = (Integer)((Map.Entry)it.next()).getValue();
      historyData = findUserHistory(userId.intValue(), history);
      // Users without real rows in the window are skipped, so getAggregatedHistory always receives
      // at least one row.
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
  
  private UserHistoryData getAggregatedHistory(UserHistoryData[] history, long time) {
    int numReq = 0;
    int timeAccum = 0; 
    UserHistoryData tmp;
    for (int i = 0; i < history.length; i++) {
      tmp = history[i];
      numReq += tmp.getReqNum();
      timeAccum += tmp.getTimeAccum(); 
    }
    // Integer division truncates: 7 requests with 100 accumulated give an average of 14.
    int timeAvg = timeAccum/numReq;
    return new UserHistoryData(history[0].getId(), time, numReq, timeAccum, timeAvg, 2);
  }  

  private UserHistoryData[] findUserHistory(int userId, UserHistoryData[] history) {
    List res = new ArrayList();
    UserHistoryData tmp;
    for (int i = 0; i < history.length; i++) {
      tmp = history[i];
      if (tmp.getId() == userId) {
        res.add(tmp);
      }
    }
    return (UserHistoryData[])res.toArray(new UserHistoryData[res.size()]);
  }

  private void resetUsers(){
    if (!Constants.TEST_MODE) {
      OverviewMonitor.resetMonitorData(3);
    }
  }

  private Map getNewRealHistoryData() {
    UserHistoryData tmp;
    Map newHistoryData = new HashMap();
    // Up to 100 top users for criterion 3 and all names. Only the first entry per name is kept.
    UserOverview[] topUsers = OverviewMonitor.getTopUsers(3, "*", 100);
    UserOverview user;
    if (topUsers != null) {
      for (int j = 0; j < topUsers.length; j++) {
        user = topUsers[j];
        if (!newHistoryData.containsKey(user.userName)) {
          tmp = new UserHistoryData(user.userName, user.userAccNr, (int)user.userAccTime, (int)user.userAvgTime, 1);        
          newHistoryData.put(user.userName, tmp);
        }
      }
    }
    // Resetting after reading starts a fresh interval for the next update.
    resetUsers();
    return newHistoryData;
  }  
   
}
