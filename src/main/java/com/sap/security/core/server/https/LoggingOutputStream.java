package com.sap.security.core.server.https;

import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The debug output of secure connections: each line goes to the debug trace of this package's
 * location and, when one is given, to a stream.
 */
public class LoggingOutputStream extends OutputStream {

	private static final Location LOCATION = Location.getLocation(LoggingOutputStream.class);

	private final OutputStream out;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	public LoggingOutputStream(OutputStream out) {
		this.out = out;
	}

	/** Whether the debug trace is on. */
	public static boolean loggingAktiv() {
		return LOCATION.beDebug();
	}

	public void write(int b) throws IOException {
		if (out != null) {
			out.write(b);
		}
		if (b == '\n') {
			flushLine();
		} else if (b != '\r') {
			line.write(b);
		}
	}

	public void flush() throws IOException {
		if (out != null) {
			out.flush();
		}
	}

	private void flushLine() {
		LOCATION.debugT(line.toString());
		line.reset();
	}
}
