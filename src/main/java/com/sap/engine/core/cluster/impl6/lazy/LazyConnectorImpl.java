/*
 * Sends messages, requests and responses to other cluster elements over lazily managed
 * connections. Each send validates the body slice, looks up a LazyConnection by cluster id in the
 * ConnectionsRepository, delegates to it and, only on success, adds the body length to a
 * per-channel byte counter. Inbound work arrives through receiveConnection for accepted sockets
 * and through process for MSG_ANSWER and TRY_TO_CLOSE messages, while elementLoss closes the
 * connection of a lost element. The helper objects built in the constructor reach back through the
 * package getters, and the AutoCloseThread asks every connection to try to close after each wait
 * period.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.impl6.ClusterManagerImpl;
import com.sap.engine.core.cluster.impl6.net.SocketRepository;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.lib.util.ConcurrentHashMapIntLong;
import com.sap.engine.lib.util.HashMapIntLong;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.NoSuchElementException;

/**
 * 
 * @see com.sap.engine.core.cluster.impl6.lazy.LazyConnector
 * @see com.sap.engine.core.cluster.impl6.lazy.TransferRateContainer
 * @see com.sap.engine.core.cluster.impl6.lazy.ChannelManager
 * 
 */
public class LazyConnectorImpl implements LazyConnector, ClusterEventListener, InternalMessageListener 
{
  protected static final Location loc = Location.getLocation(LazyConnectorImpl.class);
  
  /**
   * Message-type codes dispatched in process: answers go to the waiting connection, and close
   * attempts are negotiated with the peer.
   */
  static final int MSG_ANSWER = 0;
  static final int TRY_TO_CLOSE = 1;

  /**
   * Set from configuration and from setThreshold, whose parameter is in milliseconds; connections
   * read it through getThreshold.
   */
  private int threshold;
  /**
   * Set from configuration and from setTimePiece, whose parameter is a percentage; connections
   * read it through getTimePiece.
   */
  private int timePiece;
  /**
   * Milliseconds the AutoCloseThread waits between passes over all connections.
   */
  private int autocloseTimeout;
  
  private ClusterManagerImpl      clusterManager;
  private ThreadManager           threadManager;
  private PoolManager             poolManager;
  private SocketRepository        socketRepository;
  private TransferRateContainer   transferRateContainer;
  private AutoCloseThread         autocloseThread;
  
  private ChannelManager          channelManager;
  private ConnectionsRepository   repository;
  private MsgObjPool              msgPool;
  
  private InternalClusterMonitor  clusterMonitor;
  
  /**
   * Keyed by the channelId given to statisticsSend and statisticsReceived, but getTotalBytesSent
   * and getTotalBytesReceived look keys up by the id the monitor returns for a service name, so
   * the two ids have to coincide.
   */
  private HashMapIntLong          serviceIdToSentBytes;
  private HashMapIntLong          serviceIdToReceivedBytes;
  /**
   * Concurrent map, so statisticsStartTime and statisticsEndTime touch it without a lock, unlike
   * the two byte maps, which are guarded by synchronizing on themselves.
   */
  private HashMapIntLong          msgIdToStartTime;
  /**
   * Sum of measured processing times in microseconds and the number of samples; both change
   * together under aptMonitor so readers see a matching pair.
   */
  private long                    aptTotal;
  private long                    aptCount;
  private Object                  aptMonitor;
  
