/*
 * Tracks a run's status using the RMICConstants codes, plus a message string and an exception
 * list. The setters are synchronized, but the getters read without a lock.
 */
package com.sap.engine.rmic.log;

import java.util.ArrayList;

public class RMICOutputObject implements RMICConstants {

  private byte current_status = NOT_STARTED;
  private String messages = "";
  private ArrayList listExc = null;

  public byte getStatus() {
    return current_status;
  }

  public synchronized void setPassed() {
    current_status = PASSED;
  }

  public synchronized void setWorking() {
    current_status = WORKING;
  }

  public synchronized void setError() {
    current_status = ERROR;
  }

  /**
   * Resets status and messages but leaves the exception list and its contents unchanged.
   */
  public synchronized void init() {
    current_status = NOT_STARTED;
    messages = "";
  }

  public String getMessages() {
    return messages;
  }

  public ArrayList getExceptions() {
    return listExc;
  }

  public RMICOutputObject() {
    listExc = new ArrayList();
  }
}
