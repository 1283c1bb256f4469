package com.sap.engine.frame.cluster;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.engine.frame.ServiceException;
import com.sap.localization.LocalizableTextFormatter;

/**
 * This exception contains possible cluster failure or warning information.
 */
public class ClusterException extends ServiceException {

  /**
   * Creates exception from String text. Your opportunity to detect unnormal situations in runtime problems informing the administrator. 
   */
  public ClusterException(String text) {
    // Plain text message, not resolved through the kernel resource bundle.
    super(text);
  }

  /**
   * Creates exception from Exception. This could be an attachment of any other previous exception to make easier and transparent throwing of services exceptions.
   */
  public ClusterException(Exception e) {
    super(e);
  }

  /**
   * Creates exception from Exception with parameters. This could be an attachment of any other previous exception with special parameters to inform the administrator for precise information about the problems.
   */
  public ClusterException(Exception ex, String resId, Object[] args) {
    // The message is looked up by resource id in the kernel resources and formatted with args; ex
    // is kept as the cause.
    super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), resId, args), ex);
  }

  /**
   * Creates exception from Exception and resource id. This could be an attachment of any other previous exception with text resource id, to inform the administrator for precise information about the problems and provide easier processing the information in the future.
   */
  public ClusterException(Exception ex, String resId) {
    // Same lookup as above, with no format arguments.
    super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), resId), ex);
  }

  /**
   * Creates exception from String text and parameters. Your opportunity to detect unnormal situations at runtime problems informing the administrator with precise message. 
   */
  public ClusterException(String resId, Object[] args) {
    // Localized message with arguments and no cause exception.
    super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), resId, args));
  }

  /**
   * Creates exception from String text and a cause.
   */
  public ClusterException(String text, Throwable cause) {
    super(text, cause);
  }

  /**
   * Creates exception from a cause, resource id and parameters, as the Exception form does.
   */
  public ClusterException(Throwable cause, String resId, Object[] args) {
    super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), resId, args), cause);
  }

}
