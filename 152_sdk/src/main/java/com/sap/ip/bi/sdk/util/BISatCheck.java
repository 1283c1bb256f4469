package com.sap.ip.bi.sdk.util;

import com.sap.ip.bi.sdk.util.impl.BIResourceProperties;
import com.sap.util.monitor.jarm.sat.ISatCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * ISatCheck implementation that checks whether the SAT trace switch is on.
 */

public class BISatCheck implements ISatCheck {

  /**
   * Default trace settings, read whenever setup has not been called.
   */
  private static BIResourceProperties satProps = new BIResourceProperties(BISatCheck.class);

  /**
   * This exact spelling is the key that is looked up in both property sources.
   */
  private static final String TRACE_SWITCH = "SAT_TRACE_SWICH";

  private static final String VALUE_ON = "ON";

  /**
   * Once setup has run, this replaces the defaults for every instance because the field is static.
   */
  private static Properties sat_Props = null;

  /**
   * Public constructor for BISatCheck.
   * 
   * Present only for compliance with the ISatCheck interface.
   */
  public BISatCheck(String typeObj) {
    this(typeObj, 0, 0);
  }

  /**
   * Public constructor for BISatCheck.
   * 
   * Present only for compliance with the ISatCheck interface.
   */
  public BISatCheck(String typeObj, long nativeObject, int funcncSubType) {
    // blank implementation.
  }

  /**
   * Checks whether trace must be done.
   * 
   * @param typeObj
   *          the type of the object for which SAT trace nees to be checked
   * @param funcncTyp
   *          the function type of the object for which SAT trace nees to be checked
   * @return boolean value
   */
  public boolean isTraceOn(String typeObj, String funcncTyp) {
    return isTraceOn(typeObj, funcncTyp, 0, 0);
  }

  /**
   * Checks whether trace must be done.
   * 
   * @param typeObj
   *          the type of the object for which SAT trace nees to be checked
   * @param funcncTyp
   *          the function type of the object for which SAT trace nees to be checked
   * @param nativeObject
   *          not used
   * @param funcncSubTyp
   *          not used
   * @return true if the trace switch is set to ON
   */
  public boolean isTraceOn(String typeObj, String funcncTyp, long nativeObject,
      int funcncSubTyp) {

    // Properties loaded by setup take priority. A missing key gives null, and null does not equal
    // "ON", so tracing is off.
    if ( sat_Props != null ) {
      return VALUE_ON.equalsIgnoreCase(sat_Props.getProperty(TRACE_SWITCH));
    }

    // This condition always holds when reached, so the final return is never executed.
    if ( sat_Props == null ) {
      return VALUE_ON.equalsIgnoreCase(satProps.getProperty(TRACE_SWITCH));
    }

    return false;
  }

  public static void setup(File propFile) throws IOException {

      // The new Properties object replaces the defaults only after the load succeeds.
      Properties props = new Properties();

      FileInputStream in = new FileInputStream(propFile);
      try {
          props.load(in);
      } finally {
          // Closes the stream on both success and failure.
          in.close();
      }
      sat_Props = props;
  }
}
