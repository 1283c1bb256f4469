package com.sap.engine.services.cross.server;

import com.sap.bc.proj.jstartup.fca.FCAConnection;
import com.sap.bc.proj.jstartup.fca.FCAException;
import com.sap.bc.proj.jstartup.fca.FCAProperties;
import com.sap.bc.proj.jstartup.fca.FCAServer;
import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.interfaces.cross.io.Connection;
import com.sap.engine.interfaces.cross.io.ConnectionManager;
import com.sap.engine.interfaces.cross.io.ConnectionProvider;
import com.sap.engine.interfaces.cross.io.Message;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.services.cross.server.system.CloseConnectionMessage;
import com.sap.engine.services.cross.server.system.OpenConnectionReply;
import com.sap.engine.services.cross.server.system.OpenConnectionRequest;
import com.sap.engine.services.cross.server.system.SystemConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Accepts the FCA connection from ICM and redirects the communication to and from the 
 * connections registered for the ICM connection IDs.
 * 
 * Communicates with ICM by means of the JSESS protocol over FCA.
 */

public class FcaHandlerImpl implements ServerIOHandler, ConnectionProvider {
	
	/**
	 * The protocol version.
	 */
	private static final byte VERSION = 2;
	
	/**
	 * The header size. All messages start with an fixed-size header.
	 */
	private static final int V2_HEADER_SIZE = 32;
	
	/**
	 * The ICM connection ID offset in the message header array.
	 */
	private static final int CLIENT_ID_OFFSET = 0;
	/**
	 * The message type offset in the message header array.
	 */
	private static final int MESSAGE_TYPE_OFFSET = 8;
	/**
	 * The protocol type offset in the message header array.
	 */
	private static final int PROTOCOL_TYPE_OFFSET = 9;
	/**
	 * The JSESS protocol flags offset in the message header array.
	 */
	private static final int FLAGS_OFFSET = 10;
	/**
	 * The JSESS protocol version offset in the message header array.
	 */
	private static final int VERSION_OFFSET = 11;
	/**
	 * The message call id offset in the message header array.
	 */
	private static final int CALL_ID_OFFSET = 12;
	/**
	 * The message length offset in the message header array.
	 */
	private static final int LENGTH_OFFSET = 20;
	/**
	 * The fragment length offset in the message header array.
	 */
	private static final int FRAGMENT_LENGTH_OFFSET = 24;
	/**
	 * The padding offset in the message header array.
	 */
	private static final int PADDING_OFFSET = 28;
	
	/**
	 * The JSESS message type for a request.
	 */
	private static final byte REQUEST = 0;
	/**
	 * The JSESS message type for a reply.
	 */
	private static final byte REPLY = 1;
	/**
	 * The JSESS message fragment bit.
	 */
	private static final byte FRAGMENT = 1;
	/**
	 * The JSESS message first fragment combination.
	 */
	private static final byte FIRST_FRAGMENT = 3;
	/**
	 * The JSESS message is not fragmented value.
	 */
	private static final byte NOT_FRAGMENTED = 0;
	
	/**
	 * The ICM connection ID for the system connection.
	 */
	private static final int SYSTEM_CONNECTION_ID = 0;
	
	/**
	 * The header of the messages send to ICM.
	 */
	private static byte[] sendHeader = new byte[V2_HEADER_SIZE];
	
	/**
	 * The header of the messages received from ICM.
	 */
	private static byte[] receiveHeader = new byte[V2_HEADER_SIZE];
	
	/**
	 * The FCA server. It is responsible for accepting incoming connections.
	 */
	private FCAServer server;
	/**
	 * Stores the FCA connection after a new connection is accepted.
	 */
	private FCAConnection fcaConnection;
	
	/**
	 * The queue to be used by the ICM for server side connections.
	 */
	private String queue;
	/**
	 * The connection manager to be used for registering the new connections from the ICM.
	 */
	private ConnectionManagerServerImpl manager;

	/**
	 * Maps ICM connection IDs (long) to the connections.
	 */
	private HashMapLongObject connections;
	/**
	 * The connection that will be used for sending system messages to ICM. The ICM connection ID of this
	 * connection will be <code>SYSTEM_CONNECTION_ID</code>.
	 */
	private SystemConnection systemConnection;
	/**
	 * The state of the class: if it is connected to ICM.
	 */
	private volatile boolean connected = false;
	/**
	 * The state of the class: if it is closed.
	 */
	private volatile boolean closed = true;
	/**
	 * Whether reconnecting threads have to wait for an ICM join event.
	 */
	private boolean waitForICM = true;
	/**
	 * Monitor for reading messages.
	 */
	final Object readMonitor = new Object();
	/**
	 * Monitor for sending messages.	 
	 */
	final Object sendMonitor = new Object();
	/**
	 * Monitor for obtaining information when the ICM is reconnected.
	 */
	final Object reconnectMonitor = new Object();
	
	/**
	 * Contains the input stream of the connection to ICM. Assigned during connect() 
	 * and used by all methods.
	 */
	private InputStream input = null;
	/**
	 * Contains the output stream of the connection to ICM. Assigned during connect() 
	 * and used by all methods.
	 */
	private OutputStream output = null;
	
	/**
	 * The node ID of the server element. 
	 */
	private int elementId;
	
	/**
	 * The group ID.
	 */
	private int groupId;
	
