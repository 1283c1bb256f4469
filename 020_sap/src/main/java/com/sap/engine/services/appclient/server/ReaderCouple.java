package com.sap.engine.services.appclient.server;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Creates two threads, each copying one input stream to an output stream
 */
public class ReaderCouple {

	Thread r1 = null;
	Thread r2 = null;
	
	public ReaderCouple(InputStream is1, OutputStream os1, InputStream is2, OutputStream os2, AppclientRuntimeImpl ari) {
		// Both threads report to the same runtime with this couple, so completion can be matched
		// to the pair.
		r1 = new ReaderThread(is1, os1, ari, this);
		r2 = new ReaderThread(is2, os2, ari, this);
		r1.start();
		r2.start();
	}
	
	public void stop() {
		// Thread.stop() halts both copy threads abruptly, without waiting for EOF.
		r1.stop();
		r2.stop();
	}

}
