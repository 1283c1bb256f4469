package com.sap.s2x.core.types;

import java.io.Serializable;

/**
 * This class represents a state-type including its process and phase
 */
public class StateType  implements Serializable {

	private static final long serialVersionUID = 1L;
	private String _phaseName;
	private String _processName;
	private String _state;
	private String _docu;
	
	/**
	 * The documentation field is left null here, unlike the other three fields, which start empty.
	 */
	public StateType(){
		this._phaseName = new String();
		this._processName = new String();
		this._state = new String();
	}
	
	/**
	 * Creates a StateType-object
	 * @param phasename The name of the phase
	 * @param processname The name of the process
	 * @param state the state
	 * @param docu the documentation
	 */
	public StateType(String phasename,String processname,String state, String docu){
		// A null state passed here makes getStatetype in S2XTypes throw when it reaches this
		// entry.
		this._phaseName = phasename;
		this._processName = processname;
		this._state = state;
		this._docu = docu;
	}
	
	/**
	 * Get the phase-name of a state
	 * @return phase-name
	 */
	public String getPhaseName(){
		return this._phaseName;
	}
	
	/**
	 * Get the process-name of a state
	 * @return process-name
	 */
	public String getProcessName(){
		return this._processName;
	}
	
	/**
	 * Get the state of the state-type
	 * @return state
	 */
	public String getState(){
		return this._state;
	}
	
	/**
	 * Get the documentation
	 * @return documentation
	 */
	public String getDocumentation(){
		return this._docu;
	}

	/**
	 * Set the documentation
	 * @param docu Documentation to set
	 */
	public void setDocumentation(String docu){
		this._docu = docu;
	}

	/**
	 * Set the phase-name
	 * @param phaseName Phase-name to set
	 */
	public void setPhaseName(String phaseName){
		this._phaseName = phaseName;
	}

	/**
	 * Set the process-name
	 * @param processName process-name to set
	 */
	public void setProcessName(String processName){
		this._processName = processName;
	}

	/**
	 * Set the state
	 * @param state State to set
	 */
	public void setState(String state){
		this._state = state;
	}
}
