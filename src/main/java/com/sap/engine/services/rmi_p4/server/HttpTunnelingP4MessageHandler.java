/*
 * Receives RMI-P4 messages tunneled in HTTP request bodies, hands each one to an executor and
 * writes the reply bytes queued on the server-side connection back into the HTTP response. One
 * lazily created shared instance keeps two maps: connection id to server-side connection, and
 * client banner to connection id. createServersideConnection and setServersideConnection register
 * entries through putHttpTunnelingConnection, removeServersideConnection drops them, and
 * handleRequestData looks the connection up by id, so an id must be registered before its requests
 * arrive. Each tunneled frame is a 14-byte header followed by a body, and the outcome of a request
 * is returned as an OR of bit flags.
 */
package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.frame.core.thread.exception.RejectedExecutionException;
import com.sap.engine.frame.core.thread.execution.ExecutionMonitor;
import com.sap.engine.frame.core.thread.execution.Executor;
import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.services.rmi_p4.HttpTunnelingP4Message;
import com.sap.engine.services.rmi_p4.P4IOException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.HashMap;

public class HttpTunnelingP4MessageHandler {
  /**
   * volatile makes the double-checked creation in getInstance publish a fully constructed handler
   * to threads that read it without taking the lock.
   */
  private static volatile HttpTunnelingP4MessageHandler instance = null;
  /**
   * Lock used only to serialize creation of the single instance.
   */
  private static final Object monitor = new Object();  
  
  //request handling result flags
  /** doPost method has handled received RMI-P4 messages and sent the response**/
  public static final int FLAG_PASSED_MESSAGE_HANDLING  = 0x0001;
  /** There was no entry for passed tunneledConnectionId in map (or entry was already deleted.) **/ 
  public static final int FLAG_CONNECTION_ID_NOT_FOUND = 0x0002;
  /** RMI-P4 authentication was successfully done.**/
  public static final int FLAG_PASSED_AUTHENTICATION = 0x0004;
  /** Error occurred. This flag is used to inform caller to disconnect client. 
   * HTTP 454 will be responded, if no flags with greater value are set.**/
  public static final int FLAG_454_DISCONNECT_CLIENT = 0x0008;
  
  
  /**Holds pairs <ServersideConnectionID, HttpTunnelingServerConnection>*/
  private HashMap<String, HttpTunnelingServerConnection> tunneledConnections = new HashMap<String, HttpTunnelingServerConnection>(5);  
  /**Holds pairs <ClientsBanner, ServersideConnectionID>*/
  private HashMap<String, String> tunneledConnectionIds = new HashMap<String, String>(5);

  
  // *** Singleton stuff *** //
  
  private HttpTunnelingP4MessageHandler(){  }
  
  /**
   * Reports whether the handler exists without creating it, unlike getInstance.
   */
  public static boolean hasInstance(){
    if (instance == null){
      return false;      
    }
    return true;
  }
  
  /**
   * The first null test skips locking once the instance exists; the second, inside the lock, stops
   * two threads that both saw null from each creating a handler.
   */
  public static HttpTunnelingP4MessageHandler getInstance(){
    if (instance == null){
      synchronized (monitor) {
        if (instance == null){
          instance = new HttpTunnelingP4MessageHandler();        
        }
      }
    }
    return instance;
  }
  
  // **************************************
  
  
  
