package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IVariableStateMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.MonitorException;

/**
 * A state node whose reporter gives the colour with each state (type 10).
 */
public class VariableStateMonitorNode extends CommonStateMonitorNode implements IVariableStateMonitorNode {

    private static final long serialVersionUID = 1L;

    public VariableStateMonitorNode(String name, boolean onlyExplicitAutoGreen) throws InvalidNameException {
        super(name, onlyExplicitAutoGreen);
    }

    public void setState(String state, int color) throws MonitorException {
        super.setState(state, color);
    }

    public int getTyp() {
        return 10;
    }
}
