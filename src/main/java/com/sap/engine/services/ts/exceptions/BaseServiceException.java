/*
 * Builds service exceptions whose message is a localizable text made from a message key and
 * optional parameters through the TS resource accessor. Each constructor passes that text to
 * ServiceException, with or without a linked cause, and then sets the same ERROR log settings.
 * When serialized, the object is replaced by a plain ServiceException.
 */
package com.sap.engine.services.ts.exceptions;

import com.sap.engine.frame.ServiceException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Severity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BaseServiceException extends ServiceException {
  
  public BaseServiceException(String msg, Object[] parameters, Throwable linkedException) {
    super (new LocalizableTextFormatter(TSResourceAccessor.getResourceAccessor(), msg, parameters), linkedException);
    // Log settings are applied after super returns, so every instance logs at ERROR under the TS
    // category and location.
    setLogSettings(TSResourceAccessor.category, Severity.ERROR, TSResourceAccessor.location);
  }

  public BaseServiceException(String msg, Object parameter, Throwable linkedException) {
    // A single parameter is wrapped in a one-element array so that it fills the first placeholder
    // of the message text.
    super (new LocalizableTextFormatter(TSResourceAccessor.getResourceAccessor(), msg, new Object[] {parameter}), linkedException);
    setLogSettings(TSResourceAccessor.category, Severity.ERROR, TSResourceAccessor.location);
  }

  public BaseServiceException(String msg, Throwable linkedException) {
    super (new LocalizableTextFormatter(TSResourceAccessor.getResourceAccessor(), msg), linkedException);
    setLogSettings(TSResourceAccessor.category, Severity.ERROR, TSResourceAccessor.location);
  }
  
  public BaseServiceException(String msg, Object[] parameters) {
    super (new LocalizableTextFormatter(TSResourceAccessor.getResourceAccessor(), msg, parameters));
    setLogSettings(TSResourceAccessor.category, Severity.ERROR, TSResourceAccessor.location);
  }

  public BaseServiceException(String msg, Object parameter) {
    super (new LocalizableTextFormatter(TSResourceAccessor.getResourceAccessor(), msg, new Object[] {parameter}));
    setLogSettings(TSResourceAccessor.category, Severity.ERROR, TSResourceAccessor.location);
  }

  public BaseServiceException(String msg) {
    super (new LocalizableTextFormatter(TSResourceAccessor.getResourceAccessor(), msg));
    setLogSettings(TSResourceAccessor.category, Severity.ERROR, TSResourceAccessor.location);
  }
  
  // Serialized as a plain ServiceException carrying the full stack trace text
  private Object writeReplace(){
    StringWriter writer = new StringWriter();
    printStackTrace(new PrintWriter(writer, true));
    return new ServiceException(writer.toString());
  }  
}
