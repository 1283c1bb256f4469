package com.sap.sup.dumpscan.controller;

import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.FullThreadDump;
import com.sap.sup.dumpscan.model.GCTrace;
import com.sap.sup.dumpscan.model.ThreadInfo;
import com.sap.sup.dumpscan.model.VMModel;

import java.io.IOException;
import java.io.LineNumberReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the console log of a VM into the VM's model in a cluster: a line starting with a time
 * (<code>yyyy-MM-dd HH:mm:ss</code>) dates what follows; <code>java version "..."</code> is a start
 * of the VM; <code>Full thread dump ...</code> starts a dump, whose threads follow as a header
 * line <code>"name" ... tid=... nid=... state</code> and indented stack lines, with its Java-level
 * deadlock section if any; <code>-verbose:gc</code> lines are collections; an OutOfMemoryError
 * and a javacore file written (read later by the JavaCoreScanner) are noted as well.
 */
public class Scanner {

	static final Pattern TIME = Pattern.compile("^(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d)");
	static final Pattern GC = Pattern.compile(
			"(?:(\\d+(?:\\.\\d+)?): )?\\[(Full GC|GC)\\D*?(\\d+)K->(\\d+)K\\((\\d+)K\\), (\\d+(?:\\.\\d+)?) secs\\]");
	static final Pattern HEADER = Pattern.compile("^\"(.*)\"(.*)$");
	static final Pattern TID = Pattern.compile("tid=(\\S+)");
	static final Pattern NID = Pattern.compile("nid=(\\S+)\\s*(.*?)\\s*(\\[[^\\]]*\\])?$");
	static final Pattern JAVACORE = Pattern.compile("(\\S*javacore\\S*\\.txt)");

	private final ClusterModel cluster;

	public Scanner(ClusterModel cluster) {
		this.cluster = cluster;
	}

	/**
	 * Scans the log of the VM vmid; append adds to a VM of that id already in the cluster,
	 * otherwise the VM is read anew.
	 */
	public VMModel scan(String vmid, LineNumberReader r, boolean append) throws IOException {
		VMModel vm = append ? cluster.getVM(vmid) : null;
		if (vm == null) {
			vm = new VMModel(vmid);
			cluster.putVM(vm);
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = new Date(0);
		FullThreadDump dump = null;
		ThreadInfo thread = null;
		StringBuffer deadlock = null;
		String line;
		while ((line = r.readLine()) != null) {
			if (dump != null) {
				if (deadlock != null) {
					deadlock.append(line).append('\n');
					if (line.startsWith("Found ") && line.indexOf("deadlock") > 0 && line.trim().endsWith(".")) {
						dump.setDeadlockInfo(deadlock.toString());
						vm.addEvent(VMModel.Event.DEADLOCK, dump.getTimestamp(), dump);
						deadlock = null;
					}
					continue;
				}
				if (line.startsWith("Found ") && line.indexOf("Java-level deadlock") > 0) {
					deadlock = new StringBuffer(line).append('\n');
					thread = null;
					continue;
				}
				if (line.trim().length() == 0 || line.startsWith("JNI global") || line.startsWith("Heap")) {
					thread = null;
					continue;
				}
				if (line.startsWith("\"")) {
					thread = header(line);
					if (thread != null)
						dump.addThread(thread);
					continue;
				}
				if (Character.isWhitespace(line.charAt(0))) {
					if (thread != null)
						thread.stack.add(line.trim());
					continue;
				}
				dump = null;
			}
			Matcher m = TIME.matcher(line);
			if (m.find()) {
				try {
					time = df.parse(m.group(1));
				} catch (ParseException e) {
					// not a time after all
				}
			}
			if (line.startsWith("java version \"")) {
				vm.addEvent(VMModel.Event.START, time, null);
			} else if (line.startsWith("Full thread dump")) {
				dump = vm.addDump(time);
				thread = null;
			} else if (line.indexOf("OutOfMemoryError") >= 0) {
				vm.addEvent(VMModel.Event.OUT_OF_MEMORY, time, null);
			} else if ((m = GC.matcher(line)).find()) {
				GCTrace.GCrecord rec = new GCTrace.GCrecord();
				rec.timestamp = m.group(1) == null ? -1 : Double.parseDouble(m.group(1));
				rec.gctype = m.group(2).startsWith("Full") ? GCTrace.FULL : GCTrace.MINOR;
				rec.before = Long.parseLong(m.group(3)) * 1024;
				rec.after = Long.parseLong(m.group(4)) * 1024;
				rec.total = Long.parseLong(m.group(5)) * 1024;
				rec.duration = Double.parseDouble(m.group(6));
				vm.getGCTrace().add(rec);
			} else if ((m = JAVACORE.matcher(line)).find()) {
				vm.addDump(time);
				vm.getPendingJavaCore().add(m.group(1));
			}
		}
		return vm;
	}

	/** The thread of a header line <code>"name" daemon prio=5 tid=0x.. nid=0x.. state [..]</code>. */
	static ThreadInfo header(String line) {
		Matcher m = HEADER.matcher(line);
		if (!m.matches())
			return null;
		ThreadInfo t = new ThreadInfo();
		t.name = m.group(1);
		String rest = m.group(2);
		Matcher tid = TID.matcher(rest);
		t.tid = tid.find() ? tid.group(1) : "";
		Matcher nid = NID.matcher(rest);
		if (nid.find()) {
			t.nid = nid.group(1);
			t.state = nid.group(2);
		} else {
			t.nid = "";
			t.state = "";
		}
		t.i_nid = parseId(t.nid);
		return t;
	}

	static int parseId(String id) {
		try {
			return id.startsWith("0x") ? (int) Long.parseLong(id.substring(2), 16) : Integer.parseInt(id);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
