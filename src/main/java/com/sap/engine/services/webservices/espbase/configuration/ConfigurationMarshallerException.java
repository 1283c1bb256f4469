package com.sap.engine.services.webservices.espbase.configuration;

import com.sap.exception.BaseException;
import com.sap.localization.ResourceAccessor;

/**
 * Thrown by a configuration marshaller when a policy assertion or a configuration property cannot
 * be turned into the other form: the message is the bundle's pattern of the key with the
 * arguments, or the cause's.
 */
public class ConfigurationMarshallerException extends BaseException {

  public ConfigurationMarshallerException(ResourceAccessor accessor, String patternKey) {
    super(accessor, patternKey);
  }

  public ConfigurationMarshallerException(ResourceAccessor accessor, String patternKey, Object[] args) {
    super(accessor, patternKey, args);
  }

  public ConfigurationMarshallerException(Throwable cause) {
    super(cause);
  }
}
