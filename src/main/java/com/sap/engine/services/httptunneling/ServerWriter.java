/*
 * Sends data to a tunneling client over a series of one-shot connections. Each message waits for
 * an output socket supplied through setOutput, is written behind a buildResponse header, and then
 * that socket is closed. After writing, the sender waits for the next connection as
 * acknowledgement. setOutput, close and notifyAboutKill wake threads waiting on this object's
 * monitor. The tunnel status read from main (4 or 5) decides whether a wait ends in an exception.
 */
package com.sap.engine.services.httptunneling;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

class ServerWriter implements HttpTunnelingWriter {
	private Socket outputSocket;
	private OutputStream out;
	private HttpTunnelingSocket main;
	/**
	 * Milliseconds for the second wait in waitForAcknowledgement, used only when the status is 5.
	 */
	private int acknowledgementTimeout = 5000;

	/**
	 * Once set by close, setOutput closes any incoming socket immediately.
	 */
	private boolean closed = false;

	/**
	 * Incremented after each successful write. waitForAcknowledgement compares it with the value
	 * it was given.
	 */
	private long msgCounter = 0;

	ServerWriter(HttpTunnelingSocket main) {
		this.main = main;
	}

	/**
	 * If the stream cannot be obtained, the tunnel is killed and the exception rethrown, so
	 * ServerReader's catch closes the connection.
	 */
	synchronized void setOutput(Socket outputSocket) throws IOException {
		if (closed) {
			outputSocket.close();
			return;
		}
		try {
			this.outputSocket = outputSocket;
			this.out = outputSocket.getOutputStream();
		} catch (IOException e) {
			HttpTunnelingServiceFrame.log(500, "Fail when try to get the OutputStream - " + e.toString());
			main.kill();
			throw e;
		}
		notifyAll();
	}

	private void closeOutput() {
		try {
			out.close();
			outputSocket.close();
		} catch (Exception e) {
			HttpTunnelingServiceFrame.log(400, "Unexpected exception in ServerWriter.closeOutput - " + e.getMessage());
		}
		// Clearing both fields makes the next send block in waitForSocket until a fresh connection
		// arrives.
		out = null;
		outputSocket = null;
	}

	/**
	 * Each pass waits up to prop_WaitTimeout, and the time adds up across wakes. For example, with
	 * a timeout of 1000, wakes after 400 and 700 total 1100, so main.close() is called. The loop
	 * ends when a socket is present or the status becomes 4 or 5.
	 */
	public void waitForSocket() throws IOException {
		long elapsedTime = 0;
		long enterTime;
		while ((outputSocket == null) && (main.getStatus() != 5) && (main.getStatus() != 4)) {
			try {
				enterTime = System.currentTimeMillis();
				synchronized (this) {
					wait(HttpTunnelingServiceFrame.prop_WaitTimeout);
				}
				elapsedTime = elapsedTime + (System.currentTimeMillis() - enterTime);
				if (elapsedTime >= HttpTunnelingServiceFrame.prop_WaitTimeout) {
					throw new InterruptedException();
				}
			} catch (InterruptedException exc) {
				HttpTunnelingServiceFrame.log(300, "WaitTimeout or Unexpected InterruptedException in ServerWriter.waitForSocket - " + exc.getMessage());
				main.close();
			}
		}
		if (main.getStatus() == 4) {
			throw new IOException("Socket Closed");
		} else if (main.getStatus() == 5) {
			throw new SocketException("Connection reset by peer");
		}
	}

	/**
	 * Waits once, with no loop, so any notify ends the first wait. With status 5 it waits
	 * acknowledgementTimeout longer. It fails only if no socket arrived and msgCounter still
	 * equals msgVersion, meaning no other send completed during the wait.
	 */
	public void waitForAcknowledgement(long msgVersion) throws IOException {
		try {
			synchronized (this) {
				wait(HttpTunnelingServiceFrame.prop_WaitTimeout);
			}
		} catch (InterruptedException exc) {
			HttpTunnelingServiceFrame.log(300, "Unexpected InterruptedException in ServerWriter.waitForAcknowledgement:122 - " + exc.getMessage());
			main.close();
		}
		if (main.getStatus() == 4) {
			throw new IOException("Socket Closed");
		} else if (main.getStatus() == 5) {
			try {
				synchronized (this) {
					wait(acknowledgementTimeout);
				}
			} catch (InterruptedException exc) {
				HttpTunnelingServiceFrame.log(300, "Unexpected InterruptedException in ServerWriter.waitForAcknowledgement:133 - " + exc.getMessage());
			}
			if ((outputSocket == null) && (msgCounter == msgVersion)) {
				throw new SocketException("Connection reset by peer");
			}
		}
	}

	/**
	 * Each call uses one connection. Its header carries type and length, and the payload is
	 * written only when non-empty. A write failure kills the tunnel and becomes a SocketException.
	 */
	public synchronized void send(byte[] bytes, int offset, int length, int type) throws IOException {
		waitForSocket();
		try {
			out.write(HttpLib.buildResponse(type, length));
			if ((bytes != null) && (bytes.length > 0)) {
				out.write(bytes, offset, length);
			}
			out.flush();
		} catch (IOException exc) {
			main.kill();
			closeOutput();
			throw new SocketException("Connection reset by peer");
		}
		closeOutput();
		msgCounter++;
		waitForAcknowledgement(msgCounter);
	}

	/**
	 * closed is set before the output is closed, so sockets arriving later are rejected. notifyAll
	 * wakes any waiting send.
	 */
	public synchronized void close() {
		closed = true;
		closeOutput();
		notifyAll();
	}

	/**
	 * Wakes waiting senders so they re-read the status and throw if it is 4 or 5.
	 */
	public synchronized void notifyAboutKill() {
		notifyAll();
	}

	/**
	 * Sends an empty message of type 16, the code that ServerReader's run handles by closing a
	 * tunnel's input locally.
	 */
	public void closeLocally() throws IOException {
		send(null, 0, 0, 16);
	}
}
