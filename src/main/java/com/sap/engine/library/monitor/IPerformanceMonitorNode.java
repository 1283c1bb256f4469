package com.sap.engine.library.monitor;

import com.sap.engine.library.monitor.history.IHistory;

/**
 * This interface provides an interface to be used by every attribute node, that
 * supports setting of an alert text
 * 
 * 
 */
public interface IPerformanceMonitorNode extends IAttributeMonitorNode {

	// ********************constants********************
	/**
	 * This parameter value must be set if this node is actually controlling the
	 * state the node is in
	 */
	public final static int ALERT_RELEVANT_VALUE_LAST = 0x01;

	/**
	 * This parameter value must be set if this node is not holding an
	 * instantaneous value, but already subject to the period monitoring given
	 * by the quarter history, i.e. fixed time intervals given by the real time
	 * clock. In this case the quarter history is the value-provider for the
	 * thresholds
	 */
	public final static int ALERT_RELEVANT_VALUE_DISCRETE_QUARTER = 0x02;

	/**
	 * This parameter value must be set if this node is not holding an
	 * instantaneous value, but already subject to the period monitoring given
	 * by the hour history, i.e. fixed time intervals given by the real time
	 * clock. In this case the hour history is the value-provider for the
	 * thresholds
	 */
	public final static int ALERT_RELEVANT_VALUE_DISCRETE_HOUR = 0x03;

	/**
	 * This parameter value must be set if this node is not holding an
	 * instantaneous value, but already subject to the period monitoring given
	 * by the minute history, i.e. fixed time intervals given by the real time
	 * clock. In this case the minute history is the value-provider for the
	 * thresholds
	 */
	public final static int ALERT_RELEVANT_VALUE_DISCRETE_MINUTE = 0x04;

	/**
	 * This parameter must be set if this node is not holding an instantaneous
	 * value, but already subject to the sliding period monitoring, at the time
	 * the last minute values are being rendered comparable to thresholds. In
	 * this case the minute history is the value-provider for the thresholds.
	 */
	public final static int ALERT_RELEVANT_VALUE_SLIDING_FIVE_MINUTES = 0x05;

	/**
	 * This parameter must be set if this node is not holding an instantaneous
	 * value, but already subject to sliding period monitoring, at the time the
	 * average of the last quarter's values are being rendered comparable to
	 * thresholds. In this case the minute history is the value-provider for the
	 * thresholds
	 */
	public final static int ALERT_RELEVANT_VALUE_SLIDING_QUARTER = 0x06;

	/**
	 * 
	 * @param value
	 *            thresholds to be set
	 */
	public void setThresholds(final IThresholds value);

	/**
	 * Thresholds are compared against the value chosen by the ALERT_RELEVANT_VALUE_ setting. That
	 * is either the last value, a discrete minute, quarter or hour value, or a sliding average
	 * over minute history. Valid settings run from 1 to 6, and 0 is not one of them.
	 */
	public IThresholds getThresholds();

	/**
	 * Source of the minute, quarter and hour values that the discrete and sliding alert settings
	 * read from.
	 */
	public IHistory getHistory();

	/**
	 * 
	 * @param aKeepingHistory
	 * @param aPeriodUnit could be {@link IPerformanceMonitorNode#MINUTE}, {@link IPerformanceMonitorNode#HOUR}, {@link IPerformanceMonitorNode#DAY}
	 * @param aRegisterWithCcms
	 */
	public void setKeepingHistory(boolean aKeepingHistory, int aPeriodUnit, boolean aRegisterWithCcms);
	
	public boolean isKeepingHistory();

	/**
	 * Determines whether an alert has to be raised when the return value
	 * dictates a red color.
	 * 
	 * @param value
	 */
	public void setAlertOnRed(boolean value);

	/**
	 * Retrieves if an alert will be raised if the return value of this node is
	 * red.
	 */
	public boolean getAlertOnRed();

	public String getUnit();

	public void setUnit(String aString);

	/**
	 * Sets the value type used for determining the color for alerts to coloring
	 * by value.
	 * 
	 * @param aValueType one of the ALERT_RELEVANT_VALUE_* constants
	 */
	public void setAlertRelevantValueType(int aValueType) throws IllegalArgumentException;

	/**
	 * Retrieves the value type that is used for alert coloring.
	 */
	public int getAlertRelevantValueType();
	
}
