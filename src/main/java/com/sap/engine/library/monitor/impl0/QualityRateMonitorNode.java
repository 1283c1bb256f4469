package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IQualityRateMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.Util;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

import java.io.Serializable;

/**
 * This class represents one node of the monitoring tree holding a quality rate measuring item (<code>
 * Measuring Quality Rate</code>). A quality rate measuring item measures the percentage of successful tries (failed
 * tries + successful tries = total tries). It reports the success rate between 0.0 and 1.0, and 1.0 in the case of no
 * tries.
 */
public class QualityRateMonitorNode extends PerformanceMonitorNode implements IQualityRateMonitorNode {

    /**
     * For subclass serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All tries done.
     */
    private long m_totalTries = 0;

    /**
     * Successfully done tries.
     */
    private long m_successfulTries = 0;

    /**
     * Rate of the last reported tries as double (from 0.0 to 1.0). Set to 1.0 at the beginning.
     */
    private double m_currentQualityRate = 1.0;

    /**
     * Minimal quality rate ever on this node's measuring item.
     * 
     * @see #m_maxQualityRate
     * @see #extremaInitiated
     */
    private double m_minQualityRate = 1.0;

    /**
     * Maximal quality rate ever on this node's measuring item.
     * 
     * @see #m_minQualityRate
     * @see #extremaInitiated
     */
    private double m_maxQualityRate;

    /**
     * <code>true</code> if extreme values have already been calculated (by the first valid adding of tries).
     */
    private boolean extremaInitiated = false;

    /**
     * Creates the monitor node with no tries reported yet.
     */
    public QualityRateMonitorNode(String name) throws InvalidNameException {
        super(name);
    }

    /**
     * Serialize additional attributes of this monitor node. All attributes set by other nodes of the class hierarchy are
     * set by them.
     * 
     * @return attributes of this node in xml string notation
     * @see com.sap.engine.library.monitor.impl0.AbstractMonitorNode#buildXmlAttributes()
     */
    protected String buildXmlAttributes() {
        String result = "<attributes>";
        result += getAttributeString("averageQualityRate", getAverageQualityRate());
        result += getAttributeString("currentQualityRate", m_currentQualityRate);
        result += getAttributeString("totalTries", m_totalTries);
        result += getAttributeString("successfulTries", m_successfulTries);
        result += getAttributeString("minQualityRate", m_minQualityRate);
        result += getAttributeString("maxQualityRate", m_maxQualityRate);
        result += "</attributes>";
        return result;
    }

    /**
     * Returns the value that is added to the performance history. This implementation always returns
     * <code>null</code>.
     * 
     * @return <code>null</code>
     * @see com.sap.engine.library.monitor.impl0.PerformanceMonitorNode#getValueForPerformanceHistory()
     */
    protected Serializable getValueForPerformanceHistory() {
        // The node always hands null to the performance history. The history actually kept in
        // addTries is fed directly instead.
        return null;
    }

    /**
     * Sends an alert with an empty message to the global monitor tree.
     * 
     * @see com.sap.engine.library.monitor.impl0.PerformanceMonitorNode#alert()
     */
    protected void alert() {
        String message = "";
        alert(message);
    }

    /**
     * Return the type of this monitor node.
     * 
     * @see com.sap.engine.library.monitor.IQualityRateMonitorNode
     */
    public int getTyp() {
        // Type 14 identifies quality rate nodes.
        return 14;
    }

    /**
     * Gets the current quality rate in percent as a <code>String </code> concatenated with the percent sign.
     * 
     * @see com.sap.engine.library.monitor.IPerformanceMonitorNode#getMostSignificantValueAsString()
     */
    public String getMostSignificantValueAsString() {
        if (hasReportedValue) {
            // The rate is scaled to percent before rounding. For example, 0.7 is shown with a " %"
            // suffix after Util.round of 70.
            return new Double(Util.round(m_currentQualityRate * 100)).toString() + " %";
        }
        return "No value has been reported yet";
    }

