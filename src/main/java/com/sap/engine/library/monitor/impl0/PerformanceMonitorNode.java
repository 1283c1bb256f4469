package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.history.History;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.library.monitor.history.persistence.PersistentHistory;

import java.io.Serializable;

/**
 * Base class for nodes whose colour follows numeric thresholds, with an optional averaging history
 * and an alert on turning red.
 */
public abstract class PerformanceMonitorNode extends AttributeMonitorNode implements IPerformanceMonitorNode {

    /**
     * The intervals are ordered from green to red. GREEN_YELLOW and YELLOW_RED are border bands in
     * which the new colour depends on the previous colour (see checkThresholds).
     */
    private static final int S_INTERVAL_GREEN = 0;
    private static final int S_INTERVAL_GREEN_YELLOW = 1;
    private static final int S_INTERVAL_YELLOW = 2;
    private static final int S_INTERVAL_YELLOW_RED = 3;
    private static final int S_INTERVAL_RED = 4;

    protected IThresholds m_thresholds = null;
    protected boolean m_keepHistory = false;
    protected boolean m_persistent = false;
    /**
     * Because the field is transient, it is null after deserialization even when m_keepHistory is
     * true.
     */
    protected transient IHistory history = null;
    protected boolean m_alertOnRed = false;
    private String unit = "";
    /**
     * Defaults to 1. The setter accepts only the values 1 to 6.
     */
    private int alertRelevantValueType = 1;

    public PerformanceMonitorNode() {
    }

    public PerformanceMonitorNode(String name) throws InvalidNameException {
        super(name);
    }

    /**
     * Sets the thresholds of this monitor node. Call this method only once. For updating the thresholds later and
     * checking the new state according to the updated thresholds use
     * {@link #setThresholdsAndCheck(IThresholds thresholds)}.
     * 
     * @param thresholds
     *            The thresholds to set.
     */
    public void setThresholds(IThresholds thresholds) {
        m_thresholds = thresholds;
    }

    /**
     * Gets the thresholds of this monitor node.
     * 
     * @return Returns the m_thresholds.
     */
    public IThresholds getThresholds() {
        return m_thresholds;
    }

    /**
     * Gets the history of this monitor node.
     * 
     * @return The history of this monitor node, <code>null</code> if there is no averaging history, because of keeping
     *         history set to <code>false</code>.
     * @see com.sap.engine.library.monitor.IPerformanceMonitorNode#getHistory()
     */
    public IHistory getHistory() {
        // The history is refreshed on every read, before it is handed out.
        if (history != null) {
            history.refresh();
        }
        return history;
    }

    /**
     * Sets, if a history of the values of this monitor node should be kept. Set <code>true</code> if a history should
     * be kept and <code>false</code> if no history should be kept.
     * 
     * @param keepHistory
     *            <code>true</code> if a history should be kept, <code>false</code> if no history should be kept.
     * @param averagingMode
     *            the averaging mode of the history.
     * @param isPersistent
     *            Determines whether the averaging history should be persistent (<code>true</code>) or not
     *            (<code>false</code>).
     */
    public void setKeepingHistory(boolean keepHistory, int averagingMode, boolean isPersistent) {
        // Turning history off discards any existing history. Turning it on while a history already
        // exists keeps that history, so the new averagingMode and isPersistent do not affect it.
        m_keepHistory = keepHistory;
        m_persistent = isPersistent;
        if (!m_keepHistory) {
            history = null;
        }
        if (m_keepHistory && history == null) {
            if (m_persistent) {
                // the persistent history needs the node path
                if (path == null) {
                    setPath();
                }
                history = new PersistentHistory(path, this.getTyp(), this.getUnit());
            } else {
                history = new History();
            }
            history.setAveragingMode(averagingMode);
        }
    }

    /**
     * Determines, if the values for this monitor node will be kept.
     * 
     * @return If the values for this monitor node will be kept.
     * @see com.sap.engine.library.monitor.IPerformanceMonitorNode#isKeepingHistory()
     */
    public boolean isKeepingHistory() {
        return m_keepHistory;
    }

