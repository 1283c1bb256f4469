/*
 * Holds an integer reading together with the lowest and highest values seen and the time each was
 * reached. setValue updates the extremes, stores the value, checks thresholds and adds the value
 * to history when history is kept. It then stamps the change time and forwards the value to the
 * CCMS connector. setThresholdsAndCheck re-evaluates the current value against new thresholds.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IIntegerMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.ITimedExtremum;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.TimedExtremum;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

import java.io.Serializable;

public class IntegerMonitorNode
    extends PerformanceMonitorNode
    implements IIntegerMonitorNode
{

  private final static long serialVersionUID = 1;
  protected int m_value;
  /**
   * Each extremum pairs a value with the time it was set, so readers can see when a peak occurred.
   */
  protected ITimedExtremum m_maxValue = new TimedExtremum();
  protected ITimedExtremum m_minValue = new TimedExtremum();

  public IntegerMonitorNode(String name)
      throws InvalidNameException
  {
    super(name);
  }

  public int getTyp()
  {
    return 1;
  }

  protected String buildXmlAttributes()
  {
    String result = "<attributes>";
    result += getAttributeString("value", m_value);
    result += getAttributeString("maxValue", m_maxValue.getExtremum());
    result += getAttributeString("minValue", m_minValue.getExtremum());
    result += "</attributes>";
    return result;
  }

  protected void alert()
  {
    String message = "";
    alert(message);
  }

  protected Serializable getValueForPerformanceHistory()
  {
    return new Integer(m_value);
  }

  public void setValue(int value)
  {
    hasReportedValue = true;
    long currentTime = System.currentTimeMillis();
    // While the change time still equals the creation time, the report is treated as the first, so
    // both extremes start at this value; stamping m_lastChangeDate below normally ends this
    // branch.
    if (m_creationTime == m_lastChangeDate) {
      m_minValue.setExtremum(value);
      m_minValue.setTimeStamp(currentTime);
      m_maxValue.setExtremum(value);
      m_maxValue.setTimeStamp(currentTime);
    } else {
      // Example: values 5, 3 and 8 give a minimum of 3 and a maximum of 8; ties keep the earlier
      // timestamp because the comparisons are strict.
      if (m_minValue.getExtremum() > value) {
        m_minValue.setExtremum(value);
        m_minValue.setTimeStamp(currentTime);
      }
      if (m_maxValue.getExtremum() < value) {
        m_maxValue.setExtremum(value);
        m_maxValue.setTimeStamp(currentTime);
      }
    }
    m_value = value;
    checkThresholds(value);
    if (isKeepingHistory())
      history.update(new Integer(value));
    // The change time is stamped after the extremes are updated, since the first-report test above
    // compares it with the creation time.
    m_lastChangeDate = currentTime;
    // CCMS PERSISTENCE
    CcmsConnector connector = CcmsConnector.getInstance();
    if (connector != null && getGroupState() > 0) {
      connector.reportInteger(this, value);
    }
  }

  public int getValue()
  {
    return m_value;
  }

  public ITimedExtremum getMaxValue()
  {
    return m_maxValue;
  }

  public ITimedExtremum getMinValue()
  {
    return m_minValue;
  }

  public String getMostSignificantValueAsString()
  {
    if (hasReportedValue)
      return new Integer(m_value).toString() + " " + getUnit();
    else
      return "No value has been reported yet";
  }

  public void setThresholdsAndCheck(IThresholds thresholds)
  {
    super.setThresholds(thresholds);
    super.checkThresholds(m_value);
  }
}
