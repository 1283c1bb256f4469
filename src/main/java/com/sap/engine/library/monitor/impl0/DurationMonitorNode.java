/*
 * Tracks the duration per event of batches of events. increment adds a count and a time to running
 * totals, sets the current duration to time per event for that batch, checks thresholds, updates
 * history and forwards the value to the CCMS connector. set turns absolute totals into increments,
 * so both entry points share one path. getAverageDuration divides the totals over the node's whole
 * life.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IDurationMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.Util;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

import java.io.Serializable;

public class DurationMonitorNode
    extends PerformanceMonitorNode
    implements IDurationMonitorNode
{

  private final static long serialVersionUID = 1;
  private long totalNumber;
  private long totalTime;
  private double currentDuration;

  public DurationMonitorNode(String name)
      throws InvalidNameException
  {
    super(name);
  }

  protected String buildXmlAttributes()
  {
    return "";
  }

  protected Serializable getValueForPerformanceHistory()
  {
    return null;
  }

  protected void alert()
  {
    String message = "";
    alert(message);
  }

  public int getTyp()
  {
    return 17;
  }

  public String getMostSignificantValueAsString()
  {
    if (hasReportedValue)
      return new Double(Util.round(currentDuration)).toString() + " "
          + getUnit();
    else
      return "No value has been reported yet";
  }

  public void increment(long incrementalNumber, long incrementalTime)
  {
    hasReportedValue = true;
    // If either increment is negative the totals and current duration stay as they are and nothing
    // is reported onward; set with totals below the stored ones lands here.
    if (incrementalNumber >= 0 && incrementalTime >= 0) {
      totalNumber += incrementalNumber;
      totalTime += incrementalTime;
      if (incrementalNumber != 0) {
        // Example: increment(4, 200) gives a current duration of 50.0 for this batch, while the
        // average uses every event so far.
        currentDuration = (double) incrementalTime / incrementalNumber;
        checkThresholds(currentDuration);
        if (isKeepingHistory())
          history.update(new Double(currentDuration));
      } else {
        // A batch with zero events still adds its time to totalTime, but it reports a duration of
        // 0 and skips the threshold check.
        currentDuration = 0;
        if (isKeepingHistory())
          history.update(new Double(currentDuration), 0);
      }
      m_lastChangeDate = System.currentTimeMillis();
      // CCMS PERSISTENCE
      CcmsConnector connector = CcmsConnector.getInstance();
      if (connector != null && getGroupState() > 0) {
        connector.reportDuration(this, currentDuration);
      }
    }
  }

  public void set(long totalNumber, long totalTime)
  {
    // Example: with stored totals 10 and 500, set(14, 700) calls increment(4, 200).
    increment(totalNumber - this.totalNumber, totalTime - this.totalTime);
  }

  public double getCurrentDuration()
  {
    return currentDuration;
  }

  public double getAverageDuration()
  {
    // With no events counted, 0 is returned instead of dividing by zero.
    if (totalNumber != 0)
      return (double) totalTime / totalNumber;
    else
      return 0;
  }

  public long getTotalNumber()
  {
    return totalNumber;
  }

  public long getTotalTime()
  {
    return totalTime;
  }

  public void setThresholdsAndCheck(IThresholds thresholds)
  {
    super.setThresholds(thresholds);
    super.checkThresholds(currentDuration);
  }
}