  public LazyConnectorImpl(HashMapObjectObject props) 
  {
    // from config
    int msgPoolMaxSize = ((Integer)props.get("lazy.message.pool.size")).intValue();
    threshold = ((Integer)props.get("lazy.threshold")).intValue();
    timePiece = ((Integer)props.get("lazy.time.piece")).intValue();
    autocloseTimeout = ((Integer)props.get("lazy.autoclose.timeout")).intValue();
    
    // from constructor
    clusterManager = (ClusterManagerImpl)props.get("manager.cluster");
    threadManager = (ThreadManager)props.get("manager.thread");
    poolManager = (PoolManager)props.get("manager.pool");
    socketRepository = (SocketRepository)props.get("socket.repository");
    
    // from other objects
    clusterMonitor = clusterManager.getClusterMonitor();
    // The pool bound comes from lazy.message.pool.size and can be changed later through
    // setMsgPoolMaxSize.
    msgPool = new MsgObjPool(msgPoolMaxSize);
    transferRateContainer = new TransferRateContainer(this);
    // Created but not started here; its start method launches it through the ThreadManager.
    autocloseThread = new AutoCloseThread();

    channelManager = new ChannelManager(this);
    repository = new ConnectionsRepository(this);
    serviceIdToSentBytes = new HashMapIntLong();
    serviceIdToReceivedBytes = new HashMapIntLong();
    msgIdToStartTime = new ConcurrentHashMapIntLong();
    aptTotal = 0;
    aptCount = 0;
    aptMonitor = new Object();
    
    try {
      // The listener name registered here is the one shutdown unregisters, so both strings must
      // stay equal.
      clusterManager.registerClusterListenerRealtimePriority(this, "ClusterManager__lazy_connector");
    } catch (ListenerAlreadyRegisteredException ignore) {
      if(loc.beError()) {
        LoggingHelper.traceThrowable(500, loc, "<init>(HashMapObjectObject)", ignore);
      }
    }
  }
  
  
  // -------------------- LazyConnector interface -------------------- 
  
  public void receiveConnection(Socket socket) throws IOException, ClusterException 
  {
    // Each accepted socket gets its own new LazyConnection, which takes the socket over in accept.
    LazyConnection connection = new LazyConnection(this);
    connection.accept(socket);
  }
  
  public void sendMessage(int channelId, int clusterId, int msgType, byte[] body, int offset, int length) 
    throws ClusterException 
  {
    final String METHOD = "sendMessage(int, int, int, byte[], int, int)";
    // Bad slices are rejected before any connection lookup or statistics update.
    checkMessage(body, offset, length);
    
    clusterMonitor.isServiceRunning(clusterId, channelId);
    // Goes through repository.get, which can throw ClusterException, unlike getExistingConnection
    // used by elementLoss and process.
    LazyConnection connection = getConnection(clusterId);
    try {
      connection.sendMessage(channelId, msgType, body, offset, length);
    } catch (RuntimeException ex) {
      if (loc.bePath()) {
        LoggingHelper.traceThrowable(200, loc, METHOD, ex);
      }
      // A RuntimeException on a connection that is now closed is turned into
      // ConnectionJustClosedException for this cluster id; any other RuntimeException is rethrown
      // unchanged.
      if (connection != null && connection.isClosed()) {
        throw new ConnectionJustClosedException(clusterId);
      } else {
        throw ex;
      }
    }
    // Reached only when the send returned normally, so failed sends are never counted.
    statisticsSend(channelId, length);
  }
  
  /**
   * Same lookup, error mapping and statistics as sendMessage, with the answer returned after the
   * sent bytes are counted.
   */
  public MessageAnswer sendRequest(int channelId, int clusterId, int msgType, byte[] body, int offset, int length,
    long timeout) throws ClusterException 
  {
    final String METHOD = "sendRequest(int, int, int, byte[], int, int, long)";
    checkMessage(body, offset, length);
    
    clusterMonitor.isServiceRunning(clusterId, channelId);
    LazyConnection connection = getConnection(clusterId);
    MessageAnswer answer;
    try {
      answer = connection.sendRequest(channelId, msgType, body, offset, length, timeout);
    } catch (RuntimeException ex) {
      if (loc.bePath()) {
        LoggingHelper.traceThrowable(200, loc, METHOD, ex);
      }
      if (connection != null && connection.isClosed()) {
        throw new ConnectionJustClosedException(clusterId);
      } else {
        throw ex;
      }
    }
    statisticsSend(channelId, length);
    return answer;
  }
  
  public void sendResponse(MessageObject msgObj, byte[] body, int offset, int length) throws ClusterException 
  {
    final String METHOD = "sendResponse(MessageObject, byte[], int, int)";
    try {
      // The cast assumes the message object was produced by this lazy layer; any other type ends
      // in ClassCastException, which is not caught here.
      MsgObj mo = (MsgObj) msgObj;
      checkMessage(body, offset, length);
      
      LazyConnection connection = getConnection(mo.senderId);
      // With the transparent switch on, the response length is charged to the sender's transfer
      // rate, which getTransferRate creates on first use or refuses with
      // DestinationNotAvailableException.
      if (clusterManager.isLazyTransparentSwitch()) {
        getTransferRate(mo.senderId).add(length);
      }
      connection.sendResponse(mo, body, offset, length);
      
      statisticsSend(mo.channelId, length);
      
    } catch (ConnectionJustClosedException ex) {
      if (loc.beError()) {
        LoggingHelper.traceThrowable(500, loc, METHOD, ex);
      }
    }
  }
  
