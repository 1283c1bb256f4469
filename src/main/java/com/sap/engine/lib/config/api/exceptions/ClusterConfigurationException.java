/*
 * Checked exception for configuration failures whose message is localizable text. The text is
 * found by a properties key through a ConfigLibResourceAccessor and is optionally filled with
 * template arguments.
 */
package com.sap.engine.lib.config.api.exceptions;

import com.sap.engine.lib.config.impl.logging.ConfigLibResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

public class ClusterConfigurationException extends BaseException {

  public ClusterConfigurationException(String propertiesKey, ConfigLibResourceAccessor resourceAccessor) {
    // Every constructor dereferences resourceAccessor.location, so a null accessor raises
    // NullPointerException before the exception is built.
    super(resourceAccessor.location, new LocalizableTextFormatter(resourceAccessor, propertiesKey), null);
  }

  public ClusterConfigurationException(String propertiesKey, Object[] templateArgs, ConfigLibResourceAccessor resourceAccessor) {
    super(resourceAccessor.location, new LocalizableTextFormatter(resourceAccessor, propertiesKey, templateArgs), null);
  }

  /**
   * The four constructors cover each combination of template arguments and cause; those without a
   * cause pass null to BaseException.
   */
  public ClusterConfigurationException(String propertiesKey, Object[] templateArgs, Throwable cause,
      ConfigLibResourceAccessor resourceAccessor) {
    super(resourceAccessor.location, new LocalizableTextFormatter(resourceAccessor, propertiesKey, templateArgs), cause);
  }

  public ClusterConfigurationException(String propertiesKey, Throwable cause, ConfigLibResourceAccessor resourceAccessor) {
    super(resourceAccessor.location, new LocalizableTextFormatter(resourceAccessor, propertiesKey), cause);
  }

}
