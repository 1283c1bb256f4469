/*
 * Collects HTTP connection and request statistics for the dispatcher. Per-connection hooks (open,
 * request begin/end, response begin/end, close) mark state on each ConnectionInfo and add to
 * historic totals. The open-connection getters instead classify every connection in the
 * ConnectionsHolder by phase and cache those counts for cacheTimeoutMillis. All counters are
 * guarded by accountingLock; hooks do nothing while monitoring is disabled, and switching enabled
 * on or off zeroes all counters.
 */
package com.sap.engine.services.httpserver.dispatcher;

import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.util.Set;
import com.sap.engine.services.httpserver.DispatcherMonitoring;

import java.util.Enumeration;

/**
 * Types of connections according to their availability for processing:
 *
 * 1) Connection is open
 * 2) Connection is closed by client
 * 3) Connection is closed by server
 *
 * Types of connections closed by server:
 *   a) As a response to client request.
 *   b) Keep alive timeout expired
 */
public class HttpMonitoring implements DispatcherMonitoring {
	
  /**
   * Read by every hook without taking accountingLock.
   */
  private boolean enabled = false;
	private Object      accountingLock = new Object();
  private long        cacheTimeoutMillis;
  /**
   * A value of -1 makes the next read of the open-connection counts see the cache as stale and
   * rebuild it.
   */
  private long        cacheTime      = -1;
  
  // Volatile Data
  private int  currentOpenConnectionsReadingRequest  = 0;
  private int  currentOpenConnectionsReadingResponse = 0;
  private int  currentOpenConnectionsSkippingRequest = 0;
  private int  currentOpenConnectionsKeepAlive = 0;
  
  // Historic Data
  private long totalConnectionsClosedByClient        = 0;
  private long totalConnectionsClosedByServerConnectionClose = 0; // closed by http response "Connection:close" in http header
  private long totalConnectionsClosedByServerTimeout = 0;         // closed by server while the connection was kept alive

  private long totalRequests                         = 0;
  private long totalRequestResponseTime              = 0;

  public ConnectionsHolder connectionsHolder = null;

  HttpMonitoring(ConnectionsHolder connectionsHolder, long cacheTimeoutMillis) {
  	
  	this.connectionsHolder = connectionsHolder;
  	this.cacheTimeoutMillis = cacheTimeoutMillis;
  	
  	if (cacheTimeoutMillis < 0) {
  		cacheTimeoutMillis = 0;
  	}
  	
  	resetAllCounters();
  }
  
  /**
   * Counters are reset only on an actual change, so calling setEnabled(true) twice keeps the
   * accumulated totals.
   */
  void setEnabled(boolean isEnabled) {
    if (enabled != isEnabled) {
      synchronized (accountingLock) {
        resetAllCounters();
      }
    }
    this.enabled = isEnabled;
  }

  /**
   * Sum of the four phase counts; an open connection that matches no phase is left out of this
   * total.
   */
  public int getCurrentOpenConnections() {
    synchronized (accountingLock) {
      // Each of these getters recounts the connections only when the cached counts are older than
      // cacheTimeoutMillis.
      if (!isFreshCache()) {
        refreshCache();
      }
      return currentOpenConnectionsReadingRequest
        + currentOpenConnectionsReadingResponse
        + currentOpenConnectionsSkippingRequest 
        + currentOpenConnectionsKeepAlive;
    }
  }

  public int getCurrentOpenConnectionsReadingRequest() {
    synchronized (accountingLock) {
      if (!isFreshCache()) {
        refreshCache();
      }
      return currentOpenConnectionsReadingRequest;
    }
  }

  public int getCurrentOpenConnectionsReadingResponse() {
    synchronized (accountingLock) {
      if (!isFreshCache()) {
        refreshCache();
      }
      return currentOpenConnectionsReadingResponse;
    }
  }

  public int getCurrentOpenConnectionsSkippingRequest() {
    synchronized (accountingLock) {
      if (!isFreshCache()) {
        refreshCache();
      }
      return currentOpenConnectionsSkippingRequest;
    }
  }

  public int getCurrentOpenConnectionsKeepAlive() {
    synchronized (accountingLock) {
      if (!isFreshCache()) {
        refreshCache();
      }
    	return currentOpenConnectionsKeepAlive;
    }
  }
  
  /**
   * accountingLock is reentrant, so the nested getters can lock it again; the open part may be up
   * to cacheTimeoutMillis old while the closed totals are current.
   */
  public long getTotalConnections() {
    synchronized (accountingLock) {
      return ( getCurrentOpenConnections()
        + totalConnectionsClosedByClient + getTotalConnectionsClosedByServer());
    }
  }

  public long getTotalConnectionsClosedByClient() {
    synchronized (accountingLock) {
      return totalConnectionsClosedByClient;
    }
  }

  public long getTotalConnectionsClosedByServer() {
    synchronized (accountingLock) {
      return totalConnectionsClosedByServerConnectionClose
        + totalConnectionsClosedByServerTimeout;
    }
  }

  public long getTotalConnectionsClosedByServerConnectionClose() {
    synchronized (accountingLock) {
      return totalConnectionsClosedByServerConnectionClose;
    }
  }

  public long getTotalConnectionsClosedByServerTimeout() {
    synchronized (accountingLock) {
      return totalConnectionsClosedByServerTimeout;
    }
  }

  public long getTotalRequests() {
    synchronized (accountingLock) {
      return totalRequests;
    }
  }

  public long getTotalRequestResponseTime() {
    synchronized (accountingLock) {
      return totalRequestResponseTime;
    }
  }

