/*
 * Turns message keys and argument arrays into text through one shared accessor bound to the
 * connector resource bundle, and exposes the connector logging location and category. Both public
 * text methods delegate to makeLocalizedTextWithStack and differ only in whether a stack trace is
 * added on failure.
 */
package com.sap.engine.services.connector;

import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class ConnectorResourceAccessor extends ResourceAccessor {

  public static String CATEGORY = "/System/Server";
  public static String LOCATION_PATH = "com.sap.engine.services.connector";
  private static String BUNDLE_NAME = "com.sap.engine.services.connector.ConnectorResourceBundle";
  /**
   * Shared instance passed to every formatter built below, so callers never construct their own
   * accessor.
   */
  private static ResourceAccessor resourceAccessor = new ConnectorResourceAccessor();
  public static final Location location = Location.getLocation(LOCATION_PATH);
  public static final Category category = Category.SYS_SERVER;


  public ConnectorResourceAccessor() {
    super(BUNDLE_NAME);
  } // end of constructor "ConnectorResourceAccessor()"


  public static ResourceAccessor getResourceAccessor() {
    return resourceAccessor;
  } // end of method "getResourceAccessor()"


  public static String getLocalizedText(String messageKey, Object[] args) {
    return makeLocalizedTextWithStack(messageKey, args, false);
  } // end of method "getLocalizedText()"


  public static String getLocalizedTextWithStack(String messageKey, Object[] args) {
    return makeLocalizedTextWithStack(messageKey, args, true);
  } // end of method "getLocalizedTextWithStack()"


  /**
   * Never throws LocalizationException: on failure it builds fallback text instead, e.g. key "k"
   * with args {1, null} gives "Error while localizing message with key 'k' and arguments
   * {1,null}", plus ". Cause: " and the stack trace when appendStack is true.
   */
  public static String makeLocalizedTextWithStack(String messageKey, Object[] args, boolean appendStack) {

    try {
      return new LocalizableTextFormatter(resourceAccessor, messageKey, args).format();
    } catch (LocalizationException e) {

      StringBuffer sb = new StringBuffer();
      sb.append("Error while localizing message with key '");
      sb.append(messageKey);
      sb.append("'");

      // Null or empty args add no argument part at all.
      if (args != null && args.length > 0) {
        sb.append(" and arguments {");

        Object arg;
        // Stops one short of the end so the last element is appended after the loop without a
        // trailing comma.
        for (int i = 0; i < args.length - 1; i++) {
          arg = args[i];
          if (arg == null) {
            sb.append("null");
          } else {
            sb.append(arg.toString());
          }
          sb.append(",");
        }

        arg = args[args.length - 1];
        if (arg == null) {
          sb.append("null");
        } else {
          sb.append(arg.toString());
        }

        sb.append("}");
      }

      if (appendStack) {
        sb.append(". Cause: ");
        sb.append(Log.getStackTrace(e));
      }

      return sb.toString();
    }
  } // end of method "makeLocalizedTextWithStack()"

} // end of class "ConnectorResourceAccessor"
