package com.sap.engine.core.cluster.impl6.ms;

import java.util.TreeMap;

/**
 * Message server Monitor.
 * 
 * The response message is a string containing the requested data.
 */
public abstract interface MSMonitor {

  /**
   * Dumps the message server info as key = value pairs.
   */
  public TreeMap getInfo();

  /**
   * dumpParams to String: param = value
   */
  public TreeMap getParams();

  /**
   * Get statistic information from the current MessageServer.
   */
  public TreeMap getStatistic();

  /**
   * Activates statistic collecting for new opened connections in the
   * MessageServer.
   */
  public abstract void activateStatistic();

  /**
   * Stops statistic collecting for new opened connections in the MessageServer.
   */
  public abstract void deactivateStatistic();

  /**
   * Resets statistics.
   */
  public abstract void resetStatistic();

  /**
   * Dumps application message statistic for this MessageServer instance.
   */
  public abstract TreeMap getClientStatistic();

  /**
   * Activates application message statistic collection.
   */
  public abstract void activateClientStatistic();

  /**
   * Deactivates application message statistic collection.
   */
  public abstract void deactivateClientStatistic();

  /**
   * Resets client statistic collection.
   */
  public abstract void resetClientStatistic();

  /**
   * Increments trace level if suffice trace level is available.
   */
  public abstract void incrementTraceLevel();

  /**
   * Decrements trace level if suffice trace level is available.
   */
  public abstract void decrementTraceLevel();

  /**
   * Resets trace to default level.
   */
  public abstract void resetTraceLevel();

  /**
   * Use it to get the hardwareId.
   * 
   * @return HardwareId if succesfull, otherwise an empty string ("").
   */
  public abstract String getHardwareId();

  /**
   * Use it to get the systemID of the node SAP J2EE. If it
   * does not have a valid value, an empty string is returned ("").
   * 
   * @return SystemId if succesfull, otherwise an empty string ("").
   */
  public abstract String getSystemId();

  /**
   * Call this method if you want to synchronize the local cluster
   * repository.
   */
  public abstract void updateLocalClusterRepository();

  /**
   * Collects application service and members information.
   * 
   * @return Service list
   */
  public abstract TreeMap getServiceInfo();

  /**
   * Get Message Server processing statistics (sent messages).<br>
   * 
   * @return array of length 2: [ processing_time_of_sent_messages,
   *          number_of_sent_messages]
   */
  public abstract long[] getProcessingInfo();

  /**
   * Get Message Server processing statistics (sent messages) - average time.<br>
   * 
   * @return the average processing time of sent messages
   */
  public abstract int getAverageMSProcessTime();

  /**
   * Returns a list of cluster services.
   */
  public abstract String[] getMSListener();

  /**
   * Returns a current ms pool size.
   */
  public abstract int getCurrentMSPoolSize();

  /**
   * Get Message Server statistics - total bytes sent.<br>
   * 
   * @return total bytes sent via message server, -1 if the service is unknown
   */
  public abstract int getTotalMSBytesSent(String serviceName);

  /**
   * Get Message Server statistics - total bytes received.<br>
   * 
   * @return total bytes received from message server, -1 if the service is unknown
   */
  public abstract int getTotalMSBytesReceived(String serviceName);
}
