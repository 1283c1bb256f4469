/*
 * Holds the per-connection and per-request state of one dispatcher connection and coordinates the
 * thread reading a request with the thread writing its response. startRequest marks a request in
 * progress. endRequest and endResponse each record their half under the object's monitor, and
 * whichever runs second calls clear and wakes threads blocked in joinRequest. clear resets
 * request-level fields and keeps connection-level ones, while reset also drops the Connection and
 * address data. The mark* methods record a begin/end timeline in which each later stage implies
 * the earlier ones.
 */
package com.sap.engine.services.httpserver.dispatcher;

import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.services.httpserver.exceptions.HttpIOException;
import com.sap.engine.services.httpserver.exceptions.ParseException;

import java.io.IOException;

public class ConnectionInfo {

  private static final long UNSET_VALUE_LONG = -1L;
  /**
   * Upper bound on how long joinRequest waits, in milliseconds: 1000 * 60 = 60000, one minute.
   */
  private static final int TIME_OUT = 1000 * 60;

  protected static final byte[] EMPTY_CERT = new byte[]{0, 0, 0, 0};

  protected Object ldtRequestSynchObject = new Object();

  /**
   * Read from HttpDispatcherFrame once, at construction; it supplies the keep-alive timeout and
   * the trace setting.
   */
  private HttpProperties httpProperties = null;

  private boolean doingBody = false;
  private byte[] inetaddress = null;
  private boolean closed = false;
  private byte[] guid = null;
  private byte[] errorMessage = null;
  private int offset = -1;
  private int extraLayerCode = -1;
  private boolean waiting = false;
  private Connection cc = null;
  private byte[] originalRequest = null;
  private int traceLevel = -1;
  private boolean protocolFound = true;
  private long totalPutLength = 0;
  private long currentPutLength = 0;
  private boolean doingRequest = false;
  /**
   * True while no request is active; startRequest sets it false and only clear sets it back, which
   * is the condition joinRequest waits for.
   */
  private boolean clear = true;
  /**
   * Set by endResponse; together with doingRequest it decides which of endRequest and endResponse
   * performs clear.
   */
  private boolean responseDone = false;
  private byte[] certFromICM = null;
  private int icmBlockLength = -1;
  private boolean isSSL = false;
  private boolean isChunkedFinished = false;
  private byte[] buffer = null;
  private int chunkBytesWaiting = -1;
  private byte[] nextRequest = null;
  /**
   * Two bytes, low byte first, filled by setPort and zeroed only by reset.
   */
  private byte[] port = new byte[2];
  /**
   * (byte) 0xff is -1, the same value clear writes back, so a fresh instance and a cleared one
   * hold the same byte.
   */
  private byte[] isICM = new byte[]{(byte) 0xff};
  private long chunkedRequestBodyRead = 0;
  private int nextRequestOffset = -1;
  private boolean headerPassed = false;
  private long responseTime = -1;
  private boolean internalRequest = false;
  private long responseBodyLength = 0;
  private boolean responseHeadersSent = false;
  private boolean connectionOpen = false;
  private boolean connectionClosed = false;
  private boolean keepAlive = false;
  private boolean requestAccounted = false;
  private long requestBeginTime = -1L;
  private boolean requestEnd = false;
  private boolean responseBegin = false;
  private long responseEndTime = -1L;
  private int icmFrameSize = -1;
  private int bytesReadFromICMFrame = 0;
  
  /**
   * Reset to -1 by clear, which equals Constants.HEADERS_NOT_READ; 0 and 1 equal
   * NOT_CHUNKED_REQUEST and CHUNKED_REQUEST.
   */
  private int chunkedRequestWithICM = -1;
  
  public void setChunkedRequestWithICM(int chunkedRequest)
  {
    chunkedRequestWithICM = chunkedRequest;
  }

  public int getChunkedRequestWithICM()
  {
    return chunkedRequestWithICM;
  }
  public ConnectionInfo() {
    this.httpProperties = HttpDispatcherFrame.getHttpProperties();
  }

  public void startRequest() {
    this.clear = false;
    doingRequest = true;
  }

  /**
   * Does nothing when no Connection is attached. If the response is already done, both halves are
   * finished, so the state is cleared and joinRequest waiters are woken; otherwise the
   * connection's client request reader is stopped, and the later endResponse does the clearing.
   */
  public void endRequest() {
    synchronized (this) {
      if (cc == null) return;

      doingRequest = false;
      if (responseDone) {
        clear();
        notifyAll();
      } else {
        if (!isHttpTraceDisabled()) {
          Processor.logDebug("ConnectionInfo.endRequest stopClientRequestReader " + cc.getConnectionId());
        }
        cc.stopClientRequestReader();
      }
    }
  }

