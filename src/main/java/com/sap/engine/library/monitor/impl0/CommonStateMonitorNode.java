/*
 * Holds a text state for a monitor node and reports each change. setState records the state text
 * and color, and raises an alert through the listener registry when the color newly becomes 3. It
 * then stamps the change time and forwards the state to the CCMS connector when one exists and the
 * group state is positive. Readers get the text from getState or getMostSignificantValueAsString,
 * and an alert mode from 1 to 4 and an explicit-green flag are kept for callers.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.ICommonStateMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.MonitorException;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

public abstract class CommonStateMonitorNode
    extends AttributeMonitorNode
    implements ICommonStateMonitorNode
{

  protected String m_state = null;
  private int alertMode = 1;
  private boolean explicitGreen = false;

  public CommonStateMonitorNode(String name)
      throws InvalidNameException
  {
    super(name);
  }

  public CommonStateMonitorNode(String name, boolean explicitGreen)
      throws InvalidNameException
  {
    super(name);
    this.explicitGreen = explicitGreen;
  }

  public String getState()
  {
    return m_state;
  }

  public void setAlertMode(int mode)
      throws IllegalArgumentException
  {
    // Only modes 1 through 4 are accepted; any other value throws and leaves the current mode
    // unchanged.
    if (mode == 1
        || mode == 4
        || mode == 2
        || mode == 3) {
      alertMode = mode;
    } else {
      throw new IllegalArgumentException("Unexpected mode (" + mode + ").");
    }
  }

  public int getAlertMode()
  {
    return alertMode;
  }

  public boolean isExplicitGreen()
  {
    return explicitGreen;
  }

  protected String buildXmlStructures()
  {
    return "";
  }

  protected String buildXmlAttributes()
  {
    String result = "<attributes>";
    result += getAttributeString("state", m_state);
    result += "</attributes>";
    return result;
  }

  protected void setState(String state, int color)
      throws MonitorException
  {
    hasReportedValue = true;
    m_state = state;
    // has status been changed
    int oldColor = m_color;
    m_color = color;
    // notify listeners when the color changes to 3
    if (oldColor != m_color && m_color == 3) {
      // Repeated reports at color 3 do not re-alert: colors 1 then 3 alert once, and a further 3
      // leaves oldColor equal to m_color.
      alert();
    }
    m_lastChangeDate = System.currentTimeMillis();
    // CCMS PERSISTENCE
    CcmsConnector connector = CcmsConnector.getInstance();
    if (connector != null && getGroupState() > 0) {
      // The connector receives the state and color exactly as passed in, after the local fields
      // and change time are already updated.
      connector.reportStatus(this, state, color);
    }
  }

  private void alert()
  {
    MonitorTreeAlertEvent event = new MonitorTreeAlertEvent(this, "Warning");
    MonitorTreeListenerRegistry.getInstance().processAlert(event);
  }

  public String getMostSignificantValueAsString()
  {
    // Until hasReportedValue is set, as setState does, a fixed placeholder is returned instead of
    // m_state.
    if (hasReportedValue)
      return m_state;
    else
      return "No value has been reported yet";
  }

}
