/*
 * Measures an event rate from cumulative counts. reportEvents compares the reported count with the
 * previous one and the time since the last report, and stores the rate in events per second. It
 * also tracks the rate's minimum and maximum, checks thresholds, updates history and forwards the
 * rate to the CCMS connector. The change time stamped on each call starts the next interval, so
 * callers pass a running total rather than per-interval counts.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IFrequencyMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.Util;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

import java.io.Serializable;

public class FrequencyMonitorNode
    extends PerformanceMonitorNode
    implements IFrequencyMonitorNode
{

  private final static long serialVersionUID = 1;
  protected double m_minFrequency = 0.0;
  protected double m_maxFrequency = 0.0;
  protected double m_frequency = 0.0;
  // LastNumberOfEvents -> Letzte zurückgemeldete Anzahl und nicht Anzahl der letzten Sekunde
  protected long numberOfLastEvents = 0;
  protected int temp = 0;

  public FrequencyMonitorNode()
  {
  }

  public FrequencyMonitorNode(String name)
      throws InvalidNameException
  {
    super(name);
  }

  protected String buildXmlAttributes()
  {
    String result = "<attributes>";
    result += getAttributeString("frequency", m_frequency);
    result += getAttributeString("maxFrequency", m_maxFrequency);
    result += getAttributeString("minFrequency", m_minFrequency);
    result += "</attributes>";
    return result;
  }

  public void reportEvents(long number)
  {
    hasReportedValue = true;
    long currentTime = System.currentTimeMillis();
    long timediff = currentTime - m_lastChangeDate;
    // Example: a previous count of 100, a new count of 150 and 2000 ms elapsed give 50 / 2.0 = 25
    // events per second.
    long eventsDiff = number - numberOfLastEvents;
    numberOfLastEvents = number;
    // A count that did not rise keeps the previous frequency, though the stored count and the
    // change time still move on.
    if (eventsDiff <= 0) {
      eventsDiff = 0;
    } else {
      m_frequency = eventsDiff / (timediff / 1000.0);
    }
    // While the last change time still equals the creation time, the report is treated as the
    // first, so both extremes are seeded from it.
    if (m_creationTime == m_lastChangeDate) {
      m_maxFrequency = m_frequency;
      m_minFrequency = m_frequency;
    }
    if (m_frequency > m_maxFrequency)
      m_maxFrequency = m_frequency;
    if (m_frequency < m_minFrequency)
      m_minFrequency = m_frequency;

    m_lastChangeDate = currentTime;
    // Thresholds are checked on every call, even when the count did not rise and the frequency is
    // unchanged.
    checkThresholds(m_frequency);
    if (isKeepingHistory())
      history.update(new Double(m_frequency));
    // CCMS PERSISTENCE
    CcmsConnector connector = CcmsConnector.getInstance();
    if (connector != null && getGroupState() > 0) {
      connector.reportFrequency(this, m_frequency);
    }
  }

  public double getFrequency()
  {
    return m_frequency;
  }

  public double getMaxFreqency()
  {
    return m_maxFrequency;
  }

  public double getMinFrequency()
  {
    return m_minFrequency;
  }

  public int getTyp()
  {
    return 13;
  }

  protected void alert()
  {
    String message = "";
    alert(message);
  }

  protected Serializable getValueForPerformanceHistory()
  {
    return new Double(m_frequency);
  }

  public String getMostSignificantValueAsString()
  {
    if (hasReportedValue)
      return Util.round(m_frequency) + " 1/s";
    else
      return "No value has been reported yet";
  }

  /**
   * Re-evaluates the current frequency against the new thresholds at once instead of waiting for
   * the next report.
   */
  public void setThresholdsAndCheck(IThresholds thresholds)
  {
    super.setThresholds(thresholds);
    super.checkThresholds(m_frequency);
  }
}
