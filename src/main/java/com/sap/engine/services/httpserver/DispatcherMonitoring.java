/*
 * Management interface for dispatcher connection statistics. The getCurrent methods give int
 * counts of open connections, split by what each is doing. The getTotal methods give accumulated
 * counts of connections, how they closed, requests and response time, plus a
 * requests-per-connection ratio.
 */
package com.sap.engine.services.httpserver;

import com.sap.engine.frame.state.ManagementInterface;

public interface DispatcherMonitoring extends ManagementInterface {

  public int getCurrentOpenConnections();

  public int getCurrentOpenConnectionsReadingRequest();

  public int getCurrentOpenConnectionsReadingResponse();

  public int getCurrentOpenConnectionsSkippingRequest();

  public int getCurrentOpenConnectionsKeepAlive();

  public long getTotalConnections();

  public long getTotalConnectionsClosedByClient();

  public long getTotalConnectionsClosedByServer();

  public long getTotalConnectionsClosedByServerConnectionClose();

  public long getTotalConnectionsClosedByServerTimeout();

  public long getTotalRequests();

  public long getTotalRequestResponseTime();

  public int getTotalRequestsPerTotalConnectionsRatio();

}