  /**
   * Performs a reading and handling of an incoming RMI-P4 messages by comparable messages received through HTTP communication.
   */
  public int handleRequestData(InputStream requestInputStream, OutputStream responseOutputStream, String tunneledConnectionId, Boolean passedRMIP4Authentication) {
    // Starts with no bits set. A missing connection or a malformed header returns early with a
    // single flag and writes no response. Every other path ends with PASSED_MESSAGE_HANDLING.
    // passedRMIP4Authentication is unboxed near the end, so it must be non-null.
    int result = 0x0;
    
    // Looks up the connection under the handler lock, so the lookup cannot interleave with
    // concurrent map updates.
    HttpTunnelingServerConnection currentConnection = getHttpConnectionById(tunneledConnectionId);
    
    if (currentConnection == null){
      if (P4Logger.getConnLocation().beError()){
        P4Logger.getConnLocation().errorT("HttpTunnelingP4MessageHandler::handleRequestData()", "There is no Serverside tunneling connection for id: " + tunneledConnectionId);        
      }
      return (result | FLAG_CONNECTION_ID_NOT_FOUND);
    }
    
    // One header buffer is reused for every frame in the request.
    byte[] messageHeader = new byte[14];
    int messagesCounter = 0;
    // Reads frames until the stream ends cleanly, a read fails or a body is short. Those cases
    // break out to the response phase, so messages already dispatched are still answered.
    while (true){
      int readed;
      try { 
        readed = readMessageFromStream(requestInputStream, messageHeader, messageHeader.length);        
      } catch (IOException ioex) {
        if (P4Logger.getConnLocation().beError()){
          P4Logger.getConnLocation().errorT("HttpTunnelingP4MessageHandler::handleRequestData()", "Exception during reading a P4 header. Exception:\n"+P4Logger.exceptionTrace(ioex));
        }
        break;
      }
      
      // Zero bytes at a frame boundary is the normal end of the request body.
      if (readed == 0){
        break;
      }
      
      // Between 1 and 13 bytes means the header was cut off, and the client is told to disconnect.
      if (readed != 14){
        if (P4Logger.getConnLocation().beError()){
          P4Logger.getConnLocation().errorT("HttpTunnelingP4MessageHandler::handleRequestData()"
              , "Unexpected end of stream reached during reading a P4 header. readed = "+readed+"; buffer = "+dataToString(messageHeader, 0, readed));        
        }        
        if (P4Logger.getConnLocation().beError()){
          P4Logger.getConnLocation().errorT("HttpTunnelingP4MessageHandler::handleRequestData()", "Unexpected end of stream reached during reading a P4 header");        
        }
        return (result | FLAG_454_DISCONNECT_CLIENT);
      }
      
      if (P4Logger.getConnLocation().bePath()){
        P4Logger.getConnLocation().pathT("HttpTunnelingP4MessageHandler::handleRequestData()", "Next message will be readed from stream.");          
      }    
      
      // ***** Parsing P4 header *****: //      
      if ((messageHeader[0] != (byte)(0)) || (messageHeader[1] != (byte)(0))){
        if (P4Logger.getConnLocation().beError()){
          P4Logger.getConnLocation().errorT("HttpTunnelingP4MessageHandler::handleRequestData()", "Not supported P4 message version, " +
              "or corrupted P4 message. Read header: "+new String(messageHeader)+"\n"+dataToString(messageHeader, 0, readed) );        
        }
        return (result | FLAG_454_DISCONNECT_CLIENT);
      } //here we have the right version of the P4 header format: 

      //parse header data      
      int bodySize = Convert.byteArrToInt(messageHeader, 2);
      // Header layout, 2 + 4 + 4 + 4 = 14 bytes: bytes 0-1 must both be zero, bytes 2-5 hold the
      // body size, 6-9 the destination server id and 10-13 the sender server id.
      int destinationServerId = Convert.byteArrToInt(messageHeader, 6);
      int senderServerId = Convert.byteArrToInt(messageHeader, 10);
      // Only a negative size is rejected. A zero size reads an empty body, which still matches at
      // the size check and is dispatched as a message.
      if (bodySize < 0){
        if (P4Logger.getConnLocation().beError()){
          P4Logger.getConnLocation().errorT("HttpTunnelingP4MessageHandler::handleRequestData()", "Corrupted P4 message. Invalid body size: "
              + bodySize + "; header = " + dataToString(messageHeader, 0, readed));
        }
        return (result | FLAG_454_DISCONNECT_CLIENT);
      }
      byte[] messageBody;
      // *** Reading of P4 message body *** //
      try {
        // May return fewer bytes than bodySize if the stream ends; the comparison with bodySize
        // below detects that case.
        messageBody = readMessageBodyFromStream(requestInputStream, bodySize);
        readed = messageBody.length;
      } catch (IOException ioex){
        if (P4Logger.getConnLocation().beError()){
          P4Logger.getConnLocation().errorT("HttpTunnelingP4MessageHandler::handleRequestData()", "Exception during reading a P4 header. Exception:\n"+P4Logger.exceptionTrace(ioex));
        }
        break;
      }
      
      if (readed == bodySize){
        //notify lower layer about the new message
        HttpTunnelingP4Message p4Message;
        p4Message = new HttpTunnelingP4Message(senderServerId, senderServerId, messageBody, destinationServerId);
        p4Message.setConnection(currentConnection);
        
        try {
          // If the executor rejects the message, the code waits up to 2 s and retries once. A
          // second rejection is only logged, and the message is not processed, though it is still
          // counted.
          executeHttpTunnelingP4Message( p4Message, currentConnection); 
        } catch (RejectedExecutionException rejected){
          //wait some time, until message could be queued to the executor
          try {
            synchronized (this) {
              // wait requires holding this object's monitor. Waiting releases that monitor, so the
              // synchronized methods of the handler stay usable for up to 2000 ms unless something
              // notifies this object sooner.
              wait(2000);
            }
          } catch (InterruptedException e) {
            if (P4Logger.getConnLocation().beError()){
              P4Logger.getConnLocation().errorT("HttpTunnelingP4MessageHandler::handleRequestData()", "Interrupted during waiting for executor to became free. Exception:\n"+P4Logger.exceptionTrace(e));
            }
          }
          // Try to submit the job again to the executor
          try {
            executeHttpTunnelingP4Message( p4Message, currentConnection); 
          } catch (RejectedExecutionException rejected2){
            if (P4Logger.getConnLocation().beError()){
              P4Logger.getConnLocation().errorT("HttpTunnelingP4MessageHandler::handleRequestData()", "Executor for P4 tunneling over HTTP is overloaded or blocked. "
                  +"Thread dump can revealed Exception:\n"+P4Logger.exceptionTrace(rejected2));
            }
          }
        }
        // Counts dispatched frames; zero makes the response phase poll without waiting.
        messagesCounter++;
      } else {
        if (P4Logger.getConnLocation().beError()){
          P4Logger.getConnLocation().errorT("HttpTunnelingP4MessageHandler::handleRequestData()"
              , "End of stream unexpectedly received during reading RMI-P4 message body.");
        }
        // A short body ends reading. The partial body is neither dispatched nor counted.
        break;
      }
      
    }
    
    // ***** Preparation of the response *****
    currentConnection.removeMonitorsThatAreDone();
    
    //establish the right timeout
    long waitForAvailabilityTimeout = getServersideNoReplyTimeout();
    //If no request messages were received, serverside noreply timeout will be neglected
    if (messagesCounter == 0){        
      // With no new request messages there is nothing to wait for, so only data already queued on
      // the connection is returned.
      waitForAvailabilityTimeout = 0;
    }
    
    //writing of the response data
    byte[] toSend = null;
    // Drains reply chunks from the connection until pool returns null. Only the first call gets
    // the configured wait; after a chunk is written the wait drops to 0 (see the end of the loop),
    // so the response ends as soon as nothing more is ready.
    while (true){ 
      toSend = currentConnection.pool(waitForAvailabilityTimeout);
      if (toSend == null){ 
        break;
      }
      
      // Logs the full hex dump only when message dumping is enabled, otherwise just the event.
      if (P4Logger.getConnLocation().beInfo()){
        if (P4Logger.dumpMessages()){
          P4Logger.getConnLocation().infoT("HttpTunnelingP4MessageHandler::handleRequestData()", "A byte array will be send to the client: " 
              +"toSend = "+dataToString(toSend, 0, toSend.length));
        } else {
          P4Logger.getConnLocation().infoT("HttpTunnelingP4MessageHandler::handleRequestData()", "A byte array will be send to the client" );
        }
      }
        
      try {
        // A write failure stops draining, but the method still returns PASSED_MESSAGE_HANDLING.
        responseOutputStream.write(toSend);
      } catch (IOException ioex) {
        if (P4Logger.getConnLocation().beError()){
          P4Logger.getConnLocation().errorT("HttpTunnelingP4MessageHandler::handleRequestData()", 
              "An error occured during writing into output strem of response. Exception:\n "+P4Logger.exceptionTrace(ioex));
        }
        break;
      }
      
      waitForAvailabilityTimeout = 0;
    }
    
    if (P4Logger.getConnLocation().beDebug()){
      P4Logger.getConnLocation().debugT("HttpTunnelingP4MessageHandler::handleRequestData()", "doPost method has finished it's job" );                
    }
    
    //set flags to the returned result
    //set a flag if authentication was just now performed
    if ((passedRMIP4Authentication == false) && (currentConnection.isAuthenticated() == true)){
      // Set only when the caller's flag said not yet authenticated and the connection now is,
      // meaning authentication happened during this request.
      result |=  FLAG_PASSED_AUTHENTICATION;
    }
    
    // Reached after clean ends, read errors, short bodies and write failures alike.
    return result |= FLAG_PASSED_MESSAGE_HANDLING;
  }
  
  
  /**
   * Registers an already built connection under a new id. Returns 1 on success, and -1 if the id
   * is already present, in which case the existing entry is left untouched.
   */
  public int setServersideConnection(String tunneledConnectionID, HttpTunnelingServerConnection serverSideConnection){
    boolean succeed = putHttpTunnelingConnection(tunneledConnectionID, serverSideConnection);
    if (!succeed){
      if (P4Logger.getConnLocation().beError()){
        P4Logger.getConnLocation().errorT("HttpTunnelingServerConnection::setServersideConnection()"
            , "TunneledConnections map already contains a serverside connection. Connection failover didn't succeed. "
            +"The tunneled connections key management should be reviewed.");
      }
      return -1;
    }
    
    
    if (P4Logger.getConnLocation().bePath()){
      P4Logger.getConnLocation().pathT("HttpTunnelingServerConnection::setServersideConnection()"
          , "TunneledConnection was failovered and added to tunneled connections map. Client's banner: "+new String(serverSideConnection.getHandshakeRemoteBanner()));
    }
    
    return 1;
  }
  
  
  /**
   * If the client's banner already maps to a connection with a local banner, the new connection
   * reuses that local banner and is not registered. The handshake is answered while the existing
   * entry stays. Otherwise it is stored under tunneledConnectionID. Returns null if construction
   * fails or the id is taken.
   */
  public synchronized HttpTunnelingServerConnection createServersideConnection(byte[] remoteBanner, String tunneledConnectionID) {
    byte[] usedLocalBanner = null;
    
    boolean putToHashmaps = true;
    
    String alreadyExistingConnectionId = tunneledConnectionIds.get(new String(remoteBanner));
    if (alreadyExistingConnectionId != null){
      // Relies on every id in tunneledConnectionIds also being a key of tunneledConnections;
      // putHttpTunnelingConnection adds both entries together and removeServersideConnection
      // removes them together.
      usedLocalBanner = tunneledConnections.get(alreadyExistingConnectionId).getHandshakeLocalBanner();
      if (usedLocalBanner != null){
        putToHashmaps = false;
        if (P4Logger.getConnLocation().beInfo()){
          P4Logger.getConnLocation().infoT("HttpTunnelingP4MessageHandler::createServersideConnection()"
              , "Connection to "+new String(remoteBanner)+ " will be only temporary created to send response handshake. Client is supposed to reuse another existing connection.");
        }
      }
    }
    
    HttpTunnelingServerConnection serverSideConnection = null;
    try {
      // The id is converted with the platform default charset. Any exception here, including a
      // null id, is logged and yields null.
      serverSideConnection = new HttpTunnelingServerConnection(remoteBanner, tunneledConnectionID.getBytes());
    } catch (Exception ex){
      P4Logger.getConnLocation().errorT("HttpTunnelingServerConnection::createServersideConnection()", 
        "Failed to create instance of HttpTunnelingServerConnection.\n"+P4Logger.exceptionTrace(ex));
      return null;
    }
    
    // Stays null for a connection that will be registered, and holds the reused local banner for
    // an unregistered one.
    serverSideConnection.setUsedLocalBanner(usedLocalBanner);
    
    boolean succeed = false;
    if (putToHashmaps) {
      succeed = putHttpTunnelingConnection(tunneledConnectionID, serverSideConnection);
      if (!succeed){
        if (P4Logger.getConnLocation().beError()){
          P4Logger.getConnLocation().errorT("HttpTunnelingServerConnection::createServersideConnection()"
              , "TunneledConnections map already contains a serverside connection. The tunneledConnections key management should be reviewed.");
        }
        // The existing entry for this id is kept and the new connection is not returned.
        return null;
      }
      if (P4Logger.getConnLocation().bePath()){
        P4Logger.getConnLocation().pathT("HttpTunnelingServerConnection::createServersideConnection()"
            , "TunneledConnection was created and added to tunneledConnections map. Client's banner: "+new String(remoteBanner)+" serverSideConnection: "+serverSideConnection);
      }

    } else {
      if (P4Logger.getConnLocation().bePath()){
        P4Logger.getConnLocation().pathT("HttpTunnelingServerConnection::createServersideConnection()"
            , "Temporary TunneledConnection was created. Client's banner: "+new String(remoteBanner)+" serverSideConnection: "+serverSideConnection);
      }
    }    
    
    return serverSideConnection;
  }
  
  
  /**
   * Closes the connection before dropping its entries. The banner entry is removed only while it
   * still points to this id. For example, if banner B was stored as id1 and then id2, the map
   * holds B to id2, and removing id1 leaves that mapping in place. Returns the removed connection,
   * or null if the id is unknown.
   */
  public synchronized HttpTunnelingServerConnection removeServersideConnection(String tunneledConnectionID){
    HttpTunnelingServerConnection connection = tunneledConnections.get(tunneledConnectionID);
    if (connection != null){
      byte[] banner = connection.getHandshakeRemoteBanner();
      connection.close();
      if (tunneledConnectionID.equals(tunneledConnectionIds.get(new String(banner)))){
        tunneledConnectionIds.remove(new String(banner));
      }
      tunneledConnections.remove(tunneledConnectionID);
      if (P4Logger.getConnLocation().bePath()){
      P4Logger.getConnLocation().pathT("HttpTunnelingServerConnection::removeServersideConnection()"
          , "TunneledConnection was closed and removed from tunneledConnections map. Client's banner= "+new String(banner));
      }
      return connection;
    } else {
      if (P4Logger.getConnLocation().beWarning()){
        P4Logger.getConnLocation().warningT("HttpTunnelingServerConnection::removeServersideConnection()"
            , "TunneledConnection with such ID was not found. ID="+tunneledConnectionID+".");
      }
    }
    return null;
  }
  
  
  /**
   * Locks both the handler and the map. An existing id returns false with neither map changed. A
   * new id with an already known banner overwrites the banner mapping, so the banner then resolves
   * to the newest id.
   */
  private synchronized boolean putHttpTunnelingConnection(String id, HttpTunnelingServerConnection connection){
    synchronized (tunneledConnections) {
      if( tunneledConnections.containsKey(id) ) {
        return false;
      }
      
      tunneledConnections.put(id, connection );
      tunneledConnectionIds.put(new String(connection.getHandshakeRemoteBanner()), id);
      if (P4Logger.getLocation().bePath()) {
        P4Logger.getLocation().pathT( "putHttpTunnelingConnection(...)", "HttpTunnelingServerConnection with banner: "
            +new String(connection.getHandshakeRemoteBanner())+" was stored under a key: "+id+"." );
      }
      return true;
    }
  }
  
  
  
