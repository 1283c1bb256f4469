package com.sap.engine.services.monitor.config;

import java.util.Arrays;

/**
 *
 * Configuration group for a StateMonitor.
 * Mapping between the states given by the application and the color states of the state monitor to be used.
 *
 */
public class StateConfigurationGroup extends MonitorConfigurationGroup{
  /** Alerts will be generated for each status change. */
  public static final int ALWAYS = 1;
  /** Alerts will be generated when the color status changes. */
  public static final int ON_STATE_COLOR_CHANGE = 2;
  /** Alerts will be generated only when the displayed text changes. */
  public static final int ON_STATE_TEXT_CHANGE = 3;
  /** No alerts will be generated when the status changes. */
  public static final int NEVER = 4;

  private String[] greenStates;
  private String[] yellowStates;
  private String[] redStates;
  private int alertMode;

  /**
   * The arrays are stored as given, not copied, so later changes by the caller show through the
   * getters.
   */
  public StateConfigurationGroup(String globalgroupname,Description description,DataCollection dataCollection,
                                 String[] greenStates,String[] yellowStates,String[] redStates, int alertMode,
                                 String groupOwner, boolean isCustomized) {
    super(globalgroupname,description,dataCollection,groupOwner,isCustomized);

    this.greenStates = greenStates;
    this.yellowStates = yellowStates;
    this.redStates = redStates;
    this.alertMode = alertMode;
  }

  /**
   * Expected to be one of ALWAYS, ON_STATE_COLOR_CHANGE, ON_STATE_TEXT_CHANGE or NEVER; no range
   * check is made here or in setAlertMode.
   */
  public int getAlertMode(){
    return alertMode;
  }

  /** Returns an array containing user defined state texts corresponding to the Green color state. */
  public String[] getGreenStates(){
    return greenStates;
  }

  /** Returns an array containing user defined state texts corresponding to the Red color state. */
  public String[] getRedStates(){
    return redStates;
  }

  /** Returns an array containing user defined state texts corresponding to the Yellow color state. */
  public String[] getYellowStates(){
    return yellowStates;
  }

  /** Sets the alert mode.*/
  public void setAlertMode(int newAlertMode){
    alertMode = newAlertMode;
  }

  /** Sets the mapping between user defined state texts and Green state color.*/
  public void setGreenStates(String[] newGreenStates){
    greenStates = newGreenStates;
  }

  /** Sets the mapping between user defined state texts and Red state color.*/
  public void setRedStates(String[] newRedStates){
    redStates = newRedStates;
  }

  /** Sets the mapping between user defined state texts and Yellow state color.*/
  public void setYellowStates(String[] newYellowStates){
    yellowStates = newYellowStates;
  }

  /**
   * Overloads the parent's equals; when the parent check fails, the parent has already logged it.
   */
  public boolean equals(StateConfigurationGroup o){

    if (super.equals(o)){
      // Arrays.equals is order-sensitive and treats two null arrays as equal. So {"OK","RUN"} and
      // {"RUN","OK"} count as different mappings.
      if (Arrays.equals(getGreenStates(),o.getGreenStates())&&
        Arrays.equals(getRedStates(),o.getRedStates())&&
        Arrays.equals(getYellowStates(),o.getYellowStates())) {
        return true;
      } else{
        location.errorT("["+o.getGlobalConfigurationGroupName()+"] Equal groups,but with different states mapping arrays. "+
          "Please change the group name to prevent errors.");
        return false;
      }
    }else{
      return false;
    }

  }

}
