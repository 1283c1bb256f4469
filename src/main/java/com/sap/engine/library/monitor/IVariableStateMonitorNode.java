package com.sap.engine.library.monitor;

/**
 * A state node whose colour is given together with each state by the reporter, not derived from
 * configured state lists.
 */
public interface IVariableStateMonitorNode extends ICommonStateMonitorNode {

	public void setState(String state, int color) throws MonitorException;
}