  /**
   * Two-step lookup, banner to id to connection. Returns null when the banner is unknown.
   */
  protected HttpTunnelingServerConnection getHttpConnectionByBanner(String banner){
    String id = tunneledConnectionIds.get(banner);
    if (id != null){
      return tunneledConnections.get(id);
    }
    return null;    
  }
  
  
  /**
   * Synchronized like the methods that modify the maps.
   */
  public synchronized HttpTunnelingServerConnection getHttpConnectionById(String id){
    return tunneledConnections.get(id);
  }
  
  
  
  /**
   * Loops because a single read may deliver fewer bytes than requested. Returns bytesToRead unless
   * end of stream comes first. For example, with 14 requested, reads of 10 then 4 return 14, while
   * 10 followed by -1 returns 10. InterruptedIOException is logged at info level and rethrown, and
   * other IOExceptions propagate unlogged.
   */
  private static int readMessageFromStream(InputStream requestInputStream, byte[] buffer, int bytesToRead) throws IOException {
    int sumReaded = 0;
    int actuallyRead = 0;
    while (sumReaded != bytesToRead){
      try {
        actuallyRead = requestInputStream.read(buffer, sumReaded, (bytesToRead - sumReaded) );
      } catch (InterruptedIOException stex){
        if (P4Logger.getConnLocation().beInfo()){
        P4Logger.getConnLocation().infoT("HttpTunnelingP4MessageHandler::readMessageFromStream()"
            , P4Logger.exceptionTrace(stex));
        }
        throw stex;
      }
      
      if (actuallyRead == -1){
        if (P4Logger.getConnLocation().beInfo()){
          P4Logger.getConnLocation().infoT("HttpTunnelingP4MessageHandler::readMessageFromStream()", "End of stream reached." );            
        }
        return sumReaded;
      }
      sumReaded += actuallyRead;
    }
    return sumReaded;
  }
  
  
  /**
   * Reads in chunks of at most 8192 bytes, so the buffer grows only as data actually arrives
   * rather than by the declared size up front. For example, 20000 bytes arrive as 8192, 8192 and
   * 3616. On a short chunk the method stops and returns what it has.
   */
  private static byte[] readMessageBodyFromStream(InputStream requestInputStream, int bodySize) throws IOException {
    int chunkSize = Math.min(bodySize, 8192);
    ByteArrayOutputStream body = new ByteArrayOutputStream(chunkSize);
    byte[] chunk = new byte[chunkSize];
    int remaining = bodySize;
    while (remaining > 0){
      int toRead = Math.min(remaining, chunk.length);
      int read = readMessageFromStream(requestInputStream, chunk, toRead);
      body.write(chunk, 0, read);
      if (read < toRead){
        break;
      }
      remaining -= read;
    }
    return body.toByteArray();
  }
  
  
  /**
   * Fetches the executor on every call and submits the message as a monitored job. The monitor is
   * attached to the connection so that removeMonitorsThatAreDone can drop finished jobs. A
   * rejection propagates to the retry in handleRequestData; a null executor throws a
   * RuntimeException that handleRequestData does not catch.
   */
  private void executeHttpTunnelingP4Message(HttpTunnelingP4Message message, HttpTunnelingServerConnection connection){
    com.sap.engine.frame.core.thread.execution.Executor executor = P4ServiceFrame.getP4HttpTunnelingExecutor();    
    if (executor != null){
      ExecutionMonitor monitor = executor.executeMonitored(
          message, 
          "Processing HTTP tunneled RMI-P4 message",
          "Tunneling RMI-P4 worker");
      connection.addExecutionMonitor(monitor);
    } else {
      RuntimeException rtex = new RuntimeException("executor == null. RMI-P4 service is stopped or HTTP tunneling disabled, " 
          +"P4HttpTunnelingExecutor can not process messages");
      throw rtex;
    }
  }
  
  
  /**
   * Produces a hex dump with 16 bytes per row: each byte as " XX", padding, then the bytes as
   * characters with values below 32 shown as '.'. Every row except the last also gets "   >> "
   * plus its start offset and CRLF. A null array gives "", and length is capped at the array
   * length.
   */
  public static String dataToString(byte[] bytes, int begin, int length) {
    String hex = "0123456789ABCDEF";
    if (bytes == null){
      return "";
    }
    StringBuffer sb = new StringBuffer();
    length = Math.min(length, bytes.length);
    int end = begin+length;
    for (int c=begin; c < (end);) {
      int count = 16; 
      StringBuffer text = new StringBuffer();
      for (int j=c; --count >= 0 && j < end; j++) {
        int charAsInt = bytes[j] & 0xff;
        sb.append(" " + hex.charAt(charAsInt>>4) + hex.charAt(charAsInt&15));
        char ch;
        if (charAsInt > 31){
          ch = (char)charAsInt;          
        } else {
          ch = '.';         
        }
        text.append(ch);
      }
      // Pads short rows so the text column lines up. A full row leaves count at -1, giving one "
      // ". A row of 10 bytes leaves 5, giving 7 pads (21 spaces), which is 6 missing bytes times 3
      // plus the same 3.
      while (--count >= -2) {
        sb.append("   ");
      }
      sb.append(text);
      // For example, 20 bytes from offset 0: the row at 0 satisfies 0 < 4 and gets ">> 0", while
      // the row at 16 does not.
      if (c < (end-16)){ 
        sb.append("   >> ").append(c).append("\r\n");
      }
      c += 16;
    }
    return sb.toString();
  }    
  
  
  
