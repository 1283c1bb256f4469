package com.sap.engine.services.cross.client;

import com.sap.engine.interfaces.cross.io.IOHandler;
import com.sap.engine.interfaces.cross.io.Message;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * Thin adapter letting a Connection do I/O on a non-blocking SocketChannel.
 */
public class IOHandlerImpl implements IOHandler {
	
	SocketChannel socketChannel;
	
	public IOHandlerImpl(SocketChannel socketChannel) {
		this.socketChannel = socketChannel;
	}

	public void send(Message message) throws IOException {
		// The buffer is flipped from writing to reading first; writes repeat until all of it
		// has been sent, since a single write on a non-blocking channel may send only part of it.
		ByteBuffer buffer = message.getBuffer().flip();
		while (buffer.hasRemaining()) {
			socketChannel.write(buffer);
		}
	}
	
	public void read(ByteBuffer buffer) throws IOException {
		// Non-blocking read: may read zero bytes; end of stream is reported as EOFException.
		if (socketChannel.read(buffer) == -1) {
			throw new EOFException("End of stream reached");
		}
	}
	
	public int getAvailable() {
		throw new RuntimeException("Operation is not supported");
	}
	
	public void close() {
		try {
			socketChannel.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
