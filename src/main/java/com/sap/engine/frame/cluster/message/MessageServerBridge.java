package com.sap.engine.frame.cluster.message;

import java.util.TreeMap;

/**
 * This class has functions to allow
 * access to the message server internals
 */
public interface MessageServerBridge {

  /**
   * @return the host id
   */
  public String getHardwareID();

  /**
   * @return the system id
   */
  public String getSystemID();

  /**
   * @return a map with the local logical instance names and the corresponding cluster ids
   */
  public TreeMap getMSInfo();

  /**
   * @return a map the parameters names and their corresponding values
   */
  public TreeMap getMSParams();

  /**
   * @return the runtime statistics for the message server
   */
  public TreeMap getMSStatistic();

  /**
   * @return client related info of the message server
   */
  public TreeMap getMSClientStatistic();

  /**
   * @return general and client related info of the message server
   */
  public TreeMap getMSServiceInfo();

  /**
   * Enables the runtime statistics collection for the message server
   */
  public void activateMSStatistic();

  /**
   * Disables the runtime statistics collection for the message server
   */
  public void deactivateMSStatistic();

  /**
   * reset all runtime statistics of the message server
   */
  public void resetMSStatistic();

  /**
   * increments the trace level of the message server
   */
  public void incrementMSTraceLevel();

  /**
   * decrements the trace level of the message server
   */
  public void decrementMSTraceLevel();

  /**
   * reset the trace level of the message server to the value configured at startup time
   */
  public void resetMSTraceLevel();

  /**
   * updates the local cluster repository of the message server
   */
  public void updateMSLocalClusterRepository();

  /**
   * Activates client statistics.
   */
  public void activateMSClientStatistic();

  /**
   * Deactivates client statistics.
   */
  public void deactivateMSClientStatistic();

  /**
   * Resets client statistics.
   */
  public void resetMSClientStatistic();
}