  public boolean isDoingRequest() {
    synchronized (this) {
      return doingRequest;
    }
  }

  /**
   * Returns false at once if the state is already clear, and true at once if a request is still
   * being read. Otherwise it waits until clear becomes true or about 60000 ms pass in total, then
   * returns false. Elapsed time is measured again after each wake-up because wait can return
   * early. Any exception from wait is rethrown as HttpIOException carrying the timeout.
   */
  public boolean joinRequest() throws IOException {
    if (clear) return false;
    synchronized (this) {
      if (doingRequest) {
        return true;
      } else {
        long startTime = System.currentTimeMillis();
        long delta = 0;
        while (!clear && (delta < TIME_OUT)) {
          try {
            wait(TIME_OUT);
          } catch (Exception t) {
            throw new HttpIOException("http_0067", new Object[]{"" + TIME_OUT});
          }
          delta = System.currentTimeMillis() - startTime;
        }
      }
      return false;
    }
  }

  /**
   * True only while a request is still marked in progress after endResponse has run.
   */
  public boolean skipRequestBody() {
    return doingRequest && responseDone;
  }

  /**
   * Marks the response done, and clears and notifies only if the request half has already ended.
   * With startRead true it restarts the connection's client request reader, whether or not
   * clearing happened.
   */
  public void endResponse(boolean startRead) {
    synchronized (this) {
      if (cc == null) return;

      responseDone = true;
      if (!doingRequest) {
        clear();
        notifyAll();
      }
      if (startRead) {
        if (!isHttpTraceDisabled()) {
          Processor.logDebug("ConnectionInfo.endResponse startClientRequestReader. [" + cc.getConnectionId() + "].");
        }
        cc.startClientRequestReader();
      }
    }
  }


  public void setDoingBody(boolean isDoingBody) {
    this.doingBody = isDoingBody;
  }

  public boolean getDoingBody() {
    return doingBody;
  }

  public void setInetaddress(byte[] inetaddress) {
    this.inetaddress = inetaddress;
  }

  public byte[] getInetaddress() {
    return inetaddress;
  }

  public void setClosed() {
    closed = true;
  }

  public boolean getClosed() {
    return closed;
  }

  public void setConnectionGuid(byte[] guid) {
    this.guid = guid;
  }

  public byte[] getConnectionGuid() {
    return guid;
  }

  public void setErrorMessage(byte[] errorMessage) {
    this.errorMessage = errorMessage;
  }

