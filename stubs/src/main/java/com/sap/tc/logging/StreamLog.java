// Stand-in for the logging library's StreamLog (outside code no registry serves): a log that
// writes the formatted records to an output stream.
package com.sap.tc.logging;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class StreamLog extends Log {

	private OutputStream out;

	public StreamLog(OutputStream out, Formatter formatter) {
		super(formatter);
		this.out = out;
	}

	public OutputStream getOutputStream() {
		return out;
	}

	public synchronized void setOutputStream(OutputStream out) {
		this.out = out;
	}

	protected String writeInt(LogRecord record) throws IOException {
		String text = format(record);
		String encoding = getEncoding();
		OutputStream o = out;
		if (o != null) {
			o.write(encoding == null ? text.getBytes() : text.getBytes(Charset.forName(encoding)));
			o.flush();
		}
		return text;
	}

	protected void closeInt() throws IOException {
		if (out != null) {
			out.close();
		}
	}
}
