package com.sap.sup.dumpscan.controller;

import com.sap.sup.dumpscan.model.FullThreadDump;
import com.sap.sup.dumpscan.model.ThreadInfo;
import com.sap.sup.dumpscan.model.VMModel;

import java.io.IOException;
import java.io.LineNumberReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a javacore file (the thread dump some VMs write to a file of its own, named in their
 * console log) into the dump the console log scan created for it: the time of
 * <code>1TIDATETIME</code>, each thread of <code>3XMTHREADINFO</code> with its
 * <code>4XESTACKTRACE</code> frames.
 */
public class JavaCoreScanner {

	static final Pattern DATE = Pattern.compile("^1TIDATETIME\\s+Date:\\s+(\\d{4}/\\d\\d/\\d\\d at \\d\\d:\\d\\d:\\d\\d)");
	static final Pattern THREAD = Pattern.compile("^3XMTHREADINFO\\s+\"(.*)\"\\s+\\(TID:([^,)]+).*state:(\\w+)");
	static final Pattern NATIVE_ID = Pattern.compile("native ID:(0x[0-9A-Fa-f]+|\\d+)");
	static final Pattern FRAME = Pattern.compile("^4XESTACKTRACE\\s+at\\s+(\\S+)(.*)$");

	private final VMModel vm;

	public JavaCoreScanner(VMModel vm) {
		this.vm = vm;
	}


	public void scan(FullThreadDump dump, LineNumberReader r) throws IOException {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd 'at' HH:mm:ss");
		ThreadInfo thread = null;
		String line;
		while ((line = r.readLine()) != null) {
			Matcher m = DATE.matcher(line);
			if (m.find()) {
				try {
					dump.setTimestamp(df.parse(m.group(1)));
				} catch (ParseException e) {
					// keeps the time of the console log
				}
			} else if ((m = THREAD.matcher(line)).find()) {
				thread = new ThreadInfo();
				thread.name = m.group(1);
				thread.tid = m.group(2);
				Matcher nid = NATIVE_ID.matcher(line);
				thread.nid = nid.find() ? nid.group(1) : "";
				thread.i_nid = Scanner.parseId(thread.nid);
				thread.state = stateName(m.group(3));
				dump.addThread(thread);
			} else if (thread != null && (m = FRAME.matcher(line)).find()) {
				thread.stack.add("at " + m.group(1).replace('/', '.') + m.group(2));
			}
		}
	}

	/** The state of a javacore's code in the words of a console log dump. */
	static String stateName(String code) {
		if ("R".equals(code))
			return "runnable";
		if ("CW".equals(code))
			return "waiting on condition";
		if ("MW".equals(code))
			return "waiting for monitor entry";
		return code;
	}
}
