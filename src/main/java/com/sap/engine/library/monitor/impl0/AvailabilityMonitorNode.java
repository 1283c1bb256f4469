/*
 * Tracks a boolean state and reports availability as the share of elapsed time spent true. Each
 * setValue adds the time since the previous change to the old state's total, then recomputes the
 * fraction. It then checks thresholds, updates the history if one is kept, and reports the
 * percentage to CCMS when a connector exists and groupState is positive. The fraction is kept
 * internally; getAvailability and the string form give percent, while the performance history
 * value stays a fraction.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IAvailabilityMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.Util;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

import java.io.Serializable;

public class AvailabilityMonitorNode extends PerformanceMonitorNode implements IAvailabilityMonitorNode {

	private static final long serialVersionUID = 1L;
	
	protected boolean m_value = false;
	protected long m_timeOnTrue;
	protected long m_timeOnFalse;
	protected double m_availability = 1.0;

	public AvailabilityMonitorNode(String name) throws InvalidNameException {
		super(name);
	}

	protected String buildXmlAttributes() {
		String result = "<attributes>";
		result += getAttributeString("availability", getAvailability());
		result += getAttributeString("value", m_value);
		result += "</attributes>";
		return result;
	}

	/**
	 * The time since the last change is credited to the previous value, not the new one.
	 */
	public void setValue(boolean value) {
		// Switches getMostSignificantValueAsString from the placeholder text to the percentage.
		hasReportedValue = true;
		long currentTime = System.currentTimeMillis();
		// On the first call the span is measured from construction, since m_lastChangeDate starts
		// at the creation time.
		long timeDiff = currentTime - m_lastChangeDate;
		if (m_value) {
			m_timeOnTrue += timeDiff;
		} else {
			m_timeOnFalse += timeDiff;
		}
		m_value = value;
		// With no elapsed time yet, availability reads as 1.0. Example: true for 30000 ms then
		// false for 10000 ms gives 30000 / 40000 = 0.75, i.e. 75%.
		m_availability = 1.0;
		double sum = m_timeOnTrue + m_timeOnFalse;
		if (sum != 0) {
			m_availability = m_timeOnTrue / sum;
		}
		double availabilityInPercent = 100.0 * m_availability;
		checkThresholds(availabilityInPercent);
		if (this.isKeepingHistory()) {
			this.history.update(Double.valueOf(availabilityInPercent));
		}
		// Updated last, so the next call measures the span from this change.
		m_lastChangeDate = currentTime;
		CcmsConnector connector = CcmsConnector.getInstance();
		if (connector != null && this.getGroupState() > 0) {
			connector.reportAvailability(this, availabilityInPercent);
		}
	}

	public boolean getValue() {
		return m_value;
	}

	public int getTyp() {
		return 15;
	}

	public long getTimeOnTrueInMilliseconds() {
		return m_timeOnTrue;
	}

	public long getTimeOnFalseInMilliseconds() {
		return m_timeOnFalse;
	}

	protected void alert() {
		alert("Warning");
	}

	public double getAvailability() {
		return m_availability * 100.0;
	}

	protected Serializable getValueForPerformanceHistory() {
		return new Double(m_availability);
	}

	/**
	 * Returns the availability of the monitor
	 */
	public String getMostSignificantValueAsString() {
		if (hasReportedValue == true) {
			return Util.round(m_availability * 100) + " %";
		} else {
			return "No value has been reported yet";
		}
	}

	public void setThresholdsAndCheck(IThresholds thresholds) {
		super.setThresholds(thresholds);
		// Applies the new thresholds to the current availability at once, without waiting for the
		// next setValue.
		super.checkThresholds(100.0 * m_availability);
	}
}
