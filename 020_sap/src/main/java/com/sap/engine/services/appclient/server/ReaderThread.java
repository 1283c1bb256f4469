package com.sap.engine.services.appclient.server;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This is some thread that handles the input from a stream 
 * and redirects it to an output stream
 */
public class ReaderThread extends Thread {
	private static final Location LOCATION = Location.getLocation(ReaderThread.class);
	
	
	private InputStream is = null;
	private OutputStream os = null;
	private AppclientRuntimeImpl ari = null;
	private ReaderCouple readerCouple = null;

	public ReaderThread(InputStream is, OutputStream os, AppclientRuntimeImpl ari, ReaderCouple readerCouple) {
		this.is = is;
		this.os = os;
		this.ari = ari;
		this.readerCouple = readerCouple;
	}
	
	public void run() {
		int read = 0;					//number of bytes read
		byte[] buf = new byte[65536];	//maximum buffer is 64K

		try {
			while (true) {
				read = is.read(buf);
				// A read of 0 writes nothing, and the loop continues.
				if (read > 0) {
					os.write(buf, 0, read);
				}
				// Flushes after every read so the copied output shows up without waiting for the
				// buffer to fill.
				os.flush();
				// Ends only at -1; the flush above still runs once at EOF.
				if (read == -1) {		// EOF is reached so the thread should exit
					break;
				}
			}
		} catch (IOException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error reading the stream. ", e);
		} finally {
			// Runs on EOF, IOException or any other exit, so the runtime is always notified once
			// per thread.
			ari.goodToGo(readerCouple);
		}
	}
}
