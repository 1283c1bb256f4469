/*
 * Keeps one ordered message stream to a single remote cluster node on top of physical connections
 * that can be replaced over time. Outgoing messages go into an acknowledge backup queue, and this
 * class asks the connection holder for a connection when the queue's put says so. Each new
 * connection receives the queued messages again through its send queue. Incoming messages are
 * accepted only in strict number order: responses are matched to pending requests and all other
 * messages go to the receiver. Numbered commands carry acknowledgements, a remote kill and a
 * two-step idle-close exchange, while physical connections report arrival and closing through the
 * listener callbacks.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class P2PConnection implements ConnectionListener {
  private final static Location TRACE = Location.getLocation(P2PConnection.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
  private final static Category LOG = Category.getCategory(Category.SYS_SERVER, "Critical");
  
  /**
   * Number of consecutive gaps answered with an IOException before the health check is failed, so
   * the 11th consecutive gap triggers it.
   */
  private static final int RETRY_ATTEMPTS = 10;

  private final SelectorRepository selectorRepository;
  private final int ownClusterID;
  private final int remoteClusterID;
  private final long ownStartTimeID; 
  /**
   * Zero until the first connection arrives; after that, every connection must report the same
   * value.
   */
  private long remoteStartTimeID;
  /**
   * Volatile so unsynchronized readers see the latest connection; they copy it to a local before
   * the null check so it cannot change between the check and the use.
   */
  private volatile PhysicalConnection currentConnection;
  /**
   * Number of the next message to accept; the object also serves as the lock that serializes
   * receiveMessage.
   */
  private final AtomicLong expectedMessageNumber;
  private final ConnectionListener messageReceiver;
  private final AcknowledgeBackupQueue backupQueue;  
  private final ServerFramework serverFramework;
  /**
   * Requests awaiting a response, keyed by request ID; the same map is handed to the backup queue.
   */
  private final Map<Long, P2PMessage> pendingRequests;
  private final ConnectionHolder connectionHolder;
  /**
   * Refreshed on send and on each accepted receive only when auto close is enabled, then compared
   * with autoCloseTimeout to decide idleness.
   */
  private final AtomicLong lastActivityTime;
  private final int autoCloseTimeout;
  private final boolean isAutoCloseEnabled;
  /**
   * Neighbour links that are set and read only through the accessors below; this class never
   * follows them itself.
   */
  private P2PConnection prevAutoCloseConn;
  private P2PConnection nextAutoCloseConn;  
  private P2PMessage shutdownCommand;
  
  /**
   * ID of the most recent physical connection, -1 before any has arrived; it is passed to
   * needConnection.
   */
  private volatile int reconnections = -1;
  /**
   * Counts consecutive gaps; each accepted message resets it, and it is touched only under the
   * expectedMessageNumber lock.
   */
  private int missedMessages;
  
  public P2PConnection(ServerFramework serverFramework, SelectorRepository selectorRepository, int remoteClusterID, int ownClusterID, long ownStartTimeID, ConnectionListener messageReceiver) {
    this.serverFramework = serverFramework;
    this.selectorRepository = selectorRepository;
    this.remoteClusterID = remoteClusterID;
    this.ownClusterID = ownClusterID;
    this.ownStartTimeID = ownStartTimeID;
    this.messageReceiver = messageReceiver;
    autoCloseTimeout = serverFramework.getAutoCloseTimeout();
    // A timeout of zero or less turns off activity tracking.
    isAutoCloseEnabled = autoCloseTimeout > 0;
    connectionHolder = new ConnectionHolder(serverFramework, this, remoteClusterID, ownClusterID, ownStartTimeID);
    expectedMessageNumber = new AtomicLong();  
    pendingRequests = new ConcurrentHashMap<Long, P2PMessage>();
    backupQueue = new AcknowledgeBackupQueue(serverFramework, remoteClusterID, pendingRequests);
    lastActivityTime = new AtomicLong(System.currentTimeMillis());
  }
  
  public void sendMessage(P2PMessage p2PMessage) throws ClusterException {
    if(TRACE.beLogged(Severity.PATH)) {
      TRACE.logT(Severity.PATH, "sendMessage: " + p2PMessage);
    }
    
    if(isAutoCloseEnabled) {
      lastActivityTime.set(System.currentTimeMillis());
    }     
    
    // The message is only queued here; a connection is requested when put returns true, tagged
    // with the latest connection ID.
    if(backupQueue.put(p2PMessage)) {
      connectionHolder.needConnection(reconnections);      
    }
  }

  public void receiveMessage(P2PMessage messageObject) throws IOException {
    synchronized(expectedMessageNumber) {
      if(TRACE.beLogged(Severity.PATH)) {
        TRACE.logT(Severity.PATH, "receiveMessage: " + messageObject);
      } 
          
      // only the message with the expected number is accepted; others are either resent or missed
      if(expectedMessageNumber.compareAndSet(messageObject.getMessageID(), expectedMessageNumber.get() + 1)) {
        missedMessages = 0;
        
        if(isAutoCloseEnabled) {
          lastActivityTime.set(System.currentTimeMillis());
        }
                
        if(messageObject.isResponse()) {
          // A response whose request is no longer pending is dropped, as happens after kill.
          P2PMessage request = pendingRequests.remove(Long.valueOf(messageObject.getRequestID()));
          if(request != null) {
            request.setResponse(messageObject);
          } else {
            if(TRACE.beLogged(Severity.DEBUG)) {
              TRACE.logT(Severity.DEBUG, "Message discarded (because of killed connection): " + messageObject);
            }
          }
        } else {
          messageReceiver.receiveMessage(messageObject);
        }        
      } else {
        long expected = expectedMessageNumber.get();
        // A higher number means earlier messages were skipped; the IOException goes to the caller,
        // and counting continues until an accepted message resets it.
        if(expected < messageObject.getMessageID()) {
          missedMessages++;
          if(missedMessages <= RETRY_ATTEMPTS) {
            IOException e = new IOException("Missed cluster p2p message.");
            SimpleLogger.trace(
              Severity.WARNING,
              TRACE,
              "ASJ.krn_clu.000149",
              "Missed cluster p2p message. Expected: [{0}] Received: {1} Connection: {2} MissedMessages: {3}",
              new Object[]{Long.valueOf(expected), messageObject, currentConnection != null ? currentConnection.getDebugInfo() : "null", Integer.valueOf(missedMessages)}
            );
            throw e;
          } else {
            // Beyond RETRY_ATTEMPTS the health check is failed instead, and no IOException is
            // thrown for this message.
            PhysicalConnection currentConnection = this.currentConnection;
            SimpleLogger.log(Severity.FATAL, LOG, TRACE, "ASJ.krn_clu.000110", "Internal server health check failed: missed cluster p2p message. Node will restart.");
            SimpleLogger.trace(
              Severity.FATAL,
              TRACE,
              "ASJ.krn_clu.000111",
              "Internal server health check failed: missed cluster p2p message. Expected: [{0}] Received: {1} Connection: {2} MissedMessages: {3}",
              new Object[]{Long.valueOf(expected), messageObject, currentConnection != null ? currentConnection.getDebugInfo() : "null", Integer.valueOf(missedMessages)}
            );
            serverFramework.healthCheckFailed("Missed cluster p2p message");
          }
        } else {
          // A lower number was already accepted, so this is a resend and is ignored.
          if(TRACE.beLogged(Severity.DEBUG)) {
            TRACE.logT(Severity.DEBUG, "Message discarded (because of resending): " + messageObject);
          }
        }
      }
    }
  }
  
  public synchronized void connectionAvailable(PhysicalConnection connection) {
    reconnections = connection.getID();
    if(remoteStartTimeID == 0) {
      remoteStartTimeID = connection.getRemoteStartTimeID();
    } else if(remoteStartTimeID != connection.getRemoteStartTimeID()) {
      // The mismatch is reported, but the connection is still installed below.
      serverFramework.healthCheckFailed(
        "Assert error we got connection with wrong startTimeID expected: " + remoteStartTimeID + " received: " + connection.getRemoteStartTimeID()
      );
    }
    
    currentConnection = connection;    
    // The channel is registered, queued messages are resent into the new send queue, and only then
    // is read interest added.
    SelectorManager selectorManager = selectorRepository.registerChannel(connection);
    backupQueue.setAndResend(currentConnection.getSendQueue());    
    selectorManager.addInterestOp(currentConnection, SelectionKey.OP_READ);
  }  
  
  public synchronized void connectionClosed(PhysicalConnection connection) {
    if(TRACE.beDebug()) {
      TRACE.logT(Severity.DEBUG, "ConnectionClosed: " + connection + " CurrentConnection: " + currentConnection);
    }
    // A close of a connection that was already replaced is ignored, so it cannot clear the newer
    // one.
    if(currentConnection == connection) {
      currentConnection = null;
      selectorRepository.unregisterChannel(connection);
      connectionHolder.connectionClosed();
      // If the backup queue returns true on close, a replacement connection is requested at once.
      if(backupQueue.connectionClosed()) {
        connectionHolder.needConnection(reconnections);
      }
      connection.clearSendQueue();
    }
  }

  public void receiveCommand(P2PMessage p2PMessage) {
    switch(p2PMessage.getCommand()) {
    // Command 4 removes the acknowledged message from the backup queue; command 5 from the remote
    // side kills this connection locally.
    case 4 : 
      backupQueue.acknowledgeMessage(p2PMessage.getMessageID());
      break;
    case 5 : 
      this.kill();
      break;
    case 6 : 
      // Command 6 is answered only when this side is idle too. Its message ID is then
      // acknowledged, and command 7 is sent back with expected minus one, the last accepted number
      // (6 expected gives 5).
      if((System.currentTimeMillis() - lastActivityTime.get()) >= autoCloseTimeout) {
        backupQueue.acknowledgeMessage(p2PMessage.getMessageID());
        PhysicalConnection currentConnection = this.currentConnection;
        if(currentConnection != null) {
          currentConnection.send(
            new P2PMessageCommand((byte) 7, expectedMessageNumber.get() - 1)
          );
        }
      }      
      break;
    case 7 :
      if((System.currentTimeMillis() - lastActivityTime.get()) >= autoCloseTimeout) {
        backupQueue.acknowledgeMessage(p2PMessage.getMessageID());
        // The socket is closed only when nothing is left unacknowledged; otherwise the connection
        // stays open.
        if(backupQueue.getMessageCount() == 0) {
          closeSocket();
        }        
      }      
      break;
    }
  }
  
  public void shutdown(long timeout) {
    if(TRACE.beLogged(Severity.DEBUG)) {
      TRACE.logT(Severity.DEBUG, "P2PConnection shutdown: " + getDebugInfo());
    }
    // Kept in a field so that kill can reach a shutdown in progress.
    shutdownCommand = new P2PMessageCommand((byte) 5, 0);
    try {
      sendMessage(shutdownCommand);
      // The command takes the normal queued send path, and kill runs after the wait whether or not
      // a notification came, and also after a ClusterException.
      shutdownCommand.waitForNotification(timeout);
    } catch (ClusterException e) {
      TRACE.traceThrowableT(Severity.DEBUG, "", e);
    }
    kill();
  }
  
  public synchronized void kill() {
    if(TRACE.beLogged(Severity.DEBUG)) {
      TRACE.logT(Severity.DEBUG, "P2PConnection kill: " + getDebugInfo());
    }
    // The method is synchronized with the connection callbacks, so no connection is installed or
    // closed halfway through the teardown.
    backupQueue.kill();
    connectionHolder.kill();
    if(currentConnection != null) {
      currentConnection.close();
      currentConnection = null;
    }
    // Set only once shutdown has run.
    if(shutdownCommand != null) {
      shutdownCommand.kill();
    }
  }
  
  public void remoteConnectionKilled() {
    if(TRACE.beLogged(Severity.DEBUG)) {
      TRACE.logT(Severity.DEBUG, "P2PConnection remoteConnectionKilled: " + getDebugInfo());
    }
    kill();
  }
  
  public String getDebugInfo() {
    // Fields are read without the lock, so the text is a snapshot that may mix states.
    PhysicalConnection currentConnection = this.currentConnection;
    StringBuilder buffer = new StringBuilder();
    buffer.append(this.toString())
      .append(" ownClusterID = ").append(ownClusterID)
      .append(", ownStartTimeID = ").append(ownStartTimeID)
      .append(", remoteClusterID = ").append(remoteClusterID)
      .append(", remoteStartTimeID = ").append(remoteStartTimeID)
      .append(", idle time (milliseconds) = ").append((System.currentTimeMillis() - lastActivityTime.get()))
      .append(", reconnections = ").append(reconnections)
      .append(", expectedMessageNumber = ").append(expectedMessageNumber)
      .append(", pendingRequests count[").append(pendingRequests.size()).append("] = ").append(pendingRequests)
      .append(", backupQueue ").append(backupQueue)
      .append(", messageReceiver = ").append(messageReceiver)
      .append(", currentConnection = ").append(currentConnection != null ? currentConnection.getDebugInfo() : "null");
    return buffer.toString();
  }
  
  public void closeConnection(int oldConnectionID) {
    PhysicalConnection connection = currentConnection;
    // Matching the ID keeps a request aimed at an older connection from closing a newer one.
    if(connection != null && connection.getID() == oldConnectionID) {  
      if(TRACE.beLogged(Severity.DEBUG)) {
        TRACE.logT(Severity.DEBUG, "Remote force close connection: " + connection.getDebugInfo());
      }
      connection.close(); 
    }
  }
  
  public void closeSocket() {
    PhysicalConnection connection = currentConnection;
    if(connection != null) {
      connection.close();
    }
  }
  
  /**
   * Handshake handling is left entirely to the connection holder.
   */
  public void accept(HandShaker handShaker) {
    connectionHolder.accept(handShaker);
  }
  
  public void autoClose(long now) {
    // Once the idle time reaches the timeout, command 6 is sent with the last accepted message
    // number; nothing happens without a current connection.
    if((now - lastActivityTime.get()) >= autoCloseTimeout) {
      PhysicalConnection currentConnection = this.currentConnection;
      if(currentConnection != null) {
        currentConnection.send(
          new P2PMessageCommand((byte) 6, expectedMessageNumber.get() - 1)
        );
      }
    }
  }
  
  public boolean isAutoCloseSide() {
    // For two peers with different cluster IDs, exactly one returns true.
    return ownClusterID > remoteClusterID; 
  }
  
  public void setPrevAutoCloseConn(P2PConnection prevAutoCloseConn) {
    this.prevAutoCloseConn = prevAutoCloseConn;
  }

  public void setNextAutoCloseConn(P2PConnection nextAutoCloseConn) {
    this.nextAutoCloseConn = nextAutoCloseConn;
  }

  public P2PConnection getNextAutoCloseConn() {
    return nextAutoCloseConn;
  }

  public P2PConnection getPrevAutoCloseConn() {
    return prevAutoCloseConn;
  }
}
