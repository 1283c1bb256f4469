/*
 * Immutable record of one request's metadata: correlation id, timestamp, transaction name, host,
 * port, node id and CPU time as strings, plus a message count. Every field is final and set once
 * in the constructor, and the getters return the values exactly as given.
 */
package com.sap.sup.admin.httpana.businesslogic.model;

/**
 * Implements the request meta data.
 */
public class RequestsXmlData {

  private final String _corrId, _transactionName, _timestamp, _host, _port, _nodeId, _cpuTime;
  private final int _messages;

  /**
   * The parameter order differs from the field order: timestamp comes before transactionName, so
   * callers must pass them in that order.
   */
  public RequestsXmlData( String corrId, String timestamp, String transactionName,
                          String host, String port, String nodeId, String cpuTime, int messages ) {
    _corrId = corrId;
    _timestamp = timestamp;
    _transactionName = transactionName;
    _host = host;
    _port = port;
    _nodeId = nodeId;
    _cpuTime = cpuTime;
    _messages = messages;
  }

  public String getCorrId() {
    return _corrId;
  }

  public String getTimestamp() {
    return _timestamp;
  }

  public String getTransactionName() {
    return _transactionName;
  }

  public String getHost() {
    return _host;
  }

  public String getPort() {
    return _port;
  }

  public String getNodeId() {
    return _nodeId;
  }

  public String getCpuTime() {
    return _cpuTime;
  }

  public int getMessages() {
    return _messages;
  }

}
