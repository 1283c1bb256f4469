/*
 * Manages one socket connection between this cluster node and another node, opened on demand and
 * closed again when idle. The connection is set up either by connect, which sends a connect byte
 * and this node's cluster id and waits for a one-byte reply, or by accept, which reads the
 * caller's id and asks the repository whether to keep it. Either way a Reader thread is then
 * started on the input. Messages, requests and responses all go through write, and requests are
 * registered in pendingRequests so that answerReceived can hand each reply back to its waiting
 * sender. The block-use monitor lets tryToClose and receiveTryToClose hold off channel traffic
 * while both sides agree to close.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.impl6.ClusterManagerImpl;
import com.sap.engine.core.cluster.impl6.Log;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class LazyConnection 
{
  protected final static Location loc = Location.getLocation(LazyConnection.class);
  
  /**
   * Passed to setBlock when a close attempt tries to stop channel traffic. If the block is not
   * obtained within it, the attempt gives up and the connection stays open.
   */
  private final static int BLOCK_TIMEOUT = 100;
  
  /**
   * Shared by every connection in this JVM, so message ids are unique across connections and not
   * only within one. Guarded by msgIdMonitor.
   */
  private static int currentMsgId = 1;
  private static final Object msgIdMonitor = new Object();
  
  private LazyConnectorImpl connector;
  private ClusterManagerImpl clusterManager;
  private ThreadManager threadManager;
  private PoolManager poolManager;
  private MsgObjPool msgPool;
  private ChannelManager channelManager;

  private InternalClusterMonitor clusterMonitor;
  private ClusterElement thisElement;
  private ClusterElement destination;
  private Socket socket;
  private InputStream in;
  private OutputStream out;
  private Reader reader;
  
  /**
   * Maps the message ids of outstanding requests to the AnswerObject each sender waits on. An
   * empty map is one condition for closing.
   */
  private PendingRequests pendingRequests;
  private BlockUseMonitor blockUseMonitor;
  /**
   * Set once close runs. The close-negotiation methods check it first and do nothing on a closed
   * connection.
   */
  private boolean closed;

  
  /**
   * Takes every collaborator from the connector. Socket, streams and destination stay null until
   * connect or accept runs, so one of them must come before any sending or toString.
   */
  public LazyConnection(LazyConnectorImpl connector)
  {
    this.connector = connector;
    clusterManager = connector.getClusterManager();
    threadManager = connector.getThreadManager();
    poolManager = connector.getPoolManager();
    msgPool = connector.getMsgPool();
    channelManager = connector.getChannelManager();

    clusterMonitor = clusterManager.getClusterMonitor();
    thisElement = clusterMonitor.getCurrentParticipant();
    pendingRequests = new PendingRequests();
    blockUseMonitor = new BlockUseMonitor();
    closed = false;
  }
  
  // connect-accept API
  
  public boolean connect(ClusterElement destination) throws IOException
  {
    if(loc.beInfo())
      loc.infoT(Log.getString("kernel_2301"), new Object[] { Integer.toString(destination.getClusterId()) });
    
    this.destination = destination;
    
    String host = destination.getAddress().getHostAddress();
    int port = destination.getJoinPort();
    socket = connector.getSocketRepository().createSocket(host, port);    
    
    initStreams();
    // send connect command
    out.write(1); 
    connector.writeRawClusterId(out, thisElement.getClusterId());
    out.flush();

    // Any reply other than 0 counts as refusal, including -1 when the peer ends the stream. In
    // that case no reader is started.
    int handshake = in.read();
    if(handshake != 0)
      return false;

    initReader();
    
    if(loc.beInfo())
      loc.infoT(Log.getString("kernel_2302"), new Object[] { Integer.toString(destination.getClusterId()) });
    return true;
  }
  
  public void accept(Socket socket) throws IOException, ClusterException
  {
    if(loc.beInfo())
      loc.infoT(Log.getString("kernel_2303"));
    
    this.socket = socket;
    
    initStreams();
    
    // Reads the cluster id the peer sent in connect. It must belong to a current participant, or
    // the connection is rejected with an IOException.
    int remoteClusterId = connector.readRawClusterId(in);

    destination = clusterMonitor.getParticipant(remoteClusterId);
    if(destination == null)
      throw new IOException("the calling node is detached from the cluster");

    // The repository decides whether this connection is kept. On refusal the byte 1 is written
    // back, which the peer's connect treats as refusal and returns false.
    boolean accept = connector.getRepository().accept(this);
    if(accept)
    {
      initReader();

      if(loc.beInfo())
        loc.infoT(Log.getString("kernel_2304"), new Object[] { Integer.toString(destination.getClusterId()) });
    }
    else
    {
      out.write(1);
      out.flush();
    }
  }
  
  private void initStreams() throws IOException
  {
    in = socket.getInputStream();
    out = socket.getOutputStream();
  }

  private void initReader()
  {
    reader = new Reader(this);
    // The reader runs in its own thread from the thread manager. It is created only after the
    // handshake, so handshake bytes are read here and not by the reader.
    threadManager.startThread(reader, true);
  }
  
  
  // message sending API
  
  public void sendMessage(int channelId, int msgType, byte[] body, int offset, int length) throws ClusterException
  { 
    // Channel id -1 marks internal traffic such as close negotiation and responses, which skips
    // the block-use monitor. tryToClose sends its request while holding the block, so that request
    // must not wait for the block it holds.
    if(channelId != -1)
    {
      try
      {
        blockUseMonitor.setUse();
      }
      catch(InterruptedException e)
      {
        throw new ClusterException(e);
      }
    }
    
    try
    {
      int msgId = getNextMsgId();
      write(channelId, msgType, msgId, body, offset, length, false, false); // may throw ConnectionJustClosedException
    }
    finally
    {
      // Released in finally so that a failed write does not leave the use counted and hold up a
      // later close attempt.
      if(channelId != -1)
      {
        blockUseMonitor.releaseUse();
      }
    }
  }
    
  public MessageAnswer sendRequest(int channelId, int msgType, byte[] body, int offset, int length, long requestTimeout) throws ClusterException
  {
    MessageAnswer answer = null;
    
    if(channelId != -1)
    {
      try
      {
        blockUseMonitor.setUse();
      }
      catch(InterruptedException e)
      {
        throw new ClusterException(e);
      }
    }
    
    try
    { 
      int msgId = getNextMsgId();
      AnswerObject ansObj = new AnswerObject(destination.getClusterId());
      pendingRequests.add(channelId, msgId, ansObj); // register before writing so the answer cannot be missed
       
      try
      {
        write(channelId, msgType, msgId, body, offset, length, true, false); // may throw ConnectionJustClosedException
        // Waits up to requestTimeout for answerReceived to fill the answer object, or for close to
        // fail it through failAll.
        answer = ansObj.getResult(requestTimeout);
      }
      finally
      {
        // Removed in every case, so an answer that arrives after a timeout finds no entry and is
        // only logged by answerReceived.
        pendingRequests.remove(msgId);
      }
    }
    finally
    {
      if(channelId != -1)
      {
        blockUseMonitor.releaseUse();
      }
    }
    
    return answer;
  }
  
  public void sendResponse(MsgObj request, byte[] body, int offset, int length) throws ClusterException
  {
    // A response reuses the request's message id so the peer can match it to its pending request.
    // It goes on channel -1 and carries the request's remoteExc flag.
    write(-1, 0, request.msgId, body, offset, length, false, request.remoteExc); // may throw ConnectionJustClosedException
  }
  
  public void close()
  {
    // Unsynchronized early exit for repeated calls. The flag itself is set inside the lock.
    if(closed)
      return;
    
    synchronized(this)
    {
      closed = true;

      if(loc.beInfo())
        loc.infoT(Log.getString("kernel_2305"), new Object[] { Integer.toString(destination.getClusterId()) });

      if(reader != null)
      {
        reader.stop();
        reader = null;
      }

      // Each resource is closed on its own and its IOException is ignored, so one failing close
      // does not keep the rest open.
      if(in != null)
      {
        try
        {
          in.close();
        }
        catch(IOException ignore) {}
      }

      if(out != null)
      {
        try
        {
          out.close();
        }
        catch(IOException ignore) {}
      }

      if(socket != null)
      {
        try
        {
          socket.close();
        }
        catch(IOException ignore) {}
      }

      // Fails every request still registered, so senders waiting in sendRequest do not wait out
      // their timeout.
      pendingRequests.failAll();
    }
  }
  
  
  // package-private methods
  
  LazyConnectorImpl getConnector()
  {
    return connector;
  }
  
  ClusterElement getThisElement()
  {
    return thisElement;
  }
  
  ClusterElement getDestination()
  {
    return destination;
  }
  
  InternalClusterMonitor getClusterMonitor()
  {
    return clusterMonitor;
  }
  
  ThreadManager getThreadManager()
  {
    return threadManager;
  }
  
  PoolManager getPoolManager()
  {
    return poolManager;
  }
  
  ChannelManager getChannelManager()
  {
    return channelManager;
  }
  
  InputStream getInputStream()
  {
    return in;
  }
  
  OutputStream getOutputStream()
  {
    return out;
  }
  
  MsgObjPool getMsgPool()
  {
    return msgPool;
  }
  
  boolean isClosed()
  {
    return closed;
  }
  
  /**
   * Local close attempt. After blocking channel traffic, it asks the peer to close only when no
   * request is pending and the transfer rate to the destination is not high. If the block cannot
   * be obtained or the request fails, nothing is closed here.
   */
  void tryToClose()
  {
    final String method = "tryToClose()";
    
    if(closed)
      return;
    
    try
    {
      // locally stop higher layers sending
      if(!blockUseMonitor.setBlock(BLOCK_TIMEOUT))
        return;
    }
    catch(InterruptedException e)
    {
      if(loc.bePath())
        LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
      
      return;
    }

    try
    {
      if(pendingRequests.isEmpty() && !connector.getTransferRate(destination.getClusterId()).isHigh())
      {
        tryToCloseRemote(); // ask the remote side for permission to close
      }
      else
      {
        closed = false;
      }
    }
    catch(ClusterException e)
    {
      if(loc.bePath())
        LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
      
      return;
    }
    finally
    {
      // Released on every path that obtained the block, so channel senders held in setUse can
      // continue.
      blockUseMonitor.releaseBlock();
    }    
  }
  
  /**
   * Handles the peer's close request with the same checks as tryToClose and closes through the
   * repository when they pass. Returns false when the connection was already closed, is closed
   * here, or a ClusterException other than DestinationNotAvailableException occurs. Returns true
   * when the connection is kept because the block was not obtained, requests are pending, the rate
   * is high or the destination is unavailable.
   */
  boolean receiveTryToClose()
  {
    final String method = "receiveTryToClose()";
    
    if(closed)
      return false;
    
    try
    {
      // locally stop higher layers sending
      if(!blockUseMonitor.setBlock(BLOCK_TIMEOUT))
        return true;
    }
    catch(InterruptedException e)
    {
      if(loc.bePath())
        LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
      
      return true;
    }
    
    try
    {
      if(pendingRequests.isEmpty() && !connector.getTransferRate(destination.getClusterId()).isHigh())
      {
        connector.getRepository().close(this);
        return false;
      }
      else
      {
        return true;
      }
    }
    catch(DestinationNotAvailableException e)
    {
      if(loc.bePath())
        LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
      
      return true;
    }
    catch(ClusterException e)
    {
      if(loc.bePath())
        LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
      
      return false;
    }
    finally
    {
      blockUseMonitor.releaseBlock();
    }
  }
  
  
  // private methods
  
  private void tryToCloseRemote() throws ClusterException
  {
    // ask the remote side for permission to close
    sendRequest(-1, 1, new byte[] {}, 0, 0, 0);
  }
  
  /**
   * Because the increment is plain int arithmetic, ids wrap to negative values after
   * Integer.MAX_VALUE.
   */
  private int getNextMsgId()
  {
    synchronized(msgIdMonitor)
    {
      return currentMsgId++;
    }
  }
  
  /**
   * Serializes one message to the socket output, with statistics started and ended around it by
   * msgId. On an IOException the repository closes this connection and the caller receives
   * ConnectionJustClosedException.
   */
  private void write(int channelId, int msgType, int msgId, byte[] body, int offset, int length, boolean request, boolean remoteExc) throws ClusterException
  {
    final String method = "write(int, int, int, byte[], int, int, boolean, boolean)";
    
    connector.statisticsStartTime(msgId);
    
    MsgObj msgObj = msgPool.get(channelId, msgType, msgId, body, offset, length, request, remoteExc);
    // The sender id is set here for every kind of message: plain, request and response.
    msgObj.senderId = thisElement.getClusterId();
    try
    {
      msgObj.write(out);

      if(loc.beInfo())
        loc.infoT(Log.getString("kernel_2307"), new Object[] { msgObj });
    }
    catch(IOException e)
    {
      if(loc.bePath())
        LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
      
      connector.getRepository().close(this); // this connection is closed
      throw new ConnectionJustClosedException(destination.getClusterId());
    }
    finally
    {
      ((PoolContext) poolManager).release(msgObj.body);
      msgPool.release(msgObj);
      connector.statisticsEndTime(msgObj.msgId);
    }
  }
  
  /**
   * Called with an incoming answer. It matches the answer to the waiting request by message id and
   * passes on the body slice and the peer's remoteExc flag. An id with no pending entry, for
   * example after the request timed out, is logged as an error and dropped.
   */
  void answerReceived(MessageObject message) 
  {
    MsgObj msgObj = (MsgObj)message;
    MessageAnswer answer = new MessageAnswer(msgObj.body, msgObj.offset, msgObj.length);
    AnswerObject ansObj = pendingRequests.remove(msgObj.msgId);
    if(ansObj != null)
    {
      ansObj.setAnswer(answer, msgObj.remoteExc);
    }
    else
    {
      if(loc.beError())
        loc.errorT(Log.getString("kernel_2306"), new Object[] { msgObj.toString() });
    }
  }
  
  
  // other methods
  
  public String toString()
  {
    // Used in log messages. It reads destination, which is set only by connect or accept.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[destination=");
    buffer.append(destination.getClusterId());
    buffer.append(", closed=");
    buffer.append(closed);
    buffer.append(", socket=");
    buffer.append(socket);
    buffer.append("]");
    return buffer.toString();
  }

}
