package com.sap.engine.library.monitor;

/**
 * nodeAdded separates the creation of the source node from other structure changes.
 */
public interface IMonitorTreeStructureChangeEvent {

	public IMonitorNode getSource();

	/**
	 * returns whether the source has been created
	 */
	public boolean nodeAdded();

}
