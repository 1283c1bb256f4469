/*
 * Carries the node that raised an alert and a message text to listeners; both are set at
 * construction and are only read afterwards.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorTreeAlertEvent;

/**
 * Default implementation of the IMonitorTreeAlertEvent interface
 */
public class MonitorTreeAlertEvent
    implements IMonitorTreeAlertEvent
{

  private IMonitorNode m_source;
  private String m_message;

  public MonitorTreeAlertEvent(IMonitorNode source, String message)
  {
    m_source = source;
    m_message = message;
  }

  public IMonitorNode getSource()
  {
    return m_source;
  }

  public String getMessage()
  {
    return m_message;
  }
}
