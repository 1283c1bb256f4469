package com.sap.engine.services.monitor.mbeans;

/**
 *  Management interface of the monitor for quality rates.<br>
 *
 */
public interface QualityRateMonitorMBean extends PerformanceMBean {

  /**
    * Returns the value (original value) of total tries of this quality rate monitor node.
    */
  public long getTotalTries();

  /**
    * Returns the value (original value) of successful tries of this quality rate monitor node.
    */
  public long getSuccessfulTries();

  /**
    * Returns the minimum quality rate of this quality rate monitor node.
    */
  public double getMinQualityRate();

  /**
    * Returns the maximum quality rate of this quality rate monitor node.
    */
  public double getMaxQualityRate();

  /**
    * Returns the current quality rate of this quality rate monitor node.
    */
  public double getCurrentQualityRate();

  /**
    * Returns the average quality rate of this quality rate monitor node.
    */
  public double getAverageQualityRate();

}
