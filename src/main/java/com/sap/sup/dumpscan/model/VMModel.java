package com.sap.sup.dumpscan.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * What the log of one VM (a server node) shows: its full thread dumps, its garbage collections,
 * the events found (starts, dumps, deadlocks, out of memory errors, analysis) and its heap
 * parameters.
 */
public class VMModel {

	/** A heap parameter of the VM, in MB. */
	public static final class Parameter {
		public static final Parameter XMX = new Parameter("Xmx");
		public static final Parameter NEWSIZE = new Parameter("NewSize");
		public static final Parameter SURVIVORRATIO = new Parameter("SurvivorRatio");

		private final String name;

		private Parameter(String name) {
			this.name = name;
		}

		public String toString() {
			return name;
		}
	}

	/** Something that happened to the VM at a time. */
	public static class Event implements Comparable {
		public static final int START = 1;
		public static final int DUMP = 2;
		public static final int DEADLOCK = 4;
		public static final int OUT_OF_MEMORY = 8;
		public static final int ANALYSIS = 0x10;

		private static int sequence;

		/** One of the constants above. */
		public final int event;
		public final Date timestamp;
		/** The dump of a DUMP or DEADLOCK event, else null. */
		public final FullThreadDump dump;
		private final VMModel vm;
		private final int seq;

		Event(VMModel vm, int event, Date timestamp, FullThreadDump dump) {
			this.vm = vm;
			this.event = event;
			this.timestamp = timestamp;
			this.dump = dump;
			synchronized (Event.class) {
				seq = ++sequence;
			}
		}

		public VMModel getVM() {
			return vm;
		}

		public String eventName() {
			switch (event) {
			case START:
				return "VM start";
			case DUMP:
				return "Thread dump";
			case DEADLOCK:
				return "Deadlock";
			case OUT_OF_MEMORY:
				return "OutOfMemoryError";
			case ANALYSIS:
				return "Analysis";
			default:
				return "Event " + event;
			}
		}

		/** Time from since to this event, e.g. "1 days 2 hours 3 min 4s". */
		public String delta(Date since) {
			long delta = timestamp.getTime() - since.getTime();
			long day = delta / (1000L * 60 * 60 * 24);
			long hour = delta / (1000L * 60 * 60) % 24;
			long min = delta / (1000L * 60) % 60;
			StringBuffer sb = new StringBuffer();
			if (day > 0)
				sb.append(day).append(" days ");
			if (hour > 0)
				sb.append(hour).append(" hours ");
			if (min > 0)
				sb.append(min).append(" min ");
			return sb.append(delta / 1000 % 60).append('s').toString();
		}

		/** By time, then in the order found. */
		public int compareTo(Object o) {
			Event e = (Event) o;
			int c = timestamp.compareTo(e.timestamp);
			return c != 0 ? c : seq - e.seq;
		}

		public String toString() {
			return eventName() + " " + vm.getId() + " " + timestamp;
		}
	}

	private static String[] standardPackages = { "java.", "javax.", "sun.", "com.sun.", "com.sap." };

	/** Sets the standard package prefixes from a comma- or blank-separated list. */
	public static void parseStandardPackagePrefixes(String list) {
		List l = new ArrayList();
		for (StringTokenizer st = new StringTokenizer(list, ", \t"); st.hasMoreTokens();)
			l.add(st.nextToken());
		standardPackages = (String[]) l.toArray(new String[l.size()]);
	}

	/** The standard package prefixes: code of the VM and the server, not of applications. */
	public static String[] getSapPackages() {
		return standardPackages.clone();
	}

	static boolean isStandard(String frame) {
		return startsWithAny(frame, standardPackages);
	}

	static boolean startsWithAny(String s, String[] prefixes) {
		for (int i = 0; i < prefixes.length; i++)
			if (s.startsWith(prefixes[i]))
				return true;
		return false;
	}

	private final String id;
	private final List dumps = new ArrayList();
	private final Set events = new TreeSet();
	private final List pendingJavaCore = new ArrayList();
	private final GCTrace gcTrace = new GCTrace();
	private final Map parameters = new HashMap();
	private GroupStateFirstLineTable stateOverview;

