/*
 * A monitor node that adds only the IObjectMonitorNode type to SimpleMonitorNode; the constructor
 * passes the name up, which may reject it with InvalidNameException.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IObjectMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;

public class ObjectMonitorNode extends SimpleMonitorNode implements IObjectMonitorNode {

    private static final long serialVersionUID = 1L;

    /**
     * No object set
     *
     * @param name
     */
    public ObjectMonitorNode(String name) throws InvalidNameException {
        super(name);
    }
}
