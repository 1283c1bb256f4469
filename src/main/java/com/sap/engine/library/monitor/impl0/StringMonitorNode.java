/*
 * Holds a single text value for a monitor node, records the time of each change and, when a CCMS
 * connector instance exists and the node's group state is positive, pushes the new text to it. The
 * stored text also feeds the node's XML attribute and structure fragments and its display string.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IStringMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

/**
 * Default implementation of AttributeMonitorNode that reports a text
 */
public class StringMonitorNode extends AttributeMonitorNode implements
        IStringMonitorNode {

    private static final long serialVersionUID = 1L;
    protected String m_text;

    public StringMonitorNode(String name) throws InvalidNameException {
        super(name);
    }

    /*
     * Stores the text and reports it to CCMS if a connector is available
     */
    public void setText(String text) {
        // The flag is set before anything else so that getMostSignificantValueAsString returns the
        // text from now on, even if the text is null.
        hasReportedValue = true;
        m_text = text;
        m_lastChangeDate = System.currentTimeMillis();
        
        CcmsConnector connector = CcmsConnector.getInstance();
        // Reporting is skipped when no connector instance exists or the group state is zero or
        // negative; the value is still stored and timestamped in that case.
        if (connector != null && getGroupState() > 0) {
            connector.reportString(this, m_text);
        }
    }

    public String getText() {
        return m_text;
    }

    /**
     * @see com.sap.engine.library.monitor.impl0.MonitorNode#getTyp()
     */
    public int getTyp() {
        // Type code 6 identifies this node kind.
        return 6;
    }

    protected String buildXmlStructures() {
        String result = "<attributes>";
        result += getAttributeString("text", m_text);
        result += "</attributes>";
        return result;
    }

    protected String buildXmlAttributes() {
        return " type=\"Text\"  text=\"" + m_text + "\"";
    }

    public String getMostSignificantValueAsString() {
        if (hasReportedValue) {
            return m_text;
        } else {
            // Placeholder shown until setText has been called at least once.
            return "No value has been reported yet";
        }
    }

}
