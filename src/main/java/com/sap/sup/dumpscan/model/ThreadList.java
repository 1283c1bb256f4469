package com.sap.sup.dumpscan.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A list of threads (ThreadInfo) with the selections the views make of it.
 */
public class ThreadList extends ArrayList {

	private static final long serialVersionUID = 1L;

	public static final int ORDERBY_THREADNAME = 1;

	/** getGroupBy: threads with the same stack. */
	public static final int GROUPBY_STACK = 1;
	/** getGroupBy: largest group first. */
	public static final int GROUPORDER_SIZE = 2;

	public ThreadInfo first() {
		return isEmpty() ? null : (ThreadInfo) get(0);
	}

	public ThreadList filter(ThreadListFilter f) {
		ThreadList r = new ThreadList();
		for (Iterator it = iterator(); it.hasNext();) {
			ThreadInfo t = (ThreadInfo) it.next();
			if (f.matches(t))
				r.add(t);
		}
		return r;
	}

	public ThreadList getFilterByNameAndState(String namePrefix, String state) {
		ThreadListFilter f = new ThreadListFilter();
		f.groupPrefix = namePrefix;
		f.state = state;
		return filter(f);
	}

	/** The threads sorted by name (ORDERBY_THREADNAME, the only order). */
	public ThreadList getOrderBy(int order) {
		ThreadList r = new ThreadList();
		r.addAll(this);
		Collections.sort(r, new Comparator() {
			public int compare(Object a, Object b) {
				return ((ThreadInfo) a).name.compareTo(((ThreadInfo) b).name);
			}
		});
		return r;
	}

	/**
	 * Threads grouped by equal stacks (key GROUPBY_STACK, the only one) into ThreadLists, in the
	 * order of their first thread, or the largest group first (GROUPORDER_SIZE).
	 */
	public List getGroupBy(int key, int order) {
		Map groups = new LinkedHashMap();
		for (Iterator it = iterator(); it.hasNext();) {
			ThreadInfo t = (ThreadInfo) it.next();
			ThreadList l = (ThreadList) groups.get(t.stack);
			if (l == null)
				groups.put(t.stack, l = new ThreadList());
			l.add(t);
		}
		List r = new ArrayList(groups.values());
		if (order == GROUPORDER_SIZE) {
			Collections.sort(r, new Comparator() {
				public int compare(Object a, Object b) {
					return ((List) b).size() - ((List) a).size();
				}
			});
		}
		return r;
	}

	/**
	 * Threads that are inside a doContent call, by the class whose doContent they run (the
	 * innermost such frame), sorted by class name.
	 */
	public Map findDoContent() {
		Map r = new TreeMap();
		for (Iterator it = iterator(); it.hasNext();) {
			ThreadInfo t = (ThreadInfo) it.next();
			for (Iterator s = t.stack.iterator(); s.hasNext();) {
				String f = ThreadInfo.frame((String) s.next());
				if (f != null && f.endsWith(".doContent")) {
					String cls = f.substring(0, f.length() - ".doContent".length());
					ThreadList l = (ThreadList) r.get(cls);
					if (l == null)
						r.put(cls, l = new ThreadList());
					l.add(t);
					break;
				}
			}
		}
		return r;
	}

	/** Packages of the frames that start with none of the given prefixes, sorted. */
	public Collection findNonSapPackages(String[] prefixes) {
		Collection r = new TreeSet();
		for (Iterator it = iterator(); it.hasNext();) {
			ThreadInfo t = (ThreadInfo) it.next();
			for (Iterator s = t.stack.iterator(); s.hasNext();) {
				String f = ThreadInfo.frame((String) s.next());
				if (f == null || VMModel.startsWithAny(f, prefixes))
					continue;
				int method = f.lastIndexOf('.');
				int cls = method > 0 ? f.lastIndexOf('.', method - 1) : -1;
				if (cls > 0)
					r.add(f.substring(0, cls));
			}
		}
		return r;
	}
}
