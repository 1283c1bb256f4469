package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.InvalidNameException;

/**
 * This class represents one node of the monitoring tree. This class is the implementation part of a very simple monitor
 * tree node that is a pure container without a measurement value or description.
 */
public class SimpleMonitorNode extends AbstractMonitorNode {

    /**
     * For superclass serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates the monitoring tree node.
     */
    public SimpleMonitorNode(String name) throws InvalidNameException {
        super(name);
    }

    /**
     * Return type of this monitor node. A <code>SimpleMonitorNode</code> is part of the monitor tree composite that is
     * not connected to any source and has the type 0.
     * 
     * @see com.sap.engine.library.monitor.impl0.AbstractMonitorNode#getTyp()
     */
    public int getTyp() {
        // Type 0 marks a pure container node with no measured value.
        return 0;
    }

    /**
     * Serialize additional structures of this monitor node. This implementation will do nothing for this node class
     * (returns ""). All attributes set by other classes should be serialized by them.
     * 
     * @return attributes of this node in xml string notation
     * @see com.sap.engine.library.monitor.impl0.AbstractMonitorNode#buildXmlStructures()
     */
    protected String buildXmlStructures() {
        // Returns an empty string rather than an empty element, so this node contributes no
        // structure XML.
        return "";
    }

    /**
     * Serialize additional attributes of this monitor node. This implementation returns an empty attributes element.
     * All attributes set by other classes should be serialized by them.
     * 
     * @return attributes of this node in xml notation
     * @see com.sap.engine.library.monitor.impl0.AbstractMonitorNode#buildXmlAttributes()
     */
    protected String buildXmlAttributes() {
        // An empty attributes element is still written, unlike buildXmlStructures.
        String result = "<attributes>";
        result += "</attributes>";
        return result;
    }
}
