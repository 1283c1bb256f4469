/*
 * Defines an illegal-argument exception for the loading layer, whose message comes from a message
 * id resolved through the kernel resource accessor, along with the catalog of message ids used by
 * managers, loaders, resources and localization. Every constructor passes through to the
 * three-argument form, which hands the accessor, id, optional parameters and optional nested
 * exception to the superclass. The static formatString helpers turn a message id straight into
 * text for callers that need a string rather than an exception. When localization fails, they fall
 * back to the raw id.
 */
package com.sap.engine.frame.core.load;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Locale;

public class SAPLoadingIllegalArgumentException extends SAPIllegalArgumentException {

	// SL Manager
  public static final String INFO_MANAGER$STARTED                      = "kernel_5500";
  public static final String INFO_MANAGER$STOPPED                      = "kernel_5501";
  public static final String ERROR_MANAGER$LOADER_NOT_FOUND            = "kernel_5502";
  public static final String ERROR_MANAGER$MANAGER_MUST_RESTART        = "kernel_5503";
  public static final String ERROR_MANAGER$LOADER_NOT_REPLACEABLE      = "kernel_5504";
  public static final String ERROR_MANAGER$LOADER_NOT_UNREGISTERABLE   = "kernel_5505";
  public static final String ERROR_MANAGER$LOADER_NOT_REFEREE          = "kernel_5506";
  public static final String ERROR_MANAGER$REFERENCE_TO_APPLICATION    = "kernel_5507";
  public static final String ERROR_MANAGER$REFERENCE_TO_MISSING        = "kernel_5508";
  public static final String ERROR_MANAGER$REFERENCE_TO_NOTRUNNING     = "kernel_5509";

  // SL Loader
  public static final String ERROR_LOADER$NAME                          = "kernel_5600";
  public static final String ERROR_LOADER$CLASS_NO_DEF_FOUND            = "kernel_5601";

  // Resource
  public static final String ERROR_LOADER$RESOURCE                      = "kernel_5700";
  /**
   * ResourceLoader.setLoadModel throws with this id when none of its three model bytes is PARENT,
   * LOCAL or REFERENCES.
   */
  public static final String ERROR_LOADER$LOAD_MODEL                    = "kernel_5701";

  // Resource
  public static final String ERROR_RESOURCE$NAME                = "kernel_5800";

  // Localization

  public static final String ERROR_LOCALIZATION$ID                      = "kernel_6100";
  public static final String ERROR_LOCALIZATION$KEY                     = "kernel_6101";

  /**
   * Both parameters and nestedException may be null, since the shorter constructors pass null for
   * whichever one they lack.
   */
  public SAPLoadingIllegalArgumentException(String id, Object[] parameters, Exception nestedException) {
    super(KernelResourceAccessor.getInstance(), id, parameters, nestedException);
  }

  public SAPLoadingIllegalArgumentException(String id, Exception nestedException) {
    this(id, null, nestedException);
  }

  public SAPLoadingIllegalArgumentException(String id, Object[] parameters) {
    this(id, parameters, null);
  }

  public SAPLoadingIllegalArgumentException(String id) {
    this(id, null, null);
  }

  public static final String formatString(String id) {
    String details = null;
    try {
      details = LocalizableTextFormatter.formatString(KernelResourceAccessor.getInstance(), id);
    } catch (LocalizationException le) {
      // On a formatting failure, the text for ERROR_LOCALIZATION$ID is looked up in the default
      // locale and logged together with the failing id and the cause.
      String s = ((ResourceAccessor)KernelResourceAccessor.getInstance()).getMessageText(Locale.getDefault(), ERROR_LOCALIZATION$ID);

      Category.SYS_SERVER.logThrowableT(400, Location.getLocation(SAPLoadingIllegalArgumentException.class),
        s + " " + id, le);

      // Returning the id itself gives callers a string they can still print instead of an
      // exception escaping from message formatting.
      return id;
    }
    return details;
  }

  /**
   * This overload uses the same fallback as the one-argument form, and the parameters fill the
   * message placeholders; SAPNoClassDefFoundError passes a single class name this way.
   */
  public static final String formatString(String id, Object[] parameters) {
    String details = null;
    try {
      details = LocalizableTextFormatter.formatString(KernelResourceAccessor.getInstance(), id, parameters);
    } catch (LocalizationException le) {
      String s = ((ResourceAccessor)KernelResourceAccessor.getInstance()).getMessageText(Locale.getDefault(), ERROR_LOCALIZATION$ID);

      Category.SYS_SERVER.logThrowableT(400, Location.getLocation(SAPLoadingIllegalArgumentException.class),
        s + " " + id, le);

      return id;
    }
    return details;
  }
}
