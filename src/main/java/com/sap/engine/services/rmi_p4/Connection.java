package com.sap.engine.services.rmi_p4;

import com.sap.engine.frame.core.thread.ClientThreadContext;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ContextObjectNameIterator;
import com.sap.engine.frame.core.thread.Transferable;
import com.sap.engine.frame.core.thread.TransferableExt;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.services.rmi_p4.all.ConnectionProfile;
import com.sap.engine.services.rmi_p4.dispatcher.ProtocolHeader;
import com.sap.engine.services.rmi_p4.exception.P4BaseIOException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.engine.services.rmi_p4.monitor.PingCall;
import com.sap.tc.logging.LogController;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The class which contacts with +P4 protocols and the socket.
 */
public class Connection implements Runnable, Repliable {

  private boolean isAlive = false;

  /**
   * The socket for the connection. It is passed to the constructor and 
   * closed in the close() method.
   */
  public Socket socket;

  /**
   * The <code>InputStream</code> corresponding to the above
   * <code>socket</code>.
   */
  public InputStream in;

  /**
   * The <code>OutputStream</code> corresponding to the above
   * <code>socket</code>.
   */
  public OutputStream out;
  
  /**
   * The buffer, holding the data from the in stream.
   */
  public byte[] request;
  
  /**
   * Buffer for the message header.
   */
  protected byte[] headerBuffer = new byte[14];

  /**
   * The <i>ConnectionManager</i> which holds the Connection.
   */
  ConnectionManager connectionManager;
  
  /**
   * The <i>Parser</i> to which messages of this connection are directed.
   */
  public Parser parser;
  
  protected static byte[] MAGIC = {35, 112, 35, 52};
  
  /**
   * The handshake string sent for this connection.
   */
  public String handshakeString;
  
  /**
   * The id of the connection, composed of type, host and port.
   */
  public String connectionId;
  
  /**
   * The id received from the other side during the handshake.
   */
  public String destinationId;
  
  /**
   * The underlying protocol for the connection.
   */
  public String underlyingProfile;
  
  private ConnectionProfile profile;
  
  /**
   * Whether a new session is started on this connection.
   */
  public boolean newSession = true; 

  /**
   * The clusterElementId of the remote server.
   */
  public int clusterElementId = -1;
  
  /**
   * The host of the other side of the connection.
   */
  public String host = null;
  
  /**
   * The port of the other side of the connection.
   */
  public int port;
  
  /**
   * Type of the connection.
   */
  public String type;
  
  /**
   * If the connection is accepted.
   */
  public boolean accepted = false;
  
  /** The timeout for connecting to another P4 */
  static int INITIALIZE_CONNECTION_TIMEOUT = 30000;
  
  /** The timeout for a runtime operation on a connection */
  static int RUNTIME_CONNECTION_TIMEOUT = 60000 * 3; // 3 minutes by default

  /**
   * The basic constructor of the class <i>Connection</i>.
   * Puts to the <i>socket</i> the couple of <i>in</i> and <i>out</i> streams.
   * Creates an object <i>parser</i> to which directs the drivers.
   *
   *@param  connectionManager  the object which manages the new connection.
   *@param  socket             an already opened socket as a parameter which 
   * will be used for the establishing of the connection.
   * @param connId the profile of the connection.
   *@exception  IOException  if can't establish a connection throw an exception 
   */
  public Connection(ConnectionManager connectionManager, Socket socket, byte[] connId, 
      String type, boolean accepted) 
  throws IOException {
    this.connectionManager = connectionManager;
    // A null or empty type is stored as "None", so the connection ids always carry a type part.
    if (type == null || type.equals("")) {
      type = "None";
    } 
    isAlive = true;
    this.socket = socket;
    this.in = socket.getInputStream();
    this.out = socket.getOutputStream();
    handshakeString = new String(connId);
    connectionId = "";
    this.type = type;
    port = socket.getPort();
    host = socket.getInetAddress().getHostAddress();
    this.accepted = accepted;
    // The handshake runs before the parser exists. Any failure throws from the constructor, and
    // the socket has usually been closed by then.
    initialize(connId);
    parser = Parser.getParser();
    parser.init(this);
  }
  
