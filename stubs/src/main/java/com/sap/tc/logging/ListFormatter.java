// Stand-in for the logging library's ListFormatter (outside code no registry serves): writes a
// record as one line of '#'-separated fields, for programs that read logs back: id, time,
// severity, location, category, thread, DC name, CSN component, message code, message. A '#' or
// '\' in a field is written with a '\' before it, a line end as "\n". A file in this format starts
// with the header line "#ListFormatter#"; parse reads a record line back.
package com.sap.tc.logging;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListFormatter extends Formatter {

	public static final String HEADER_LINE = "#ListFormatter#";

	String getHeader() {
		return HEADER_LINE + System.lineSeparator();
	}

	public String format(LogRecord record) {
		StringBuilder b = new StringBuilder("#");
		field(b, String.valueOf(record.getId()));
		field(b, String.valueOf(record.getTime().getTime()));
		field(b, Severity.toString(record.getSeverity()));
		field(b, record.getLocation());
		field(b, record.getCategory());
		field(b, record.getThreadName());
		field(b, record.getDCName());
		field(b, record.getCSNComponent());
		field(b, record.getMsgCode());
		field(b, record.getMessage());
		return b.append(System.lineSeparator()).toString();
	}

	private static void field(StringBuilder b, String value) {
		if (value != null) {
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				if (c == '#' || c == '\\') {
					b.append('\\').append(c);
				} else if (c == '\n') {
					b.append("\\n");
				} else if (c != '\r') {
					b.append(c);
				}
			}
		}
		b.append('#');
	}

	/** The record of a line this formatter wrote; null for the header or a line not in the format. */
	public LogRecord parse(String line) {
		if (line == null || !line.startsWith("#") || line.equals(HEADER_LINE)) {
			return null;
		}
		List<String> fields = new ArrayList<String>();
		StringBuilder f = new StringBuilder();
		for (int i = 1; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '\\' && i + 1 < line.length()) {
				char n = line.charAt(++i);
				f.append(n == 'n' ? '\n' : n);
			} else if (c == '#') {
				fields.add(f.length() == 0 ? null : f.toString());
				f.setLength(0);
			} else {
				f.append(c);
			}
		}
		if (fields.size() != 10) {
			return null;
		}
		try {
			return new LogRecord(fields.get(0), new Date(Long.parseLong(fields.get(1))), Severity.parse(fields.get(2)),
					fields.get(3), fields.get(4), fields.get(5), fields.get(6), fields.get(7), fields.get(8), fields.get(9));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
