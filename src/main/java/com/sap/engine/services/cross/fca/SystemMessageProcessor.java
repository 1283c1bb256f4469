/*
 * Builds the system messages this side sends through the connector and handles the ones it
 * receives, so that remote connections can be opened, closed and queried. openConnection registers
 * a 13-byte reply buffer under a new message id in pendingMessages, sends the request and blocks
 * on that buffer. parseMessage finds the buffer again when an OPEN_CONNECTION_RESPONSE arrives,
 * fills it and wakes the caller. The notify methods fail every pending caller at once. Close,
 * accept and connection-info messages are decoded and handed to the connector or to the matching
 * ConnectionImpl.
 */
package com.sap.engine.services.cross.fca;

import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.ConnectionInfo;
import com.sap.engine.interfaces.cross.CrossMessage;
import com.sap.engine.interfaces.cross.FCAConnector;
import com.sap.engine.interfaces.cross.MessageProcessor;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.lib.lang.Convert;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Used to generate and process system messages sent between the ICM and the FCA.
 */
public class SystemMessageProcessor implements MessageProcessor {
    /**
     * Passed as the id argument, with type 0, in every sendRequest call in this class.
     */
    private static byte[] SYSTEM_MSG_ID = { 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * Static counter for open-connection request ids; it is only incremented while the
     * pendingMessages lock is held.
     */
    private static int messageId = 0;

    // system message types
    public final static byte LOGIN_REQUEST = 1;
    /**
     * Type codes in byte 0 of every system message; parseMessage switches on it.
     */
    public final static byte LOGIN_RESPONSE = 2;

    public final static byte OPEN_CONNECTION_REQUEST = 3;
    public final static byte OPEN_CONNECTION_RESPONSE = 4;
    public final static byte CLOSE_CONNECTION_MESSAGE = 5;
    public final static byte CONNECTION_CLOSED_MESSAGE = 6;
    public final static byte NEW_CONNECTION_ACCEPTED = 7;
    public final static byte CONNECTION_INFO_REQUEST = 8;
    public final static byte CONNECTION_INFO_RESPONSE = 9;
    //ICM Error codes
    public final static int INTERNAL_ERROR           		= -1;
    /**
     * Failure codes that can arrive as the result code of an open-connection reply; openConnection
     * maps each one to a readable reason.
     */
    public final static int HOSTNAME_UNKNOWN         		= -2;
    public final static int SERVICENAME_UNKNOWN      		= -3;
    public final static int CONNECTION_REFUSED       		= -4;
    public final static int CONNECTION_TIMEOUT       		= -5;
    public final static int NO_MORE_MEMORY           		= -6;
    public final static int MAX_CONN_REACHED         		= -7;
	public final static int INCORRECT_HANSHAKE       		= -8;
	public final static int ICMJSESSENODATA 	 	= -10; 
	public final static int CONNECTION_BROKEN        		= -11;
	public final static int CONNECTION_EXISTS 				= -13;
	public final static int ICM_IS_DOWN						= -88; // internal
	//ICM closing connection constants
	public final static int UNSPECIFIC_CLOSE                        =  0;
	/**
	 * Reasons that can follow a CONNECTION_CLOSED_MESSAGE; only parseMessage's close branch uses
	 * them. ICMJSESSECONNBROKEN has the same value as CONNECTION_BROKEN.
	 */
	public final static int ICMJSESSEMESSAGETOOBIG 					= -9;
	public final static int ICMJSESSECONNBROKEN 					= -11;
	public final static int ICMJSESSEPROTOCOLERROR 					= -12;

    
    // 0 means waiting without a time limit
    private static final long TIMEOUT = 0;

    /**
     * Channel for every outgoing request; it is also notified of closed and accepted connections
     * and used to look up connections.
     */
    private FCAConnectorImpl connector;
    /**
     * Maps a pending request id to its reply buffer. Access is guarded by the map's own monitor,
     * and each buffer's monitor is taken only after that lock is released or while it is still
     * held, never the other way round.
     */
    private HashMap<Integer,byte[]> pendingMessages;
    // templates
    private static byte[] openConnectionRequest = new byte[15];
    /**
     * Static buffers shared by all instances; the constructor writes their first byte.
     */
    private static byte[] closeConnectionMessage = new byte[9];

	/**
	 * Encoding of the address string in open requests; UTF8_CHARSET decodes connection-info
	 * replies.
	 */
	public static final String ENCODING = "UTF-8";
	public static final Charset UTF8_CHARSET = Charset.forName("UTF-8"); 
    
    public SystemMessageProcessor(FCAConnectorImpl connector) {
        this.connector = connector;
        openConnectionRequest[0] = LOGIN_REQUEST;
        closeConnectionMessage[0] = OPEN_CONNECTION_REQUEST;
        pendingMessages = new HashMap<Integer,byte[]>();
    }

    @Override
    public int getType() { return 0; }

    @Override
    public int getNumberOfConcurrentThreads() { return 0; }

    @Override
    public int getRequestQueueSize() { return 0; }

    @Override
    public void clientConnectionClosed(Connection connection) { }

	public void setThreads(int threads) { }

    /**
     * Ignores its argument, so getConnector keeps returning the connector passed to the
     * constructor.
     */
    @Override
    public void setConnector(FCAConnector connector) { }

    @Override
    public void clientConnectionAccepted(Connection connection) { }

    @Override
    public FCAConnector getConnector() { return connector; }

    public int threadsToStart() { return 0; }

    /**
     * Wraps the raw received buffer without copying; release later hands the buffer back to the
     * connector.
     */
    @Override
    public CrossMessage getMessage(byte[] data, int size, Connection connection) {
        SystemMessage message = new SystemMessage(this);
        message.setData(data, size);
        return message;
    }
    /**
     * Processes the system message and performs the actions described by the
     * message.
     * 
     * @param connectionId
     *            id of the connection the message came on
     * @param message
     *            response from ICM
     * @param length
     *            response length
     */
    public void parseMessage(byte[] connectionId, byte[] message, int length) {
        // Byte 0 of every system message is its type; the layout of the remaining bytes depends on
        // that type.
        if (CrossLogger.getLocation().bePath()) { CrossLogger.getLocation().pathT("SystemMessageProcessor.parseMessage()", 
        		"System message type "+message[0]+" received"); }
        switch(message[0]) {
        case OPEN_CONNECTION_RESPONSE:	{
            // Bytes 1 to 4 carry the request id that openConnection wrote, so this id selects the
            // matching waiting caller.
            int receivedMsgId = Convert.byteArrToInt(message, 1);
            byte[] reply;
            //Finds the corresponding message
            synchronized (pendingMessages) {
                // Removing the entry means a second reply with the same id is logged as unexpected
                // and ignored.
                reply = pendingMessages.remove(receivedMsgId);
            }
            
            // The id may be missing because the caller already gave up after an interrupt or send
            // failure, or because a notify method cleared the map. Otherwise bytes 5 to 16 (a
            // 4-byte result code and an 8-byte connection id) are copied into reply bytes 0 to 11.
            if (reply == null) {
            	if (CrossLogger.getLocation().bePath()) { CrossLogger.getLocation().pathT("SystemMessageProcessor.parseMessage()", "Unexpected open connection reply received, " +
            			"connection id: "+ (connectionId != null ? FCAConnectorImpl.toString(connectionId, 0, connectionId.length) : null)); }
            } else {
            	//Copies new connection id to the local buffer and notifies the connection thread
            	System.arraycopy(message, 5, reply, 0, 12);
            	if (CrossLogger.getLocation().bePath()) { CrossLogger.getLocation().pathT("SystemMessageProcessor.parseMessage()", "New connection id received, " +
            			"notifying waiting thread ... "); }
            	// The flag is set and notify is called under the buffer's lock, so the waiter in
            	// openConnection either has not yet checked the flag or is already inside wait().
            	synchronized (reply) {
            		reply[12] = 1;
            		reply.notify();
            	}
            }
        } break;
        case CONNECTION_CLOSED_MESSAGE: {
            byte[] connection = new byte[length];
            // Bytes 1 to 8 are the connection id.
            System.arraycopy(message, 1, connection, 0, 8);
            String errorMsg = "";
            // Only versions above 2 send a 4-byte close reason at offset 9. With older versions
            // errorMsg stays empty. Example: a reason of -12 gives "protocol error on connection".
            if (FCAConnectorImpl.getVersion() > 2) {
            	int errorCode = Convert.byteArrToInt(message, 9);
            	switch (errorCode) {
            		case ICMJSESSEMESSAGETOOBIG:
            			errorMsg = "protocol message is too big";
            			break;
            		case ICMJSESSECONNBROKEN:
            			errorMsg = "connection to client broken";
            			break;
            		case ICMJSESSEPROTOCOLERROR:
            			errorMsg = "protocol error on connection";
            			break;
            		case UNSPECIFIC_CLOSE:
            			errorMsg = "unspecific close";
            			break;
            		default:
            			errorMsg = "error code " + errorCode;
                }
            }
            // The connector gets the id buffer and the reason text.
            connector.clientConnectionClosed(connection,errorMsg);
        } break;
        case NEW_CONNECTION_ACCEPTED: {
            // connection opened from the remote
            byte[] id = new byte[8];
            // Bytes 1 to 8 carry the connection id and byte 9 is a single extra byte passed on as
            // is.
            System.arraycopy(message, 1, id, 0, 8);
            connector.clientConnectionAccepted(id,message[9]);
        } break;
        case CONNECTION_INFO_RESPONSE: {
        	byte[] connId = new byte[8];
        	System.arraycopy(message, 1, connId, 0, 8);
        	// Layout is type at 0, id at 1 to 8, result code at 9 to 12, and for result 0 the
        	// UTF-8 property text from byte 13 to length.
        	int resultCode = Convert.byteArrToInt(message, 9);
        	if (CrossLogger.getLocation().bePath()) { CrossLogger.getLocation().pathT("SystemMessageProcessor.parseMessage()",
        			"New connection info received, setting it to waiting connection with id: " +
					FCAConnectorImpl.toString(connId, 0, connId.length) + " And error code result: " + resultCode); }
        	// Connections are looked up by the 8-byte id read as a long.
        	long id = Convert.byteArrToLong(connId, 0);
        	ConnectionImpl destConnection = connector.getConnectionById(id);
        	
        	// When no connection has this id, the info is only logged and dropped.
        	if (destConnection != null) { 
        		ConnectionInfo connInfo = null;
        		// now the properties data are retrieved
        		if (resultCode == 0) {
                	// Decodes only the text after the 13-byte header. Example: for length 25 the
                	// 12 bytes at offsets 13 to 24 are decoded.
                	String dataString = new String(message, 13, length - 13, UTF8_CHARSET);
                	
                	// every property ends with \n and the whole data ends with an extra \n
                	if (!dataString.endsWith("\n\n")) {
                		// Text that does not end in a blank line is rejected as a whole and
                		// reported as WRONG_CONNECTION_INFO_MESSAGE.
                		if (CrossLogger.getLocation().beError()) { CrossLogger.trace(500, "SystemMessageProcessor.parseMessage()", "Wrong connection info response received for connection id: {0} Reply data string does not end with \"\\n\\n\"",
                        		"ASJ.cross.rt2025", new Object[] {FCAConnectorImpl.toString(connId, 0, connId.length)}); }
                		if (CrossLogger.getLocation().beDebug()) { CrossLogger.getLocation().debugT("SystemMessageProcessor.parseMessage()", "Wrong data string in connection info response received for connection id: " +
        						FCAConnectorImpl.toString(connId, 0, connId.length) + " Data string: \"" + dataString + "\""); }
                		connInfo = new ConnectionInfo(ConnectionInfo.WRONG_CONNECTION_INFO_MESSAGE);
                	} else {
                		// split it in properties
                		Properties properties = new Properties();
                        // StringTokenizer skips empty tokens, so the final blank line adds no
                        // entry. Example: "host=a\nport=80\n\n" gives the two properties host and
                        // port.
                        StringTokenizer stringTokenizer = new StringTokenizer(dataString, "\n");
                        while (stringTokenizer.hasMoreTokens()) {
                            String prop_pair = stringTokenizer.nextToken();
                            // The first '=' splits each line, so "k=a=b" gives key "k" and value
                            // "a=b".
                            int splitPoss = prop_pair.indexOf("=");
                            properties.put(prop_pair.substring(0, splitPoss), prop_pair.substring(splitPoss + 1));
                        }
                        if (CrossLogger.getLocation().bePath()) { CrossLogger.getLocation().pathT("SystemMessageProcessor.parseMessage()", "Info received for connection id: " +
        						FCAConnectorImpl.toString(connId, 0, connId.length) + ", info: " + properties); }
                        connInfo = new ConnectionInfo(properties);
                	}
        		} else {
        			// non-zero result code received - only the code is passed on
                	connInfo = new ConnectionInfo(resultCode);
        		}
            	// A ConnectionInfo is delivered in every branch: the properties, the wrong-message
            	// marker, or the non-zero result code alone.
            	destConnection.setConnectionInfo(connInfo);
        	} else { // If the connection with this id does not exist
        		if (CrossLogger.getLocation().beError()) { CrossLogger.trace(500, "SystemMessageProcessor.parseMessage()", "Connection info received for connection that does not exist. Connection id: {0} was not found",
                		"ASJ.cross.rt2026", new Object[] {FCAConnectorImpl.toString(connId, 0, connId.length)}); }
        	}
        } break;

        // Unknown types are only logged, so newer message types do no harm here.
        default : if (CrossLogger.getLocation().bePath()) { CrossLogger.getLocation().pathT("SystemMessageProcessor.parseMessage()", "Unknown system message type received: "
                + message[0]); }
        }

    }
    //1 byte type - 4 bytes msg.id - 1 byte protocol - 1 byte transport - 4 bytes port - 4 bytes force flag (ICM version 3 only) - 4 bytes string length - _ string _
    public byte[] openConnection(byte protocol, byte transport,
                                 int port, String address, boolean forceCreation) throws IOException {
        // Request layout: byte 0 type, bytes 1 to 4 request id, byte 5 protocol, byte 6 transport,
        // bytes 7 to 10 port. For version 3 only, bytes 11 to 14 hold the force flag. Then come a
        // 4-byte address length and the UTF-8 address.
        int newMessageId;
        byte[] reply;
        // Adds new message to the list of pending open connection requests
        synchronized (pendingMessages) {
            // The buffer is registered before the request is sent, so parseMessage can find it
            // even if the reply arrives at once.
            newMessageId = messageId++;
            // Layout is 4 bytes of result code, then 8 bytes of connection id, then 1 byte set
            // once the reply is complete. It is filled by parseMessage or overwritten by the
            // notify methods.
            reply = new byte[13];
            pendingMessages.put(newMessageId, reply);
        }
        // Builds the open connection request
        byte[] utf8Address = address.getBytes(ENCODING);
        int icm_version = FCAConnectorImpl.getVersion();
        // 15 fixed bytes plus the address, plus 4 for the force flag on version 3. Example:
        // address "host" gives 19 bytes on version 2 and 23 on version 3.
        byte[] request = new byte[15 + utf8Address.length + (icm_version == 3 ? 4 : 0)];
        int index = 0;

        request[index++] = OPEN_CONNECTION_REQUEST;
        // The id and port are written low byte first. Example: id 258 becomes 2, 1, 0, 0, and port
        // 8080 becomes 0x90, 0x1F, 0, 0.
        request[index++] = (byte) newMessageId;
        request[index++] = (byte) (newMessageId >> 8);
        request[index++] = (byte) (newMessageId >> 16);
        request[index++] = (byte) (newMessageId >> 24);
        request[index++] = protocol;
        request[index++] = transport;

        request[index++] = (byte) port;
        request[index++] = (byte) (port >> 8);
        request[index++] = (byte) (port >> 16);
        request[index++] = (byte) (port >> 24);
        // The force flag is written only for version 3, which shifts the address length field from
        // offset 11 to 15.
        if (icm_version == 3) {
            int flag = (forceCreation) ? 1 : 0;

            request[index++] = (byte) flag;
            request[index++] = (byte) (flag >> 8);
            request[index++] = (byte) (flag >> 16);
            request[index++] = (byte) (flag >> 24);
        }

        //sets string length
        Convert.writeIntToByteArr(request, index, utf8Address.length);
        // The address bytes start right after the 4-byte length field.
        index += 4;
        System.arraycopy(utf8Address, 0, request, index, utf8Address.length);
        // Sends the request
        try {
            // Sending while holding the buffer's lock means parseMessage cannot set the flag and
            // notify before this thread reaches wait(). The loop on reply[12] also absorbs
            // spurious wakeups.
            synchronized (reply) {
                connector.sendRequest((byte) 0, SYSTEM_MSG_ID,
                                      request, request.length);
                // With TIMEOUT 0 each wait has no time limit, so only a reply, a notify method or
                // an interrupt ends the loop.
                while (reply[12] == 0) {
                    reply.wait(TIMEOUT);
                }
            }
        } catch (InterruptedException ie) {
            // On interrupt the entry is dropped so a late reply is ignored, and the interrupt
            // status is restored before an IOException is thrown.
            synchronized (pendingMessages) {
                pendingMessages.remove(newMessageId);
            }
            // Restoring the flag lets callers further up still see the interrupt.
            Thread.currentThread().interrupt();
            throw new IOException("Timeout occurred while opening connection to ICM");
        } catch (IOException ioe) {
            synchronized (pendingMessages) {
                pendingMessages.remove(newMessageId);
            }
            throw ioe;
        }
        
        // Verifies the response
        int errorCode = Convert.byteArrToInt(reply,0);
        
		// A non-zero code may come from the ICM reply or from a notify method: ICM_IS_DOWN from
		// notifyWaitingThreads, CONNECTION_EXISTS from notifyWaitingOpenConnectionMessage.
		// Example: -4 gives "connection refused".
		if (errorCode != 0) {
			String message = "";
			switch (errorCode) {
			case INTERNAL_ERROR:
				message = "internal error";
				break;
			case HOSTNAME_UNKNOWN:
				message = "hostname cannot be resolved";
				break;
			case SERVICENAME_UNKNOWN:
				message = "service name unknown";
				break;
			case CONNECTION_REFUSED:
				message = "connection refused";
				break;
			case CONNECTION_TIMEOUT:
				message = "connection timeout";
				break;
			case NO_MORE_MEMORY:
				message = "out of memory";
				break;
			case MAX_CONN_REACHED:
				message = "maximum number of open connections reached";
				break;
			case INCORRECT_HANSHAKE:
				message = "received handshake string is incorrect";
				break;
			case ICMJSESSENODATA:
				message = "no data from partner received";
				break;
			case CONNECTION_BROKEN: 
				message = "connection is broken";
				break;
			case CONNECTION_EXISTS:
				message = "connection already exists";
				break;
			case ICM_IS_DOWN:
				message = "ICM is disconnected";
				break;
			default:
				message = "error code " + errorCode;
			}
			// A duplicate-destination refusal is traced at level 200 only when path tracing is on,
			// while other failures are traced as errors; both cases still throw.
			if (errorCode == CONNECTION_EXISTS) {
				if (CrossLogger.getLocation().bePath()) { CrossLogger.trace(200, "SystemMessageProcessor.openConnection()", "Failed to open new connection to " +
						protocol + ":" + transport + ":" + address + ":" + port + 
						", the connection is rejected as duplicated to destination. ICM denial reason: {0}",
						"ASJ.cross.rt2027", new Object[] {message}); }
			} else {
				if (CrossLogger.getLocation().beError()) { CrossLogger.trace(500, "SystemMessageProcessor.openConnection()", "Failed to open a connection to " +
						protocol + ":" + transport + ":" + address + ":" + port + ", reason: {0}",
						"ASJ.cross.rt2027", new Object[] {message}); }
			}
			// Every non-zero code ends here, so on failure the caller gets no connection id.
			throw new IOException("Failed to open a connection to " +
			protocol + ":" + transport + ":" + address + ":" + port + ", reason: " + message);
		}
        // Extracts connection id.
        byte[] id = new byte[8];
        // Reply bytes 4 to 11 are the 8-byte connection id returned to the caller.
        System.arraycopy(reply, 4, id, 0, id.length);
        
        if (CrossLogger.getLocation().bePath()) { CrossLogger.getLocation().pathT("Opened connection to " +
                protocol + ":" + transport + ":" + address + ":" + port + ", id: " +
                Convert.byteArrToLong(id,0)); }
        
        // Returns the connection id
        return id;
       
    }

    /**
     * Sends a 9-byte request (type plus 8-byte id) and does not wait. The answer arrives later as
     * CONNECTION_INFO_RESPONSE and is delivered through setConnectionInfo. Send failures propagate
     * as IOException.
     */
    public void requestConnectionInfo(byte[] connectionId) throws IOException {
    	byte[] request = new byte[9];
    	request[0] = CONNECTION_INFO_REQUEST;
    	// Only the first 8 bytes of connectionId are sent.
    	System.arraycopy(connectionId, 0, request, 1, 8);
        connector.sendRequest((byte) 0, SYSTEM_MSG_ID, request, request.length);
    }

    /**
     * Closes the connection with the specified id if a connection with such id exists.
     * @param connectionId byte[]
     */
    public synchronized void closeConnection(byte[] connectionId) {
        // Same 9-byte layout as the info request: type, then the 8-byte id.
        byte[] request = new byte[9];
        request[0] = CLOSE_CONNECTION_MESSAGE;
        System.arraycopy(connectionId, 0, request, 1, 8);
        // Send failures are only traced, so callers never see an exception from closing.
        try {
        	connector.sendRequest((byte) 0, SYSTEM_MSG_ID, request, request.length);
        } catch (Exception e) {
        	CrossLogger.trace(500, "SystemMessageProcessor.closeConnection(byte[] connectionId)", 
					"Sending message for closing connection failed. Exception: {0}",			
					"ASJ.cross.rt2028", new Object[] {CrossLogger.exceptionTrace(e)}); 
        }
    }

    /**
     * Returns the message's buffer to the connector and clears the message's reference to it.
     */
    public void release(SystemMessage message) {
        connector.releaseBuffer(message.getData());
        message.setData(null, 0);
    }
    
    /**
     * Fails every open request still waiting, marking each reply with ICM_IS_DOWN so
     * openConnection throws "ICM is disconnected".
     */
    public void notifyWaitingThreads() {
        synchronized (pendingMessages) {
        	if (CrossLogger.getLocation().bePath()) { CrossLogger.getLocation().pathT("The connection to the ICM is broken, " +
            		"notifying "+pendingMessages.keySet().size()+" threads waiting on OPEN_CONNECTION_REQUEST."); }
			// The pendingMessages lock is held for the whole loop, so no reply can be removed or
			// added while the waiters are failed.
			Iterator<Integer> iterator = pendingMessages.keySet().iterator();
			while(iterator.hasNext()) {
					// retrieves the response
					byte[] reply = pendingMessages.get(iterator.next());
					// Notifies a message was sent
					synchronized(reply) {
						// makes the waiting openConnection fail with ICM_IS_DOWN
						Convert.writeIntToByteArr(reply, 0, ICM_IS_DOWN);
						// The waiter in openConnection leaves its loop only after this flag is
						// set.
						reply[12] = 1;
						reply.notify();
					}
				}
            // Clearing the map makes any late replies for these ids count as unexpected in
            // parseMessage.
            pendingMessages.clear();
        }
    }
    
    /**
     * Fails every pending open request with CONNECTION_EXISTS, not just one; clientConnectionID is
     * used only in the trace.
     */
    public void notifyWaitingOpenConnectionMessage(Long clientConnectionID) {
		synchronized (pendingMessages) {
			if (CrossLogger.getLocation().bePath()) { CrossLogger.getLocation().pathT("The connection opening fails, but connection was not initialized yet. " +
            		"Notifying " + pendingMessages.size()+ " threads waiting on OPEN_CONNECTION_REQUEST."); }
			// With several pending requests, each of them is failed by this single call, hence the
			// warning.
			if (pendingMessages.size() > 1) {
				if (CrossLogger.getLocation().beWarning()) {
					CrossLogger.getLocation().warningT("More than one thread will be notified for single connection closed " +
									"message. Notifying " + pendingMessages.size()+ " threads waiting " +
									"on OPEN_CONNECTION_REQUEST. Opening connection to some destination might fail.");
				}
			}
			// Same locking order as notifyWaitingThreads: the map lock first, then each buffer's
			// lock.
			Iterator<Integer> iterator = pendingMessages.keySet().iterator();
			while(iterator.hasNext()) {
				Integer messageID = iterator.next();
				// retrieves the response
				byte[] reply = pendingMessages.get(messageID);

				if (CrossLogger.getLocation().bePath()) { CrossLogger.getLocation().pathT("Cancel message: " + messageID  +
					" via call for connection id: " + clientConnectionID); }
				
				// Notifies a message was sent
				synchronized(reply) {
					// makes the waiting openConnection fail with CONNECTION_EXISTS
					Convert.writeIntToByteArr(reply, 0, CONNECTION_EXISTS);
					// Setting the flag releases the waiter, which then reports "connection already
					// exists".
					reply[12] = 1;
					reply.notify();
				}
			}
			// Cleared so later replies for these ids are logged as unexpected instead of filling
			// buffers nobody reads.
			pendingMessages.clear();
		}
	}
}
