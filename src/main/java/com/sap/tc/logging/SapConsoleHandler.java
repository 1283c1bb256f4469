/*
 * Routes java.util.logging records by level to one of two stream handlers, on standard output and
 * standard error; close and flush act on both.
 */
package com.sap.tc.logging;

import java.io.OutputStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

public class SapConsoleHandler extends Handler {

	/**
	 * StreamHandler's setOutputStream is protected, so this subclass binds a stream when
	 * constructed.
	 */
	private static class CustomStreamHandler extends StreamHandler {
		CustomStreamHandler(OutputStream os) {
			setOutputStream(os);
		}
	};

	private final StreamHandler sysOut = new CustomStreamHandler(System.out);
	private final StreamHandler sysErr = new CustomStreamHandler(System.err);

	public SapConsoleHandler() {
		// Level ALL keeps the inner handlers from dropping any record they are given.
		sysOut.setLevel(Level.ALL);
		sysErr.setLevel(Level.ALL);
	}

	public void close() throws SecurityException {
		sysOut.close();
		sysErr.close();
	}

	public void flush() {
		sysOut.flush();
		sysErr.flush();
	}

	// Records below WARNING go to standard output, all others to standard error.
	@Override
	public void publish(LogRecord record) {
		if (record.getLevel().intValue() < Level.WARNING.intValue()) {
			sysOut.publish(record);
			// Flushing per record makes each message appear immediately instead of waiting in the
			// writer's buffer.
			sysOut.flush();
		} else {
			sysErr.publish(record);
			sysErr.flush();
		}
	}
}
