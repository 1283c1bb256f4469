package com.sap.engine.services.cross.server;

import com.sap.engine.interfaces.cross.io.IOHandler;
import com.sap.engine.interfaces.cross.io.Message;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Class {@link IOHandlerWrapper} is a wrapper that binds an {@link IOHandler}
 * to one connection. Every operation is delegated to a {@link ServerIOHandler}
 * together with the ID of the bound connection.
 *  
 * @see IOHandler
 * 
 */
public class IOHandlerWrapper implements IOHandler {

	/**
	 * Field <code>handler</code> is reference to the {@link ServerIOHandler}
	 * implementation inside the Cross that delegates the IOHandler operations.
	 */
	private ServerIOHandler handler;
	
	/**
	 * Field <code>id</code> is the ID of the object that is bound to this
	 * delegate. In case of connection this ID represents the IOHandler of this
	 * connection.
	 */
	long id;
		
	/**
	 * The constructor with parameters of the class. Binds the implementation
	 * and the ID of the instance bound to it.
	 * 
	 * @param id
	 *            the ID of the bound to this delegate instance.
	 * @param instance
	 *            the implementation of the {@link ServerIOHandler} interface.
	 */
	public IOHandlerWrapper(long id, ServerIOHandler instance) {
		// The handler is shared by many wrappers; only the ID makes each wrapper refer to its own
		// connection.
		this.handler = instance;
		this.id = id;
	}
	
	/**
	 * Sends a message through the delegate handler.
	 * 
	 * @param msg
	 *            refernce to the message that should be sent.
	 */
	@Override
	public void send(Message msg) throws IOException {
		this.handler.send(msg, id);
	}
	
	/**
	 * Fills the buffer with data read from the bound connection through the shared handler.
	 */
	@Override
	public void read(ByteBuffer ar) throws IOException {
		this.handler.read(ar, id);
	}
	
	/**
	 * Returns the number of bytes readable on the bound connection without blocking.
	 */
	@Override
	public int getAvailable() {
		return this.handler.getAvailable(id);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.interfaces.cross.io.IOHandler#close()
	 */
	@Override
	public void close() {
		// Closing the wrapper closes the bound connection in the shared handler, not the handler
		// itself.
		this.handler.closeConnection(id);
	}
}
