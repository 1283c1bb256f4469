/*
 * Drives one pooled TCP connection through a thread manager, moving bytes between the socket and a
 * CommunicationSessionProcessor. run() is the dispatch entry: it first applies the values stored
 * by setInitialize through init(), then hands the work to one of the inner runnables (close, write
 * or read) or reschedules itself through returnToTMProxy. Reads collect bytes in toServer and pass
 * them to parseRequest; replies are pushed by parseReply while replyThreadToStart and
 * replyThreadRunning, guarded by the monitor of first, let one writer run at a time.
 * workingThreads counts the threads busy with the connection, and disposeConnection only calls
 * parser.fail and unregisters once that count reaches zero or below. setInitialize must therefore
 * come before run, and every close path calls closeConnection, then runoutWorkThread, then
 * disposeConnection.
 */
package com.sap.engine.core.manipulator;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.core.service630.context.cluster.session.CommunicationSessionContextImpl;
import com.sap.engine.frame.cluster.session.ApplicationConnection;
import com.sap.engine.frame.cluster.session.ClientConnection;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.cluster.session.CommunicationSessionProcessor;
import com.sap.engine.frame.cluster.session.ConnectionMonitor;
import com.sap.engine.frame.cluster.session.Data;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Instances are reused through TCPRunnableConnectionPool: release() hands them back, and a later
 * setInitialize plus init() resets every per-connection field.
 */
public class TCPRunnableConnection extends ConnectionImpl implements Runnable, ConnectionMonitor {

  /**
   * 0 means each read is parsed right away; a positive value makes the readers collect bytes until
   * toServer.length reaches packSize before calling parseRequest.
   */
  protected int packSize = 0;
  /**
   * init() sets 0, startClientRequestReader sets 1 and stopClientRequestReader sets 2; any value
   * below 2 lets returnToTMProxy and the reply loops keep scheduling the connection.
   */
  protected int synchronous = 0;
  public Socket socket = null;
  public InputStream in = null;
  public OutputStream out = null;
  public ClientDataImpl toServer = null;
  public CommunicationSessionContextImpl csc = null;
  public CommunicationSessionProcessor parser = null;
  public ClientConnection clientConnection = null;
  public ApplicationConnection applicationConnection = null;
  private ConnectionsManipulatorImpl manipulator = null;
  public boolean error = SystemProperties.getBoolean("debug");
  /**
   * Stays true from setInitialize until init() runs, so the next run() of a reused instance
   * rebuilds its state.
   */
  public boolean initialize = true;
  private boolean initSucceed = true;
  public boolean closed = false;
  /**
   * Checked by run() and before and after every socket read; when it is set, socketRead closes the
   * connection.
   */
  private boolean markedForClose = false;
  public String serviceName = null;
  /**
   * init() sets this to 1 for the thread that runs it; new/runoutWorkThread change it under
   * syncObj, and disposeConnection only acts once it is zero or below.
   */
  private int workingThreads = 0;
  /**
   * Lock object for the increments and decrements of workingThreads.
   */
  private String syncObj = "synchronized change of workingThreads";
  /**
   * Set by setReply and consumed by checkWrite, which turns it into replyThreadRunning.
   */
  private boolean replyThreadToStart = false;
  private boolean replyThreadRunning = false;
  /**
   * Counts read passes; once it exceeds ConnectionsManipulatorImpl.currentRepeatCount, a blocking
   * sleepRead replaces busyRead and the count goes back to 0.
   */
  private int passCount = 0;
  /**
   * Together with callBackValue forms a handshake between notifyCallBack and waitCallBack, guarded
   * by the monitor of out.
   */
  private boolean callBackReceived = false;
  private int callBackValue;

  private TCPRunnableConnectionPool pool;
  private static final Location location = Location.getLocation(TCPRunnableConnection.class);
  private static final Category category = Category.SYS_NETWORK;
  
  
  /**
   * Absolute deadline in milliseconds set by markForClose(int); -1 means no deadline.
   */
  private long closeTime = -1;
  
  
  /**
   * True only when serviceName equals "http"; it selects a 10 ms socket timeout, the httpTMProxy,
   * and reading only when bytes are available.
   */
  public boolean httpmode = false;
  
