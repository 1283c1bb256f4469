package com.sap.engine.services.monitor.agent.server;

import java.util.ArrayList;
import java.util.List;

/**
 * The properties of a section of a CCMS agent configuration file, in the order of their keys as
 * first set (or as given). A value is a string, or a Password for keys ending in PASSWORD.
 */
public class Properties {

	private final List keys = new ArrayList();
	private final List values = new ArrayList();

	public Properties() {
	}

	/**
	 * The keys fix the first properties, in their order, without values.
	 */
	public Properties(String[] keys) {
		for (int i = 0; i < keys.length; i++) {
			setProperty(keys[i], null);
		}
	}

	/** Replaces the value of a known key, or adds the key at the end. */
	public void setProperty(String key, Object value) {
		int i = keys.indexOf(key);
		if (i < 0) {
			keys.add(key);
			values.add(value);
		} else {
			values.set(i, value);
		}
	}

	/** The value of the key, or null. */
	public Object getProperty(String key) {
		int i = keys.indexOf(key);
		return i < 0 ? null : values.get(i);
	}

	/** The value of the key as a string (a password's text), or null. */
	public String getPropertyString(String key) {
		Object value = getProperty(key);
		return value == null ? null : value.toString();
	}

	public String[] keys() {
		return (String[]) keys.toArray(new String[keys.size()]);
	}

	/** The values as strings, in the order of the keys; null where a key has no value. */
	public String[] values() {
		String[] result = new String[values.size()];
		for (int i = 0; i < result.length; i++) {
			Object value = values.get(i);
			result[i] = value == null ? null : value.toString();
		}
		return result;
	}

	public int size() {
		return keys.size();
	}

	public void clear() {
		keys.clear();
		values.clear();
	}
}
