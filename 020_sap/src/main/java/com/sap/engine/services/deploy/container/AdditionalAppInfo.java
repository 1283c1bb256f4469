package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;

/**
 * Some additional information, needed to deploy, start applications. For example startUp,
 * failOver.
*/
public class AdditionalAppInfo implements Serializable {

  /**
   * Fixed so instances serialized with this class stay readable after compatible changes to it.
   */
  static final long serialVersionUID = 3529569501964019741L;
  public static final String STR_STARTUP_MANUAL = "manual";
  public static final String STR_STARTUP_LAZY = "lazy";
  public static final String STR_STARTUP_ALWAYS = "always";
  /**
   * Start-up codes 1 to 3; setStartUp does not check its argument, so any int can be stored and
   * getStartUpString then returns an empty string for it.
   */
  public static final int STARTUP_MANUAL = 1;
  public static final int STARTUP_LAZY = 2;
  public static final int STARTUP_ALWAYS = 3;

  // default start-up mode is lazy
  public static final int STARTUP_DEFAULT = STARTUP_LAZY;
  /**
   * New instances start in lazy mode until a setter runs.
   */
  protected int startUp = STARTUP_DEFAULT;

  // Fail Over Enable/Disable

  public static final String FAIL_OVER_DISABLE = "disable";
  /**
   * These strings are matched exactly and case-sensitively by setFailOverValue.
   */
  public static final String FAIL_OVER_ON_REQUEST = "on_request";
  public static final String FAIL_OVER_ON_ATTRIBUTE = "on_attribute";

  /**
   * Fail-over codes 0 to 2; isFailOverEnable treats any value above 0 as enabled.
   */
  public static final int INT_FAIL_OVER_DISABLE = 0;
  public static final int INT_FAIL_OVER_ON_REQUEST = 1;
  public static final int INT_FAIL_OVER_ON_ATTRIBUTE = 2;

  /**
   * failOverValue and intFailOver describe the same mode and are always changed together by the
   * setters, so they stay in step.
   */
  protected String failOverValue = FAIL_OVER_DISABLE;
  protected int intFailOver = INT_FAIL_OVER_DISABLE;


  /**
   * set start-up mode. See STARTUP_MANUAL, STARTUP_LAZY, STARTUP_ALWAYS defined in this class
   *
   * @param val start-up mode value
   */
  public void setStartUp (int val) {
    // No range check here, unlike setStartUpValue, which accepts only the three names.
    startUp = val;
  }

  /**
   * set start-up mode. See STR_STARTUP_MANUAL, STR_STARTUP_LAZY, STR_STARTUP_ALWAYS defined in this class.
   * An empty value sets the default start-up mode.
   *
   * @param val start-up mode value
   */
  public void setStartUpValue (String val) throws BaseIllegalArgumentException{
    // A null argument throws NullPointerException here, before the empty-string branch is reached.
    if (val.compareTo (STR_STARTUP_ALWAYS) == 0) {
      startUp = STARTUP_ALWAYS;
    } else if (val.compareTo (STR_STARTUP_LAZY) == 0) {
      startUp = STARTUP_LAZY;
    } else if (val.compareTo (STR_STARTUP_MANUAL) == 0) {
      startUp = STARTUP_MANUAL;
    } else {
      // Only the empty string falls back to the default; a blank string such as " " is rejected.
      if (val.length() > 0) {
        // The second argument lists the accepted names for the error message.
        throw new BaseIllegalArgumentException ("deploy_5096", "manual,lazy,always");
      } else {
        startUp = STARTUP_DEFAULT;
      }
    }
  }

  /**
   * returns the string form of a start-up mode
   *
   * @param intStartUp integer start-up mode value
   * @return the string form of the start-up mode, or an empty string if unknown
   */
  public static String getStartUpString (int intStartUp) {
    // Maps 1, 2 and 3 to their names; for example 2 gives "lazy" and 7 gives "".
    switch (intStartUp) {
      case STARTUP_MANUAL:
        return STR_STARTUP_MANUAL;
      case STARTUP_LAZY:
        return STR_STARTUP_LAZY;
      case STARTUP_ALWAYS:
        return STR_STARTUP_ALWAYS;
      default:
        return "";
    }

  }