  /**
   * Created once per instance, so scheduling the close, write and read steps allocates nothing
   * new.
   */
  private CloseThread closeThread = new CloseThread();
  
  private WriteThread writeThread = new WriteThread();
  
  private ReadThread readThread = new ReadThread();
  
  public NonHttpThread nonHttpThread = new NonHttpThread();
  
  public TCPRunnableConnection(TCPRunnableConnectionPool pool) {
    this.pool = pool;
    toServer = new ClientDataImpl();
  }

  public InputStream getInputStream() {
    return in;
  }

  public OutputStream getOutputStream() {
    return out;
  }

  public Socket getSocket() {
    return socket;
  }

  /**
   * Releases the current buffer to the shared poolContext and installs a fresh 4096-byte buffer
   * from it; the runnables call this when toServer reports isNull so that a buffer exists before
   * reading.
   */
  public void dataProcessed() {
    if (toServer.getBytes() != null) {
      ConnectionsManipulatorImpl.poolContext.release(toServer.getBytes());
    }
    toServer.setBytes(ConnectionsManipulatorImpl.poolContext.get(4096), 0, 0);
  }

  public void nullData() {
    toServer.nullData();
  }

  public void startClientRequestReader() {
    synchronous = 1;
  }

  public void stopClientRequestReader() {
    synchronous = 2;
  }

  public Data getRequestData() {
    return toServer;
  }

  /**
   * Holds this monitor, so it cannot interleave with run() or the runnables' locked sections; a
   * second call on a closed connection only clears closeTime.
   */
  public synchronized void closeConnection() {
    final String method = "closeConnection()";
    if(closed) {
      closeTime = -1;
      return;
    }
    
    // Only acts while the manipulator still has a connection under this ID; closed is set before
    // the streams are touched, so other paths see the close even if flush fails.
    if (manipulator.getConnection(this.ID) != null ){
      try {
        closeTime = -1;
        closed = true;
        markedForClose = false;
        out.flush();
        out.close();
        in.close();
      } catch (Exception e) {
        if(category.beWarning() || location.beWarning()) {
          String msg = ResourceUtils.getString(20);
          category.logThrowableT(Severity.WARNING,location,method,msg,e);
        }
      } finally {
        try {
          socket.close();
        } catch(Exception e) {
          if(category.bePath() || location.bePath()) {
            category.logThrowableT(Severity.PATH,location,method,e);
          }
        }
        try {
          disposeConnection();
        } catch(Exception e) {
          if(category.bePath() || location.bePath()) {
            category.logThrowableT(Severity.PATH,location,method,e);
          }
        }
      }
    }
  }

  public void addInData(byte[] data) throws Exception {
    toServer.addBytes(data);
  }

  public int getPackSize() {
    return packSize;
  }

  public void setPackSize(int size) {
    packSize = size;
  }

  public void newWorkThread() {
    synchronized (syncObj) {
      workingThreads++;
    }
  }

  public void runoutWorkThread() {
    synchronized (syncObj) {
      workingThreads--;
    }
  }

  public boolean isReplyThreadRunning() {
    return replyThreadRunning;
  }

  /**
   * Only records what init() needs; the socket is not used until the next run(). The cast requires
   * the context to be a CommunicationSessionContextImpl.
   */
  protected synchronized void setInitialize(int ID, Socket s, String serviceName,
          CommunicationSessionContext csc, ConnectionsManipulatorImpl man) {
    initialize = true;
    this.ID = ID;
    this.socket = s;
    this.serviceName=serviceName; 
    httpmode = "http".equals(serviceName);
    this.csc = (CommunicationSessionContextImpl) csc;
    setManipulator(man);
  }

