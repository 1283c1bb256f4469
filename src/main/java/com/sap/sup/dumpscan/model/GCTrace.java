package com.sap.sup.dumpscan.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The garbage collections a VM reported with -verbose:gc, e.g.
 * <code>12.345: [GC 32000K->8000K(65536K), 0.0123 secs]</code> or <code>[Full GC ...]</code>
 * (the leading seconds since the VM's start are there with -XX:+PrintGCTimeStamps), and the
 * restarts of the VM among them.
 */
public class GCTrace {

	/** Names of the GC types by type mask - 1: 1 full, 2 minor, 3 both. */
	public static final String[] GC_NAMES = { "Full GC", "Minor GC", "All GC" };

	public static final int FULL = 1;
	public static final int MINOR = 2;

	/** One collection; sizes in bytes. */
	public static class GCrecord {
		/** Seconds since the VM's start, or -1 when the trace has none. */
		public double timestamp;
		/** FULL or MINOR. */
		public int gctype;
		/** Heap in use before and after, and the heap's size. */
		public long before;
		public long after;
		public long total;
		/** Seconds the collection took. */
		public double duration;

		/** Bytes allocated since the previous collection. */
		public long allocation(GCrecord prev) {
			return prev == null || before < prev.after ? before : before - prev.after;
		}

		/** Heap free after the collection. */
		public long available(VMModel vm) {
			return total - after;
		}
	}

	/** A start of the VM: its time (ms) and the index of its first collection. */
	public static class GCRestart {
		public final long timestamp;
		public final int recindex;

		GCRestart(long timestamp, int recindex) {
			this.timestamp = timestamp;
			this.recindex = recindex;
		}
	}

	/** Sums over collections: count, seconds, recycled bytes. */
	public static class GCstatistics {
		public int count;
		public double duration;
		public long recycledBytes;
	}

	private final List records = new ArrayList();
	/** GCRestart in the order of the trace. */
	public final List restarts = new ArrayList();
	private boolean timestamps;
	private long pendingStart = -1;

	public int gcCount() {
		return records.size();
	}

	public boolean hasGCTimestamps() {
		return timestamps;
	}

	public ListIterator iterator() {
		return records.listIterator();
	}

	/** The VM started at time ms: the next collection is the first of this run. */
	void vmStarted(long time) {
		pendingStart = time;
	}

	public void add(GCrecord rec) {
		GCrecord last = records.isEmpty() ? null : (GCrecord) records.get(records.size() - 1);
		if (rec.timestamp >= 0)
			timestamps = true;
		if (pendingStart >= 0 || last == null || rec.timestamp < last.timestamp) {
			restarts.add(new GCRestart(pendingStart < 0 ? 0 : pendingStart, records.size()));
			pendingStart = -1;
		}
		records.add(rec);
	}

	/**
	 * Time (ms) of the record the iterator returned last: the start of its run plus its seconds.
	 */
	public long realTime(ListIterator it, GCrecord rec) {
		int index = it.previousIndex();
		long start = 0;
		for (Iterator r = restarts.iterator(); r.hasNext();) {
			GCRestart restart = (GCRestart) r.next();
			if (restart.recindex <= index)
				start = restart.timestamp;
		}
		return start + (rec.timestamp < 0 ? 0 : (long) (rec.timestamp * 1000.0));
	}

	public GCstatistics getStat(int typemask) {
		return getStat(typemask, 0, records.size() - 1);
	}

	/** Statistics of the collections of the types in typemask from index first to last. */
	public GCstatistics getStat(int typemask, int first, int last) {
		GCstatistics s = new GCstatistics();
		for (int i = Math.max(first, 0); i <= last && i < records.size(); i++) {
			GCrecord r = (GCrecord) records.get(i);
			if ((r.gctype & typemask) == 0)
				continue;
			s.count++;
			s.duration += r.duration;
			s.recycledBytes += r.before - r.after;
		}
		return s;
	}
}
