package com.sap.engine.services.rmi_p4.dispatcher;

/**
 * A call that a client sent through the dispatcher: its call id (from the request body) and the
 * cluster element the request was sent to. Two identificators of the same call id and element
 * are equal, so the reply of the element finds the call it answers.
 */
public class CallIdentificator {

  private final long callId;
  private int clusterId;

  public CallIdentificator(long callId, int clusterId) {
    this.callId = callId;
    this.clusterId = clusterId;
  }

  public long getCallId() {
    return callId;
  }

  public int getClusterId() {
    return clusterId;
  }

  /** The element the call is redirected to. */
  public void setClusterId(int clusterId) {
    this.clusterId = clusterId;
  }

  public boolean equals(Object o) {
    if (!(o instanceof CallIdentificator)) {
      return false;
    }
    CallIdentificator c = (CallIdentificator) o;
    return callId == c.callId && clusterId == c.clusterId;
  }

  public int hashCode() {
    return (int) (callId ^ (callId >>> 32)) ^ clusterId;
  }

  public String toString() {
    return "call " + callId + " to element " + clusterId;
  }

}