  /**
   * Resets all state left by an earlier use of this instance and gets the streams and the
   * processor from the session context; a false return makes run() execute CloseThread inline.
   */
  private synchronized boolean init() {
    final String method = "init()";
    workingThreads = 1;
    closeTime = -1;
    closed = false;
    markedForClose = false;
    synchronous = 0;
    packSize = 0;
    initialize = false;
    replyThreadRunning = false;
    replyThreadToStart = false;
    dataProcessed();
    applicationConnection = csc.getApplicationConnection();
    clientConnection = csc.getClientConnection();
    parser = csc.getProcessor();
    try {
      // The streams are obtained under the manipulator's stream timeout, after which the timeout
      // drops to 10 ms (http) or 100 ms, so later reads return quickly with
      // InterruptedIOException.
      socket.setSoTimeout(manipulator.getStreamsSoTimeout());
      in = socket.getInputStream();
      out = socket.getOutputStream();
      if (httpmode) {
        socket.setSoTimeout(10);
      } else {
        socket.setSoTimeout(100);
      }
    } catch (Exception e) {
      if(category.beError() || location.beError()) {
        String msg = ResourceUtils.getString(21);
        category.logThrowableT(Severity.ERROR,location,method,msg,e);
      }
      return false;
    }
    server_ID = -1;
    // Refreshes the manipulator's shared timeout and repeat count, which the read strategies in
    // ReadThread and NonHttpThread consult.
    manipulator.setCurrentSoTimeOut();
    manipulator.setCurrentRepeatCount();
    try {
      parser.initialize(this, this);
    } catch (Exception e) {
      if(category.beError() || location.beError()) {
        String msg = ResourceUtils.getString(22);
        category.logThrowableT(Severity.ERROR,location,method,msg,e);
      }
      return false;
    }
    // first is initialized only after the processor has accepted the connection.
    first.init();
    return true;
  }

  /**
   * Locks first, the same lock checkWrite and the reply loops use, so a request cannot be lost
   * between the check and the reset.
   */
  public void setReply(boolean value) {
    synchronized (first) {
      replyThreadToStart = value;
    }
  }

  /**
   * Each setReply(true) yields exactly one true result; it clears the request and marks the reply
   * thread as running in one step.
   */
  public boolean checkWrite() {
    synchronized (first) {
      if (replyThreadToStart) {
        replyThreadToStart = false;
        replyThreadRunning = true;
        return true;
      }
      return false;
    }
  }

  public void setManipulator(ConnectionsManipulatorImpl manipulator) {
    this.manipulator = manipulator;
  }



  /**
   * Holds both this and the manipulator's monitor so the printed counters form one consistent
   * snapshot.
   */
  public synchronized void dumpStatus() {
    synchronized (manipulator) {
      System.out.println(ResourceUtils.formatString(31,new Object[] { new Integer(ID) }));
      System.out.println(ResourceUtils.formatString(32,new Object[] { Thread.currentThread() }));
      System.out.println(ResourceUtils.formatString(33,new Object[] { new Integer(workingThreads) }));
      System.out.println(ResourceUtils.formatString(34,new Object[] { new Integer(passCount) }));
      System.out.println(ResourceUtils.formatString(35,new Object[] { new Integer(ConnectionsManipulatorImpl.currentSoTimeOut) }));
      System.out.println(ResourceUtils.formatString(36,new Object[] { new Integer(ConnectionsManipulatorImpl.currentRepeatCount) }));
      System.out.println(ResourceUtils.formatString(37,new Object[] { new Integer(manipulator.getConnectionsCount()) }));
      System.out.println(ResourceUtils.formatString(38,new Object[] { new Integer(synchronous) }));
      System.out.println(ResourceUtils.formatString(39,new Object[] { new Boolean(replyThreadToStart) }));
      System.out.println(ResourceUtils.formatString(40,new Object[] { new Boolean(replyThreadRunning) }));
      System.out.println(ResourceUtils.formatString(41,new Object[] { new Boolean(initialize) }));
      System.out.println(ResourceUtils.formatString(42,new Object[] { new Boolean(closed) }));
      System.out.println(ResourceUtils.formatString(43,new Object[] { new Integer(packSize) }));
      System.out.println();
    }
  }

