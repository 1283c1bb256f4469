/*
 * Exception for the RFC engine whose message is localizable text looked up in the RFC resource
 * accessor by an id such as the constants below, optionally formatted with parameters and wrapping
 * a cause.
 */
package com.sap.engine.services.rfcengine;

import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

public class RFCException extends BaseException {
  
  public static final String BEAN_NOT_FOUND ="rfc_0000";
  public static final String NO_PROCESSFUNCTION_FOUND = "rfc_0001";
  public static final String NO_CREATEMETHOD_FOUND="rfc_0005";
  public static final String CALL_NOT_AUTHORIZED="rfc_0006";
  
  /**
   * Set only by the id-and-cause constructor; the others leave it null.
   */
  private Exception e = null;

  public RFCException(String id) {
    super(new LocalizableTextFormatter(RFCResourceAccessor.getResourceAccessor(),id,null),(Exception)null);
    // Applies the RFC log category and location with severity 500 after the superclass is built.
    super.setLogSettings(RFCResourceAccessor.category, 500, RFCResourceAccessor.location);
  }
  
  public RFCException(String id, Exception e) {
    super(new LocalizableTextFormatter(RFCResourceAccessor.getResourceAccessor(),id,null),e);
    super.setLogSettings(RFCResourceAccessor.category, 500, RFCResourceAccessor.location);
    this.e = e;
  }
  
  public RFCException(String id, Object[] parameters, Exception e) {
    super(new LocalizableTextFormatter(RFCResourceAccessor.getResourceAccessor(),id,parameters),e);
    super.setLogSettings(RFCResourceAccessor.category, 500, RFCResourceAccessor.location);
  }

  public RFCException(String id, Object[] parameters) {
    // Passes the log settings through the superclass constructor instead of calling
    // setLogSettings, and gives no cause.
    super(RFCResourceAccessor.category, 500, RFCResourceAccessor.location,
    new LocalizableTextFormatter(RFCResourceAccessor.getResourceAccessor(),id,parameters), null);
  }
  
  public Exception getException() {
    return e;
  }
  
}
