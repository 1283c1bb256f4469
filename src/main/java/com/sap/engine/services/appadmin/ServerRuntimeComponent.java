/*
 * Holds one component's identity, JMX object names, log content and the states computed for it.
 * RuntimeComponentAggregator reads and writes these through the accessors, and reset() clears the
 * computed states before a new evaluation.
 */
package com.sap.engine.services.appadmin;

import com.sap.engine.admin.model.itsam.fe.util.Constants;
import com.sap.engine.admin.model.itsam.fe.util.Constants.DC_STATE;
import com.sap.engine.admin.model.itsam.fe.util.DevelopmentComponentKey;
import com.sap.engine.services.appadmin.logcontent.DCState;

import javax.management.ObjectName;

public class ServerRuntimeComponent {

	private DevelopmentComponentKey name;
	private DC_STATE clusterState; // state on cluster
	private DC_STATE currentInstanceState; // current state on instance where
											// component is works
	private DC_STATE[] instanceStates;
	/**
	 * evaluateClusterComponentState only ever sets this and skips its checks once it is true. It
	 * stays true until reset() or evalServiceStateByServiceStateDescription overwrites it.
	 */
	private boolean isClusterInconsistent;
	/**
	 * When null, the aggregator's logging methods skip this component or leave its state
	 * unchanged.
	 */
	private DCState logState;
	private ObjectName componentObjectName;
	/**
	 * Stays null until setRuntimeObjectName is called, because the constructor does not set it.
	 */
	private ObjectName runtimeObjectName;
	private int type;
	
	private String startupMode;
	

	public ServerRuntimeComponent(DevelopmentComponentKey name, ObjectName componentObjectName, int type) {
		super();
		this.name = name;
		this.componentObjectName = componentObjectName;
		this.type = type;
	}
	
	/**
	 * Clears only the computed states and the inconsistency flag, and keeps the name, object
	 * names, type, startup mode and log state. Without this, a stale inconsistency flag would
	 * suppress the next cluster consistency check.
	 */
	public void reset() {
		clusterState = null;
		currentInstanceState = null;
		instanceStates = null;
		isClusterInconsistent = false;
	}

	public DC_STATE getClusterState() {
		return clusterState;
	}
	
	public void setClusterState(DC_STATE clusterState) {
		this.clusterState = clusterState;
	}

	/**
	 * Returns the stored array itself, so callers share it with this component.
	 */
	public DC_STATE[] getInstanceStates() {
		return instanceStates;
	}

	public void setInstanceStates(DC_STATE[] instanceStates) {
		this.instanceStates = instanceStates;
	}

	public boolean isClusterInconsistent() {
		return isClusterInconsistent;
	}

	public void setClusterInconsistent(boolean isClusterInconsistent) {
		this.isClusterInconsistent = isClusterInconsistent;
	}

	public DevelopmentComponentKey getName() {
		return name;
	}

	public void setName(DevelopmentComponentKey name) {
		this.name = name;
	}

	public Constants.DC_STATE getCurrentInstanceState() {
		return currentInstanceState;
	}

	public void setCurrentInstanceState(Constants.DC_STATE currentInstanceState) {
		this.currentInstanceState = currentInstanceState;
	}

	public DCState getLogState() {
		return logState;
	}

	public void setLogState(DCState logState) {
		this.logState = logState;
	}

	public void setComponentObjectName(ObjectName componentObjectName) {
		this.componentObjectName = componentObjectName;
	}

	public ObjectName getComponentObjectName() {
		return componentObjectName;
	}

	public void setRuntimeObjectName(ObjectName runtimeObjectName) {
		this.runtimeObjectName = runtimeObjectName;
	}

	public ObjectName getRuntimeObjectName() {
		return runtimeObjectName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setStartupMode(String startupMode) {
		this.startupMode = startupMode;
	}
	
	
	public String getStartupMode(){
		return startupMode;
	}
	
}
