// Stand-in for the logging library's TraceFormatter (outside code no registry serves): writes a
// record as one line after a pattern of placeholders, each with an optional width ("%24d",
// "%-40l": minus aligns left): %d time, %s severity, %l location, %c category, %t thread,
// %m message, %% a percent sign. Anything else is copied as it stands.
package com.sap.tc.logging;

import java.text.SimpleDateFormat;

public class TraceFormatter extends Formatter {

	private static final String DEFAULT_PATTERN = "%24d %-40l [%t] %s: %m";

	private volatile String pattern;

	public TraceFormatter() {
		this(DEFAULT_PATTERN);
	}

	public TraceFormatter(String pattern) {
		this.pattern = (pattern == null) ? DEFAULT_PATTERN : pattern;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = (pattern == null) ? DEFAULT_PATTERN : pattern;
	}

	public String format(LogRecord record) {
		String p = pattern;
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < p.length(); i++) {
			char c = p.charAt(i);
			if (c != '%' || i + 1 >= p.length()) {
				b.append(c);
				continue;
			}
			int j = i + 1;
			boolean left = p.charAt(j) == '-';
			if (left) {
				j++;
			}
			int width = 0;
			while (j < p.length() && Character.isDigit(p.charAt(j))) {
				width = width * 10 + (p.charAt(j++) - '0');
			}
			if (j >= p.length()) {
				b.append(p, i, j);
				break;
			}
			String value = field(p.charAt(j), record);
			if (value == null) {
				b.append(p, i, j + 1);
			} else {
				pad(b, value, width, left);
			}
			i = j;
		}
		return b.append(System.lineSeparator()).toString();
	}

	private static String field(char placeholder, LogRecord record) {
		switch (placeholder) {
		case 'd':
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(record.getTime());
		case 's':
			return Severity.toString(record.getSeverity());
		case 'l':
			return String.valueOf(record.getLocation());
		case 'c':
			return String.valueOf(record.getCategory());
		case 't':
			return record.getThreadName();
		case 'm':
			return String.valueOf(record.getMessage());
		case '%':
			return "%";
		default:
			return null;
		}
	}

	private static void pad(StringBuilder b, String value, int width, boolean left) {
		if (left) {
			b.append(value);
		}
		for (int k = value.length(); k < width; k++) {
			b.append(' ');
		}
		if (!left) {
			b.append(value);
		}
	}
}
