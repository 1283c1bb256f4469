package com.sap.engine.services.servlets_jsp.server;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The web container's counters, which its runtime interface reports (Monitoring): the requests
 * it served, the responses it sent and the time it took for them, and the HTTP sessions that the
 * applications invalidated or that timed out.
 */
public class WebMonitoring {
  private static final AtomicLong requests = new AtomicLong();
  private static final AtomicLong responses = new AtomicLong();
  private static final AtomicLong responseTime = new AtomicLong();
  private static final AtomicLong invalidatedSessions = new AtomicLong();
  private static final AtomicLong timedOutSessions = new AtomicLong();

  public static void requestStarted() {
    requests.incrementAndGet();
  }

  /** A response is sent, the given milliseconds after its request came. */
  public static void responseSent(long millis) {
    responses.incrementAndGet();
    responseTime.addAndGet(millis);
  }

  public static void sessionInvalidated(boolean timedOut) {
    (timedOut ? timedOutSessions : invalidatedSessions).incrementAndGet();
  }

  public static long getAllRequestsCount() {
    return requests.get();
  }

  public static long getAllResponsesCount() {
    return responses.get();
  }

  public static long getTotalResponseTime() {
    return responseTime.get();
  }

  public static long getHttpSessionsInvalidatedByApplication() {
    return invalidatedSessions.get();
  }

  public static long getTimedOutHttpSessions() {
    return timedOutSessions.get();
  }
}