	/**
	 * ID of the ICM with with we are connected 
	 */
	private static int peerId = -1;
	
	/**
	 * JSESS version of the connected ICM
	 */
	private int peerVersion;
	
	/**
	 * Number of bytes available for reading in the input stream.
	 */
	private int available = 0;
	/**
	 * ID of the current connection.
	 */
	private long current_connection_id = 0;
	
    private static final byte[] crossHeaderMap = new byte[] { 
    	// Offsets of the header fields followed by the header size
    	CLIENT_ID_OFFSET, 
    	MESSAGE_TYPE_OFFSET, 
    	PROTOCOL_TYPE_OFFSET, 
    	FLAGS_OFFSET, 
    	VERSION_OFFSET, 
    	CALL_ID_OFFSET,
    	LENGTH_OFFSET, 
    	FRAGMENT_LENGTH_OFFSET, 
    	PADDING_OFFSET, 
    	V2_HEADER_SIZE };
	
	/**
	 * Initializes the communication components for the FCA connection to ICM.
	 * 
	 * @param elementId the server side identifier.
	 * @param groupId the cluster group identifier.
	 * @param manager the connection manager to which all created connections will be registered.
	 * @throws FCAException if creation of the FCA communication components fails.
	 */
	public FcaHandlerImpl(int elementId, int groupId, ConnectionManagerServerImpl manager) throws FCAException {
		// These two header bytes never change, so they are set once; sendHeader is static and
		// shared by every instance.
		sendHeader[FLAGS_OFFSET] = NOT_FRAGMENTED;
		sendHeader[VERSION_OFFSET] = VERSION;
		
		this.manager = manager;
		this.groupId = groupId;
		this.elementId = elementId;
			
		connections = new HashMapLongObject(2);
		queue =
			SystemProperties.getProperty("SAPSYSTEMNAME")
				+ "_"
				+ SystemProperties.getProperty("SAPSYSTEM")
				+ "_"
				+ elementId
				+ "_P4";
			
		FCAProperties.init(1);
		server = new FCAServer(queue);
		
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("FcaHandlerImpl", "FCAServer with queue " + queue + " created successfully");
		}
		
		connected = false;
		closed = false;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.cross.server.ServerIOHandler#send(com.sap.engine.interfaces.cross.io.Message, long)
	 */
	@Override
	public void send(Message message, long id) throws IOException {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("FcaHandlerImpl.send(Message, long)","Sending mesage " + message + " to connection with ICM connection id: " + id + " (" + connections.get(id) +")");
		}

		if (!connected) {
			throw new IOException("Cannot send message. No connection to ICM");
		}
				
		// The connection is captured before locking so that the one used for writing is the one
		// closed on failure, even if connect() replaces it.
		FCAConnection currentConnection = fcaConnection;
		
		// Two sender threads should not send messages at the same time.
		synchronized(sendMonitor) {
			try {
				// The shared send header is rewritten for each message, so it must only be touched
				// while holding sendMonitor.
				Convert.writeLongToByteArr(sendHeader,CLIENT_ID_OFFSET, id);
				
				int type = message.getType();
				
				// Message types 0 and 2 go out as JSESS requests; every other type goes out as a
				// reply.
				if (type == 0 || type == 2) {
					sendHeader[MESSAGE_TYPE_OFFSET] = REQUEST;
				} else {
					sendHeader[MESSAGE_TYPE_OFFSET] = REPLY;
				} 
				
				sendHeader[PROTOCOL_TYPE_OFFSET] = (byte)message.getProtocol();
				
				Convert.writeLongToByteArr(sendHeader,CALL_ID_OFFSET,  message.getId());
				Convert.writeIntToByteArr(sendHeader, LENGTH_OFFSET, message.getDataLength());
				// The length of the message is also the length of the fragment.
				Convert.writeIntToByteArr(sendHeader, FRAGMENT_LENGTH_OFFSET, message.getDataLength());
								
				if (CrossLogger.getLocation().beDebug() && CrossLogger.dumpMessages()) {
					CrossLogger.getLocation().debugT("FcaHandlerImpl.send(Message, long)","Message header: " + FcaHandlerImpl.headerToString(sendHeader, crossHeaderMap));
				}
				
				// The header and the body are written in the same synchronized block 
				// so that the data of different messages does not interleave.
				output.write(sendHeader);
				ByteBuffer buffer = message.getBuffer();
				// The slice starts at the buffer's current position and its length is the limit,
				// so the bytes written match the message data only when the position is 0.
				output.write(buffer.array(), buffer.position(), buffer.limit());
				
				output.flush();
			} catch (IOException e) {
				if (CrossLogger.getLocation().beDebug()) {
					CrossLogger.getLocation().debugT("FcaHandlerImpl.send(Message, long)",CrossLogger.exceptionTrace(e));
				}
					
				// A failed write leaves the stream in an unknown state, so the FCA connection
				// captured before the lock is closed and the error passed on.
				try {
					// Close the FCA connection and rethrow the exception.
					currentConnection.close();
				} catch (IOException closex) {
					if (CrossLogger.getLocation().beDebug()) {
						CrossLogger.getLocation().debugT("FcaHandlerImpl.send(Message, long)",CrossLogger.exceptionTrace(closex));
					}
				}
				
				throw e;
			}		
		}		
		
