package com.sap.sup.dumpscan.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * One full thread dump of a VM: when it was written, its threads and the Java-level deadlock it
 * reports, if any.
 */
public class FullThreadDump {

	private final VMModel vm;
	private final int dumpno;
	private Date timestamp;
	private final ThreadList threads = new ThreadList();
	private String deadlockInfo;

	FullThreadDump(VMModel vm, int dumpno, Date timestamp) {
		this.vm = vm;
		this.dumpno = dumpno;
		this.timestamp = timestamp;
	}

	/** Number of the dump within its VM, starting at 1. */
	public int getDumpNo() {
		return dumpno;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public ThreadList getAllThreads() {
		return threads;
	}

	public void addThread(ThreadInfo t) {
		threads.add(t);
		vm.resetTables();
	}

	/** The deadlock section of the dump, or null when it reports none. */
	public String getDeadlockInfo() {
		return deadlockInfo;
	}

	public void setDeadlockInfo(String info) {
		deadlockInfo = info;
	}

	/** Named states of the dump's threads, sorted. */
	public Collection getStates() {
		Collection r = new TreeSet();
		for (Iterator it = threads.iterator(); it.hasNext();)
			r.add(((ThreadInfo) it.next()).getNamedState());
		return r;
	}

	/**
	 * The thread groups as Map.Entry (group name to ThreadGroupInfo), most threads first; appOnly
	 * takes only the groups that are application threads of the VM.
	 */
	public Object[] getGroupsOrderByCard(boolean appOnly) {
		Map groups = new TreeMap();
		for (Iterator it = threads.iterator(); it.hasNext();) {
			ThreadInfo t = (ThreadInfo) it.next();
			String g = t.getGroup();
			if (appOnly && !vm.isAppThread(g))
				continue;
			ThreadGroupInfo gi = (ThreadGroupInfo) groups.get(g);
			if (gi == null)
				groups.put(g, gi = new ThreadGroupInfo(g));
			gi.add(t);
		}
		List entries = new ArrayList(groups.entrySet());
		Collections.sort(entries, new Comparator() {
			public int compare(Object a, Object b) {
				return ((ThreadGroupInfo) ((Map.Entry) b).getValue()).count
						- ((ThreadGroupInfo) ((Map.Entry) a).getValue()).count;
			}
		});
		return entries.toArray();
	}

	public String toString() {
		return "Dump " + dumpno + " of " + vm.getId() + " (" + threads.size() + " threads)";
	}
}
