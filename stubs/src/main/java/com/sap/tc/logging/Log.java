// Stand-in for the logging library's Log (outside code no registry serves): a destination that
// records are written to, with its own severity threshold, filters, formatter and encoding.
// Subclasses write the record in writeInt and release their resources in closeInt.
package com.sap.tc.logging;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Log {

	private volatile int effectiveSeverity = Severity.ALL;
	private volatile Formatter formatter;
	private volatile String encoding;
	private volatile String logName;
	private volatile boolean closed;
	private long written;
	private final List<Filter> filters = new CopyOnWriteArrayList<Filter>();

	protected Log() {
		this(new TraceFormatter());
	}

	Log(Formatter formatter) {
		this.formatter = formatter;
		this.logName = getClass().getName();
	}

	public int getEffectiveSeverity() {
		return effectiveSeverity;
	}

	public void setEffectiveSeverity(int severity) {
		this.effectiveSeverity = severity;
	}

	public Formatter getFormatter() {
		return formatter;
	}

	public void setFormatter(Formatter formatter) {
		this.formatter = formatter;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getName() {
		return logName;
	}

	public void setLogName(String logName) {
		this.logName = logName;
	}

	public void addFilter(Filter filter) {
		if (filter != null && !filters.contains(filter)) {
			filters.add(filter);
		}
	}

	/** The text written at the start of each file of this log; empty unless the formatter has one. */
	public String getHeader() {
		Formatter f = formatter;
		return (f == null) ? "" : f.getHeader();
	}

	/** Writes the record unless the log is closed, its severity is too low or a filter refuses it. */
	synchronized void write(LogRecord record) {
		if (closed || record == null || record.getSeverity() < effectiveSeverity) {
			return;
		}
		for (Filter filter : filters) {
			if (!filter.beLogged(record)) {
				return;
			}
		}
		try {
			String text = writeInt(record);
			written += (text == null) ? 0 : text.length();
		} catch (IOException e) {
			System.err.println("Log " + logName + ": record not written: " + e);
		}
	}

	/** How much this log has written: the characters of the records written so far. */
	public long size() {
		return written;
	}

	/** Writes one record; returns the text written. */
	protected abstract String writeInt(LogRecord record) throws IOException;

	/** The record as the formatter renders it. */
	String format(LogRecord record) {
		Formatter f = formatter;
		return (f == null) ? record.getMessage() + System.lineSeparator() : f.format(record);
	}

	public synchronized void close() {
		if (closed) {
			return;
		}
		closed = true;
		try {
			closeInt();
		} catch (IOException e) {
			System.err.println("Log " + logName + ": not closed: " + e);
		}
	}

	protected void closeInt() throws IOException {
	}
}