		if (CrossLogger.getLocation().bePath()) {
			StringBuilder builder = new StringBuilder("Message " + message + " sent.");
			
			if (CrossLogger.getLocation().beDebug() && CrossLogger.dumpMessages()) { 
				builder.append(" Message body:\r\n")
				  .append(Message.dataToString(sendHeader, 0, sendHeader.length))
				  .append("\r\n")
				  .append(Message.dataToString(message.getBuffer().array(), 0, message.getDataLength()));
				CrossLogger.getLocation().debugT("FcaHandlerImpl.send(Message, long)", builder.toString());
			} else {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.send(Message, long)", builder.toString());
			}
		}
	}

	/**
	 * Reads from the FCA stream and searches for a connection. Can initialize the connection if necessary.
	 * 
	 * @return initialized connection that has received a message
	 * @throws IOException if an exception occurs when obtaining the desired connection.
	 * @see com.sap.engine.services.cross.server.ServerIOHandler#selectConnection()
	 */
	Connection selectConnection() throws IOException {					   	
		// Two reader threads should not be able to read at the same time.		    		
		synchronized(readMonitor) {
			Connection connection = null;
			
			// Continue selecting a connection until the handler is closed.
			while(!closed) {
				try {				
					if (!connected) {
						// Try to connect the JSESS channel to ICM.
						connect();
					}
					
					// Bytes of the previous message that were not read must be skipped 
					// before reading the header of the next message.
					if (available != 0) {
						// A header must start at a message boundary; any body bytes left unread by
						// the previous connection would otherwise be parsed as a header.
						skip(input, available);
						available = 0;
					}
					
					// Read the header of the next message.
					int read = input.read(receiveHeader);
					
					if (CrossLogger.getLocation().beDebug() && CrossLogger.dumpMessages()) {
						CrossLogger.getLocation().debugT("FcaHandlerImpl.selectConnection()","New message header received: " + FcaHandlerImpl.headerToString(receiveHeader, crossHeaderMap));
					}
					
					// An incomplete header is handled as a lost connection to ICM.
					if (read != receiveHeader.length) {
						if (read == -1) {
							// Be sure to use 'info' since end of stream will occur if ICM is crashed.
							CrossLogger.getLocation().infoT("FcaHandlerImpl.selectConnection()","Cannot read message header: End of stream reached");
							// Continue with the error handling.
							throw new IOException("Connection to ICM is lost");
						} else {
							CrossLogger.trace(500,"FcaHandlerImpl.selectConnection()", "Unexpected end of stream was reached. Cannot read complete message header. Read bytes: {0} Expected bytes: {1} Header: {2}", "ASJ.cross.rt2032", new Object[] { Integer.valueOf(read), Integer.valueOf(receiveHeader.length), Message.dataToString(receiveHeader, 0, read) });
							// Continue with the error handling.
							throw new IOException("Cannot read complete message header");
						}
					}
					
					current_connection_id = Convert.byteArrToLong(receiveHeader,CLIENT_ID_OFFSET); 
					
					// Get the protocol type as byte value
					byte protocol = receiveHeader[PROTOCOL_TYPE_OFFSET];
										
					// The fragment length, not the message length, is what the stream holds for
					// this message; it is kept so the unread part can be skipped later.
					available = Convert.byteArrToInt(receiveHeader,FRAGMENT_LENGTH_OFFSET);
										
					if (CrossLogger.getLocation().bePath()) {
						CrossLogger.getLocation().pathT("New message from connection to ICM ID: " + current_connection_id + " available. Size: " + available);				
					}
					
					synchronized (connections) {												
						connection = (Connection)connections.get(current_connection_id);
						
						if (connection == null) {
							// Unknown ICM connection ID: register a new accepted connection.
							try {	
								// The accepted connection is registered under the received ID and
								// returned, so its message data is read through its own IO handler.
								return initNewConncetion(current_connection_id, protocol, true);
							} catch (IOException ioex) {
								if (CrossLogger.getLocation().beDebug()) {
									CrossLogger.getLocation().debugT("FcaHandlerImpl.selectConnection()",CrossLogger.exceptionTrace(ioex));
								}
								if (CrossLogger.getLocation().bePath()) {
									CrossLogger.getLocation().pathT("FcaHandlerImpl.selectConnection()","Skipping " + available + " bytes");
								}
								// If the new connection cannot be set up, ICM is told to close it
								// and its bytes are discarded so the stream stays aligned on the
								// next header.
								closeConnection(current_connection_id);																					
								skip(input,available); 
								available = 0;
							}									
						} else {
							// The message data is read later through the IO handler of the connection.
							return connection;
						}						
					}				
				} catch (IOException ioe) {
					if (CrossLogger.getLocation().beDebug()) {
						CrossLogger.getLocation().debugT("FcaHandlerImpl.selectConnection()",CrossLogger.exceptionTrace(ioe));
					}
					// After close() no reconnect is attempted, so the loop ends and the caller
					// gets the closed-channel exception.
					if (!closed) {
						reconnect();
					}
				}
			}					
			
			throw new IOException("FCA channel closed");		
		}
	}

	/**
	 * Reads data from the JSESS channel associated with FCA streams into the specified buffer.
	 * The call blocks until sufficient data is available to fill the specified buffer or until end of stream is reached.
	 * @param buffer the buffer.
	 * @param id the ID of the connection that is calling the method.
	 * @throws IOException if an I/O error occurs.
	 * @see com.sap.engine.services.cross.server.ServerIOHandler#read(java.nio.ByteBuffer, long)
	 */
	@Override
	public void read(ByteBuffer buffer, long id) throws IOException {
		synchronized(readMonitor) {
			// The stream is shared by all connections, so only the connection whose header was
			// read last may consume the bytes that follow it.
			if (id != current_connection_id) {						
				// Only the connection whose message header was received last may read.
				CrossLogger.trace(400,"FcaHandlerImpl.read(ByteBuffer, long)", "Unexpected call for read(ByteBuffer, long) from connection with ICM ID: {0} Connection: {1} Expected connection ID: {2}", "ASJ.cross.rt2033", new Object[] { Long.valueOf(id), connections.get(id), Long.valueOf(current_connection_id) });									
				throw new IllegalArgumentException("Illegal connection ID: " + id);
			}
					
			try {
				int length = Convert.byteArrToInt(receiveHeader, LENGTH_OFFSET);
				int fragmentLength = Convert.byteArrToInt(receiveHeader, FRAGMENT_LENGTH_OFFSET);

				if (CrossLogger.getLocation().bePath()) {
					long callid = Convert.byteArrToLong(receiveHeader, CALL_ID_OFFSET);
					StringBuilder builder = new StringBuilder("Reading message " + callid + " with size:" + length + " fragment size:" + fragmentLength + " protocol type:" + receiveHeader[PROTOCOL_TYPE_OFFSET] + " requests to read " + buffer.remaining() + " with offset " + buffer.position() + " ICM connection id: " + id);
					
					if (CrossLogger.getLocation().beDebug() && CrossLogger.dumpMessages()) { 
						builder.append(" Message header body:\r\n")
						  .append(Message.dataToString(receiveHeader, 0, V2_HEADER_SIZE));
						CrossLogger.getLocation().debugT("FcaHandlerImpl.read(ByteBuffer, long)", builder.toString());
					} else {
						CrossLogger.getLocation().pathT("FcaHandlerImpl.read(ByteBuffer, long)", builder.toString());
					}
				}										
				
				boolean fragmented = false;
				
				if ((receiveHeader[FLAGS_OFFSET] & FRAGMENT) == FRAGMENT) {
					fragmented = true;
					if (CrossLogger.getLocation().bePath()) {
						CrossLogger.getLocation().pathT("FcaHandlerImpl.read(ByteBuffer, long)", "The fragment bit is set.");
					}
					
					if ((receiveHeader[FLAGS_OFFSET] & FIRST_FRAGMENT) == FIRST_FRAGMENT) {
						if (CrossLogger.getLocation().bePath()) {
							CrossLogger.getLocation().pathT("FcaHandlerImpl.read(ByteBuffer, long)", "The first fragment bit is set.");
						}
					} else {
						if (CrossLogger.getLocation().bePath()) {
							CrossLogger.getLocation().pathT("FcaHandlerImpl.read(ByteBuffer, long)", "Appending fragment to message " + Convert.byteArrToLong(receiveHeader, CALL_ID_OFFSET));
						}
					}
				} 
									
				int toRead = buffer.remaining();
				
				if (fragmented) {
					if (fragmentLength < toRead) {
						// Read no more than the fragment.
						toRead = fragmentLength;
					} else {
						CrossLogger.trace(400,"FcaHandlerImpl.read(ByteBuffer, long)", "P4 or IIOP protocol requests {0} bytes but according to the Internal Communication Protocol header information, the received message is only {1} bytes long", "ASJ.cross.rt2034", new Object[] { Integer.valueOf(buffer.remaining()), Integer.valueOf(length) });										
					}
				} else {
					if (length < toRead) {
						// Read no more than the message.
						toRead = length;
						CrossLogger.trace(400,"FcaHandlerImpl.read(ByteBuffer, long)", "P4 or IIOP protocol requests {0} bytes but according to the Internal Communication Protocol header information, the received message is only {1} bytes long", "ASJ.cross.rt2035", new Object[] { Integer.valueOf(buffer.remaining()), Integer.valueOf(length) });
					}
				}	
				
				int read = 0;
				int sum = input.read(buffer.array(),buffer.arrayOffset() + buffer.position(), toRead);
				if (sum == -1) {
					throw new IOException("End of stream reached");
				}
				
				while(sum != toRead) {
					read = input.read(buffer.array(), buffer.arrayOffset() + buffer.position() + sum, toRead - sum);
					if (read == -1) {
						throw new IOException("End of stream reached");
					}
					sum += read;
				}
				
				// When the caller asked for less than the fragment, the rest stays in the stream;
				// selectConnection() skips it before reading the next header unless another read
				// consumes it first.
				if (toRead < fragmentLength) {					
					// Part of the data is left in the stream.
					available = fragmentLength - toRead;
				} else {
					available = 0;
				}
											
				// Ensure that the buffer position is right after the last read byte.
				buffer.position(buffer.position() + sum);
				
				if (CrossLogger.getLocation().bePath()) {
					StringBuilder builder = new StringBuilder("Message received.");
					
					if (CrossLogger.getLocation().beDebug() && CrossLogger.dumpMessages()) { 
						builder.append(" Message body:\r\n" + Message.dataToString(receiveHeader, 0, receiveHeader.length) + "\r\n" + Message.dataToString(buffer.array(), 0, buffer.limit()));
						CrossLogger.getLocation().debugT("FcaHandlerImpl.read(ByteBuffer, long)", builder.toString());
					} else {
						CrossLogger.getLocation().pathT("FcaHandlerImpl.read(ByteBuffer, long)", builder.toString());
					}
				}
												
				// The buffer could not be filled although the whole message was read.
				if ((!fragmented && buffer.remaining() > 0) || 
					(fragmented && buffer.position() >= length && buffer.remaining() > 0)) {
					throw new IOException("End of stream reached");
				}
			} catch (IOException e) {
				if (CrossLogger.getLocation().beDebug()) {
					CrossLogger.getLocation().debugT("FcaHandlerImpl.read(ByteBuffer, long)",CrossLogger.exceptionTrace(e));
				}
				
				if (!closed) {
					reconnect();
				}
				throw e;
			}			
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.cross.server.ServerIOHandler#getAvailable(long)
	 */
	@Override
	public int getAvailable(long id) {
		if (id != current_connection_id) {															
			// Only the connection whose message header was received last has available data.
			CrossLogger.trace(400,"FcaHandlerImpl.getAvailable(long)", "Unexpected call for method getAvailable(long) from connection with ICM ID: {0} Connection: {1}. Expected connection ID: {2}", "ASJ.cross.rt2036", new Object[] { Long.valueOf(id), connections.get(id), Long.valueOf(current_connection_id) });			
			return 0;		
		} 
		
		return available;
	}

	/**	
	 * Connects to ICM when ICM is started up.
	 */
	public void connect() {		
		// Senders must not write while the connection is being established.
		synchronized(sendMonitor) {
			// Each failed accept or rejected login loops again; the loop ends only when connected
			// or when the handler is closed.
			while (!closed && !connected) {
				if (server.isClosed()) {
					try {
						server = new FCAServer(queue);
					} catch (FCAException fcaex) {
						if (CrossLogger.getLocation().beFatal()) {
							CrossLogger.trace(600,"FcaHandlerImpl.connect()", "Failed to create FCAServer. Communication with ICM is not possible. Exception: {0}", "ASJ.cross.rt2037", new Object[] { CrossLogger.exceptionTrace(fcaex) });						
						}
						// A failed server creation closes the handler and leaves the loop.
						close();
							
						break;
					}
				}
							
				try {
					fcaConnection = server.accept();
				} catch (FCAException fcaex) {					
					try {
						server.close();
					} catch (FCAException fcx) {
						if (CrossLogger.getLocation().beDebug()) {
							CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(fcx));
						}
					}
					if (CrossLogger.getLocation().beDebug()) {
						CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(fcaex));				
					}
					
					continue;				
				}
							
				try {		
					input = fcaConnection.getInputStream();
					output = fcaConnection.getOutputStream();
					
					byte[] login = new byte[46];				
					
					// Read the login message of the connected ICM.
					if (input.read(login, 0, 34) == -1) {
						throw new IOException("End of stream reached");
					}
					
					// A zero at byte 32 marks the older login layout; it is answered with a
					// 26-byte reply carrying status -2 and then dropped.
					if (login[V2_HEADER_SIZE] == 0) {
						// Login of an older protocol version: reject it with the version we support.
						peerId = Convert.byteArrToInt(login, 22);
						peerVersion = Convert.byteArrToInt(login, 30);
						
						login[MESSAGE_TYPE_OFFSET] = REPLY;
						Convert.writeIntToByteArr(login, 17, 5);
						login[21] = VERSION;
						Convert.writeIntToByteArr(login, 22, -2);

						output.write(login, 0, 26);
						output.flush();
						fcaConnection.close();
						disconnect();
						
						continue;
					}
					
					// The newer layout has 11 more bytes, giving 45 of the 46-byte array.
					if (input.read(login, 34, 11) == -1) {
						throw new IOException("End of stream reached");
					}

					peerVersion = Convert.byteArrToInt(login, VERSION_OFFSET);
					peerId = Convert.byteArrToInt(login, 33);
					
					// Compose the protocol version negotiation reply.
					login[MESSAGE_TYPE_OFFSET] = REPLY;
					// The reply body is the version byte followed by the status int.
					Convert.writeIntToByteArr(login, LENGTH_OFFSET, 5);
					Convert.writeIntToByteArr(login, FRAGMENT_LENGTH_OFFSET, 5);
					// The reply body starts right after the header: the version byte at 32 and the
					// status int at 33 to 36, so 37 bytes are written.
					login[V2_HEADER_SIZE] = VERSION;
					
					if (peerVersion != VERSION) {						
						if (CrossLogger.getLocation().beError()) {
							CrossLogger.trace(500,"FcaHandlerImpl.connect()", "ICM uses incompatible version of the JSESS protocol: {0}. Connection to ICM cannot be established. Update the ICM", "ASJ.cross.rt2038", new Object[] { Integer.valueOf(peerVersion), Byte.valueOf(VERSION) });											
						}
																	
						// A status of -2 rejects the version; 0 at the same place accepts it.
						Convert.writeIntToByteArr(login, 33, -2);

						output.write(login, 0, 37);
						output.flush();
						fcaConnection.close();
						disconnect();
						
						continue;
					} 
							
					Convert.writeIntToByteArr(login, 33, 0);
					output.write(login, 0, 37);
					output.flush();								
					
					// connected is set before the system connection is registered so that it can
					// already send through this handler.
					connected = true;						
					
					// Create the system connection for exchanging system messages with ICM.
					systemConnection = new SystemConnection(this);
					systemConnection.setIOHandler(new IOHandlerWrapper(SYSTEM_CONNECTION_ID, this));					
					
					synchronized(connections) {						
						// The system connection uses ICM connection ID 0, so no connection
						// accepted from ICM may use that ID.
						connections.put(SYSTEM_CONNECTION_ID, systemConnection);						
					}
					
					if (CrossLogger.getLocation().bePath()) {
						CrossLogger.getLocation().pathT("FcaHandlerImpl.connect()", "ICM v" + VERSION + " connected.");
					}
					
					if (CrossLogger.getLocation().beDebug()) {
						CrossLogger.getLocation().debugT("FcaHandlerImpl.connect()","FCA buffer size is " + FCAProperties.getBufferSize());						
					}					
				} catch (IOException ioex) {
					try {
						fcaConnection.close();
					} catch (IOException closex) {
						if (CrossLogger.getLocation().beDebug()) {
							CrossLogger.getLocation().debugT("FcaHandlerImpl.connect()",CrossLogger.exceptionTrace(closex));
						}
					}
					if (CrossLogger.getLocation().beError()) {
						CrossLogger.trace(500,"FcaHandlerImpl.connect()", "Connection to ICM failed. Exception: {0}", "ASJ.cross.rt2039", new Object[] { ioex.toString() });
						if (CrossLogger.getLocation().beDebug()) {
							CrossLogger.getLocation().debugT("FcaHandlerImpl.connect()",CrossLogger.exceptionTrace(ioex));
						}
					}					
				}
			}
		}
	}
	
	/**
	 * Disconnects, waits until the ICM is available again if needed, and connects.
	 * @throws IOException if the thread is interrupted
	 */
	public void reconnect() throws IOException {
		disconnect();
		
		synchronized(reconnectMonitor) {
			// Unless elementJoin() has already cleared the flag, the thread waits for an ICM join
			// or for close(); afterwards the flag is reset so that the next reconnect waits again.
			if (waitForICM) {
				try {
					reconnectMonitor.wait();
				} catch (InterruptedException ie) {
					if (CrossLogger.getLocation().beDebug()) {
						CrossLogger.getLocation().debugT("FcaHandlerImpl.reconnect()","Thread is interrupted while waiting for ICM reconnect");
					}
					
					// An interrupt is reported as an IOException so that callers handle it like a
					// lost connection.
					throw new IOException("Thread is interrupted while waiting for ICM reconnect");
				}
			}
			
			waitForICM = true;
		}
		
		connect();
	}
	
	/**	
	 * Disconnects from the ICM and closes current connection objects.
	 */
	public synchronized void disconnect() {		
		if (connected)  {
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.disconnect()","closing the FCA connection...");
			}
			
			// The flag is cleared first so that concurrent senders fail fast with an IOException
			// instead of writing to streams being closed.
			connected = false;
								
			systemConnection.close();			
			
			synchronized(connections) {
				connections.remove(SYSTEM_CONNECTION_ID);
			}	
			
			try {			
				if (input != null) {
					input.close();
				}				
				if (output != null) {
					output.close();				
				}
				if (fcaConnection != null) {
					fcaConnection.close();					
				}
			} catch(IOException e) {
				if(CrossLogger.getLocation().beDebug()) {
					CrossLogger.getLocation().debugT("FcaHandlerImpl.disconnect()",CrossLogger.exceptionTrace(e));					
				}
			}
						
			try {
				// Losing ICM invalidates every ICM connection ID, so all connections of the
				// manager are closed.
				manager.closeConnections();
			} catch (IOException e) {
				if (CrossLogger.getLocation().beInfo()) {
					CrossLogger.getLocation().infoT("FcaHandlerImpl.connect()", "Close connections faild with exception : " + e.toString());
				}
			}
			
			// peerId is static, so it is shared by all instances of the handler.
			peerId = -1;
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.connect()", "Disconnected.");
			}
		}
	}
	
	/**	
	 * Disconnects from the ICM, closes the FCA server and wakes up the threads waiting for ICM.
	 */
	public synchronized void close() {
		if (!closed) {			
			// Set before disconnect() and the wakeup so that threads leaving reconnect() see the
			// closed state and end their loops.
			closed = true;
			
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.close()","Closing the FCA connector...");
			}
			
			disconnect();
			
			if (server != null) {
				try {
					server.close();
				} catch (FCAException fcaex) {

					CrossLogger.getLocation().debugT("FcaHandlerImpl.close()", CrossLogger.exceptionTrace(fcaex));
				}
			}				
			
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.close()","Waiting the worker theads to exit");
			}
			// Wake up the threads waiting for the ICM to start up
			synchronized(reconnectMonitor)
			{
				// Threads blocked in reconnect() would otherwise wait forever, because no ICM join
				// will arrive after close.
				reconnectMonitor.notifyAll();
			}					
			
			server = null;
			
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.close()","FCA connector closed.");
			}
		}		
	}
	
	/**
	 * Callback for receiving the join notification event during the cluster managing process.
	 * If an ICM of the same group joins, the threads waiting for reconnect are notified.
	 * @param clusterElement the remote element that notifies for start up.
	 */
	public void elementJoin(ClusterElement clusterElement) {		
		// Only a cluster element of type 4 in the same group releases the waiting threads.
		if (clusterElement.getType() == 4 && clusterElement.getGroupId() == groupId){
			if (!closed) {
				if (CrossLogger.getLocation().bePath()) {
					CrossLogger.getLocation().pathT("FcaHandlerImpl.elementJoin(ClusterElement)","received for ICM node " + clusterElement.getClusterId() + " notifying the worker threads.");
				}
				synchronized(reconnectMonitor)
				{
					waitForICM = false;
					reconnectMonitor.notifyAll();
				}
			}
		}
	}

	/**
	 * Callback for receiving the loss notification event during the cluster managing process.
	 * If notification is received from the ICM peer that was connected to, the communication
	 * channel is disconnected in order to free all connections and acquired resources.
	 * @param clusterElement the element that notifies for shutdown.
	 */
	public void elementLoss(ClusterElement clusterElement) {
		// Only the loss of the ICM this handler is connected to causes a disconnect; losses of
		// other ICMs are ignored.
		if (clusterElement.getType() == 4 && clusterElement.getClusterId() == peerId) {			
			// Set this before disconnect() so that reconnecting threads wait for the ICM
			synchronized(reconnectMonitor) {				
				waitForICM = true;
			}			
			if(CrossLogger.getLocation().beError()) {
				CrossLogger.trace(500,"FcaHandlerImpl.elementLoss(ClusterElement)", "Event of ICM loss received {0} the FCA connection will be closed", "ASJ.cross.rt2040", new Object[] { Integer.valueOf(clusterElement.getClusterId()) });				
			}	
			
			// Only disconnect; the handler stays open for a later reconnect
			disconnect();
		}		
	}
	
	/**
	 * Returns the id of the currently connected ICM peer
	 * @return the id of the currently connected ICM peer
	 */
	public static int getPeerId() {
		return peerId;		
	}
	
	/**
	 * Returns if the channel is connected to the ICM peer
	 * @return if the channel is connected to the ICM peer
	 */
	public boolean isConnected() {
		return connected;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.cross.server.ServerIOHandler#openConnection(int, int, java.lang.String, int)
	 */
	public Connection openConnection(int protocol, int transport, String address, int port) throws IOException{
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("FcaHandlerImpl.openConnection(int, int, String, int)", "Sending OPEN CONNECTION REQUEST for " + protocol +":" + transport +":"+ address +":"+ port);
		}
		
		OpenConnectionRequest request = new OpenConnectionRequest(systemConnection, protocol, transport, address, port);
		// The ICM connection ID of the new outgoing connection is taken from the reply result.
		OpenConnectionReply reply = (OpenConnectionReply) request.send();
		long connectionId = reply.getResult();
		
		return initNewConncetion(connectionId, protocol, false);
	}
	
	/**
	 * Returns the connection already registered for the ID, if any; otherwise creates one through
	 * the manager, binds it to the ID and registers it, all under the connections lock.
	 */
	public Connection initNewConncetion(long connectionId, int protocolId, boolean accept) throws IOException {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("FcaHandlerImpl.initNewConnection(long, int, boolean)", "initializing "+" id:"+connectionId+";protocol:"+protocolId+";accepted:"+accept);
		}
		synchronized (connections) {												
			Connection connection = (Connection)connections.get(connectionId);
			
			if (connection == null) {
				connection = manager.newConnectionAvailable(protocolId, "", "", 0, "", 0, accept);
				connection.setIOHandler(new IOHandlerWrapper(connectionId, this));
				// An empty byte array is passed as the initial data.
				connection.initialize(new byte[0]);	

				connections.put(connectionId, connection);															
			} else {
				return connection;
			}
									
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.initNewConnection(long, int, boolean)", "connection " + connection + " initialized (accepted: " + accept + ")");				
			}
			return connection;			
		}		
	}
	
	/**
	 * Unlike closeConnection(long), this closes the local connection object and sends no close
	 * message to ICM.
	 */
	public void connectionClosed(long connection_id) {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("FcaHandlerImpl.connectionClosed(long)", "closing connection with ICM id " + connection_id);				
		}
		
		Connection connection = null;
		
		synchronized (connections) {
			connection = (Connection)connections.remove(connection_id);
		}
		
		if (connection != null) {
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.connectionClosed(long)", "closing connection " + connection);				
			}
			
			connection.close();
		} else {
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.connectionClosed(long)", "connection with ICM id " + connection_id + " not found");				
			}
		}		
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.cross.server.ServerIOHandler#closeConnection(long)
	 */
	@Override
	public void closeConnection(long connection_id) {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("FcaHandlerImpl.closeConnection(long)", "closing connection with ICM id " + connection_id);				
		}
		
		Connection connection = null;

		synchronized (connections) {
			connection = (Connection)connections.remove(connection_id);
		}
				
		if (connection != null) {
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.closeConnection(long)", "closing connection " + connection);				
			}									  
		} else {
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.closeConnection(long)", "connection with ICM id " + connection_id + " not found");				
			}
		}
		
		// The close message is sent to ICM in either case.
		try {		
			// Any exception while sending, for example when ICM is not connected, is only traced.
			CloseConnectionMessage closeMessage = new CloseConnectionMessage(systemConnection, connection_id);
			closeMessage.send();
		} catch (Exception e) {
			if (CrossLogger.getLocation().beDebug()) {
				CrossLogger.getLocation().debugT("FcaHandlerImpl.closeConnection(long)", CrossLogger.exceptionTrace(e));
			}
		}		
	}
	
	public void closeConnections() {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("FcaHandlerImpl.closeConnections()", "closing connections... ");				
		}
		
		synchronized(connections) {
			// The keys are copied first because closeConnection(long) removes entries from the map
			// during the loop; the lock is reentrant, so the nested locking works.
			long[] keys = connections.getAllKeys();
			// close all connections
			for (long key : keys) {
				closeConnection(key);
			}				
		}
		
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("FcaHandlerImpl.closeConnections()", "all connections are closed");				
		}
	}
	
	public void closeConnections(int protocol) {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("FcaHandlerImpl.closeConnections(int)", "closing connections for protocol " + ConnectionManager.protocolIdToProtocolString(protocol));				
		}
		
		synchronized(connections) {
			long[] keys = connections.getAllKeys();
			// close all connections of the given protocol
			for (long key : keys) {
				Connection con = (Connection) connections.get(key);
				// Only connections whose protocol matches the argument are closed.
				if (con.getProtocol() == protocol) {
					closeConnection(key);
				}
			}				
		}
		
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("FcaHandlerImpl.closeConnections(int)", "all connections for protocol " + ConnectionManager.protocolIdToProtocolString(protocol) +" are closed");				
		}
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.cross.server.ServerIOHandler#getProtocolId()
	 */
	@Override
	public int getProtocolId() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.cross.server.ServerIOHandler#getConnectionInstance()
	 */
	@Override
	public Connection getConnectionInstance(boolean accepted) {
		return systemConnection;			
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.cross.server.ServerIOHandler#getNumberOfConcurrentThreads()
	 */
	@Override
	public int getNumberOfConcurrentThreads() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.cross.server.ServerIOHandler#getRequestQueueSize()
	 */
	@Override
	public int getRequestQueueSize() {
		return 0;
	}

	/**
	 * Does nothing.
	 * @see com.sap.engine.services.cross.server.ServerIOHandler#unregistered()
	 */
	@Override
	public void unregistered() {
	}
	
	/**
	 * Skips a number of bytes from the FCA stream.
	 * NOTE: This method blocks as long as the number of bytes cannot be discarded.
	 * @param input the stream to read from.
	 * @param bytes the number of bytes to be discarded.
	 * @throws IOException if total number of bytes could not be read.
	 */
	private void skip(InputStream input, int bytes) throws IOException {
		// The whole count is allocated at once, so a large fragment length in a header means an
		// equally large array.
		byte[] toSkip = new byte[bytes]; 
		
		int read = 0;
		
		int sum = input.read(toSkip, 0, bytes);		
		if (sum == -1) {
			throw new IOException("End of stream reached");
		}
		
		// input.read may return fewer bytes than asked, so reading repeats until exactly the given
		// count is consumed.
		while (sum != bytes) {
			read = input.read(toSkip, sum, bytes-sum);
			if (read == -1) {
				throw new IOException("End of stream reached");
			}
			sum += read;
		}
		
		if (CrossLogger.getLocation().bePath()) {
			StringBuilder builder = new StringBuilder(bytes + " bytes discarded from the FCA stream");
			if (CrossLogger.getLocation().beDebug() && CrossLogger.dumpMessages()) {
				builder.append("\r\n").append(Message.dataToString(toSkip, 0, toSkip.length));
				CrossLogger.getLocation().debugT("FcaHandlerImpl.skip(InputStream, int)", builder.toString());
			} else {
				CrossLogger.getLocation().pathT("FcaHandlerImpl.skip(InputStream, int)",  builder.toString());				
			}
		}
	}
	
	/**
	 * Returns a string representation of a header.
	 * It will display the byte values between the offsets that are delimiters between header fields. 
	 * @param data the header to be represented.
	 * @param offsets the offsets between which all the byte values will be formatted as hex.
	 * @return the string representation of the header.
	 */
	public static String headerToString(byte[] data, byte[] offsets) {		
		String hex = "0123456789ABCDEF";
		
		if (data == null) {
			return "";
		}
		
		int offset = 0;
		// A first offset of 0 gives no separator before the first byte, so matching starts from
		// the second entry.
		if ((offsets[0] == 0) && (offsets.length > 1)) {
			offset++;
		}
		
	    StringBuilder text = new StringBuilder("[ ");
	    
	    for (int i = 0; i < data.length; i++) {
	        int c = data[i] & 0xff;
	        
	        // A separator is written at each field boundary; the last entry is the header size, so
	        // when it is reached the output stops there, even if the data is longer.
	        if (i == offsets[offset]) {
	        	if (offset != offsets.length - 1) {
	        		text.append("| ");
	        	}
	        	offset++;
	        	if (offset == offsets.length) {
	        		break;
	        	}
	        }
	        
	        text.append(hex.charAt(c >> 4)).append(hex.charAt(c & 0x0F)).append(" ");
	    }
	    
	    // Mark the header fields that were not reached.
	    if (offset < offsets.length - 1) {
	    	for (int i = offset; i < offsets.length; i++) {
	    		text.append(".");
	    	}
	    }
	    text.append("]");
	    	
		return text.toString(); 
	}
}