	public VMModel(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public int getNumDumps() {
		return dumps.size();
	}

	/** Dump number no, starting at 1. */
	public FullThreadDump getDump(int no) {
		return (FullThreadDump) dumps.get(no - 1);
	}

	public Iterator dumpIterator() {
		return dumps.iterator();
	}

	/** A new dump of this VM written at time, with the DUMP event for it. */
	public FullThreadDump addDump(Date time) {
		FullThreadDump ftd = new FullThreadDump(this, dumps.size() + 1, time);
		dumps.add(ftd);
		addEvent(Event.DUMP, time, ftd);
		return ftd;
	}

	public GCTrace getGCTrace() {
		return gcTrace;
	}

	/** Events sorted by time. */
	public Set getEvents() {
		return events;
	}

	public Event addEvent(int event, Date time, FullThreadDump dump) {
		Event e = new Event(this, event, time, dump);
		events.add(e);
		if (event == Event.START)
			gcTrace.vmStarted(time.getTime());
		return e;
	}

	void addEvents(Set more) {
		events.addAll(more);
	}

	/** Notes the time of this analysis as an event. */
	public void addAnalysisTimestamp() {
		addEvent(Event.ANALYSIS, new Date(), null);
	}

	/** The last event of this VM before e whose kind is in mask, or null. */
	public Event getPreviousEvent(Event e, int mask) {
		Event prev = null;
		for (Iterator it = events.iterator(); it.hasNext();) {
			Event x = (Event) it.next();
			if (x.compareTo(e) >= 0)
				break;
			if (x.getVM() == this && (x.event & mask) != 0)
				prev = x;
		}
		return prev;
	}

	/** Names of the javacore files the log mentions, to be read into the dumps in this order. */
	public List getPendingJavaCore() {
		return pendingJavaCore;
	}

	public void setParameter(Parameter p, int value) {
		parameters.put(p, new Integer(value));
	}

	/** The parameter's value as text, or "undefined". */
	public String getParameter(Parameter p) {
		Integer v = (Integer) parameters.get(p);
		return v == null || v.intValue() <= 0 ? "undefined" : v.toString();
	}

	private int param(Parameter p) {
		Integer v = (Integer) parameters.get(p);
		return v == null ? 0 : v.intValue();
	}

	/** Xmx - NewSize, or 0 when unknown. */
	public int oldSpaceSize() {
		return param(Parameter.XMX) > 0 && param(Parameter.NEWSIZE) > 0 ? param(Parameter.XMX) - param(Parameter.NEWSIZE) : 0;
	}

	/** One survivor space: NewSize / (SurvivorRatio + 2), or 0 when unknown. */
	public int survivorSpaceSize() {
		return param(Parameter.NEWSIZE) > 0 && param(Parameter.SURVIVORRATIO) > 0
				? param(Parameter.NEWSIZE) / (param(Parameter.SURVIVORRATIO) + 2) : 0;
	}

	/** NewSize less both survivor spaces, or 0 when unknown. */
	public int edenSize() {
		return survivorSpaceSize() > 0 ? param(Parameter.NEWSIZE) - 2 * survivorSpaceSize() : 0;
	}

	/** True when a thread of the group runs code outside the standard packages in a dump. */
	public boolean isAppThread(String group) {
		for (Iterator d = dumps.iterator(); d.hasNext();) {
			for (Iterator it = ((FullThreadDump) d.next()).getAllThreads().iterator(); it.hasNext();) {
				ThreadInfo t = (ThreadInfo) it.next();
				if (t.isAppThread() && t.getGroup().equals(group))
					return true;
			}
		}
		return false;
	}

	public GroupStateFirstLineTable getStateOverviewTable() {
		if (stateOverview == null)
			stateOverview = new GroupStateFirstLineTable(this);
		return stateOverview;
	}

	void resetTables() {
		stateOverview = null;
	}
}