  public byte[] getErrorMessage() {
    return errorMessage;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public int getOffset() {
    return offset;
  }

  public void setLength(int len) {
    this.icmBlockLength = len;
  }

  public int getLength() {
    return icmBlockLength;
  }

  public void setWaiting(boolean waiting) {
    this.waiting = waiting;
  }

  public boolean getWaiting() {
    return waiting;
  }

  public void setProtocol(boolean protocolFound) {
    this.protocolFound = protocolFound;
  }

  public boolean getProtocol() {
    return protocolFound;
  }

  public void setExtraLayerCode(int extraLayerCode) {
    this.extraLayerCode = extraLayerCode;
  }

  public int getExtraLayerCode() {
    return extraLayerCode;
  }

  public int getTraceLevel() {
    return traceLevel;
  }

  public void setTraceLevel(int traceLevel) {
    this.traceLevel = traceLevel;
  }

  public void setConnection(Connection cc) {
    this.cc = cc;
  }

  public void setOriginalRequest(byte[] originalRequest) {
    this.originalRequest = originalRequest;
  }

  public byte[] getOriginalRequest() {
    return originalRequest;
  }

  boolean isKeepAlive() {
    return keepAlive;
  }

  /**
   * Needs a Connection to be set, because cc is dereferenced. True schedules closing after the
   * configured keep-alive timeout, cast to int, unless the connection is already marked closed or
   * the timeout is not positive. False passes -1 to markForClose.
   */
  public void setKeepAlive(boolean towait) {
    synchronized (this) {
      this.keepAlive = towait;
      if (towait) {
        if (closed) return;
        if (httpProperties.getKeepaliveTimeout() > 0) {
          this.cc.markForClose((int) (httpProperties.getKeepaliveTimeout()));
        }
      } else {
        this.cc.markForClose(-1);
      }
    }
  }

  /**
   * A negative length throws ParseException listing the total, previous and new values. Reaching
   * the total exactly ends the request flag: with a total of 500, a current of 500 sets
   * doingRequest false, while 499 or 501 leave it unchanged.
   */
  public void setCurrentPutLength(long currentPutLength) throws ParseException {
    if (currentPutLength < 0) {
      throw new ParseException("http_0070", new Object[]{
        totalPutLength + "",
        this.currentPutLength + "",
        currentPutLength + ""
      });
    }
    this.currentPutLength = currentPutLength;
    if (this.totalPutLength == this.currentPutLength) {
      this.doingRequest = false;
    }
  }

  public long getCurrentPutLength() {
    return currentPutLength;
  }

  public void setTotalPutLength(long totalPutLength) {
    this.totalPutLength = totalPutLength;
  }

  public long getTotalPutLength() {
    return totalPutLength;
  }

  public void setCertFromICM(byte[] cert) {
    this.certFromICM = cert;
  }

  public byte[] getCertFromICM() {
    return certFromICM;
  }

  public void setSSL(boolean flag) {
    this.isSSL = flag;
  }

  public boolean isSSL() {
    return isSSL;
  }

  /**
   * Ignored once the state is clear, so a call that arrives after clear cannot carry the flag into
   * the next request.
   */
  public void setChunkedFinished(boolean chunked) {
    synchronized (this) {
      if (!this.clear)
        this.isChunkedFinished = chunked;
    }
  }

  public boolean isChunkedFinished() {
    return isChunkedFinished;
  }

  /**
   * Stores a copy of len bytes starting at off, so later writes to buff do not reach it; getBuffer
   * returns this copy itself.
   */
  public void setBuffer(byte[] buff, int off, int len) {
    this.buffer = new byte[len];
    System.arraycopy(buff, off, this.buffer, 0, len);
  }

  public void clearBuffer() {
    this.buffer = null;
  }

  public byte[] getBuffer() {
    return buffer;
  }

  public void setChunkBytesWaiting(int chunkBytesWaiting) {
    this.chunkBytesWaiting = chunkBytesWaiting;
  }

  public int getChunkBytesWaiting() {
    return chunkBytesWaiting;
  }

  public void setNextRequest(byte[] nextRequest) {
    this.nextRequest = nextRequest;
  }

  public byte[] getNextRequest() {
    return nextRequest;
  }

  public boolean isClear() {
    return clear;
  }

  /**
   * Stores the low 16 bits with the low byte first: 8080 (0x1F90) gives port[0]=0x90 and
   * port[1]=0x1F, and higher bits are dropped.
   */
  public void setPort(int portInt) {
    port[0] = (byte) (portInt & 0xFF);
    port[1] = (byte) ((portInt >> 8) & 0xFF);
  }

  public byte[] getPort() {
    return port;
  }

  public void setICM(byte icm) {
    this.isICM[0] = icm;
  }

  public byte[] getICM() {
    return isICM;
  }

  /**
   * Adds to the running total rather than replacing it; clear resets the total to 0.
   */
  public void chenkedBodyRead(long read) {
    this.chunkedRequestBodyRead += read;
  }

  public long getChunkedRequestBodyRead() {
    return this.chunkedRequestBodyRead;
  }

  public int getNextRequestOffset() {
    return this.nextRequestOffset;
  }

  public void setNextRequestOffset(int offset)
  {
    this.nextRequestOffset = offset;
  }

  public void setHeaderPassed(boolean headerPassed) {
    this.headerPassed = headerPassed;
  }

  public boolean isHeaderPassed() {
    return headerPassed;
  }

  /**
   * Only the first call after clear records the start time; later calls keep it.
   */
  public void startResponseTimer() {
    if (responseTime == -1) {
      this.responseTime = System.currentTimeMillis();
    }
  }

  /**
   * Returns the start timestamp as decimal text bytes, or "-1" when the timer was never started.
   */
  public byte[] getResponseTime() {
    return String.valueOf(this.responseTime).getBytes();
  }

  /**
   * Returns milliseconds elapsed since startResponseTimer, or -1 if it was not started; the start
   * time stays set, so repeated calls keep growing.
   */
  public long stopResponseTimer() {
    if (responseTime == -1) return -1;
    return System.currentTimeMillis() - this.responseTime;
  }

  public void setInternalRequest(boolean internalRequest) {
    this.internalRequest = internalRequest;
  }

  public boolean isInternalRequest() {
    return this.internalRequest;
  }

  public long getResponseBodyLength() {
    return responseBodyLength;
  }

  public void setResponseBodyLength(long responseBodyLength) {
    this.responseBodyLength = responseBodyLength;
  }

  public boolean isResponseHeadersSent() {
    return responseHeadersSent;
  }

  public void setResponseHeadersSent(boolean responseHeadersSent) {
    this.responseHeadersSent = responseHeadersSent;
  }

  public boolean isRequestAccounted() {
    return requestAccounted;
  }

  public void markRequestAccounted() {
    requestAccounted = true;
  }

  void markConnectionOpen() {
    connectionOpen = true;
  }

  boolean isConnectionOpen() {
    return connectionOpen;
  }

  /**
   * A closed connection also counts as opened, so isConnectionOpen stays true afterwards.
   */
  void markConnectionClosed() {
    connectionClosed = true;
    markConnectionOpen();
  }

  boolean isConnectionClosed() {
    return connectionClosed;
  }

  long getRequestBeginTime() {
    return requestBeginTime;
  }

  /**
   * Records only the first begin time. Each later mark* stage calls the earlier one, so
   * markResponseEnd alone also sets responseBegin, requestBeginTime and connectionOpen.
   */
  void markRequestBegin() {
    if (requestBeginTime == -1L) {
      requestBeginTime = System.currentTimeMillis();
      markConnectionOpen();
    }
  }

  boolean isAfterRequestBegin() {
    return requestBeginTime != -1L;
  }

  void markRequestEnd() {
    requestEnd = true;
    markRequestBegin();
  }

  boolean isAfterRequestEnd() {
    return requestEnd;
  }

  void markResponseBegin() {
    responseBegin = true;
    markRequestBegin();
  }

  boolean isAfterResponseBegin() {
    return responseBegin;
  }

  long getResponseEndTime() {
    return responseEndTime;
  }

  void markResponseEnd() {
    if (responseEndTime == -1L) {
      responseEndTime = System.currentTimeMillis();
      markResponseBegin();
    }
  }

  boolean isAfterResponseEnd() {
    return responseEndTime != -1L;
  }

  /**
   * Returns zero unless both ends are recorded; a begin at 1000 and a response end at 1250 give
   * 250.
   */
  long getRequestResponseDurationTime() {
    if (isAfterRequestBegin() && isAfterResponseEnd()) {
      return responseEndTime - requestBeginTime;
    } else {
      return 0L;
    }
  }

  /**
   * Drops the Connection, address, certificate, port, connection-level flags and the pending next
   * request, then clears request state and wakes joinRequest waiters.
   */
  public synchronized void reset() {
    this.cc = null;
    this.inetaddress = null;
    this.certFromICM = null;
    this.port[0] = 0;
    this.port[1] = 0;

    this.connectionOpen = false;
    this.connectionClosed = false;
    this.keepAlive = false;

    this.nextRequest = null;

    clear();

    notifyAll();
  }

  /**
   * Resets only request-level state. The Connection, address, certificate, port, keepAlive,
   * connection open/closed flags and nextRequest survive, but nextRequestOffset does not. Setting
   * clear to true lets joinRequest finish, yet this method does not notify; callers that need
   * waiters woken call notifyAll themselves.
   */
  public synchronized void clear() {
    closed = false;
    guid = null;
    errorMessage = null;
    offset = -1;
    extraLayerCode = -1;
    waiting = false;

    originalRequest = null;
    traceLevel = -1;
    protocolFound = true;
    totalPutLength = 0;
    currentPutLength = 0;

    doingBody = false;
    doingRequest = false;
    clear = true;
    responseDone = false;

    isSSL = false;
    icmBlockLength = -1;
    isChunkedFinished = false;
    buffer = null;
    chunkBytesWaiting = -1;

    isICM[0] = -1;

    this.nextRequestOffset = -1;
    this.chunkedRequestBodyRead = 0;
    this.headerPassed = false;
    this.responseTime = -1;
    this.internalRequest = false;
    this.responseBodyLength = 0;
    this.responseHeadersSent = false;

    requestAccounted = false;
    requestBeginTime = -1L;
    requestEnd = false;
    responseBegin = false;
    responseEndTime = -1L;
    bytesReadFromICMFrame = 0;
    icmFrameSize = -1;
    chunkedRequestWithICM = -1;
  }

  /**
   * A trace level of 0 in the HTTP properties suppresses the debug logging in endRequest and
   * endResponse.
   */
  private boolean isHttpTraceDisabled() {
    return httpProperties.getHttpTraceInt() == 0;
  }
  
  public void setICMFrameSize ( int length ) {
    this.icmFrameSize = length;
  }
  
  public int getICMFrameSize () {
    return this.icmFrameSize;
  }
  
  public void setBytesReadFromICMFrame ( int newBytesRead ) {
    this.bytesReadFromICMFrame = newBytesRead;
  }
  
  /**
   * Adds to the running count; setBytesReadFromICMFrame overwrites it and clear sets it to 0.
   */
  public void addBytesReadFromICMFrame ( int newBytesRead ) {
    this.bytesReadFromICMFrame += newBytesRead;
  }
  
  public int getBytesReadFromICMFrame () {
    return this.bytesReadFromICMFrame;
  }
}
