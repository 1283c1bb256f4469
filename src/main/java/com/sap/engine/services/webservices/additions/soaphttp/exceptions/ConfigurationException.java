package com.sap.engine.services.webservices.additions.soaphttp.exceptions;

import com.sap.engine.interfaces.webservices.runtime.TransportBindingException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.ResourceAccessor;

/**
 * Thrown when a transport binding is given a transport, message or registries it cannot work
 * with. The message is the pattern of the key in the accessor's bundle, with the arguments.
 */
public class ConfigurationException extends TransportBindingException {

  public ConfigurationException(ResourceAccessor accessor, String patternKey, Object[] args) {
    this(accessor, patternKey, args, null);
  }

  public ConfigurationException(ResourceAccessor accessor, String patternKey, Object[] args, Throwable cause) {
    super(new LocalizableTextFormatter(accessor, patternKey, args).toString());
    if (cause != null) {
      initCause(cause);
    }
  }
}