  public boolean isConnectionAvailable(int clusterId) {
    return repository.isConnectionAvailable(clusterId);
  }
  
  /**
   * Unregisters first so no further cluster events arrive, then closes all connections, then the
   * channel manager; a ClusterException from any step skips the steps after it.
   */
  public void shutdown() {
    final String METHOD = "shutdown()";
    try {
      clusterManager.unregisterClusterListener("ClusterManager__lazy_connector");
      repository.closeAllConnections();
      if (channelManager != null) {
        channelManager.close();
      }
    } catch (ClusterException ignore) {
      if(loc.beError()) {
        LoggingHelper.traceThrowable(500, loc, METHOD, ignore);
      }
    }
  }
  
  /**
   * Affects only later releases; objects already pooled above a lowered limit stay in the pool.
   */
  public void setMsgPoolMaxSize(int maxSize) {
    msgPool.setMaxSize(maxSize);
  }
  
  public int getMsgPoolCurrentSize() {
    return msgPool.size();
  }
  
  public void setThreshold(int millis) {
    threshold = millis;
  }
  
  public void setTimePiece(int percent) {
    timePiece = percent;
  }
  
  public void setAutocloseTimeout(int millis) {
    autocloseTimeout = millis;
    // Wakes the AutoCloseThread from its current wait, so it checks the connections at once and
    // then waits with the new timeout.
    autocloseThread.autocloseTimeUpdated();
  }
  
  /**
   * A service with no recorded sends reads as 0, because the map's get signals a missing key with
   * NoSuchElementException.
   */
  public long getTotalBytesSent(String serviceName) {
    int serviceId = clusterMonitor.getServiceId(serviceName);
    long res;
    synchronized (serviceIdToSentBytes) {
      try {
        res = serviceIdToSentBytes.get(serviceId);
      } catch (NoSuchElementException ex) {
        res = 0;
      }
    }
    return res;
  }
  
  public long getTotalBytesReceived(String serviceName) {
    int serviceId = clusterMonitor.getServiceId(serviceName);
    long res;
    synchronized (serviceIdToReceivedBytes) {
      try {
        res = serviceIdToReceivedBytes.get(serviceId);
      } catch (NoSuchElementException ex) {
        res = 0;
      }
    }
    return res;
  }
  
  /**
   * Average in microseconds truncated to int, for example a total of 1500 over 4 samples gives
   * 375; with no samples it stays 0.
   */
  public int getAverageProcessTime() {
    int res = 0;
    synchronized (aptMonitor) {
      if (aptCount != 0) {
        res = (int) (aptTotal/aptCount);
      }
    }
    return res;
  }
  
  /**
   * Returns a fresh {total, count} copy taken under the lock so the two values belong together.
   */
  public long[] getProcessingInfo() {
    long[] info = null;
    synchronized (aptMonitor) {
      info = new long[] {aptTotal, aptCount};
    }
    return info;
  }
  
  // -------------------- ClusterEventListener interface -------------------- 
  
  public void elementJoin(ClusterElement clElem) {
  }
  
  /**
   * Only an already existing connection is closed; a lost element never causes a connection to be
   * created.
   */
  public void elementLoss(ClusterElement clElem) {
    final String METHOD = "elementLoss(ClusterElement)";
    try {
      LazyConnection connection = repository.getExistingConnection(clElem.getClusterId());
      if (connection != null) {
        repository.close(connection);
      }
    } catch (ClusterException ignore) {
      if(loc.beError()) {
        LoggingHelper.traceThrowable(500, loc, METHOD, ignore);
      }      
    }
  }
  
  public void elementStateChanged(ClusterElement clElem, byte status) {
  }
  
  
  // -------------------- InternalMessageListener interface -------------------- 
  
