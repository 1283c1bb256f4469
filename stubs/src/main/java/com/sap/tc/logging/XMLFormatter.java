// Stand-in for the logging library's XMLFormatter (outside code no registry serves): writes a
// record as one <record> element with its fields as child elements.
package com.sap.tc.logging;

public class XMLFormatter extends Formatter {

	public String format(LogRecord record) {
		StringBuilder b = new StringBuilder("<record>");
		element(b, "id", String.valueOf(record.getId()));
		element(b, "time", String.valueOf(record.getTime().getTime()));
		element(b, "severity", Severity.toString(record.getSeverity()));
		element(b, "location", record.getLocation());
		element(b, "category", record.getCategory());
		element(b, "thread", record.getThreadName());
		element(b, "dc", record.getDCName());
		element(b, "csn", record.getCSNComponent());
		element(b, "msgCode", record.getMsgCode());
		element(b, "msg", record.getMessage());
		return b.append("</record>").append(System.lineSeparator()).toString();
	}

	private static void element(StringBuilder b, String name, String value) {
		if (value == null) {
			return;
		}
		b.append('<').append(name).append('>');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<':
				b.append("&lt;");
				break;
			case '>':
				b.append("&gt;");
				break;
			case '&':
				b.append("&amp;");
				break;
			default:
				b.append(c);
			}
		}
		b.append("</").append(name).append('>');
	}
}
