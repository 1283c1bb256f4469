package com.sap.engine.services.cross.server;

import com.sap.engine.interfaces.cross.io.Message;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Interface {@link ServerIOHandler} is method signature interface for the specific
 * methods of the IOHandler, that are forbiden for client code and are not
 * accessible in the IOHandler interface that is given to the client code.
 * 
 * @see IOHandlerWrapper
 * 
 */
public interface ServerIOHandler {

	/**
	 * Sends a message over the given connection.
	 * 
	 * @param msg
	 *            refernce to the message that should be sent.
	 * @param connId
	 *            the ID of the connection that should used for the message
	 *            sending.
	 */
	public void send(Message msg, long connId) throws IOException;

	/**
	 * Reads data from the given connection into the buffer.
	 * 
	 * @param connId
	 *            the ID of the connection from which the data should read.
	 * @param ar
	 *            the buffer which should be filled with the read data.
	 */	
	public void read(ByteBuffer ar, long connId) throws IOException;
		
	/**
	 * This method returns the number of the bytes that are available for
	 * reading on the connection.
	 * 
	 * @param connId
	 *            the ID of the connection for which the number of available
	 *            bytes is requested.
	 * @return the number of available for reading on the connection bytes.
	 */
	public int getAvailable(long connId);
	
	/**
	 * Closes a connection for which this IOHandler is responsible.
	 * 
	 * @param connId
	 *            the ID of the connection to be closed.
	 */
	public void closeConnection(long connId);
	
}
