/*
 * Holds one user's history sample: request count, accumulated and average time, a timestamp and a
 * history type. It is built either as a fresh named sample awaiting a table id or as an aggregated
 * row already tied to an id.
 */
package com.sap.engine.services.monitor.persist.history;

import java.io.Serializable;

public class UserHistoryData implements Serializable {

  private int id;
  private String name;
  private long time;
  //statistics
  private int reqNum;
  private int timeAccum;
  private int timeAvg;
  /**
   * The helpers pass 1 for real samples and 2 for aggregated rows.
   */
  private int historyType;

  /**
   * Used for aggregated rows: the id is already known and the name is left empty.
   */
  public UserHistoryData(int id, long time,
               int reqNum, int timeAccum, int timeAvg,  int historyType) {
    this.id = id;
    this.name = "";
    this.time = time;
    this.reqNum = reqNum;
    this.timeAccum = timeAccum;
    this.timeAvg = timeAvg;
    this.historyType = historyType;
  }

  /**
   * Used for fresh samples: the id is -1 until setId, and the time is taken from the clock at
   * construction.
   */
  public UserHistoryData(String name, int reqNum, int timeAccum,
        int timeAvg, int historyType) {
    this.id = -1;
    this.name = name;
    this.time = System.currentTimeMillis();
    this.reqNum = reqNum;
    this.timeAccum = timeAccum;
    this.timeAvg = timeAvg;
    this.historyType = historyType;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getReqNum() {
    return reqNum;
  }

  public long getTime() {
    return time;
  }

  public int getTimeAccum() {
    return timeAccum;
  }

  public int getTimeAvg() {
    return timeAvg;
  }

  /**
   * After insert user row in db new id is returned.
   * @param newId
   */
  public void setId(int newId){
    id = newId;
  }

  public int getHistoryType() {
    return historyType;
  }

  public void setName(String newName){
    name = newName;
  }

}