  /**
   * With workingThreads at 0 or below, it first lets the processor fail the session and then
   * unregisters; each step's exception is logged on its own, so the unregister still runs after
   * fail throws.
   */
  public void disposeConnection() {
    final String method = "disposeConnection()";
    if (workingThreads <= 0) {
      try {
        parser.fail(this, this);
      } catch (Exception e) {
        if(category.beError() || location.beError()) {
          String msg = ResourceUtils.getString(23);
          category.logThrowableT(Severity.ERROR,location,method,msg,e);
        }
      }
      try {
        manipulator.unregisterConnection(ID);
      } catch (Exception e) {
        if(category.beError() || location.beError()) {
          String msg = ResourceUtils.getString(24);
          category.logThrowableT(Severity.ERROR,location,method,msg,e);
        }
      }
    }
  }

  /**
   * Any negative timeout clears the deadline; for example timeout 5000 at time T sets closeTime to
   * T+5000, and the first run() after that starts CloseThread.
   */
  public void markForClose(int timeout) {
    if(timeout <= -1) {
      closeTime = -1;
    } else {
      closeTime = System.currentTimeMillis() + timeout;
    }
  }
  
  /**
   * Checks in a fixed order (init, closed, close request or deadline, pending reply, readable
   * input), holding this monitor only to decide; the chosen runnable continues on a thread from
   * manipulator.threadMng.
   */
  public void run() {
    final String method = "run()";
    try {
      synchronized (this) {
        if (initialize) {
          if (!init()) {
            // A failed init closes on the current thread, since no other thread has been scheduled
            // yet.
            closeThread.run();
            return;
          }
        }
      }

      if (closed) return;
      
      synchronized(this) {
        if(markedForClose || (closeTime != -1 && closeTime < System.currentTimeMillis())) {
          manipulator.threadMng.startThread(closeThread,false);
          return;
        }
      }

      synchronized(this) {
        if(checkWrite()) {
          manipulator.threadMng.startThread(writeThread);
          return;
        }
      }
      
      synchronized(this) {
        // Non-http connections always schedule a read; http connections only do so when bytes are
        // already waiting, and otherwise go back to the proxy at once.
        if(!httpmode || in.available()>0) {
          manipulator.threadMng.startThread(readThread);
          return;          
        }
      }
      
      // Reached only for an http connection with no pending input.
      returnToTMProxy();
      
    } catch (Exception e) {
      if(category.beError() || location.beError()) {
        String msg = ResourceUtils.getString(27);
        category.logThrowableT(Severity.ERROR,location,method,msg,e);
      }
    }
  }
  
  public void ensureInDataSize(int sizeToAdd) throws MemoryWarningException{
    toServer.ensureDataSize(sizeToAdd);
  }
  
  /**
   * reads the available bytes from the <code>InputStream</code> without wait on this stream 
   * @throws IOException
   */
  private void busyRead() throws IOException, MemoryWarningException{
    // Never waits for data: it reads only what available() reports. Bytes go to position
    // offset+length of toServer.data; after a parse, offset moves past the parsed bytes and length
    // returns to 0.
    if (packSize == 0) {
      int available = in.available();
      if (available > 0) {
        int size = available;
        int checkSum = 0;
        ensureInDataSize(size);
        // Repeats socketRead until the full size has arrived, because a single read may return
        // fewer bytes than requested.
        while (checkSum != size) {
          checkSum = checkSum + socketRead(toServer.data, checkSum + (toServer.length + toServer.offset), size - checkSum);
        }
        toServer.length = toServer.length + size;
        parser.parseRequest(this, applicationConnection, clientConnection);
        toServer.offset = toServer.length + toServer.offset;
        toServer.length = 0;
        
      }
      return;
    }
    
      int available = in.available();
      // Example: packSize 100, length 30, available 80 reads 70 bytes and parses; with available
      // 50 it reads 50, leaves length at 80 and waits for a later pass.
      if (available >= packSize - toServer.length) {
        int checkSumm = 0;
        int size = packSize - toServer.length;
        ensureInDataSize(size);
        while (checkSumm != size) {
          checkSumm = checkSumm + socketRead(toServer.data,
                  checkSumm + (toServer.length + toServer.offset), size - checkSumm);
        }
        toServer.length = toServer.length + size;
        parser.parseRequest(this, applicationConnection, clientConnection);
        toServer.offset = toServer.length + toServer.offset;
        toServer.length = 0;
      } else {
        int size = available;
        int checkSum = 0;
        // Space is reserved for the whole remaining packet even though only the available bytes
        // are read now.
        ensureInDataSize(packSize - toServer.length);
        while (checkSum != size) {
          checkSum = checkSum + socketRead(toServer.data, checkSum + (toServer.length + toServer.offset), size - checkSum);
        }
        toServer.length = toServer.length + size;
      }
  }
  
