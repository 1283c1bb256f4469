/*
 * Names a properties monitor node whose type code is 18; its other behavior is inherited from
 * PropertiesMonitorNode.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;

public class ConfigurationMonitorNode
    extends PropertiesMonitorNode
    implements IPropertiesMonitorNode
{

  private final static long serialVersionUID = 1;

  public ConfigurationMonitorNode(String name)
      throws InvalidNameException
  {
    super(name);
  }

  public int getTyp()
  {
    return 18;
  }
}
