package com.sap.engine.services.webservices.runtime.monitor;

/**
 * One request in the web service monitor, ended as succeeded or failed; when the request was
 * measured, the operation and its pre-processing, implementation and post-processing times in
 * microseconds are kept.
 */
public class WSRequest {

  private final long[] counters;
  private String operationName;
  private long[] times;

  WSRequest(long[] counters) {
    this.counters = counters;
  }

  public void endRequest(boolean succeeded) {
    synchronized (WSMonitor.class) {
      counters[succeeded ? 1 : 2]++;
    }
  }

  public void endRequest(boolean succeeded, String operationName, long preProcessing, long implementation, long postProcessing) {
    this.operationName = operationName;
    this.times = new long[] {preProcessing, implementation, postProcessing};
    endRequest(succeeded);
  }
}
