package com.sap.engine.core.service630;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Texts of the service container: numeric message ids, relative to offset, name keys of the kernel
 * resource bundle, as in the resource helpers of the other kernel managers.
 */
public class ResourceUtils {

  public static final String DEFAULT_KEY = "kernel_";

  /**
   * Added to every numeric id, so id 5 is the key "kernel_3005".
   */
  public static final int offset = 3000;

  public static ResourceAccessor resourceAccessor = KernelResourceAccessor.getInstance();
  private static NumberFormat nf = NumberFormat.getInstance();

  static {
    // four digits without grouping, so the key is "kernel_3005" and not "kernel_3,005"
    nf.setMinimumIntegerDigits(4);
    nf.setGroupingUsed(false);
  }

  /**
   * Synchronized because the shared NumberFormat is not thread-safe.
   */
  public static synchronized String getString(int id) {
    return resourceAccessor.getMessageText(Locale.getDefault(), DEFAULT_KEY + nf.format(offset + id));
  }

  /**
   * Returns the text of the id with the arguments put in, or null (after a trace) when the text
   * cannot be formatted.
   */
  public static synchronized String formatString(int id, Object[] arguments) {
    try {
      return LocalizableTextFormatter.formatString(resourceAccessor, DEFAULT_KEY + nf.format(offset + id), arguments);
    } catch (LocalizationException ex) {
      Location.getLocation(ResourceUtils.class).traceThrowableT(400, "Cannot format the text of id " + id, ex);
      return null;
    }
  }

}