  /**
   * Performs 3 operations: 
   * 1. checks if the destination process successfully receive our connect profile; 
   * 2. receives the destination id from the destination process and
   *  3. checks if a connection with the same destId already exist.   
   * @param connId profile of the connection.
   * @throws IOException if the connection between 2 different server can not be established. 
   */
  protected void initialize(byte[] connId) throws IOException {

    // Only the initiating side speaks first. The accepting side waits for the peer's handshake and
    // replies further below, after its duplicate check.
    if (!accepted) {
      // First write the protocol version
      out.write(P4ObjectBroker.PROTOCOL_VERSION, 0, 2);
      // then write the header length
      out.write((byte) connId.length + 4);
      out.write(MAGIC);
      // finally write the connection id
      out.write(connId);
      out.flush();
      if (((LogController) P4Logger.getLocation()).bePath()) {
        P4ObjectBroker
          .init()
          .trace(Connection.class,
              "Sent handshake string : " + handshakeString, "initialize",
              200);
      }
    }
    // The first pass reads exactly two bytes, the peer's protocol version. The header length byte
    // read in that pass then sets the size of the second pass, which holds the four MAGIC bytes
    // followed by the peer's id.
    byte b = 2;

    // get the second incoming message with destId of the incoming connection
    byte[] body = null;
    
    // we expect to receive 2 messages, the first one is the protocol version header
    // and the second one will contain the destId of the destination process.
    socket.setSoTimeout(INITIALIZE_CONNECTION_TIMEOUT);
    for (int i = 0; i < 2; i++) {
      body = new byte[b];
      // A single read may return fewer bytes than asked for, so keep reading until the whole body
      // of b bytes is filled. A return of -1 means the peer closed during the handshake.
      for (int n = 0; n != b;) {
        int k;
        try {
          k = in.read(body, n, b - n);
        } catch (InterruptedIOException stex) {
          // exceptions when the server is hanged
          in.close();
          socket.close();
          throw new IOException("Connection timeout! Probably connection port is wrong or server is hanged down! Exception: "+stex.toString());
        }
        if (k == -1) {
          in.close();
          socket.close();
          if (((LogController) P4Logger.getLocation()).bePath()) {
            P4ObjectBroker.init().trace(Connection.class,
                "Cannot make connection. The stream is closed",
                "initialize", 200);
          }
          throw (IOException) P4ObjectBroker.init().getException(0,
            P4BaseIOException.Cannot_Make_Connection, null);
        }
        n += k;
      }
      switch (i) {
        case 0: // check if otherside uses the same protocol version
          if (body[0] == P4ObjectBroker.PROTOCOL_VERSION[0] &&
              body[1] == P4ObjectBroker.PROTOCOL_VERSION[1]) {
            b = (byte) in.read();
            if (b == -1) {
              in.close();
              socket.close();
              if (((LogController) P4Logger.getLocation()).bePath()) {
                P4ObjectBroker
                  .init()
                  .trace(Connection.class,
                    "Cannot make connection. The stream is closed. " +
                    "Read from the socket msg for closing.",
                    "initialize", 200);
              }
              throw (IOException) P4ObjectBroker.init().getException(0,
                P4BaseIOException.Cannot_Make_Connection, null);
            }
            // The length must cover at least the four MAGIC bytes. Otherwise the magic check and
            // the id substring at offset 4 would read past the body.
            if (b < MAGIC.length) {
              in.close();
              socket.close();
              if (((LogController) P4Logger.getLocation()).bePath()) {
                P4ObjectBroker
                  .init()
                  .trace(Connection.class,
                    "Cannot make connection. The stream is closed. " +
                    "The header length is not correct: " + b,
                    "initialize", 200);
              }
              throw (IOException) P4ObjectBroker.init().getException(0,
                P4BaseIOException.Cannot_Make_Connection, null);
            }
          } else {
            in.close();
            socket.close();
            if (((LogController) P4Logger.getLocation()).bePath()) {
              P4ObjectBroker.init().trace(Connection.class,
                  "Cannot make connection. The stream is closed. " +
                  "The protocol version is not correct",
                  "initialize", 200);
            }
            throw (IOException) P4ObjectBroker.init().getException(0,
              P4BaseIOException.Cannot_Make_Connection, null);
          }
          break;
        case 1: // check if the magic header is correct
          if (body[0] != 35 || body[1] != 112 || body[2] != 35 || body[3] != 52) {
            in.close();
            socket.close();
            if (((LogController) P4Logger.getLocation()).bePath()) {
              P4ObjectBroker.init().trace(Connection.class,
                  "Cannot make connection. The stream is closed. " +
                  "The header which indicate p4 communication isn't correct.",
                  "initialize", 200);
            }
            throw (IOException) P4ObjectBroker.init().getException(0,
              P4BaseIOException.Cannot_Make_Connection, null);
          }
          break;
      }
    }
    // From here on, a read that blocks longer than this raises a socket timeout. run() answers
    // that timeout with a ping.
    socket.setSoTimeout(RUNTIME_CONNECTION_TIMEOUT);
    
    // The first four bytes of the second message are MAGIC, so the id is the rest. For example, a
    // header length of 20 leaves a 16-byte destinationId.
    destinationId = new String(body, 4, body.length - 4);
    if (((LogController) P4Logger.getLocation()).bePath()) {
      P4ObjectBroker.init().trace(Connection.class,
            "Received handshake input destinationId: " + destinationId
            + ", accepted=" + accepted,
            "initialize",
            200);
    }
    if (accepted) {
      try {
        StringTokenizer tokenizer = new StringTokenizer(destinationId, ":");
        // first token is the type of the communication
        tokenizer.nextToken();
        // second token is the host
        host = tokenizer.nextToken();
        // the third token is the port
        port = Integer.parseInt(tokenizer.nextToken());
        connectionId = getConnectionId(host, port, type);
      } catch (NoSuchElementException nsee) { // incorrect connect profile
        if (((LogController) P4Logger.getLocation()).bePath()) {
          P4ObjectBroker.init().trace(Connection.class,
              "Cannot make connection. The stream is closed. " +
              "The header which indicate p4 communication isn't correct.",
              "initialize", 200);
        }
        throw (IOException) P4ObjectBroker.init().getException(0,
            P4BaseIOException.Cannot_Make_Connection, null);
      } catch (NumberFormatException nfe) {
        if (((LogController) P4Logger.getLocation()).bePath()) {
          P4ObjectBroker.init().trace(Connection.class,
              "Cannot make connection. The stream is closed. " +
              "The header which indicate p4 communication isn't correct.",
              "initialize", 200);
        }
        throw (IOException) P4ObjectBroker.init().getException(0,
            P4BaseIOException.Cannot_Make_Connection, null);
      }
    } else {
      // compose the id of the other server
      connectionId = getConnectionId(host, port, type);
      // With NAT support disabled, the address we dialed must match the address the peer reports
      // about itself. Only the part from the first ':' on is compared, ignoring case. SAPRouter
      // connections are exempt from this check.
      if (!(P4ObjectBroker.init().NATEnabled())) {
        // the other server is SAPRouter, so different ids are okay
        if (!type.equals("SAPRouter") 
            // check that the parts after the type are equivalent
            && !connectionId.substring(connectionId.indexOf(':')).equalsIgnoreCase(
              destinationId.substring(destinationId.indexOf(':')))) 
        {
          if (((LogController) P4Logger.getLocation()).beDebug()) {
            P4ObjectBroker.init().trace(Connection.class,
                "The connectionId does not match the destinationId but " +
                "NAT support is disabled. Trace: connectionId=" +
                connectionId + ", destinationId=" +
                destinationId + "}",
                "initialize", 100);
          }
          throw new IOException("The connectionId does not match the destinationId but NAT support is disabled.");
        }
      }
    }
    Hashtable connections = connectionManager.getConnections();
    
    // The connections table is keyed by the peer's id. A hit means this peer already has a
    // connection, which is checked with a ping before the new connection is dropped.
    Connection existingConnection = (Connection)connections.get(destinationId);
    if (existingConnection != null) { // ping because a connection with the same destinationID exists.
      try {
        if (((LogController) P4Logger.getLocation()).beInfo()) {
          P4ObjectBroker.init().trace(Connection.class,
              "There is an existing connection with the same profile: " + destinationId,
              "initialize",
              300);
        }
        // If the ping throws, control jumps to the catch below. There the old connection is closed
        // and this new one is set up in its place.
        ping(existingConnection);
        if (!accepted) {
          if (((LogController) P4Logger.getLocation()).beInfo()) {
            P4ObjectBroker.init().trace(Connection.class,
                "Connection with profile "
                + "\"" + destinationId + "\" already exists. "
                + "The new connection to " + host + ":" + port + " is closed. "
                + "Reusing connection " + existingConnection + " with profile " + 
                existingConnection.connectionId,
                "initialize",
                300);
          }
          // On the dialing side, the new socket is discarded and the existing connection is
          // reused.
          close();
        } else {
          // On the accepting side, the peer is told the handshake string of the connection that
          // already exists before this socket is closed. This lets the peer find and reuse that
          // connection.
          String existingConnHandshakeString = existingConnection.handshakeString;
          if (((LogController) P4Logger.getLocation()).beInfo()) {
            P4ObjectBroker.init().trace(Connection.class,
                "Connection with profile "
                + "\"" + destinationId + "\" already exists. "
                + "The new accepted connection from "
                + socket.getInetAddress().getHostAddress() + ":"
                + socket.getPort()
                + " is rejected."
                + " Reusing connection " + existingConnection
                + " with profile \"" + existingConnHandshakeString + "\".",
                "initialize",
                300);
          }
          // send as replay the already established connection.
          byte[] existingConnectionHandshakeStringBytes = existingConnHandshakeString.getBytes();         
          out.write(P4ObjectBroker.PROTOCOL_VERSION, 0, 2);
          out.write((byte) existingConnectionHandshakeStringBytes.length + 4);
          out.write(MAGIC);
          // finally write the connection id
          out.write(existingConnectionHandshakeStringBytes);
          out.flush();
          close();
        }
        // An early return leaves profile null for this rejected connection.
        return;
      } catch (Exception ex) {
        if (((LogController) P4Logger.getLocation()).bePath()) {
          String traceMessage = "Ping failed for connection :" + destinationId;
          if (((LogController) P4Logger.getLocation()).beDebug()) {
            P4ObjectBroker.init().trace(Connection.class,
                ex, traceMessage,
                "initialize", 200);
          } else {
            P4ObjectBroker.init().trace(Connection.class,
                traceMessage,
                "initialize", 200);
          }
        }
        // The stale connection is closed and disposed, and initialization continues with the new
        // socket.
        existingConnection.close(ex);
      }
    }
    // we receive a connectionId from another server, send as a replay 
    // the same connectionId
    if (accepted) {
      if (((LogController) P4Logger.getLocation()).beInfo()) {
        P4ObjectBroker.init().trace(Connection.class,
            "Send as a replay connection profile : " + handshakeString,
            "initialize",
            300);
      }
      out.write(P4ObjectBroker.PROTOCOL_VERSION, 0, 2);
      out.write((byte) connId.length + 4);
      out.write(MAGIC);
      // finally write the connection id
      out.write(connId);      
      out.flush();
    }    
    if (((LogController) P4Logger.getLocation()).bePath()) {
      P4ObjectBroker
        .init()
        .trace(Connection.class,
            "Connection initialized with connectionId: " + connectionId,
            "initialize", 200);
    }
    // The profile is built only when initialization completes. Rejected or duplicate connections
    // keep a null profile.
    profile = new ConnectionProfile(type, host, port);
  }