  public void process(int clusterId, MessageObject msgObj) {
    final String METHOD = "process(int, MessageObject)";
    try {
      // Message types other than the two codes are ignored.
      switch (msgObj.getMessageType()) {
        
        case MSG_ANSWER :
          // An answer with no existing connection for the sender is dropped.
          LazyConnection connection = repository.getExistingConnection(clusterId);
          if (connection != null) {
            connection.answerReceived(msgObj);
          }
          break;
          
        case TRY_TO_CLOSE :
          connection = getExistingConnection(clusterId);
          if (connection != null) {
            // The reply reuses the incoming MsgObj with an empty body and is sent only when the
            // connection agrees to close.
            if (connection.receiveTryToClose()) {
              connection.sendResponse((MsgObj) msgObj, new byte[0], 0, 0);
            }
          }
          break;
          
      }
    } catch (Exception ex) {
      if(loc.beError()) {
        LoggingHelper.traceThrowable(500, loc, METHOD, ex);
      }
    }
  }
  
  
  // -------------------- Package methods -------------------- 
  
  ClusterManagerImpl getClusterManager() {
    return clusterManager;
  }
  
  InternalClusterMonitor getClusterMonitor() {
    return clusterMonitor;
  }
  
  ThreadManager getThreadManager() {
    return threadManager;
  }
  
  PoolManager getPoolManager() {
    return poolManager;
  }
  
  ChannelManager getChannelManager() {
    return channelManager;
  }
  
  SocketRepository getSocketRepository() {
    return socketRepository;
  }
  
  ConnectionsRepository getRepository() {
    return repository;
  }
  
  AutoCloseThread getAutocloseThread() {
    return autocloseThread;
  }
  
  MsgObjPool getMsgPool() {
    return msgPool;
  }

  int getThreshold() {
    return threshold;
  }
  
  int getTimePiece() {
    return timePiece;
  }

  
  // -------------------- private methods -------------------- 
  
  private LazyConnection getConnection(int clusterId) throws ClusterException {
    return repository.get(clusterId);
  }
  
  LazyConnection getExistingConnection(int clusterId) {
    return repository.getExistingConnection(clusterId);
  }
  
  /**
   * Example: body length 10, offset 4, length 7 gives 11, which exceeds 10 and throws
   * IndexOutOfBoundsException; offset 4 with length 6 passes.
   */
  private void checkMessage(byte[] body, int offset, int length) 
    throws NullPointerException, IndexOutOfBoundsException 
  {
    if (body == null) {
      throw new NullPointerException("body cannot be null");
    }
    if (offset < 0) {
      throw new IndexOutOfBoundsException("offset cannot be negative");
    }
    if (length < 0) {
      throw new IndexOutOfBoundsException("length cannot be negative");
    }
    if ((offset + length) > body.length) {
      throw new IndexOutOfBoundsException("offset + length cannot be greater than body.length");
    }
  }
  
  /**
   * The first send on a channel stores the length widened to long, and later sends add to it, for
   * example 100 then 50 gives 150.
   */
  private void statisticsSend(int channelId, int length) {
    synchronized(serviceIdToSentBytes) {
      if (serviceIdToSentBytes.containsKey(channelId)) {
        long i = serviceIdToSentBytes.get(channelId);
        i += length;
        serviceIdToSentBytes.put(channelId, i);
      } else {
        //the new value must be witin the int rage
        serviceIdToSentBytes.put(channelId, length);
      }
    }
  }
  
  /**
   * Receive-side counterpart of statisticsSend, kept package-private so the connection code can
   * report received bodies.
   */
  void statisticsReceived(int channelId, int length) {
    synchronized(serviceIdToReceivedBytes) {
      if (serviceIdToReceivedBytes.containsKey(channelId)) {
        long i = serviceIdToReceivedBytes.get(channelId);
        i += length;
        serviceIdToReceivedBytes.put(channelId, i);
      } else {
        //the new value must be witin the int rage
        serviceIdToReceivedBytes.put(channelId, length);
      }
    }
  }
  
  /**
   * Stores the start time in microseconds; a second start for the same msgId replaces the first.
   */
  void statisticsStartTime(int msgId) {
    long time = SystemTime.currentTimeMicros();
    msgIdToStartTime.put(msgId, time);
  }
  
  /**
   * An end with no stored start is ignored, so it adds neither time nor a sample; for example a
   * start at 1000 and an end at 1250 add 250 to the total and 1 to the count.
   */
  void statisticsEndTime(int msgId) {
    long endTime = SystemTime.currentTimeMicros();
    long startTime;
    try {
      startTime = msgIdToStartTime.get(msgId);
      msgIdToStartTime.remove(msgId);
    } catch (NoSuchElementException ex) {
      return;
    }
    
    synchronized (aptMonitor) {
      aptTotal = aptTotal + (endTime - startTime);
      aptCount++;
    }
  }
  