    /**
     * Adds tries to the totals and computes the current quality rate from the given tries. Attention: wait until you
     * get both values, total and successful at the same moment and then add the tries.
     * 
     * @param tries
     *            number of tries all together
     * @param successfulTries
     *            number of successful tries
     * @see com.sap.engine.library.monitor.IQualityRateMonitorNode#addTries
     */
    public void addTries(long tries, long successfulTries) {
        hasReportedValue = true;
        // The totals, and with them the average rate, are updated before the consistency check.
        // Even rejected deltas change them; only the current rate, thresholds, history, extrema
        // and CCMS report are skipped.
        m_totalTries += tries;
        m_successfulTries += successfulTries;
        // the rate is only computed for consistent values
        if (successfulTries < 0 || tries < successfulTries) {
            return;
        }
        // notice: do not subtract m_totalTries from tries, use only tries
        if (successfulTries > 0) {
            m_currentQualityRate = ((double) successfulTries) / ((double) tries);
        } else {
            // if 0 total tries then the new quality rate is okay
            if (tries == 0) {
                m_currentQualityRate = 1.0;
            } else {
                // if 0 successful tries then the new quality rate is worse
                m_currentQualityRate = 0.0;
            }
        }
        // The thresholds, the history and CCMS all receive percent (0 to 100), not the 0.0 to 1.0
        // rate.
        double currentQualityRateInPercent = 100 * m_currentQualityRate; // in percent rather than 1/100
        checkThresholds(currentQualityRateInPercent);
        if (isKeepingHistory()) {
            history.update(new Double(currentQualityRateInPercent));
        }
        // The first valid call sets both extrema to its rate, replacing the initial minimum of 1.0
        // and maximum of 0.0.
        if (extremaInitiated) {
            if (m_currentQualityRate > m_maxQualityRate) {
                m_maxQualityRate = m_currentQualityRate;
            }
            if (m_currentQualityRate < m_minQualityRate) {
                m_minQualityRate = m_currentQualityRate;
            }
        } else {
            m_maxQualityRate = m_minQualityRate = m_currentQualityRate;
            extremaInitiated = true;
        }
        m_lastChangeDate = System.currentTimeMillis();
        // then also report to the CCMS connector
        CcmsConnector connector = CcmsConnector.getInstance();
        if (connector != null) {
            if ((getGroupState() > 0)){
	            connector.reportQuality(this, currentQualityRateInPercent);
            }
        }
    }

    /**
     * Sets the totals to the given values by adding the differences to the current totals.
     * 
     * @param totalTries
     *            new number of total tries
     * @param successfulTries
     *            new number of successful tries
     * @see com.sap.engine.library.monitor.IQualityRateMonitorNode#resetTries(long, long)
     */
    public void resetTries(long totalTries, long successfulTries) {
        // Example: with totals of 100 and 90, resetTries(120, 100) becomes addTries(20, 10), and
        // the current rate is 0.5. resetTries(0, 0) becomes addTries(-100, -90). The negative
        // success delta skips the rate update, but the totals still end at 0 and 0.
        addTries(totalTries - m_totalTries, successfulTries - m_successfulTries);
    }

    /**
     * This property returns the quality rate of the last valid added tries, 1.0 if none has been added.
     * 
     * @see com.sap.engine.library.monitor.IQualityRateMonitorNode#getCurrentQualityRate()
     */
    public double getCurrentQualityRate() {
        return m_currentQualityRate;
    }

    /**
     * This property returns the ratio of all successful tries to all tries, or 1.0 for no tries.
     * 
     * @see com.sap.engine.library.monitor.IQualityRateMonitorNode#getAverageQualityRate()
     */
    public double getAverageQualityRate() {
        // No tries counts as a perfect rate, which also avoids dividing by zero.
        if (m_totalTries == 0) {
        	return 1.0;
        } else {
            return ((double) m_successfulTries) / ((double) m_totalTries);
        }
    }

    /**
     * This property returns total tries done.
     * 
     * @see com.sap.engine.library.monitor.IQualityRateMonitorNode#getTotalTries()
     */
    public long getTotalTries() {
        return m_totalTries;
    }

    /**
     * This property returns total successful tries done.
     * 
     * @see com.sap.engine.library.monitor.IQualityRateMonitorNode#getSuccessfulTries()
     */
    public long getSuccessfulTries() {
        return m_successfulTries;
    }

    /**
     * This property returns the minimal rate ever, 1.0 before any tries.
     * 
     * @see #extremaInitiated
     * @see com.sap.engine.library.monitor.IQualityRateMonitorNode#getMinQualityRate()
     */
    public double getMinQualityRate() {
        return m_minQualityRate;
    }

    /**
     * This property returns the maximal rate ever, 0.0 before any tries.
     * 
     * @see #extremaInitiated
     * @see com.sap.engine.library.monitor.IQualityRateMonitorNode#getMaxQualityRate()
     */
    public double getMaxQualityRate() {
        return m_maxQualityRate;
    }

    /**
     * Sets the thresholds of this monitor node and checks the new state according to the updated thresholds. Call this
     * method only for updating the thresholds later. For setting thresholds initially use
     * {@link #setThresholds(IThresholds thresholds)}.
     * 
     * @param thresholds
     *            The thresholds to set.
     */
    public void setThresholdsAndCheck(IThresholds thresholds) {
        super.setThresholds(thresholds);
        // The stored 0 to 1 rate is scaled to percent so it matches the scale addTries uses for
        // the thresholds.
        super.checkThresholds(PERCENT_MAPPING * m_currentQualityRate);

    }

    /** To map the percent value. */
    private static final int PERCENT_MAPPING = 100; // 1/100 = %

}
