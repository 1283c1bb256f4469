package com.sap.sup.dumpscan.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Threads of one group (same name without trailing digits) in a dump, counted per state.
 */
public class ThreadGroupInfo {

	public final String name;
	/** State name to Integer count. */
	public final Map states = new HashMap();
	/** Number of threads of the group. */
	public int count;

	public ThreadGroupInfo(String name) {
		this.name = name;
	}

	void add(ThreadInfo t) {
		Integer n = (Integer) states.get(t.getNamedState());
		states.put(t.getNamedState(), new Integer(n == null ? 1 : n.intValue() + 1));
		++count;
	}
}
