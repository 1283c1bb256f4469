package com.sap.engine.core.cluster.impl6.ms;

import java.util.TreeMap;

/**
 * Monitoring and administration view of the message server connection.
 */
public interface MSMonitor {

  public TreeMap getInfo();
  public TreeMap getParams();
  public TreeMap getStatistic();
  public void activateStatistic();
  public void deactivateStatistic();
  public void resetStatistic();
  public TreeMap getClientStatistic();
  public void activateClientStatistic();
  public void deactivateClientStatistic();
  public void resetClientStatistic();

  public void incrementTraceLevel();
  public void decrementTraceLevel();
  public void resetTraceLevel();

  public String getHardwareId();
  public String getSystemId();

  public void updateLocalClusterRepository();
  public TreeMap getServiceInfo();
  public long[] getProcessingInfo();
  public int getAverageMSProcessTime();
  public String[] getMSListener();
  public int getCurrentMSPoolSize();
  /**
   * Byte totals are per action name and returned as int.
   */
  public int getTotalMSBytesSent(String actionName);
  public int getTotalMSBytesReceived(String actionName);
  public void reloadACLFile();
  /**
   * Tells whether the named client may connect under the currently loaded access control list.
   */
  public boolean isClientAllowed(String clientName);
}
