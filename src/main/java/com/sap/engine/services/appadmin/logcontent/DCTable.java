package com.sap.engine.services.appadmin.logcontent;

import java.util.Hashtable;

/**
 * Maps a DC name to its DCState; the Hashtable makes single calls atomic, but a get followed by a
 * put is not.
 */
public class DCTable implements LogContentMapReader {

	private Hashtable<String, DCState> table = new Hashtable<String, DCState>();
	
	/**
	 * Get state holder for distinct DC
	 * 
	 * @param dcName
	 * @return the state holder, or null if the DC has none
	 */
	public DCState getDCState(String dcName) {
		return table.get(dcName);
	}
	
	/**
	 * Set state holder for distinct DC.
	 * 
	 * @param dcName
	 * @param state
	 */
	public void setDCState(String dcName, DCState state) {
		table.put(dcName, state);
	}
	
	/**
	 * List dc names contained in the table
	 * @return array of all DC names.
	 */
	public String[] getDCs() {
		// Array of keys at the time of the call; later changes to the table do not appear in it.
		String[] ret = new String[table.keySet().size()];
		return table.keySet().toArray(ret);
	}
	
	/**
	 * Remove DC state record from the table 
	 * @param id DC name
	 */
	public void remove(String id) {
		table.remove(id);
	}
}
