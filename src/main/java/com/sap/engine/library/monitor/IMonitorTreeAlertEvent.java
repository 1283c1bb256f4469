package com.sap.engine.library.monitor;

/**
 * Per IMonitorTreeAlertListener, these alerts come from historical analysis of the tree, not from
 * single value reports.
 */
public interface IMonitorTreeAlertEvent {

	public IMonitorNode getSource();

	/**
	 * @return short information regarding possible displaying of message
	 */
	public String getMessage();

}
