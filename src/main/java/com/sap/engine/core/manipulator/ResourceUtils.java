package com.sap.engine.core.manipulator;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Looks up the connections manipulator's localized messages by message number and formats them
 * with arguments, as the other kernel managers do.
 */
public class ResourceUtils {

  public static final String ERROR_LOCALIZATION$ID = "kernel_6100";
  public static final String ERROR_LOCALIZATION$KEY = "kernel_6101";
  public static final String DEFAULT_KEY = "kernel_";

  /**
   * Added to every message number before it becomes a key, so message 5 maps to key "kernel_6505".
   */
  public static final int offset = 6500;

  public static ResourceAccessor resourceAccessor = KernelResourceAccessor.getInstance();
  private static NumberFormat nf = NumberFormat.getInstance();

  static {
    // Four digits without grouping, so keys never read "kernel_6,505".
    nf.setMinimumIntegerDigits(4);
    nf.setGroupingUsed(false);
  }

  /**
   * Methods are synchronized because the shared NumberFormat is not thread-safe.
   */
  public static synchronized String getString(String key) {
    return resourceAccessor.getMessageText(Locale.getDefault(), key);
  }

  public static synchronized String getString(int id) {
    return resourceAccessor.getMessageText(Locale.getDefault(), DEFAULT_KEY + nf.format(offset + id));
  }

  public static synchronized String formatString(String key, Object[] arguments) {
    try {
      return LocalizableTextFormatter.formatString(resourceAccessor, key, arguments);
    } catch (LocalizationException ex) {
      Location.getLocation(ResourceUtils.class).
        traceThrowableT(400, KernelResourceAccessor.getInstance().getMessageText(Locale.getDefault(), ERROR_LOCALIZATION$KEY) + " " + key, ex);
      return null;
    }
  }

  public static synchronized String formatString(int id, Object[] arguments) {
    try {
      return LocalizableTextFormatter.formatString(resourceAccessor, DEFAULT_KEY + nf.format(offset + id), arguments);
    } catch (LocalizationException ex) {
      Location.getLocation(ResourceUtils.class).
        traceThrowableT(400, KernelResourceAccessor.getInstance().getMessageText(Locale.getDefault(), ERROR_LOCALIZATION$ID) + " " + id, ex);
      return null;
    }
  }
}
