/*
 * Stand-in for the web UI framework host (not rebuilt): the controller side that generated
 * components run against. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;

import java.util.HashMap;
import java.util.Map;

/** An event with named parameters. */
public class GCICustomEvent implements IWDCustomEvent {

	private final String name;
	private final Map parameters;

	public GCICustomEvent(String name, Map parameters) {
		this.name = name;
		this.parameters = parameters == null ? new HashMap() : new HashMap(parameters);
	}

	public String getName() {
		return name;
	}

	public Object getObject(String name) {
		return parameters.get(name);
	}

	public Object getObject(String name, Class type) {
		Object v = parameters.get(name);
		return v == null ? null : type.cast(v);
	}

	public String getString(String name) {
		Object v = parameters.get(name);
		return v == null ? null : v.toString();
	}

	public boolean getBoolean(String name) {
		Object v = parameters.get(name);
		return v instanceof Boolean ? ((Boolean) v).booleanValue() : Boolean.valueOf(String.valueOf(v)).booleanValue();
	}

	public int getInt(String name) {
		Object v = parameters.get(name);
		return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v));
	}
}
