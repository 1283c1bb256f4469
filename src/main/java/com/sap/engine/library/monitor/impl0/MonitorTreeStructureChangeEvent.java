/*
 * Carries a tree structure change to listeners: the affected node and a flag saying whether it was
 * added, both fixed by the constructor since no setters exist.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorTreeStructureChangeEvent;

public class MonitorTreeStructureChangeEvent implements IMonitorTreeStructureChangeEvent {
    private IMonitorNode m_source;
    private boolean m_nodeAdded;

    public MonitorTreeStructureChangeEvent(IMonitorNode source, boolean nodeAdded) {
        m_source = source;
        m_nodeAdded = nodeAdded;
    }

    public IMonitorNode getSource() {
        return m_source;
    }

    public boolean nodeAdded() {
        return m_nodeAdded;
    }
}