    /**
     * Sets, if this monitor node should alert the current value on turning red.
     * 
     * @param alert
     *            <code>true</code> if this monitor node should alert the current value on turning red.
     */
    public void setAlertOnRed(boolean alert) {
        m_alertOnRed = alert;
    }

    /**
     * Returns, if this monitor node should alert the current value on turning red.
     * 
     * @return <code>true</code> if this monitor node should alert the current value on turning red.
     */
    public boolean getAlertOnRed() {
        return m_alertOnRed;
    }

    /**
     * @see com.sap.engine.library.monitor.IPerformanceMonitorNode#getAlertRelevantValueType()
     */
    public int getAlertRelevantValueType() {
        return alertRelevantValueType;
    }

    /**
     * Gets the unit for this values of this monitor node.
     * 
     * @return The unit for this monitor node.
     * @see com.sap.engine.library.monitor.IPerformanceMonitorNode#getUnit()
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Accepts the value types 1 to 6 only.
     * 
     * @see com.sap.engine.library.monitor.IPerformanceMonitorNode#setAlertRelevantValueType(int)
     */
    public void setAlertRelevantValueType(int type) throws IllegalArgumentException {
        // Accepts exactly 1, 2, 3, 4, 5 and 6. Anything else leaves the current value unchanged
        // and throws.
        if (type != 3 && type != 4 && type != 2 && type != 1 && type != 5 && type != 6) {
            throw new IllegalArgumentException("Unexpected type (" + type + ").");
        }
        this.alertRelevantValueType = type;
    }

    /**
     * Use this method to set a unit of measurement. May be, say, "%" for 1..100 or "#" for absolutes.
     * 
     * @param unit
     *            The unit to set.
     * @see com.sap.engine.library.monitor.IPerformanceMonitorNode#setUnit(java.lang.String). If the given Value is
     *        <code>null</code> the unit will be set to the empty string.
     */
    public void setUnit(String unit) {
        // Null is stored as "", so getUnit never returns null.
        if (unit == null) {
            this.unit = "";
        } else {
            this.unit = unit;
        }
    }

    /**
     * Checks if the given new value will produce a new color for this monitor node based on the threshold value. If the
     * color will change to red: alerts to all listeners by calling {@link #alert()}. If no thresholds are available
     * the color of this monitor will be set to 0.
     * 
     * @param newValue
     *            the new value to check.
     * @see com.sap.engine.library.monitor.impl0.MonitorTreeAlertEvent
     * @see com.sap.engine.library.monitor.impl0.MonitorTreeListenerRegistry
     */
    protected void checkThresholds(double newValue) {
        // With no thresholds the colour becomes 0 and no alert is sent, even if the node was red
        // before.
        if (m_thresholds == null) {
            m_color = 0;
            return;
        }
        int interval = getInterval(newValue);
        int oldColor = m_color;
        // colors: 1 green, 2 yellow, 3 red
        if (interval == S_INTERVAL_RED) {
            m_color = 3;
        } else if (interval == S_INTERVAL_YELLOW) {
            m_color = 2;
        } else if (interval == S_INTERVAL_GREEN) {
            m_color = 1;
        } else if (interval == S_INTERVAL_GREEN_YELLOW) {
            if (m_color == 3) {
                m_color = 2;
            } else if (m_color == 0) {
                m_color = 1;
            }
        } else {
            if (m_color == 1) {
                m_color = 2;
            } else if (m_color == 0) {
                m_color = 3;
            }
        }
        // Alerts fire only on the transition into red, not on each value while the node stays red.
        if (oldColor != m_color && m_color == 3) {
            alert();
        }
    }

