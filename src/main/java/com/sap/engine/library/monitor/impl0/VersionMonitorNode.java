/*
 * Properties monitor node used for version information; it inherits all storage and reporting from
 * PropertiesMonitorNode and differs only in the type code it returns.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;

/**
 * Default implementation of PropertiesMonitorNode that reports version information
 */
public class VersionMonitorNode extends PropertiesMonitorNode implements
        IPropertiesMonitorNode {

    private static final long serialVersionUID = 1L;

    public VersionMonitorNode(String name) throws InvalidNameException {
        super(name);
    }

    /**
     * @see com.sap.engine.library.monitor.impl0.MonitorNode#getTyp()
     */
    public int getTyp() {
        // Type code 19 marks this node as a version node; the behaviour is otherwise that of
        // PropertiesMonitorNode.
        return 19;
    }

}
