// Stand-in for the logging library's LogRecord (outside code no registry serves): one message or
// trace written by a Location or Category, with its severity, time, thread, location and
// category names, message pattern and arguments; or such a record read back from a log file.
package com.sap.tc.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LogRecord {

	private final GUId id;
	private final int severity;
	private final Date time;
	private final String threadName;
	private final String location;
	private final String category;
	private final String dcName;
	private final String csnComponent;
	private final String msgCode;
	private final String msgClear;
	private final List<Object> args;
	private final Throwable throwable;

	/** A record written now by source, which may concern another controller. */
	LogRecord(LogController source, LogController related, int severity, String subloc, String msgCode, String dcName, String csnComponent, String msg, Object[] args, Throwable throwable) {
		this.id = new GUId();
		this.severity = severity;
		this.time = new Date();
		this.threadName = Thread.currentThread().getName();
		LogController l = (source instanceof Location) ? source : (related instanceof Location) ? related : null;
		this.location = (l == null) ? subloc : (subloc == null) ? l.getName() : l.getName() + "." + subloc;
		this.category = (source instanceof Category) ? source.getName() : (related instanceof Category) ? related.getName() : null;
		this.dcName = (dcName != null || l == null) ? dcName : ((Location) l).getDCName();
		this.csnComponent = (csnComponent != null || l == null) ? csnComponent : ((Location) l).getCSNComponent();
		this.msgCode = msgCode;
		this.msgClear = msg;
		this.args = (args == null) ? Collections.emptyList() : Arrays.asList(args.clone());
		this.throwable = throwable;
	}

	/** A record read back from a log file; its message is the text as written. */
	LogRecord(String id, Date time, int severity, String location, String category, String threadName, String dcName, String csnComponent, String msgCode, String message) {
		this.id = new GUId(id);
		this.time = time;
		this.severity = severity;
		this.location = location;
		this.category = category;
		this.threadName = threadName;
		this.dcName = dcName;
		this.csnComponent = csnComponent;
		this.msgCode = msgCode;
		this.msgClear = message;
		this.args = Collections.emptyList();
		this.throwable = null;
	}

	public GUId getId() {
		return id;
	}

	/** The correlator the record belongs to; -1 for none. */
	public long getCorrelatorID() {
		return id.correlatorID;
	}

	public int getSeverity() {
		return severity;
	}

	public Date getTime() {
		return time;
	}

	public Date getTimeOfTracing() {
		return time;
	}

	public String getThreadName() {
		return threadName;
	}

	/** The name of the location that wrote the record, or that a category record concerns. */
	public String getLocation() {
		return location;
	}

	public String getLocationName() {
		return location;
	}

	/** The name of the category that wrote the record, or that a location record concerns. */
	String getCategory() {
		return category;
	}

	public String getDCName() {
		return dcName;
	}

	String getCSNComponent() {
		return csnComponent;
	}

	public String getMsgCode() {
		return msgCode;
	}

	/** The message pattern as written, placeholders not replaced. */
	public String getMsgClear() {
		return msgClear;
	}

	public List<Object> getArgObjs() {
		return args;
	}

	/** The message with its arguments put in. */
	public String getMsgDefault() {
		if (msgClear == null || args.isEmpty()) {
			return msgClear;
		}
		try {
			return MessageFormat.format(msgClear, args.toArray());
		} catch (IllegalArgumentException e) {
			return msgClear + " " + args;
		}
	}

	/** The message with its arguments put in, followed by the stack trace of its throwable. */
	public String getMessage() {
		String text = getMsgDefault();
		if (throwable == null) {
			return text;
		}
		StringWriter trace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(trace, true));
		return (text == null || text.length() == 0 ? "" : text + System.lineSeparator()) + trace.toString().trim();
	}
}