  // *** Temporary Global properties: *** //  
  private long getServersideNoReplyTimeout() {
    // These settings are read through P4ServiceFrame.frame on every call; nothing is cached in the
    // handler.
    return P4ServiceFrame.frame.getRuntimeConfigurations().getTunnelingServersideNoreplyTimeout();
  }
    
  public boolean isAllowedNonSSLTunneling() {
    return P4ServiceFrame.frame.getRuntimeConfigurations().getAllowNonSSLTunneling();
  }
  
  public int getTunnelingShortSessionTimeout(){
    return P4ServiceFrame.frame.getRuntimeConfigurations().getTunnelingShortSessionTimeout();    
  }
  
  public int getTunnelingDefaultSessionTimeout(){
    return P4ServiceFrame.frame.getRuntimeConfigurations().getTunnelingDefaultSessionTimeout();
  }
  
  public boolean isAuthenticated(byte[] message){
    //TODO implement this, when needed, otherwise delete the method
    return false; 
  }
  
  /**
   * NOT USED
   * Searches P4 Session Sessions for the repliable connection with remote end that has the given banner.
   * @param remoteBanner is the banner to be found
   * @return the local banner (ByteArray) of the found connection or null of non was found
   */
  private static byte[] checkForAlreadyOpenedConnections(byte[] remoteBanner) {
    P4SessionProcessor sessionProcessor = P4SessionProcessor.getSessionProcessor();
    
    String[] remote_TypeHostPort = HttpTunnelingServerConnection.bannerToTypeHostPort(remoteBanner);
    int port = Integer.parseInt(remote_TypeHostPort[2]);
    
    Connection repliable = null;
    
    //TODO implement logic for finding connection based on banner
    boolean implementedSolutionForGettingP4ConnectionByClientsBanner = false;
    if (implementedSolutionForGettingP4ConnectionByClientsBanner) {
      throw new UnsupportedOperationException();
    }
    try {
      repliable = sessionProcessor.getMessageProcessor().getConnection(remote_TypeHostPort[0], remote_TypeHostPort[1], port, false);
    } catch (P4IOException e) {
      e.printStackTrace();
    }
    
    String out = null;
    if (repliable != null){
      if (!repliable.isClosed()) {
        ConnectionProperties props = repliable.getProperties();
        if (props != null) {          
          if (P4Logger.getConnLocation().beInfo()){
            P4Logger.getConnLocation().infoT("HttpTunnelingP4MessageHandler::checkForAlreadyOpenedConnections()"
                , "Found connection to client (" + repliable.toString() + ") that match given banner: " + new String(remoteBanner)
                + "This connection will be suggested to the client to reuse it.");
          }
          int endIndex = props.getRemoteHandshakeString().indexOf(":");
          if (endIndex > 0) {
            String transportType = props.getRemoteHandshakeString().substring(0, endIndex);
            out = transportType + ":" + props.getLocalAddress() + ":" + props.getLocalPort();
            return out.getBytes();
          }
        }
      }
    }
    return null;
  }
  
  
}
