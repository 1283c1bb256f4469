/*
 * Holds a long reading with its lowest and highest values, without timestamps. setValue seeds the
 * extremes on the first report and widens them afterwards. It then checks thresholds, records the
 * value as a Double in history when history is kept, and forwards it to the CCMS connector.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.ILongMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

import java.io.Serializable;

public class LongMonitorNode
    extends PerformanceMonitorNode
    implements ILongMonitorNode
{

  private final static long serialVersionUID = 1;
  protected long m_value;
  protected long m_maxValue;
  protected long m_minValue;

  public LongMonitorNode(String name)
      throws InvalidNameException
  {
    super(name);
  }

  protected void alert()
  {
    String message = "";
    alert(message);
  }

  protected String buildXmlAttributes()
  {
    String result = "<attributes>";
    result += getAttributeString("value", m_value);
    result += getAttributeString("maxValue", m_maxValue);
    result += getAttributeString("minValue", m_minValue);
    result += "</attributes>";
    return result;
  }

  public void setValue(long value)
  {
    hasReportedValue = true;
    long currentTime = System.currentTimeMillis();
    // A report is treated as the first while the change time still equals the creation time;
    // before any report, min and max read 0.
    if (m_creationTime == m_lastChangeDate) {
      m_minValue = value;
      m_maxValue = value;
    } else {
      // Example: values 7, 2 and 9 leave a minimum of 2 and a maximum of 9.
      if (m_minValue > value)
        m_minValue = value;
      if (m_maxValue < value)
        m_maxValue = value;
    }
    m_value = value;
    checkThresholds(value);
    if (isKeepingHistory())
      history.update(new Double(value));
    // Stamped after the extremes so that the first-report check above holds only until this call
    // finishes.
    m_lastChangeDate = currentTime;
    // CCMS PERSISTENCE
    CcmsConnector connector = CcmsConnector.getInstance();
    if (connector != null && getGroupState() > 0) {
      connector.reportLong(this, value);
    }

  }

  public long getValue()
  {
    return m_value;
  }

  public long getMaxValue()
  {
    return m_maxValue;
  }

  public long getMinValue()
  {
    return m_minValue;
  }

  public int getTyp()
  {
    return 2;
  }

  protected Serializable getValueForPerformanceHistory()
  {
    return new Long(m_value);
  }

  public String getMostSignificantValueAsString()
  {
    if (hasReportedValue)
      return new Long(m_value).toString() + " " + getUnit();
    else
      return "No value has been reported yet";
  }

  public void setThresholdsAndCheck(IThresholds thresholds)
  {
    super.setThresholds(thresholds);
    // Re-evaluates the stored value against the new thresholds at once instead of waiting for the
    // next setValue.
    super.checkThresholds(m_value);
  }
}
