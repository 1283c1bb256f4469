package com.sap.sup.dumpscan.model;

import java.util.List;

/**
 * Selects threads of a dump: each field that is set must match, unset fields (null, empty, 0,
 * false) match every thread.
 */
public class ThreadListFilter {

	/** Start of the thread name. */
	public String groupPrefix;
	/** Named state of the thread. */
	public String state;
	/** Text contained in one of the stack lines. */
	public String stacksubstring;
	/** Only threads running code outside the standard packages. */
	public boolean apponly;
	/** Native ids (as printed) of the threads to take. */
	public List nids;
	/** First stack line outside the standard packages. */
	public String firstline;
	/** Number of the dump (1-based) the filter applies to; 0 means the current one. */
	public int dumpno;

	private static boolean set(String s) {
		return s != null && s.length() > 0;
	}

	public boolean matches(ThreadInfo t) {
		if (set(groupPrefix) && !t.name.startsWith(groupPrefix))
			return false;
		if (set(state) && !state.equals(t.getNamedState()))
			return false;
		if (set(stacksubstring) && t.fullStack(false, "\n").indexOf(stacksubstring) < 0)
			return false;
		if (apponly && !t.isAppThread())
			return false;
		if (nids != null && !nids.contains(t.nid))
			return false;
		if (firstline != null && !firstline.equals(t.getFirstFilterLine()))
			return false;
		return true;
	}

	public String toString() {
		return "ThreadListFilter[group=" + groupPrefix + " state=" + state + " stack=" + stacksubstring + " apponly="
				+ apponly + " nids=" + nids + " firstline=" + firstline + " dumpno=" + dumpno + "]";
	}
}