  /**
   * Synchronized like reply() and close(), so callers see the state set by close().
   */
  public synchronized boolean isAlive(){
    return isAlive;
  }
  
  /**
   * Sends reply message over this connection, prefixed with a header.
   *
   *@param  server_id  the destination id.
   *@param  client_id  the socket id of the destination.
   *@param  reply      the reply message without header.
   *@exception P4IOException if the connection is closed or writing fails.
   */
  public synchronized void reply(int server_id, int client_id, byte[] reply) throws P4IOException {
    // A closed connection refuses to write. The error is built by the broker only while one
    // exists.
    if (!isAlive) {
      if (P4ObjectBroker.getBroker() != null) {
        throw (P4IOException) 
            P4ObjectBroker
                .init()
                .getException(0, P4BaseIOException.Not_alive_connection, null);
      } else {
        throw new P4IOException("The broker is closed");
      }
    }
    // Every message carries a 14-byte header in front of its body. The length written into the
    // header is the body length, not counting the header.
    int headerSize = 14;
    byte[] all = new byte[headerSize + reply.length];
    ProtocolHeader.writeHeader(all, 0, reply.length, server_id);
    System.arraycopy(reply, 0, all, headerSize, reply.length);
    if (((LogController) P4Logger.getLocation()).bePath()) {
      P4Logger.getLocation().pathT("Connection.reply",
          this + ": sending message with size " + all.length +
          " bytes to server " + server_id);
      if (P4Logger.dumpMessages() && ((LogController) P4Logger.getLocation()).beDebug()) {
        P4Logger.getLocation().debugT("Message body:\r\n" +
            Message.toString(all, 0, all.length));
      }
    }
    try {
      out.write(all);
      out.flush();
    } catch (IOException ex) {
      // The socket is closed here.
      if (((LogController) P4Logger.getLocation()).beDebug()) {
        P4ObjectBroker.init().trace(Connection.class,
            ex, "reply", 100);
      }
      // A failed write closes the connection and disposes it through the parser, and only then
      // reports the error.
      close(ex);
      throw (P4IOException) 
        P4ObjectBroker.init().getException(0, P4BaseIOException.IO_error_occurs, ex);
    }
  }

