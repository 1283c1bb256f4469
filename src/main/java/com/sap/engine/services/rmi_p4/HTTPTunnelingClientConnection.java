/*
 * P4 client connection that carries its traffic through an HTTPTunnel instead of a socket. The
 * constructor runs a handshake over the tunnel, which checks the protocol version and the reply
 * header and records the destination id, and only then starts tunneling and registers the
 * connection with Parser. run then loops, receiving request data from the tunnel and passing it to
 * Parser until the connection dies. Outgoing requests and replies both go through sendRequest, and
 * any send failure closes the connection.
 */
package com.sap.engine.services.rmi_p4;

import com.sap.engine.interfaces.cross.CrossCall;
import com.sap.engine.services.rmi_p4.exception.P4BaseIOException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

public class HTTPTunnelingClientConnection extends ClientConnection {

	private HTTPTunnel httpTunnel = null;	
	
	/**
	 * The socket and its streams stay null because all data moves through the tunnel. initialize
	 * must finish before Parser.init, so parsing starts only on a connection that passed the
	 * handshake.
	 */
	public HTTPTunnelingClientConnection(byte[] myConnId, String type, String host, int port, Properties prop) throws IOException {
		this.type = type;
	    this.host = host;
	    this.port = port;

	    isAlive = true;
	    socket = null;
	    in = null;
	    out = null;

		httpTunnel = new	HTTPTunnel(type, host, port, prop);
		connectionId = getConnectionId(host, port, type);

	    initialize(myConnId);
	    
		Parser.init(this);
	}

	/*
	 * Here we make a handshake. This happen before creating tunnel.
	 */
	protected void initialize(byte[] myConnId) throws IOException {

		/* send handshake request */
		byte[] handshakeRequestPDU = new byte[7 + myConnId.length];
		// Layout: the protocol version at the start, byte 2 set to the id length plus 4, MAGIC
		// copied from offset 3, and the connection id from offset 7. For example, a 10-byte id
		// gives a 17-byte PDU with byte 2 equal to 14.
		System.arraycopy(P4ObjectBroker.PROTOCOL_VERSION, 0, handshakeRequestPDU, 0, P4ObjectBroker.PROTOCOL_VERSION.length);
		handshakeRequestPDU[2] = (byte) (myConnId.length + 4);
		System.arraycopy(MAGIC, 0, handshakeRequestPDU, 3, MAGIC.length);
		System.arraycopy(myConnId, 0, handshakeRequestPDU, 7, myConnId.length);

		if (P4Logger.getLocation().bePath()) {
			try {
				P4Logger.getLocation().pathT("HTTPTunnelingClientConnection.initialize(byte[])", "Sending handshake to server. handshakeRequestPDU=" + 
											 new String(handshakeRequestPDU, "UTF-8"));
			} catch (UnsupportedEncodingException unsupportedEncodingEx) {
				P4Logger.getLocation().pathT("HTTPTunnelingClientConnection.initialize(byte[])", "Sending handshake to server. handshakeRequestPDU=" + 
						 					 new String(handshakeRequestPDU));
			}
		}
		httpTunnel.sendAndReceiveHTTP(handshakeRequestPDU);

		byte[] handshake_1stPart = new byte[3];
		httpTunnel.receive(handshake_1stPart);

		// Only the first two bytes are compared with the protocol version. On a mismatch the
		// tunnel is shut down before the exception is thrown.
		if (handshake_1stPart[0] != P4ObjectBroker.PROTOCOL_VERSION[0] || 
				handshake_1stPart[1] != P4ObjectBroker.PROTOCOL_VERSION[1]) {
			httpTunnel.shutDownTunel(true,null);
			if (P4Logger.getLocation().bePath()) {
				P4Logger.getLocation().pathT("HTTPTunnelingClientConnection.initialize(byte[])", 
											"Cannot make connection. The stream is closed. The protocol version is not correct");
			}
			throw (IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.Cannot_Make_Connection, null);
		}
		
		// Byte 2 of the reply gives the length of the rest, which is read as one block.
		int secondPartSize = handshake_1stPart[2];
		byte[] handshake_2ndPart = new byte[secondPartSize];
		
		httpTunnel.receive(handshake_2ndPart);
		
		// the first 4 symbols of the ack should be "#p#4"
		if (handshake_2ndPart[0] == 35 && handshake_2ndPart[1] == 112 && handshake_2ndPart[2] == 35 && handshake_2ndPart[3] == 52) {
			try {
				// The destination id is everything after the 4-byte header.
				destinationId = new String(handshake_2ndPart, 4, handshake_2ndPart.length - 4, "UTF-8");
			} catch (UnsupportedEncodingException unsupportedEncodingEx) {
				if (P4Logger.getLocation().beDebug()) {
					P4Logger.getLocation().debugT("HTTPTunnelingClientConnection.initialize(byte[])", 
							 					  "An error occurred while invoking constructor String(byte[]) with charset name UTF-8. " +
							 					  "\nConstructor will be invoked with the default platform's charset." + 
							 					  P4Logger.exceptionTrace(unsupportedEncodingEx));
				}	
				destinationId = new String(handshake_2ndPart, 4, handshake_2ndPart.length - 4);
			}
			if (P4Logger.getLocation().bePath()) {
				P4Logger.getLocation().pathT("HTTPTunnelingClientConnection.initialize(byte[])", 
														"Received handshake PDU (reply) from destination server: " + 
														destinationId);
			}
		} else {
			httpTunnel.shutDownTunel(true,null);
			if (P4Logger.getLocation().bePath()) {
				P4Logger.getLocation().pathT("HTTPTunnelingClientConnection.initialize(byte[])", 
														"Cannot make connection. The stream is closed. The header which indicate p4 communication isn't correct.");
			}
																																							
			throw (IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.Cannot_Make_Connection, null);
		}
		
		// Tunneling starts only after a valid reply, so a failed handshake never starts it.
		httpTunnel.setConnection(this);
		httpTunnel.startTunneling();
	}

