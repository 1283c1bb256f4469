package com.sap.sup.dumpscan.model;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Thread counts of a VM per thread group, state and first stack line outside the standard
 * packages, for each of its dumps. The entries are sorted by group, state, first line and dump
 * number, so the entries of one line (group, state, first line) follow each other.
 */
public class GroupStateFirstLineTable {

	/** One cell: the threads of a group, state and first line in one dump. */
	public static class Entry {
		public final String group;
		public final String state;
		public final String firstFilterLine;
		public final int dumpno;
		public int count;

		Entry(String group, String state, String firstFilterLine, int dumpno) {
			this.group = group;
			this.state = state;
			this.firstFilterLine = firstFilterLine;
			this.dumpno = dumpno;
		}
	}

	/** Compares entries by group, then (if set) state, then (if set) first line; not by dump. */
	public static class CompareEntry implements Comparator {
		private final boolean byState;
		private final boolean byFirstLine;

		public CompareEntry(boolean byState, boolean byFirstLine) {
			this.byState = byState;
			this.byFirstLine = byFirstLine;
		}

		public int compare(Object a, Object b) {
			Entry x = (Entry) a;
			Entry y = (Entry) b;
			int c = x.group.compareTo(y.group);
			if (c == 0 && byState)
				c = x.state.compareTo(y.state);
			if (c == 0 && byFirstLine)
				c = x.firstFilterLine.compareTo(y.firstFilterLine);
			return c;
		}
	}

	private static final DecimalFormat DUMPNO = new DecimalFormat("00000");

	/** Sort key to Entry. */
	public final Map filteredentrymap = new TreeMap();

	GroupStateFirstLineTable(VMModel vm) {
		for (Iterator d = vm.dumpIterator(); d.hasNext();) {
			FullThreadDump ftd = (FullThreadDump) d.next();
			for (Iterator it = ftd.getAllThreads().iterator(); it.hasNext();) {
				ThreadInfo t = (ThreadInfo) it.next();
				String group = t.getGroup();
				String state = t.getNamedState();
				String first = t.getFirstFilterLine();
				String key = group + '\u0000' + state + '\u0000' + first + '\u0000' + DUMPNO.format(ftd.getDumpNo());
				Entry e = (Entry) filteredentrymap.get(key);
				if (e == null)
					filteredentrymap.put(key, e = new Entry(group, state, first, ftd.getDumpNo()));
				e.count++;
			}
		}
	}
}
