package com.sap.sup.dumpscan.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The VMs of one analysis (the nodes whose logs were scanned), by their id.
 */
public class ClusterModel {

	private final String name;
	private final Map vms = new LinkedHashMap();

	public ClusterModel(String name) {
		this.name = name;
	}

	/** The VM of the id, or null when none was scanned. */
	public VMModel getVM(String id) {
		return (VMModel) vms.get(id);
	}

	/** Registers a VM under its id, replacing one of the same id. */
	public void putVM(VMModel vm) {
		vms.put(vm.getId(), vm);
	}

	/** A VM holding the events of all VMs, sorted by time; each event keeps its own VM. */
	public VMModel getMergedVM() {
		VMModel merged = new VMModel(name);
		for (Iterator it = vms.values().iterator(); it.hasNext();)
			merged.addEvents(((VMModel) it.next()).getEvents());
		return merged;
	}
}