  /**
   * Sends reply message over this connection.
   * 
   * @param server_id
   *          The destination id.
   * @param sender_id
   *          The id of the sender.
   * @param client_id
   *          The socket id of the destination.
   * @param reply
   *          The reply message.
   * @param size
   *          The size of the replay message incl. +P4 headers.          
   * @throws P4IOException
   *           if a connection can't be established.
   * @exception P4IOException
   *              if the connection to the server is closed.    
   */
  public synchronized void reply(int server_id, int sender_id, int client_id, byte[] reply, int size) throws P4IOException {
    // sender_id is not used; the call forwards to the four-argument overload.
    reply(server_id, client_id, reply, size);    
  }

  /**
   * Sends reply message over this connection.
   * 
   * @param server_id
   *          The destination id.
   * @param client_id
   *          The socket id of the destination.
   * @param reply
   *          The reply message.
   * @param size
   *          The size of the replay message incl. +P4 headers.          
   * @throws P4IOException
   *           if a connection can't be established.
   * @exception P4IOException
   *              if the connection to the server is closed.    
   */
  public synchronized void reply(int server_id, int client_id, byte[] reply, int size) throws P4IOException {
    if (!isAlive) {
      if (P4ObjectBroker.getBroker() != null) {
        throw (P4IOException) 
            P4ObjectBroker
                .init()
                .getException(0, P4BaseIOException.Not_alive_connection, null);
      } else {
        throw new P4IOException("The broker is closed");
      }
    }
    int headerSize = 14;
    // Here the caller's buffer already reserves the first 14 bytes for the header. The header is
    // written in place, so a size of 39 carries a 25-byte body.
    ProtocolHeader.writeHeader(reply, 0, size - headerSize, server_id);
    if (((LogController) P4Logger.getLocation()).bePath()) {
      P4Logger.getLocation().pathT("Connection.reply",
          this + ": sending message with size " + (headerSize + size) +
          " bytes to server " + server_id);
      if (P4Logger.dumpMessages() && ((LogController) P4Logger.getLocation()).beDebug()) {
        P4Logger.getLocation().debugT("Message body:\r\n" +
            Message.toString(reply, 0, size));
      }
    }
    try {
      out.write(reply, 0, size);
      out.flush();
    } catch (IOException ex) {
      // The socket is closed here.
      if (((LogController) P4Logger.getLocation()).beDebug()) {
        P4ObjectBroker.init().trace(Connection.class,
            ex, "reply", 100);
      }
      close(ex);
      throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.IO_error_occurs, ex);
    }
  }

  /**
   * Sends reply message over this connection to the cluster element of the given message.
   * 
   * @param msg              the message whose cluster element id is the destination.
   * @param reply            the body of the reply message.
   * @exception P4IOException
   *              if the connection is closed or something goes wrong during the writing.
   */
  public synchronized void reply(Message msg, byte[] reply) throws P4IOException {
    if (!isAlive) {
      if (P4ObjectBroker.getBroker() != null) {
      throw (P4IOException) 
          P4ObjectBroker
              .init()
              .getException(0, P4BaseIOException.Not_alive_connection, null);
      } else {
        throw new P4IOException("The broker is closed");
      }
    }
    int headerSize = 14;
    byte[] all = new byte[headerSize + reply.length];
    ProtocolHeader.writeHeader(all, 0, reply.length, msg.clusterEl_id);
    System.arraycopy(reply, 0, all, headerSize, reply.length);
    if (((LogController) P4Logger.getLocation()).bePath()) {
      P4Logger.getLocation().pathT("Connection.reply",
          this + ": sending message with size " + all.length +
          " bytes to server " + msg.clusterEl_id);
      if (P4Logger.dumpMessages() && ((LogController) P4Logger.getLocation()).beDebug()) {
        P4Logger.getLocation().debugT("Message body:\r\n" +
            Message.toString(all, 0, all.length));
      }
    }
    try {
      out.write(all);
      out.flush();
    } catch (IOException ex) {
      // The socket is closed here.
      if (((LogController) P4Logger.getLocation()).beDebug()) {
        P4ObjectBroker.init().trace(Connection.class,
            ex, "reply", 100);
      }
      close(ex);
      throw (P4IOException) 
      P4ObjectBroker
          .init()
          .getException(0, P4BaseIOException.IO_error_occurs, ex);
    }
  }

  /**
   * Terminates the connection - marks it as not alive and 
   * shuts down and closes the socket.
   */
  public synchronized void close() {
    // The flag is cleared before the socket is shut down, so reply() refuses to write once closing
    // has begun. Each shutdown step is attempted even if an earlier one fails.
    isAlive = false;
    try {
      socket.shutdownInput();
    } catch(Exception ex) {
      if (((LogController) P4Logger.getLocation()).beDebug()) {
        P4Logger.getLocation().traceThrowableT(100, toString(), ex);
      }
    }
    try {
      socket.shutdownOutput();
    } catch(Exception ex) {
      if (((LogController) P4Logger.getLocation()).beDebug()) {
        P4Logger.getLocation().traceThrowableT(100, toString(), ex);
      }
    }
    try {
      socket.close();
    } catch(Exception ex) {
      if (((LogController) P4Logger.getLocation()).beDebug()) {
        P4Logger.getLocation().traceThrowableT(100, toString(), ex);
      }
    }
  }

  public void close(Exception ex) {
    // The warning is logged only while the connection is still alive, so a repeated close does not
    // log the cause again.
    if (((LogController) P4Logger.getLocation()).beWarning() && isAlive) {
      P4Logger.getLocation().traceThrowableT(400, toString(), ex);
    }
    close();
    // The parser is informed after the socket is closed, so the parser sees a dead connection.
    parser.disposeConnection(this, ex);
  }

  /**
   * Runs the thread - reads requests from the socket and passes 
   * each of them to the parser.
   */
  public void run() {
    boolean thrownInterruptedIOException = false;
    // The loop fills request completely before handing it to the parser. Its size is taken from
    // request on every pass.
    while (isAlive) {

      try {
        int read = 0;
        int parsed = 0;
        int length = request.length;
        while (read != length && parsed >= 0) {
          try {
            parsed = in.read(request, read, length - read);
          } catch(InterruptedIOException ste) {
            // This means we got timeout of the socket reading
            if (ste.getClass().getName().indexOf("SocketTimeoutException") == -1) {
              // It is not a socket timeout we got
              throw ste;
            }
            // A socket timeout occured after reading the socket we ping the other side.
            // Then again read from the socket, but if there is no data within reasonable time - break down
            if (thrownInterruptedIOException == true) {
              // after pinging the client we got none response, we do not want to ping infinitely
              if (((LogController) P4Logger.getLocation()).beInfo()) {
                P4ObjectBroker.init().trace(Connection.class,
                    "Ping timeout exceeded while waiting for input from " + socket.toString(),
                    "run", 300);
              }
              throw new IOException("Ping timeout exceeded while waiting for input from " + socket.toString());
            }
            // got an timeout InterruptedIOException
            thrownInterruptedIOException = true;
            // The ping is sent as a reply on this same connection, so the peer has something to
            // answer.
            ping(this);
          }
          thrownInterruptedIOException = false;
          // Reaching end of stream in the middle of a message is treated as a failure and closes
          // the connection.
          if (parsed == -1) {
            if (((LogController) P4Logger.getLocation()).beInfo()) {
              P4ObjectBroker.init().trace(Connection.class,
                  "End of stream is reached unexpectedly during input from " + socket.toString(),
                  "run", 300);
            }
            throw new EOFException("End of stream is reached unexpectedly during input from " + socket.toString());
          }
          // else if (parsed != length) we continue the loop trying to read wanted amount of data
          read += parsed;
        }
        parser.newRequest(this);
      } catch(Exception ex) {
        if (((LogController) P4Logger.getLocation()).beDebug()) {
          P4ObjectBroker.init().trace(Connection.class, ex, "run", 100);
        }
        // Any failure while reading or parsing closes the connection and ends the thread.
        close(ex);
		break;        
      }
    }
  }

  /**
   * Calculates the size of the transferable thread context.
   * @return the size of the context.
   */
  public int getTCSize() {
    int tcSize = 0;
    int byteArrLen = 0;
    P4ObjectBroker p4 = P4ObjectBroker.init();
    ClientThreadContext ctc = p4.getCTC();
    ContextObject co;
    try {
      ContextObjectNameIterator coIt = ctc.getTransferableContextObjectNames();
      String n;
      // The two bytes added first are a prefix for the whole context. Each object then adds 2
      // bytes, its name length, 2 more bytes and its serialized size. For example, one object
      // named "abc" of size 10 gives 2+2+3+2+10 = 19.
      tcSize += 2; 
      while (coIt.hasNext()) {
        n = coIt.nextName();
        tcSize += 2;  
        tcSize += n.length();
        tcSize += 2;
        co = ctc.getContextObject(n);
        byteArrLen = ((Transferable)co).size();
        tcSize += byteArrLen;
      }
    } catch (Exception ex) {
      if (((LogController) P4Logger.getLocation()).beDebug()) {
        P4ObjectBroker
          .init()
          .trace(Connection.class,
              ex, "getTCSize", 100);
      }
    }
    return tcSize;
  }

  /**
   * Calculates the size of the transferable thread context for the given broker.
   * @param owner_broker_id id of the broker owning the context.
   * @return the size of the context.
   */
  public int getTCSize(int owner_broker_id) {
    int tcSize = 0;
    int byteArrLen = 0;
    P4ObjectBroker p4 = P4ObjectBroker.init();
    ClientThreadContext ctc = p4.getCTC();
    ContextObject co;
    try {
      ContextObjectNameIterator coIt = ctc.getTransferableContextObjectNames();
      String n;
      while (coIt.hasNext()) {
        n = coIt.nextName();
        co = ctc.getContextObject(n);
        // Allowed objects that support owner-specific sizing report their size for the given
        // broker. All others report their plain size.
        if (P4ObjectBroker.isAllowedCO(n) && co instanceof TransferableExt) {
          byteArrLen = ((TransferableExt)co).size(new Integer(owner_broker_id));
        } else {
          byteArrLen = ((Transferable)co).size();
        }
        tcSize += 2 + n.length() +
        2 + byteArrLen;
      }
    } catch (Exception ex) {
      // On failure, the size counted so far is returned without the 2-byte prefix that is added on
      // success.
      return tcSize;
    }
    // The 2-byte prefix is added after the loop here, unlike the overload without a broker id,
    // which adds it first.
    tcSize += 2; 
    return tcSize;
  }
  
  /**
   * Returns the underlying protocol used by the connection.
   * @return the underlying protocol used by the connection.
   */
  public String getUnderlyingProfile() {
    return underlyingProfile;
  }
  
  /**
   * Returns the connection profile of the connection.
   * @return the profile of the connection.
   */
  public ConnectionProfile getConnectionProfile() {
    return profile;
  }
 
  public synchronized boolean isClosed() {
    return !isAlive;
  }
  
  /**
   * Composes the connection id from type, host and port.
   * @return the connection id.
   */
  private String getConnectionId(String host, int port, String type) {
    // A colon inside the host would break the ':'-separated profile. For example, "fe80::1"
    // becomes "#fe80..1".
    if (host.indexOf(':') != -1) {
      // Looks like an IP6 address - we should write it with dots instead of colons, 
      // because the ':' is used as a separator in the profile
      host = '#' + host.replace(':', '.');
    }
    StringBuffer _id = new StringBuffer(type);
    _id.append(":");
    _id.append(host); 
    _id.append(":"); 
    _id.append(port);
    return _id.toString();
  }
  
  private static void ping(Connection connection) throws P4IOException {
    //first 14 bytes are header.
    byte[] message = new byte[25];
    Convert.writeLongToByteArr(message, 14, PingCall.getNewId());
    message[22] = 4;
    if (((LogController) P4Logger.getLocation()).beInfo()) {
      P4ObjectBroker.init().trace(Connection.class,
          "Sending ping message to  " + connection,
          "run", 300);
    }
    // The full 25-byte buffer is passed with room left for the header, which reply writes in
    // place. This leaves a body length of 11.
    connection.reply(1111, 1111, message, message.length);
  }
  
  public String toString() {
    return super.toString() 
    + " : connectionId="  + connectionId 
    + ", destinationId=" + destinationId 
    + " : handshakeString=" + handshakeString 
    + " [" + (underlyingProfile != null ? underlyingProfile : "") + "]"
    ;
  }
  
}
