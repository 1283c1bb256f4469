/*
 * Routes text printed to this stream into the debug trace of the given logging location, under the
 * SSL Authentication sublocation, instead of System.out. The text is dropped when debug tracing is
 * off.
 */
package com.sap.engine.services.cross;

import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

public class LogPrintStream extends PrintStream{
	
	private final String SUBLOC = "SSL Authentication";
	private final String ENCODING_UTF_8 = "UTF-8";
	private com.sap.tc.logging.Location loc = null; 

	public LogPrintStream(Location location) {
		super(System.out);
		loc = location;
	}

	public void write(byte buf[]) throws IOException {
		if (loc.beDebug()) {
			try {
				// Bytes are decoded as UTF-8, falling back to the platform default charset if that
				// encoding is unsupported.
				loc.debugT(SUBLOC, new String(buf, ENCODING_UTF_8));
			} catch (UnsupportedEncodingException unsupportedEncodingEx) {
				loc.debugT(SUBLOC, new String(buf));
			}
		}
	}

	public void write(byte buf[], int off, int len) {
		if (loc.beDebug()) {
			try {
				loc.debugT(SUBLOC, new String(buf, off, len, ENCODING_UTF_8));
			} catch (UnsupportedEncodingException unsupportedEncodingEx) {
				loc.debugT(SUBLOC, new String(buf, off, len));
			}
		}
	}

	public void print(String s) {
		if (loc.beDebug()) {
			loc.debugT(SUBLOC, s);
		}
	}

	public void println(String s) {
		if (loc.beDebug()) {
			loc.debugT(SUBLOC, s);
		}
	}
}
