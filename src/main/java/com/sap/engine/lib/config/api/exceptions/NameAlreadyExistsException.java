/*
 * Subtype of ClusterConfigurationException for a name that already exists. Each of its four
 * constructors forwards its arguments unchanged to the matching parent constructor, so message
 * lookup and the accessor rules are the same.
 */
package com.sap.engine.lib.config.api.exceptions;

import com.sap.engine.lib.config.impl.logging.ConfigLibResourceAccessor;

public class NameAlreadyExistsException extends ClusterConfigurationException {

  /**
   * A handler for ClusterConfigurationException also catches this type, so code that must tell it
   * apart has to catch it first.
   */
  public NameAlreadyExistsException(String propertiesKey, ConfigLibResourceAccessor resourceAccessor) {
    super(propertiesKey, resourceAccessor);
  }

  public NameAlreadyExistsException(String propertiesKey, Object[] templateArgs, ConfigLibResourceAccessor resourceAccessor) {
    super(propertiesKey, templateArgs, resourceAccessor);
  }

  public NameAlreadyExistsException(String propertiesKey, Object[] templateArgs, Throwable cause,
      ConfigLibResourceAccessor resourceAccessor) {
    super(propertiesKey, templateArgs, cause, resourceAccessor);
  }

  public NameAlreadyExistsException(String propertiesKey, Throwable cause, ConfigLibResourceAccessor resourceAccessor) {
    super(propertiesKey, cause, resourceAccessor);
  }

}
