/*
 * Management view of locking that exposes the time-statistics monitoring table as a header row
 * plus rows of serializable data.
 */
package com.sap.engine.core.locking;

import com.sap.engine.frame.state.ManagementInterface;

import java.io.Serializable;

public interface LockingManagementInterface extends ManagementInterface {

    public String[] getTimeStatisticsTableHeader();
  
    public java.io.Serializable[][] getTimeStatisticsTableData();
    
}
