/*
 * Summary node whose behaviour comes entirely from SimpleMonitorNode; it adds no state and only
 * ties that behaviour to the summary node interface.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.ISummaryMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;

/**
 * Default implementation of ISummaryMonitorNode
 */
public class SummaryMonitorNode extends SimpleMonitorNode implements
        ISummaryMonitorNode {

    private static final long serialVersionUID = 1L;

    /**
     * Name checking is left to the superclass constructor, which may throw InvalidNameException.
     */
    public SummaryMonitorNode(String name) throws InvalidNameException {
        super(name);
    }

}
