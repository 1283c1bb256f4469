package com.sap.engine.services.webservices.runtime.monitor;

import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;

import java.util.Hashtable;

/**
 * Counts the requests the runtime processor serves, per service endpoint: each request is
 * started here and ended on its WSRequest as succeeded or failed.
 */
public class WSMonitor {

  private static Hashtable requests = new Hashtable();

  public static WSRequest startRequest(ServiceEndpointDefinition definition) {
    String endpointId = definition == null ? null : definition.getServiceEndpointId();
    return new WSRequest(getCounters(endpointId == null ? "" : endpointId));
  }

  static synchronized long[] getCounters(String endpointId) {
    long[] counters = (long[]) requests.get(endpointId);
    if (counters == null) {
      // started, succeeded, failed
      counters = new long[3];
      requests.put(endpointId, counters);
    }
    counters[0]++;
    return counters;
  }
}
