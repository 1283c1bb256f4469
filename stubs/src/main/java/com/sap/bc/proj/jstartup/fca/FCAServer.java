/*
 * Stand-in for the launcher's fast channel (FCA), through which the web front end hands the
 * connections of its clients to a server process. Here the channel is kept in this JVM: a server
 * process opens a named queue, and whatever hands it a connection (FCAServer.connect) must run in
 * the same JVM; no web front end runs here.
 */
package com.sap.bc.proj.jstartup.fca;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/** The server end of a named queue: takes the connections handed to the queue, one at a time. */
public class FCAServer {

	private static final Map<String, FCAServer> QUEUES = new HashMap<String, FCAServer>();

	private final String queue;
	private final LinkedList<FCAConnection> pending = new LinkedList<FCAConnection>();
	private boolean closed;

	/** Opens the queue; only one server of a JVM may hold a queue at a time. */
	public FCAServer(String queue) throws FCAException {
		synchronized (QUEUES) {
			if (QUEUES.containsKey(queue)) {
				throw new FCAException("The queue " + queue + " is already open");
			}
			QUEUES.put(queue, this);
		}
		this.queue = queue;
	}

	/**
	 * The front end's side: hands a new connection to the server of the queue and returns the
	 * front end's end of it.
	 */
	public static FCAConnection connect(String queue) throws FCAException {
		FCAServer server;
		synchronized (QUEUES) {
			server = QUEUES.get(queue);
		}
		if (server == null) {
			throw new FCAException("No server holds the queue " + queue);
		}
		FCAConnection.Pipe in = new FCAConnection.Pipe();
		FCAConnection.Pipe out = new FCAConnection.Pipe();
		synchronized (server) {
			if (server.closed) {
				throw new FCAException("The queue " + queue + " is closed");
			}
			server.pending.add(new FCAConnection(in, out));
			server.notifyAll();
		}
		return new FCAConnection(out, in);
	}

	/** Waits for the next connection handed to the queue. */
	public synchronized FCAConnection accept() throws FCAException {
		while (!closed && pending.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				throw new FCAException("Interrupted while waiting on the queue " + queue);
			}
		}
		if (closed) {
			throw new FCAException("The queue " + queue + " is closed");
		}
		return pending.removeFirst();
	}

	public synchronized boolean isClosed() {
		return closed;
	}

	/** Closes the queue; connections handed to it and not accepted yet are closed. */
	public void close() throws FCAException {
		synchronized (this) {
			if (closed) {
				throw new FCAException("The queue " + queue + " is already closed");
			}
			closed = true;
			for (FCAConnection connection : pending) {
				connection.end();
			}
			pending.clear();
			notifyAll();
		}
		synchronized (QUEUES) {
			QUEUES.remove(queue);
		}
	}
}
