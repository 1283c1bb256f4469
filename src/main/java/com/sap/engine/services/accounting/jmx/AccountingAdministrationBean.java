/*
 * Declares operations that change accounting: switching it on or off, choosing statistic types one
 * at a time or as a whole set, and clearing the table.
 */
package com.sap.engine.services.accounting.jmx;

import java.util.Set;

public interface AccountingAdministrationBean {
  public void setEnabled(Boolean enabled);
  
  public void setStatisticType(String type, Boolean enabled);
  
  public void setStatisticTypes(Set<String> types);
  
  public void clearAccountingTable();
  
  public void setDetailedBreakdown(Boolean detailedBeakdow);
}
