package com.sap.sup.dumpscan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One thread of a full thread dump: its header values and its stack lines as read from the dump.
 */
public class ThreadInfo {

	/** Thread name as given between the quotes of the header. */
	public String name;
	/** Java thread id as printed (tid=...). */
	public String tid;
	/** Native thread id as printed, usually hex (nid=0x...). */
	public String nid;
	/** Native thread id as a number. */
	public int i_nid;
	/** State text of the header, e.g. "runnable" or "in Object.wait()". */
	public String state;
	/** Stack lines in dump order ("at ..." frames and "- ..." lock lines), without leading blanks. */
	public final List stack = new ArrayList();

	/** Thread group: the name without its trailing digits ("Thread-12" gives "Thread-"). */
	public String getGroup() {
		int end = name.length();
		while (end > 0 && Character.isDigit(name.charAt(end - 1)))
			--end;
		return name.substring(0, end);
	}

	public String getNamedState() {
		return state == null || state.length() == 0 ? "unknown" : state;
	}

	/** The class and method of a frame line "at a.b.C.m(C.java:1)", or null for a lock line. */
	static String frame(String line) {
		if (!line.startsWith("at "))
			return null;
		String f = line.substring(3).trim();
		int paren = f.indexOf('(');
		return paren < 0 ? f : f.substring(0, paren);
	}

	/** The first frame outside the standard packages, or "" when all frames are standard. */
	public String getFirstFilterLine() {
		for (int i = 0; i < stack.size(); i++) {
			String f = frame((String) stack.get(i));
			if (f != null && !VMModel.isStandard(f))
				return (String) stack.get(i);
		}
		return "";
	}

	/** True when the thread runs code outside the standard packages. */
	public boolean isAppThread() {
		return getFirstFilterLine().length() > 0;
	}

	/**
	 * The stack as one text, lines joined by sep; filtered leaves out lock lines and frames of the
	 * standard packages.
	 */
	public String fullStack(boolean filtered, String sep) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < stack.size(); i++) {
			String line = (String) stack.get(i);
			if (filtered) {
				String f = frame(line);
				if (f == null || VMModel.isStandard(f))
					continue;
			}
			if (sb.length() > 0)
				sb.append(sep);
			sb.append(line);
		}
		return sb.toString();
	}

	public String toString() {
		return "\"" + name + "\" nid=" + nid + " " + state;
	}
}