  /**
   * Transfer rates are created on first request, and only for cluster ids that the monitor knows
   * as participants.
   */
  public TransferRate getTransferRate(int clusterId) throws DestinationNotAvailableException 
  {
    TransferRate tr = transferRateContainer.get(clusterId);
    if (tr == null) {
      if (clusterManager.getClusterMonitor().getParticipant(clusterId) != null) {
        tr = transferRateContainer.add(clusterId);
      } else {
        throw new DestinationNotAvailableException(clusterId);
      }
    }
    return tr;
  }
  
  /**
   * Runs after every wait of the AutoCloseThread; each connection decides on its own in tryToClose
   * whether it closes.
   */
  private void checkConnections() {
    LazyConnection[] conns = repository.getAllConnections();
    for (int i = 0; i < conns.length; i++) {
      conns[i].tryToClose();
    }
  }
  
  /**
   * Writes the id as four bytes through Convert into a buffer borrowed from the pool, which is
   * released after the write; readRawClusterId decodes the same layout.
   */
  void writeRawClusterId(OutputStream out, int clusterId) throws IOException {
    final int len = 4;
    byte[] raw = ((PoolContext) poolManager).get(len);
    Convert.writeIntToByteArr(raw, 0, clusterId);
    out.write(raw, 0, len);
    ((PoolContext) poolManager).release(raw);
  }
  
  int readRawClusterId(InputStream in) throws IOException {
    final int len = 4;
    byte[] raw = ((PoolContext) poolManager).get(len);
    int read = 0;
    int tmp;
    // A stream read may return fewer bytes than asked, so the loop continues until four are
    // collected, for example 3 and then 1.
    do {
      tmp = in.read(raw, read, len-read);
      // At end of stream the borrowed buffer is released before the IOException is thrown.
      if (tmp == -1) {
        ((PoolContext) poolManager).release(raw);
        throw new IOException("End of stream is reached. ");
      }
      read += tmp;
    } while (read < len);
    int clusterId = Convert.byteArrToInt(raw, 0);
    ((PoolContext) poolManager).release(raw);
    return clusterId;
  }
  
  /**
   * Delegates to the repository's description of its connections.
   */
  public String toString() {
    return repository.toString();
  }
  

  // -------------------- Internal classes -------------------- 
  
  public class AutoCloseThread implements Runnable {
    
    protected final Location loc = Location.getLocation(AutoCloseThread.class);
    
    /**
     * Set only while run is executing, so stop can interrupt the thread that is running the loop.
     */
    private Thread thread;
    private boolean running = false;
    
    public void run() 
    {
      final String METHOD = "run()";
      // The thread is renamed for the duration of run and its old name is restored in the finally
      // block.
      thread = Thread.currentThread();
      String oldThreadName = thread.getName();
      try {
        thread.setName("Lazy AutoCloseThread");
        // The flag is checked again after each pass, so stop ends the loop at the latest after the
        // current wait.
        while (running) {
          try {
            synchronized (this) {
              // A timeout of 0 makes wait block until autocloseTimeUpdated notifies or the thread
              // is interrupted.
              wait(autocloseTimeout);
            }
            
            // Also runs after a notify from autocloseTimeUpdated, not only when the timeout
            // expires.
            checkConnections();
            
          } catch (InterruptedException ex) {
            if (loc.bePath()) {
              LoggingHelper.traceThrowable(200, loc, METHOD, ex);
            }
            // Interruption, as sent by stop, ends the loop instead of being retried.
            break;
          } catch (RuntimeException ex) {
            if (loc.beError()) {
              LoggingHelper.traceThrowable(500, loc, METHOD, ex);
            }
          }
        }
      } finally {
        thread.setName(oldThreadName);
        thread = null;
      }
    }
    
    /**
     * Calling start while the loop is already flagged as running does nothing.
     */
    public synchronized void start() {
      if (!running) {
        running = true;
        threadManager.startThread(this);
      }
    }
    
    public synchronized void stop() {
      running = false;
      if (thread != null) {
        thread.interrupt();
      }
    }
    
    /**
     * Synchronized because notify needs this object's monitor, the same one run waits on.
     */
    public synchronized void autocloseTimeUpdated() {
      notify();
    }
  }
}
