/*
 * MBean implementation that exposes the per-DC log statistics PopWorker collects in the shared
 * DCTable. Each getter looks up the DC's state and returns 0, false or null when the DC has no
 * entry, so callers cannot tell an unknown DC from one with no errors. clearState removes the
 * entry, and the next log record for that DC creates a fresh one.
 */
package com.sap.engine.services.appadmin.logcontent;

public class DCLogContent implements DCLogContentMBean {

	private DCTable table;

	public DCLogContent(DCTable table) {
		this.table = table;
	}

	public long getFirstErrorTimestamp(String dcName) {
		DCState state = table.getDCState(dcName);
		return (state == null) ? 0L : state.getFirstErrorTimestamp();
	}

	public long getLastErrorTimestamp(String dcName) {
		DCState state = table.getDCState(dcName);
		return (state == null) ? 0L : state.getLastErrorTimestamp();
	}

	public int getNumberOfErrors(String dcName) {
		DCState state = table.getDCState(dcName);
		return (state == null) ? 0 : state.getNumberOfErrors();
	}

	public int getNumberOfFatals(String dcName) {
		DCState state = table.getDCState(dcName);
		return (state == null) ? 0 : state.getNumberOfFatals();
	}

	public boolean isFailToInitialize(String dcName) {
		DCState state = table.getDCState(dcName);
		return (state == null) ? false : state.isFailToInitialize();
	}

	public String[] listDCs() {
		return table.getDCs();
	}

	public void clearState(String dcName) {
		table.remove(dcName);
	}

	public String[] getMessageIDs(String dcName) {
		DCState state = table.getDCState(dcName);
		return (state == null) ? null : state.getMessageIDs();
	}

	/**
	 * Slots for DC names with no state stay null; a null dcNames array raises
	 * NullPointerException.
	 */
	public DCState[] getStates(String[] dcNames) {
		DCState[] result = new DCState[dcNames.length]; 
		for (int i=0; i<dcNames.length; i++) {
			result[i] = table.getDCState(dcNames[i]);
		}
		return result;
	}

	// Reloads the message IDs that mark an initialization failure
	public void reInit() {
		// IDs loaded earlier remain, since init only adds to the set.
		PopWorker.init();		
	}
}
