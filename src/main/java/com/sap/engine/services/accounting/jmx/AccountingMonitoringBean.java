/*
 * Declares reads of the accounting table, the statistic types and the enabled and breakdown flags,
 * plus writing the table out to the file system.
 */
package com.sap.engine.services.accounting.jmx;

import java.util.Map;
import java.util.Set;

public interface AccountingMonitoringBean {
  public Map getAccountingTable();
  
  public Set getStatisticTypes();
   
  public boolean isEnabled();
  
  public boolean hasDetailedBreakdown();
  
  public void flushAccountingTableOnFS();
}