  /**
   * reads 1 byte from the <code>InputStream</code>, waiting for data on it, then the bytes available after it
   * @throws IOException
   */
  private void sleepRead() throws IOException, MemoryWarningException{
    // Blocks up to the socket timeout for one byte, then continues as busyRead does; a timeout
    // returns quietly, and end of stream (-1) becomes an IOException, which the callers treat as
    // fatal and close on.
    int c = 0;
    ensureInDataSize(1);
   try{
      c = socketRead(toServer.data, toServer.length + toServer.offset, 1);
    } catch (InterruptedIOException ie) {
      return;
    }
    
      if(c == -1){
        throw new IOException();
      }
      if(c == 1){
        toServer.length++;
      }
      
      if (packSize == 0) {
        int available = 0;
        try{
          available = in.available();
        }
        catch (IOException io) {
          location.catching(io);
        }
        
        if(available>0){
          int size = available;
          int checkSum = 0;
          ensureInDataSize(size);
          while (checkSum != size) {
            checkSum = checkSum + socketRead(toServer.data, checkSum + (toServer.length + toServer.offset), size - checkSum);
          }
          toServer.length = toServer.length + size;
          parser.parseRequest(this, applicationConnection, clientConnection);
          toServer.offset = toServer.length + toServer.offset;
          toServer.length = 0;
          return;
        }else{
          // With packSize 0 and nothing more available, the single byte just read is parsed on its
          // own.
          parser.parseRequest(this, applicationConnection, clientConnection);
          toServer.offset = toServer.length + toServer.offset;
          toServer.length = 0;
          return;
        }
      }    
        int available = 0;
        try{
          available = in.available();
        }
        catch(IOException io){
          location.catching(io);
        }
        
          // Same packet completion rule as in busyRead, now counting the byte already read into
          // length.
          if (available >= packSize - toServer.length) {
            int checkSumm = 0;
            int size = packSize - toServer.length;
            ensureInDataSize(size);
            while (checkSumm != size) {
              checkSumm = checkSumm + socketRead(toServer.data,
                      checkSumm + (toServer.length + toServer.offset), size - checkSumm);
            }
            toServer.length = toServer.length + size;
            parser.parseRequest(this, applicationConnection, clientConnection);
            toServer.offset = toServer.length + toServer.offset;
            toServer.length = 0;
          } else {
              int size = available;
              int checkSum = 0;
              ensureInDataSize(packSize - toServer.length);
            while (checkSum != size) {
                checkSum = checkSum + socketRead(toServer.data, checkSum + (toServer.length + toServer.offset), size - checkSum);
              }
            toServer.length = toServer.length + size;
          }
        }

  /**
   * Waits on out's monitor for at most timeout ms (0 waits without limit, as in Object.wait) and
   * throws IOException if no callback arrived; the finally clears the flag, so each callback is
   * consumed once.
   */
  public int waitCallBack(long timeout) throws InterruptedException, IOException {
    synchronized (out) {
      try {
        if (!callBackReceived) {
          out.wait(timeout);
          if (!callBackReceived) {
            throw new IOException(ResourceUtils.getString(29));
          }
        }
      } finally {
        callBackReceived = false;
      }
      return callBackValue;
    }
  }

