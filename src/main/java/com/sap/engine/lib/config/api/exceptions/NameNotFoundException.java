/*
 * Subtype of ClusterConfigurationException for a name that cannot be found. Each of its four
 * constructors passes its arguments straight to the matching parent constructor.
 */
package com.sap.engine.lib.config.api.exceptions;

import com.sap.engine.lib.config.impl.logging.ConfigLibResourceAccessor;

/**
 * Declared by the lookups of named components and containers next to its parent. Being a subclass,
 * it must be caught before ClusterConfigurationException.
 */
public class NameNotFoundException extends ClusterConfigurationException {

  public NameNotFoundException(String propertiesKey, ConfigLibResourceAccessor resourceAccessor) {
    super(propertiesKey, resourceAccessor);
  }

  public NameNotFoundException(String propertiesKey, Object[] templateArgs, ConfigLibResourceAccessor resourceAccessor) {
    super(propertiesKey, templateArgs, resourceAccessor);
  }

  public NameNotFoundException(String propertiesKey, Object[] templateArgs, Throwable cause,
      ConfigLibResourceAccessor resourceAccessor) {
    super(propertiesKey, templateArgs, cause, resourceAccessor);
  }

  public NameNotFoundException(String propertiesKey, Throwable cause, ConfigLibResourceAccessor resourceAccessor) {
    super(propertiesKey, cause, resourceAccessor);
  }

}