	/*
	 * Here we close the tunnel if it's not closed
	 */
	public synchronized void close() {
		if (isClosed())
			return;
		isAlive = false;
		connCloseTime = new Date().toString();
		if (P4Logger.getConnLocation().bePath()) {
			P4Logger.getConnLocation().pathT("HTTPTunnelingClientConnection.close()", "Closing connection " + toString());
		} else if (P4Logger.getLocation().bePath()) {
			P4Logger.getLocation().pathT("HTTPTunnelingClientConnection.close()", "Closing connection " + toString());
		}

        if (!httpTunnel.isShutdown())
        	httpTunnel.shutDownTunel(true,null);

		super.close();
	}

	/*
	 * Here we close the tunnel if it's not closed
	 */
	public void close(Exception ex) {
		if (isClosed())
			return;
		if (P4Logger.getConnLocation().bePath()) {
			P4Logger.getConnLocation().pathT("HTTPTunnelingClientConnection.close(Exception ex)", "Closing connection " + toString());
		} else if (P4Logger.getLocation().bePath()) {
			P4Logger.getLocation().pathT("HTTPTunnelingClientConnection.close(Exception ex)", "Closing connection " + toString());
		}

        if (!httpTunnel.isShutdown())
        	httpTunnel.shutDownTunel(true,ex);

		super.close(ex);
	}
	
	/**
	 * Loops until isAlive turns false; an IOException is printed, closes the connection and ends the loop.
	 */
	public void run() {
		// Each pass blocks until the tunnel fills the inherited request buffer, and then the
		// parser handles it.
		while(isAlive) {
			try {
				// Waiting for data from httpTunnel:
				httpTunnel.receive(request);
				
				// Here we call parser:
				Parser.newRequest(this);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed receive closes the connection with that exception and leaves the loop.
				close(e);
				break;
			}
		}
	}

	@Override
	public void sendReply(byte messageBody[], int size, byte[] exportableReplyId) throws IOException {
		sendRequest(messageBody, size, null);
    }
	
	public void sendRequest(byte messageBody[], int size, CrossCall adapter) throws IOException {
		// A dead connection fails fast: the broker's Not_alive_connection exception when a broker
		// exists, otherwise a plain P4IOException.
		if (isAlive() == false) {
			if (P4Logger.getLocation().beWarning()) {
				P4Logger.getLocation().warningT("HTTPTunnelingClientConnection.sendRequest(byte[], int, CrossCall)", this + ": Cannot send message the connection is closed.");
			}
			if (P4ObjectBroker.getBroker() != null) {
				throw (P4IOException) P4ObjectBroker.getBroker().getException(0, P4BaseIOException.Not_alive_connection, null);
			}
			throw new P4IOException("P4 Broker is closed");
		}
		if (P4Logger.getLocation().bePath()) {
			P4Logger.getLocation().pathT("HTTPTunnelingClientConnection.sendRequest(byte[], int, CrossCall)", this + ": sending message with size " + size + " bytes through HTTP tunnel.");
			if (P4Logger.dumpMessages() && P4Logger.getLocation().beDebug()) {
				P4Logger.getLocation().debugT("Message body:\r\n" + Message.toString(messageBody, 0, size));
			}
		}
		try {
			httpTunnel.send(messageBody, size);
		} catch (IOException ex) {
			if (P4Logger.getLocation().beDebug()) {
				P4Logger.getLocation().debugT("HTTPTunnelingClientConnection.reply(Message, byte[])", "connection: " + this + "\n" + P4Logger.exceptionTrace(ex));
			}
			// A failed send closes the whole connection before the error is rethrown as a
			// P4IOException.
			close(ex);
			throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.IO_error_occurs, ex);
		}
	}
	
	public String toString() {
		// Shows the identity hash in hex, the target connection id, the profile if set, and the
		// start time, plus the close time once the connection has closed.
		String connectionDisplay = "HttpTunnelingClientConnection <" + Integer.toHexString(hashCode()) + "> to " + connectionId; 
		if (underlyingProfile != null) {
			connectionDisplay += " [" + underlyingProfile + "]";
		}
		connectionDisplay += " created on : " + connStartTime;
		if (connCloseTime != null) {
			connectionDisplay += " closed on : " + connCloseTime;
		}
		return connectionDisplay;
	}
}