  /**
   * Sets the value before notify, under the same monitor, so the waiter always reads the value of
   * this callback.
   */
  public void notifyCallBack(int result) {
    synchronized (out) {
      callBackReceived = true;
      callBackValue = result;
      out.notify();
    }
  }

  /**
   * Only sets the flag; the actual close happens at the next run() or around the next socket read.
   */
  public void markForClose() {
    markedForClose = true;
  }
  
  /**
   * Checks the close flag before the read and again afterwards, so a close requested while the
   * read was blocked takes effect as soon as it returns.
   */
  private int socketRead(byte[] b, int off, int len) throws IOException {
    
    if(markedForClose) {
      closeConnection();
      return -1;
    }
    
    try {
      return in.read(b, off, len);
    } finally {
      if(markedForClose) {
        closeConnection();
      }
    }
    
  }
  
  public void release() {
    pool.releaseObject(this);
  }
  
  /**
   * Schedules this connection again, or releases the working thread when it is closed or stopped
   */
  private void returnToTMProxy() {
    boolean exec = false;
    synchronized (this) {
      // A stopped reader (synchronous 2) or a closed connection ends the scheduling chain: the
      // thread count drops, and a closed connection is disposed.
      if (synchronous < 2 && !closed) {
        exec = true;
      } else {
        runoutWorkThread();
        if (closed) {
          disposeConnection();
        }
      }
    }
    if (exec) {
      if (httpmode) {
        manipulator.httpTMProxy.startThread(this);
      } else {
        manipulator.nonHttpTMProxy.startThread(this);
      }
    }
  }
  
  /**
   * check whether a reply thread started for this connection is still running
   */
  public synchronized boolean needToStartThread() {
    if (replyThreadRunning) {
      return false;
    }
    return true;
  }
  
  /**
   * Closes unless a reply thread is running, in which case the writer finishes the connection.
   * Example: workingThreads 1 — closeConnection's dispose does nothing, runoutWorkThread makes it
   * 0, and the second disposeConnection fails the session and unregisters.
   */
  private class CloseThread implements Runnable {
    
    public CloseThread() {
    }
    
    public void run() {
      final String method = "CloseThread.run()";
      synchronized(TCPRunnableConnection.this) {
        if(replyThreadRunning) {
          return;
        }
        
        if (toServer.isNull()) {
          dataProcessed();
        }
        
        closeConnection();
        runoutWorkThread();
        try {
          disposeConnection();
        } catch (Exception e) {
          if (category.beError() || location.beError()) {
            String msg = ResourceUtils.getString(25);
            category.logThrowableT(Severity.ERROR, location, method, msg, e);
          }
        }
      }
    }
    
  }
  
  /**
   * Calls parseReply repeatedly while first has a next element, holding this monitor for each
   * call; a reply error closes and disposes the connection.
   */
  private class WriteThread implements Runnable {
    
    public WriteThread() {
    }
    
    public void run() {
      final String method = "WriteThread.run()";
      if (toServer.isNull()) {
        dataProcessed();
      }
      while (true) {
        synchronized(TCPRunnableConnection.this) {
          try {
            parser.parseReply(TCPRunnableConnection.this, applicationConnection, clientConnection);
          } catch (Exception e) {
            if(category.beError() || location.beError()) {
              String msg = ResourceUtils.getString(26);
              category.logThrowableT(Severity.ERROR,location,method,msg,e);
            }
            closeConnection();
            runoutWorkThread();
            disposeConnection();
            return;
          }
          synchronized (first) {
            // With nothing left to send, the writer keeps the connection only if reading is still
            // allowed and it is the sole working thread; otherwise it drops its count and returns,
            // disposing if closed.
            if (first.next == null) {
              replyThreadRunning = false;
              if (synchronous < 2 && workingThreads == 1) {
                if (closed) {
                  runoutWorkThread();
                  disposeConnection();
                  return;
                }
                break;
              }
              runoutWorkThread();
              if (closed) {
                disposeConnection();
              }
              return;
            } else {
              if (closed) {
                runoutWorkThread();
                disposeConnection();
                return;
              }
            }
          }
        }
        
        // Read without a lock; leaves the loop as soon as the running flag has been cleared.
        if(!replyThreadRunning) {
          break;
        }
      }
      
      // The writer thread goes on reading: http connections go back through the proxy, and
      // non-http connections run ReadThread directly on this thread.
      if (httpmode) {
        returnToTMProxy();
      } else {
        readThread.run();
      }
      return;      
    }
    
  }
  
