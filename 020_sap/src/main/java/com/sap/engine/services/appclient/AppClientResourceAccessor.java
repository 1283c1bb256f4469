/*
 * Formats and logs the application client's messages through one lazily created accessor bound to
 * a fixed bundle name. The static trcLMsg methods pick a Location, check the severity and log
 * formatted text. The static getLocalizable/getLocalized methods wrap or format a key with that
 * same accessor. The getMessage overrides return the key itself, with nested exception text
 * appended when given.
 */
package com.sap.engine.services.appclient;

import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public class AppClientResourceAccessor extends ResourceAccessor {

  public static final Category CATEGORY_SYS_SERVER    = Category.SYS_SERVER;
  public static final Category DEFAULT_CATEGORY       = CATEGORY_SYS_SERVER;

  private static final String LOCATION_PATH          = "com.sap.engine.services.appclient";
  public static final Location DEFAULT_LOCATION     = Location.getLocation(LOCATION_PATH);

  /**
   * The single shared instance, created by getResourceAccessor; the static formatting helpers pass
   * this field to LocalizableTextFormatter.
   */
  private static AppClientResourceAccessor  resourceAccessor = null;

  /**
   * Set only through init; trcLMsg falls back to location when its caller passes no Location.
   */
  public static Category category = null;
  public static Location location = null;

  private static final String BUNDLE_NAME = "com.sap.engine.services.appclient.AppClientResourceBundle";

  public AppClientResourceAccessor() {
    super(BUNDLE_NAME);
  }

  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public static synchronized AppClientResourceAccessor getResourceAccessor() {
    if(resourceAccessor == null) {
      resourceAccessor = new AppClientResourceAccessor();
    }
    return resourceAccessor;
  }

  public void init(Category category, Location location) {
    AppClientResourceAccessor.category = category;
    AppClientResourceAccessor.location = location;
  }

   /**
    * Returns the key unchanged; the overload taking args likewise ignores them.
    */
   public String getMessage(String key) {
    return key;
  }

   /**
    * For example, key "K" and nested "E" give "K Nested exception is: \nE".
    */
   public String getMessage(String key, String nestedException) {
    return key + " Nested exception is: \n" + nestedException;
  }

   public String getMessage(String key, String[] args) {
    return key;
  }

   public String getMessage(String key, String[] args, String nestedException) {
    return key + " Nested exception is: \n" + nestedException;
  }

  /**
   * Uses loc if given, otherwise the static location; if that is also unset, it first calls init
   * with SYS_SERVER and this package's Location. It formats only when the severity would be
   * logged, and it uses the default locale when locale is null.
   */
  public static void trcLMsg(int severity, Location loc, String messageKey, Object[] args, Locale locale) {
    if(loc == null) {
      if(location == null) {
        AppClientResourceAccessor resourceAccessor = AppClientResourceAccessor.getResourceAccessor();
        resourceAccessor.init(CATEGORY_SYS_SERVER, Location.getLocation(LOCATION_PATH));
        loc = location;
      } else {
        loc = location;
      }
    }
    if( ( (LogController) loc).beLogged(severity)) {
      try {
        if(locale == null) {
          loc.logT(severity, LocalizableTextFormatter.formatString(resourceAccessor, messageKey, args));
        } else {
          loc.logT(severity, LocalizableTextFormatter.formatString(resourceAccessor, messageKey, args, locale, null));
        }
      } catch(LocalizationException le) {
          // If localization fails, the raw key and args are still logged, and the exception is
          // traced to DEFAULT_LOCATION.
          loc.logT(severity, messageKey, args);
          DEFAULT_LOCATION.traceThrowableT(300, "Localization error.", le);
        }
    }
  }

  public static void trcLMsg(int severity, Location loc, String messageKey, Object[] args) {
    trcLMsg(severity, loc, messageKey, args, null);
  }

  public static void trcLMsg(int severity, Location loc, String messageKey) {
    trcLMsg(severity, loc, messageKey, null, null);
  }

  public static LocalizableText getLocalizableText(String messageKey, Object[] args) {
    return new LocalizableTextFormatter(resourceAccessor, messageKey, args);
  }

  public static LocalizableText getLocalizableText(String messageKey) {
    return getLocalizableText(messageKey, null);
  }

  /**
   * If formatting fails, returns a diagnostic instead of throwing; for example, key "k" with args
   * {"a", null} gives "Error while localizing message with key 'k' and arguments {a,null}. Cause:
   * " followed by the stack trace.
   */
  public static String getLocalizedText(String messageKey, Object[] args) {
    try {
      return (new LocalizableTextFormatter(resourceAccessor, messageKey, args)).format();
    } catch (LocalizationException le) {
      StringBuffer message = new StringBuffer();
      message.append("Error while localizing message with key '");
      message.append(messageKey);
      message.append("'");
      if ((args != null) && (args.length > 0)) {
        Object arg;
        message.append(" and arguments {");
        // Stops before the last argument so that commas fall only between arguments; the last one
        // is appended after the loop.
        for (int i = 0; i < args.length - 1; i++) {
          arg = args[i];
          if (arg == null) {
            message.append("null");
          } else {
            message.append(arg.toString());
          }
          message.append(",");
        }
        arg = args[args.length - 1];
        if (arg == null) {
          message.append("null");
        } else {
          message.append(arg.toString());
        }
        message.append("}");
      }
      message.append(". Cause: ");

      message.append(getStackTrace(le));

      return message.toString();
    }
  }

  public static String getLocalizedText(String messageKey) {
    return getLocalizedText(messageKey, null);
  }

  /**
   * Returns an empty string for null; otherwise it returns the full printed stack trace of the
   * throwable.
   */
  private static String getStackTrace(Throwable exc) {
    if (exc == null) {
      return "";
    }
    Writer stack = new StringWriter(200);
    PrintWriter writer = new PrintWriter(stack);
    exc.printStackTrace(writer);
    return stack.toString();
  }
}