    /**
     * Gets the interval of the given value.
     * 
     * @param value
     *            the value to consider.
     * @return one of {@link #S_INTERVAL_GREEN}, {@link #S_INTERVAL_GREEN_YELLOW}, {@link #S_INTERVAL_YELLOW},
     *         {@link #S_INTERVAL_YELLOW_RED}, {@link #S_INTERVAL_RED}.
     */
    private int getInterval(double value) {
        // direction 1: higher values lead towards red
        if (m_thresholds.getDirection() == 1) {
            // Each lower edge is strict and each upper edge inclusive. A value equal to a
            // threshold therefore falls into the border band: with the example thresholds, 70 and
            // 80 give GREEN_YELLOW, and 90 and 95 give YELLOW_RED. Ascending thresholds are
            // assumed in this branch.
            if (value < m_thresholds.getThresholdFromYellowToGreen()) {
                return S_INTERVAL_GREEN;
            } else if (value <= m_thresholds.getThresholdFromGreenToYellow()) {
                return S_INTERVAL_GREEN_YELLOW;
            } else if (value < m_thresholds.getThresholdFromRedToYellow()) {
                return S_INTERVAL_YELLOW;
            } else if (value <= m_thresholds.getThresholdFromYellowToRed()) {
                return S_INTERVAL_YELLOW_RED;
            } else {
                return S_INTERVAL_RED;
            }
        } else {
            // Any direction other than 1 means lower values lead towards red, and the thresholds
            // are read in descending order.
            if (value < m_thresholds.getThresholdFromYellowToRed()) {
                return S_INTERVAL_RED;
            } else if (value <= m_thresholds.getThresholdFromRedToYellow()) {
                return S_INTERVAL_YELLOW_RED;
            } else if (value < m_thresholds.getThresholdFromGreenToYellow()) {
                return S_INTERVAL_YELLOW;
            } else if (value <= m_thresholds.getThresholdFromYellowToGreen()) {
                return S_INTERVAL_GREEN_YELLOW;
            } else {
                return S_INTERVAL_GREEN;
            }
        }
    }

    /**
     * Alerts to all listeners, called when the color turns red.
     * 
     * @see #alert(String s)
     * @see com.sap.engine.library.monitor.impl0.MonitorTreeAlertEvent
     * @see com.sap.engine.library.monitor.impl0.MonitorTreeListenerRegistry
     */
    protected abstract void alert();

    /**
     * Alerts to all listeners by calling
     * <code>MonitorTreeListenerRegistry.processAlert(MonitorTreeAlertEvent)</code>.
     * 
     * @param message
     *            the message to use.
     * @see #alert()
     * @see com.sap.engine.library.monitor.impl0.MonitorTreeAlertEvent
     * @see com.sap.engine.library.monitor.impl0.MonitorTreeListenerRegistry
     */
    protected void alert(String message) {
        // Goes through the registry singleton, which is created on first use.
        MonitorTreeAlertEvent event = new MonitorTreeAlertEvent(this, message);
        MonitorTreeListenerRegistry.getInstance().processAlert(event);
    }

    /**
     * Serializes the performance history structures of this node to XML.
     * 
     * @return Performance history XML element holding only the keepHistory flag.
     * @see com.sap.engine.library.monitor.impl0.AbstractMonitorNode#buildXmlStructures()
     */
    protected final String buildXmlStructures() {
        // Only the keepHistory flag is written. No history values appear in the XML.
        String strue = "\"true\"";
        String sfalse = "\"false\"";
        String result = "<performance-history keepHistory=";
        if (m_keepHistory) {
            result += strue;
        } else {
            result += sfalse;
        }
        result += ">";
        result += ("</performance-history>");
        return result;
    }

    /**
     * Gets the value, for which the performance history will be kept.
     * 
     * @return The value, for which the performance history will be kept.
     */
    protected abstract Serializable getValueForPerformanceHistory();

    /**
     * Sets the thresholds of this monitor node and checks the new state according to the updated thresholds. Call this
     * method only for updating the thresholds later. For setting thresholds initially use
     * {@link #setThresholds(IThresholds thresholds)}.
     * 
     * @param thresholds
     *            The thresholds to set.
     */
    public abstract void setThresholdsAndCheck(IThresholds thresholds);

}