  /**
   * Chooses a non-blocking busyRead or, every currentRepeatCount+1 passes, a blocking sleepRead,
   * then reschedules; a read timeout is only traced, and any other failure closes the connection.
   */
  private class ReadThread implements Runnable {
    
    public ReadThread() {
    }
    
    public void run() {
      final String method = "ReadThread.run()";
      if(toServer.isNull()) {
        dataProcessed();
      }
      
      try {
        passCount++;
        if(passCount > ConnectionsManipulatorImpl.currentRepeatCount) {
          sleepRead();
          passCount = 0;
        } else {
          busyRead();
        }
      } catch (InterruptedIOException e) {
        if(location.beDebug()) {
          LoggingHelper.traceThrowable(Severity.DEBUG,location,method,e);
        }        
      } catch (MemoryWarningException mwex) {
        // Forced when the buffered length times two reaches the total heap, or after five unforced
        // warnings; for example waiter 4 becomes 5 on this warning, so the next warning is forced.
        boolean force = toServer.getLength() * 2 >= manipulator.getTotalHeap();
				if(waiter >= 5) {
					force = true;
				}
        
        // The processor decides whether the buffered data may be dropped; if it refuses under
        // force, the connection is closed and waiter reset.
        boolean clear = parser.memoryWarning(TCPRunnableConnection.this,applicationConnection,clientConnection,force);
        if(clear) {
          dataProcessed();
          toServer.nullData();
        } else {
          if(force) {
            closeConnection();
            runoutWorkThread();
            disposeConnection();
            waiter = 0;
						dataProcessed();
						toServer.nullData();
            return;
          } else {
						if(waiter < 5) {
							waiter++;
						}
					}
        }
        // After any memory warning the JVM is asked for a garbage collection before rescheduling.
        System.gc();
      } catch (Exception e) {
        closeConnection();
        runoutWorkThread();
        disposeConnection();
        return;
      }
        returnToTMProxy();
    }
  }
  
  /**
   * Counts unforced memory warnings, capped at 5, and is shared by ReadThread and NonHttpThread.
   */
  private int waiter = 0;
  
