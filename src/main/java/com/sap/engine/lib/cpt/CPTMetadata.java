/*
 * Keeps in-memory registries of trace metadata, each a Hashtable keyed by name: origins, metric
 * and correlator definitions, modules, providers and threads. Actions are grouped in one nested
 * table per module name, and a separate map links live Thread objects to their CPTThread. The add
 * methods replace any earlier entry with the same name, and the get methods return null when
 * nothing matches.
 */
package com.sap.engine.lib.cpt;

import com.sap.engine.lib.cpt.impl.CPTLogger;

import java.util.Collection;
import java.util.Hashtable;

/**
 * Represents the known metadata (i.e. origins, providers, action, modules, 
 * metrics, correlators, threads)
 * 
 */
public class CPTMetadata {

	private Object threadLock = new Object();
	
	private final Hashtable metricDefinitions = new Hashtable();
	private final Hashtable correlatorDefinitions = new Hashtable();
	private final Hashtable origins = new Hashtable();
	private final Hashtable modules = new Hashtable();
	private final Hashtable actions = new Hashtable();
	private final Hashtable threads = new Hashtable();
	/**
	 * Keyed by the Thread object rather than by its name, so currentThread finds the right entry
	 * even when thread names repeat.
	 */
	private final Hashtable thread_current = new Hashtable();
	private final Hashtable providers = new Hashtable();
	
	/**
	 * Length limit for names; module and action trace names and thread-name lookups are held to
	 * 256 characters.
	 */
	public final static int NAME_SIZE = 256;
	public final static int ACTION_NAME_SIZE = NAME_SIZE;
	
	public CPTMetadata() {
	}
	
	public Collection getAllOrigins() {
		return origins.values();
	}

	public Collection getAllMetricDefs() {
		return metricDefinitions.values();
	}

	public Collection getAllCorrelatorDefs() {
		return correlatorDefinitions.values();
	}

	public Collection getAllActions() {
		return actions.values();
	}

	public Collection getAllModules() {
		return modules.values();
	}

	public Collection getAllThreads() {
		return threads.values();
	}
	
	public Collection getAllProviders() {
		return providers.values();
	}
	
	public CPTOrigin getOrigin(String name) {
		return (CPTOrigin) origins.get(name);
	}

	void addOrigin(CPTOrigin def) {
		origins.put(def.getName(), def);
	}

	public CPTMetricDefinition getMetricDefinition(String name) {
		return (CPTMetricDefinition) metricDefinitions.get(name);
	}

	void addMetricDefinition(CPTMetricDefinition def) {
		metricDefinitions.put(def.getName(), def);
	}

	public CPTCorrelatorDefinition getCorrelatorDefinition(String name) {
		return (CPTCorrelatorDefinition) correlatorDefinitions.get(name);
	}

	void addCorrelatorDefinition(CPTCorrelatorDefinition def) {
		correlatorDefinitions.put(def.getName(), def);
	}

	public CPTModule getModule(String name) {
		return (CPTModule) modules.get(name);
	}

	void addModule(CPTModule def) {
		modules.put(def.getName(), def);
	}

	/**
	 * Tries the module name first, then its trace-name form. A missing module table is logged and
	 * returns null, while a missing action in an existing table returns null with no log entry.
	 */
	public CPTAction getAction(String module, String name) {
		Hashtable t = (Hashtable) actions.get(module);
		if(t == null) {
			t = (Hashtable) actions.get(CPTModule.toTraceName(module));
		}
		if (t == null) {
			CPTLogger.trace("Action " + module + "." + name + " does not exist");
			return null;
		}
		
		return (CPTAction) t.get(name);
	}
	
	/**
	 * Falls back to the module's stored trace name when its plain name finds no action.
	 */
	public CPTAction getAction(CPTModule module, String name) {
		CPTAction a = getAction(module.getName(), name);
		if(a == null) {
			a = getAction(module.getTraceName(), name);
		}
		return a;
	}

	/**
	 * Actions are filed under their module's name, so the module must be set; without one the
	 * action is rejected with IllegalStateException.
	 */
	void addAction(CPTAction def) {
		CPTModule m = def.getModule();
		if (m != null) {
			Hashtable t = (Hashtable) actions.get(m.getName());
			if (t == null) {
				t = new Hashtable();
				actions.put(m.getName(), t);
			}
			t.put(def.getName(), def);
		} else {
			throw new IllegalStateException(
					"Invalid action supplied - no module [id: "+def.getID()+"]");
		}
	}
	
	CPTProvider getProvider(String name) {
		return (CPTProvider) providers.get(name);
	}

	void addProvider(CPTProvider def) {
		providers.put(def.getName(), def);
	}
	
	/**
	 * Falls back to a lookup by the thread's name when this Thread object was never registered
	 * through addCurrentThread.
	 */
	CPTThread currentThread() {
		Thread t = Thread.currentThread();
		CPTThread result = (CPTThread) thread_current.get(t);
		if(result == null) {
			result = getThread(t.getName());
		}
		return result;
	}
	
	/**
	 * Names are cut to their first 256 characters before lookup, so a 300-character thread name
	 * finds the entry stored under its first 256.
	 */
	CPTThread getThread(String name) {
		if(name.length() > ACTION_NAME_SIZE) {
			name = name.substring(0, ACTION_NAME_SIZE);
		}
		return (CPTThread) threads.get(name);
	}

	/**
	 * Registers the thread both for the calling Thread object and under its name, so either lookup
	 * in currentThread can find it.
	 */
	void addCurrentThread(CPTThread def) {
		thread_current.put(Thread.currentThread(), def);
		threads.put(def.getName(), def);
	}

	void addThread(CPTThread def) {
		threads.put(def.getName(), def);
	}
	
	Object getThreadLock() {
		return threadLock;
	}
	
	
}
