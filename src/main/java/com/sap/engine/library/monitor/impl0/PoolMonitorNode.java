package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IPoolMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

import java.io.Serializable;

/**
 * Keeps the sizes of a pool and the number of objects used in it (type 8). The number of used
 * objects is the value checked against the thresholds and kept as history, with its highest and
 * lowest value since the first report.
 */
public class PoolMonitorNode
    extends PerformanceMonitorNode
    implements IPoolMonitorNode
{

  private final static long serialVersionUID = 1;
  protected int m_usedObjects;
  protected int m_maxUsedObjects;
  protected int m_minUsedObjects;
  protected int m_currentPoolSize;
  protected int m_minPoolSize;
  protected int m_maxPoolSize;
  protected int m_initialPoolSize;
  protected int m_incrementSize;

  public PoolMonitorNode(String name)
      throws InvalidNameException
  {
    super(name);
  }

  public int getTyp()
  {
    return 8;
  }

  protected String buildXmlAttributes()
  {
    String result = "<attributes>";
    result += getAttributeString("usedObjects", m_usedObjects);
    result += getAttributeString("maxUsedObjects", m_maxUsedObjects);
    result += getAttributeString("minUsedObjects", m_minUsedObjects);
    result += getAttributeString("currentPoolSize", m_currentPoolSize);
    result += getAttributeString("minPoolSize", m_minPoolSize);
    result += getAttributeString("maxPoolSize", m_maxPoolSize);
    result += getAttributeString("initialPoolSize", m_initialPoolSize);
    result += getAttributeString("incrementSize", m_incrementSize);
    result += "</attributes>";
    return result;
  }

  protected void alert()
  {
    alert("");
  }

  protected Serializable getValueForPerformanceHistory()
  {
    return new Integer(m_usedObjects);
  }

  public void setNumberOfCurrentUsedObjects(int number)
  {
    // The first report seeds both extremes.
    if (!hasReportedValue) {
      m_maxUsedObjects = number;
      m_minUsedObjects = number;
    } else {
      if (number > m_maxUsedObjects) {
        m_maxUsedObjects = number;
      }
      if (number < m_minUsedObjects) {
        m_minUsedObjects = number;
      }
    }
    hasReportedValue = true;
    m_usedObjects = number;
    checkThresholds(number);
    if (isKeepingHistory())
      history.update(new Integer(number));
    m_lastChangeDate = System.currentTimeMillis();
    // CCMS PERSISTENCE
    CcmsConnector connector = CcmsConnector.getInstance();
    if (connector != null && getGroupState() > 0) {
      connector.reportInteger(this, number);
    }
  }

  public int getNumberOfCurrentUsedObjects()
  {
    return m_usedObjects;
  }

  public int getMaxNumberOfCurrentUsedObjects()
  {
    return m_maxUsedObjects;
  }

  public int getMinNumberOfCurrentUsedObjects()
  {
    return m_minUsedObjects;
  }

  public int getCurrentPoolSize()
  {
    return m_currentPoolSize;
  }

  public void setCurrentPoolSize(int currentPoolSize)
  {
    m_currentPoolSize = currentPoolSize;
  }

  public int getMinPoolSize()
  {
    return m_minPoolSize;
  }

  public void setMinPoolSize(int minPoolSize)
  {
    m_minPoolSize = minPoolSize;
  }

  public int getMaxPoolSize()
  {
    return m_maxPoolSize;
  }

  public void setMaxPoolSize(int maxPoolSize)
  {
    m_maxPoolSize = maxPoolSize;
  }

  public int getInitialPoolSize()
  {
    return m_initialPoolSize;
  }

  public void setInitialPoolSize(int initialPoolSize)
  {
    m_initialPoolSize = initialPoolSize;
  }

  public int getIncrementSize()
  {
    return m_incrementSize;
  }

  public void setIncrementSize(int incrementSize)
  {
    m_incrementSize = incrementSize;
  }

  public String getMostSignificantValueAsString()
  {
    if (hasReportedValue)
      return m_usedObjects + " " + getUnit();
    else
      return "No value has been reported yet";
  }

  public void setThresholdsAndCheck(IThresholds thresholds)
  {
    super.setThresholds(thresholds);
    super.checkThresholds(m_usedObjects);
  }
}
