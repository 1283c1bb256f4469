/*
 * Adds a Vector of table columns to the monitor configuration group, and the typed equals compares
 * the columns only after the parent equality holds.
 */
package com.sap.engine.services.monitor.config;

import java.util.Vector;

public class TableConfigurationGroup extends MonitorConfigurationGroup{

  // the columns of the table
  private Vector columns;

  public TableConfigurationGroup(String globalgroupname,Description description,DataCollection dataCollection,Vector columns,String groupOwner, boolean isCustomized) {
    super(globalgroupname,description,dataCollection,groupOwner,isCustomized);

    this.columns = columns;
  }

  public Vector getColumns(){
    return columns;
  }

  /**
   * This overloads rather than overrides Object.equals. Vector.equals compares the columns element
   * by element in order, and a column mismatch logs an error before returning false.
   */
  public boolean equals(TableConfigurationGroup o){
    if (super.equals(o)){
      if (columns.equals(o.getColumns())) {
        return true;
      } else{
        location.errorT("["+o.getGlobalConfigurationGroupName()+"] Equal groups,but with different column names for table. "+
          "Please change the group name to prevent errors.");
        return false;
      }
    }else{
      return false;
    }
  }
}
