/*
 * Delivers messages inside the same process: send keeps the outgoing buffer, and the connection
 * reads it back through read into an incoming message for the manager to process locally.
 */
package com.sap.engine.interfaces.cross.io;

import java.io.IOException;
import java.nio.ByteBuffer;

public class LoopbackIOHandler implements IOHandler {

	private ConnectionManager manager;
	private Connection connection;
	private ByteBuffer buffer;

	public LoopbackIOHandler(ConnectionManager manager, Connection connection) {
		this.manager = manager;
		this.connection = connection;
	}
	
	public void send(Message message) throws IOException {
		// The buffer must be set before readMessage, because that read pulls its bytes through
		// read.
		buffer = message.getBuffer();

		IncomingMessage incoming = connection.readMessage();
		if (incoming != null) {
			manager.processLocalMessage(incoming);
		}
		
	}
	
	public void read(ByteBuffer b) throws IOException {
		try {
			// With b at position 0 and limit 4, four bytes are copied and both buffers advance by
			// four.
			System.arraycopy(buffer.array(),buffer.position(), b.array(), b.position(), b.limit());
			buffer.position(buffer.position() + b.limit() - b.position());
			b.position(b.limit());
			if (buffer.position() == buffer.limit()) {
				buffer = null;
			}
		} catch (RuntimeException rte) {
			// Copy errors such as an overrun are reported as an IOException.
			throw new IOException(rte.getMessage());
		}
	}

	public int getAvailable() {
		if(buffer!=null){
			// Reports the bytes not yet read from the pending buffer.
			return buffer.remaining();
		}
		return 0;
	}
	
	public void close() {
		this.connection = null;
		this.manager = null;
		this.buffer = null;
	}

}