  /**
   * returns start-up mode of the application
   *
   * @return returns start-up mode of the application
   */
  public int getStartUp () {
    return startUp;
  }

  /**
   * is Fail-Over enable
   * @return Returns the failOverEnable.
   */
  public boolean isFailOverEnable() {
      // Both on_request (1) and on_attribute (2) count as enabled.
      return this.intFailOver > 0;
  }

  /**
   * set enabled/disabled fail-over
   * @param failOverEnable The failOverEnable to set.
   */
  public void setFailOverEnable(boolean failOverEnable) {
      // Enabling always picks on_request, so an on_attribute setting is replaced by on_request.
      this.failOverValue = failOverEnable ? FAIL_OVER_ON_REQUEST : FAIL_OVER_DISABLE;
      this.intFailOver = failOverEnable ? INT_FAIL_OVER_ON_REQUEST : INT_FAIL_OVER_DISABLE;
  }

  /**
   * this method set Application Fail-Over value. Null or blank values are ignored.
   *
   * @param value - application Fail-Over value could be 'disable', 'on_request' or 'on_attribute'
   * @throws BaseIllegalArgumentException if value is not variant of FAIL_OVER_DISABLE, FAIL_OVER_ON_REQUEST, FAIL_OVER_ON_ATTRIBUTE
   */
  public void setFailOverValue(String value) throws BaseIllegalArgumentException {
      // Null, empty and whitespace-only values leave the current mode unchanged and throw nothing.
      if (value != null && !value.trim().equals("")) {
          // Compared untrimmed, so " disable" passes the blank check above but is rejected here.
          if (FAIL_OVER_DISABLE.equals(value) || FAIL_OVER_ON_REQUEST.equals(value) || FAIL_OVER_ON_ATTRIBUTE.equals(value)) {
              this.failOverValue = value;
              if (FAIL_OVER_DISABLE.equals(value)) {
                  this.intFailOver = INT_FAIL_OVER_DISABLE;
              } else if (FAIL_OVER_ON_REQUEST.equals(value)) {
                  this.intFailOver = INT_FAIL_OVER_ON_REQUEST;
              } else if (FAIL_OVER_ON_ATTRIBUTE.equals(value)) {
                  this.intFailOver = INT_FAIL_OVER_ON_ATTRIBUTE;
              }
          } else {
              // Uses the same message key as WRONG_FAIL_OVER_VALUE in
              // DeployExceptionConstContainer.
              throw new BaseIllegalArgumentException("deploy_5083");//@i18n error
          }
      }
  }
  
  /**
   * this method set Application Fail-Over int value
   * The possible values are INT_FAIL_OVER_DISABLE, INT_FAIL_OVER_ON_REQUEST,
   * INT_FAIL_OVER_ON_ATTRIBUTE.
   *   
   * @param value - application Fail-Over int value
   * @throws BaseIllegalArgumentException if value is not variant of INT_FAIL_OVER_DISABLE, INT_FAIL_OVER_ON_REQUEST, INT_FAIL_OVER_ON_ATTRIBUTE
   */
  public void setFailOverIntValue(int value) throws BaseIllegalArgumentException {
       // Relies on the three codes being consecutive from 0 to 2; adding a code means widening
       // this range and adding a case below.
       if (value >= INT_FAIL_OVER_DISABLE && value <= INT_FAIL_OVER_ON_ATTRIBUTE) {
           this.intFailOver = value;
           switch (value) {
           case INT_FAIL_OVER_DISABLE:
               this.failOverValue = FAIL_OVER_DISABLE;
               break;
           case INT_FAIL_OVER_ON_REQUEST:
               this.failOverValue = FAIL_OVER_ON_REQUEST;
               break;
           case INT_FAIL_OVER_ON_ATTRIBUTE:
               this.failOverValue = FAIL_OVER_ON_ATTRIBUTE;
               break;
        // Never reached, because the range check above admits only the three listed cases.
        default:
            break;
           }
       } else {
           throw new BaseIllegalArgumentException("deploy_5083");//@i18n error
       }
  }
  

  /**
   * @return Returns the failOverValue.
   */
  public String getFailOverValue() {
      return this.failOverValue;
  }

  /**
   * @return Returns the failOverIntValue.
   */
  public int getFailOverIntValue() {
      return this.intFailOver;
  }
  
}
