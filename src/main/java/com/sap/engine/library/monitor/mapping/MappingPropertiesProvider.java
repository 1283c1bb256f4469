/*
 * Supplies mapping properties for new nodes by node type; this base version always returns a new,
 * empty set.
 */
package com.sap.engine.library.monitor.mapping;

import java.io.Serializable;
import java.util.Properties;

public class MappingPropertiesProvider
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  public Properties getDefaultProperties(int nodeType)
  {
    return new Properties();
  }
}