  /**
   * Does the reply and read steps on one thread for non-http connections and then reschedules the
   * connection through nonHttpTMProxy.
   */
  public class NonHttpThread implements Runnable {
    
    
    public void run() {
      final String method = "NonHttpThread.run()";
      if (toServer.isNull()) {
        dataProcessed();
      }
      try {
        // Closes at once when initialization is pending and initSucceed is false, using the same
        // close, count, dispose order as CloseThread.
        if (initialize && !initSucceed) {
          closeConnection();
          runoutWorkThread();
          try {
            disposeConnection();
          } catch (Exception e) {
            if(category.beError() || location.beError()) {
              String msg = ResourceUtils.getString(25);
              category.logThrowableT(Severity.ERROR,location,method,msg,e);
            }
          }
          return;
        }
        
          // Same reply loop as WriteThread, except that breaking out falls through to the read
          // below.
          if (checkWrite()) {
            while (true) {
              synchronized(TCPRunnableConnection.this) {
                try {
                  parser.parseReply(TCPRunnableConnection.this, applicationConnection, clientConnection);
                } catch (Exception e) {
                  if(category.beError() || location.beError()) {
                    String msg = ResourceUtils.getString(26);
                    category.logThrowableT(Severity.ERROR,location,method,msg,e);
                  }
                  closeConnection();
                  runoutWorkThread();
                  disposeConnection();
                  return;
                }
                synchronized (first) {
                  if (first.next == null) {
                    replyThreadRunning = false;
                    if (synchronous < 2 && workingThreads == 1) {
                      if (closed) {
                        runoutWorkThread();
                        disposeConnection();
                        return;
                      }
                      break;
                    }
                    runoutWorkThread();
                    if (closed) {
                      disposeConnection();
                    }
                    return;
                  } else {
                    if (closed) {
                      runoutWorkThread();
                      disposeConnection();
                      return;
                    }
                  }
                  }
              }
              if(!replyThreadRunning) {
                break;
              }
            }
          }
          try {
            passCount++;
            // With at most maxSoTimeOutConnections connections, each pass blocks with
            // currentSoTimeOut; above that, busy reads run until the repeat count is exceeded, and
            // then one blocking read uses 10 ms past maxRepeatConnections, or minSoTimeOut
            // otherwise.
            int connections = manipulator.getConnectionsCount();
            if (connections > ConnectionsManipulatorImpl.maxSoTimeOutConnections) {
              if (passCount > ConnectionsManipulatorImpl.currentRepeatCount) {
                if (connections > ConnectionsManipulatorImpl.maxRepeatConnections) {
                  socket.setSoTimeout(10);
                } else {
                  socket.setSoTimeout(ConnectionsManipulatorImpl.minSoTimeOut);
                }
                sleepRead();
                passCount = 0;
              } else {
                busyRead();
              }
            } else {
              socket.setSoTimeout(ConnectionsManipulatorImpl.currentSoTimeOut);
              sleepRead();
              passCount = 0;
            }
          } catch (InterruptedIOException e) {
            if(location.beDebug()) {
              LoggingHelper.traceThrowable(Severity.DEBUG,location,method,e);
            }
          } catch(MemoryWarningException mwex) {
            // Same memory warning handling as in ReadThread, sharing the waiter counter.
            boolean force = toServer.getLength() * 2 >= manipulator.getTotalHeap();
						if(waiter >= 5) {
							force = true;
						}
            boolean clear = parser.memoryWarning(TCPRunnableConnection.this,applicationConnection,clientConnection,force);
            if(clear) {
              dataProcessed();
              toServer.nullData();						
            } else {
              if(force) {
                closeConnection();
                runoutWorkThread();
                disposeConnection();
                waiter = 0;
								dataProcessed();
								toServer.nullData();
                return;
              } else {
								if(waiter < 5) {
									waiter++;
								}
							}							
            }
            
            System.gc();
          } catch (Exception e) {
            closeConnection();
            runoutWorkThread();
            disposeConnection();
            return;
          }
          // Same rescheduling rule as returnToTMProxy, but always through the non-http proxy.
          boolean exec = false;
          synchronized (TCPRunnableConnection.this) {
            if (synchronous < 2 && !closed) {
              exec = true;
            } else {
              runoutWorkThread();
              if (closed) {
                disposeConnection();
              }
            }
          }
          if (exec) {
            manipulator.nonHttpTMProxy.startThread(TCPRunnableConnection.this);
          }
      } catch (Exception e) {
        if(category.beError() || location.beError()) {
          String msg = ResourceUtils.getString(27);
          category.logThrowableT(Severity.ERROR,location,method,msg,e);
        }        
      }
    }

  }
  
  /**
   * Lists the scheduling and close flags for logs; the fields are read without locking.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(this.getClass().getName()).append("@").append(Integer.toHexString(hashCode()));
    buffer.append("[");
    buffer.append("closed=").append(closed);
    buffer.append(", initialize=").append(initialize);
    buffer.append(", initSucceed=").append(initSucceed);
    buffer.append(", markedForClose=").append(markedForClose);
    buffer.append(", passCount=").append(passCount);
    buffer.append(", replyThreadRunning=").append(replyThreadRunning);
    buffer.append(", replyThreadToStart=").append(replyThreadToStart);
    buffer.append(", serviceName=").append(serviceName);
    buffer.append(", synchronous=").append(synchronous);
    buffer.append(", workingThreads=").append(workingThreads);    
    buffer.append("]");
    return buffer.toString();
  }
  
}