  /**
   * Integer division truncates: 7 requests over 3 connections gives 2. Zero is returned when
   * either value is zero, which also avoids division by zero.
   */
  public int getTotalRequestsPerTotalConnectionsRatio() {
    synchronized (accountingLock) {
      final long TotalConnections = getTotalConnections();
      if ((totalRequests != 0) && (TotalConnections != 0)) {
        return (int)(totalRequests / TotalConnections);
      }
  		return 0;
    }
  }    

  public void registerManagementListener(ManagementListener listener){
    // Listeners are not supported; the call is ignored.
  }

  void onConnectionOpen(ConnectionInfo connection) {
    if (enabled) {
			connection.markConnectionOpen();
    }
	}	
  
  /**
   * A connection already marked closed returns early, so each close is counted at most once.
   */
  void onConnectionClose(ConnectionInfo connection) {
    if ((connection == null) || !enabled || connection.isConnectionClosed()) {
      return;
    }
    connection.markConnectionClosed();
    synchronized (accountingLock) {
      // getClosed() false means the client closed it; otherwise the server did, split by whether
      // the connection was in keep-alive.
      if (!connection.getClosed()) {
        totalConnectionsClosedByClient ++;
      } else {
        if (connection.isKeepAlive()) {
          totalConnectionsClosedByServerTimeout ++;
        } else {
          totalConnectionsClosedByServerConnectionClose ++;
        }
      }
    }
  }
	
  void onRequestBeginCheck(ConnectionInfo connection) {
  	if (enabled) {
      connection.markRequestBegin();
      // The accounted flag keeps a request from being counted twice if the begin hook fires again
      // for it.
      if (!connection.isRequestAccounted()) {
        connection.markRequestAccounted();
        synchronized (accountingLock) {
          totalRequests ++;
        }
      }
  	}
	}  

	void onRequestEndCheck(ConnectionInfo connection) {
  	if (enabled) {
      connection.markRequestEnd();
  	}
	}	  

  void onResponseBeginCheck(ConnectionInfo connection) {
  	if (enabled) {
      connection.markResponseBegin();
  	}
	}	  

  void onResponseEndCheck(ConnectionInfo connection) {
  	if (enabled) {
      connection.markResponseEnd();
      synchronized (accountingLock) {
        // Accumulates per-request durations; dividing by totalRequests gives the mean response
        // time.
        totalRequestResponseTime += connection.getRequestResponseDurationTime();
      }
  	}
	}	  
  
  /**
   * True from request begin until the request is fully read or the response starts.
   */
  private static boolean isReadingRequest(ConnectionInfo connection) {
    return connection.isAfterRequestBegin() 
      && ! connection.isAfterRequestEnd() 
      && !connection.isAfterResponseBegin();
  }

  /**
   * True once the request is read or the response has started, until the response ends.
   */
  private static boolean isReadingResponse(ConnectionInfo connection) {
    return !connection.isAfterResponseEnd()
      &&( connection.isAfterRequestEnd()
      ||  connection.isAfterResponseBegin());
  }

  /**
   * The response finished although the request was never fully read, so the remaining request data
   * is still pending.
   */
  private static boolean isSkippingRequest(ConnectionInfo connection) {
    return connection.isAfterResponseEnd() && !connection.isAfterRequestEnd();
  }

  /**
   * An open keep-alive connection that has not yet started another request.
   */
  private static boolean isWaitingInKeepAlive(ConnectionInfo connection) {
  	return connection.isKeepAlive() && connection.isConnectionOpen() && !connection.isConnectionClosed() && !connection.isAfterRequestBegin();
  }
  
  private boolean isFreshCache() {
    // Example: with cacheTimeoutMillis 5000, a refresh at 10000 and a read at 12000 gives 2000 <
    // 5000, so the cached counts are reused.
    return System.currentTimeMillis() - cacheTime < cacheTimeoutMillis;
  }

  /**
   * The counts are rebuilt from zero. The predicates are tried in a fixed order and each
   * connection lands in the first one it matches, so a connection is counted in at most one phase.
   */
  private void refreshCache() {
    synchronized(accountingLock){
      resetCacheCounters();
      Set     currentOpenConnections = connectionsHolder.getAllConnections();
      Enumeration en = currentOpenConnections.elements();
      while (en.hasMoreElements()) {
        Connection clientConnection = (Connection)en.nextElement();
        // Assumes each connection's private data holds its ConnectionInfo.
        ConnectionInfo connection = (ConnectionInfo)(clientConnection.getPrivateData());
        if (isReadingRequest(connection)) {
          currentOpenConnectionsReadingRequest ++;
        } else if (isReadingResponse(connection)) {
          currentOpenConnectionsReadingResponse ++;
        } else if (isWaitingInKeepAlive(connection)) {
          currentOpenConnectionsKeepAlive ++;
        } else if (isSkippingRequest(connection)) {
          currentOpenConnectionsSkippingRequest ++;
        }
      }
    }
    // Stamped after counting, so the freshness window starts when the counts were completed.
    cacheTime = System.currentTimeMillis();
  }

  private void resetAllCounters() {
    resetCacheCounters();
    totalConnectionsClosedByClient        = 0;
    totalConnectionsClosedByServerConnectionClose = 0;
    totalConnectionsClosedByServerTimeout = 0;
    totalRequests                         = 0;
    totalRequestResponseTime              = 0;
  }

  private void resetCacheCounters() {
    // Zeroing the phase counts also marks the cache stale, so they are recomputed instead of being
    // reported as zero.
    cacheTime = -1;
    currentOpenConnectionsReadingRequest  = 0;
    currentOpenConnectionsReadingResponse = 0;
    currentOpenConnectionsSkippingRequest = 0;
    currentOpenConnectionsKeepAlive = 0;
  }	

}
