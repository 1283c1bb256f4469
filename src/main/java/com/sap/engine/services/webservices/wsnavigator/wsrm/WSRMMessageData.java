package com.sap.engine.services.webservices.wsnavigator.wsrm;

import java.io.Serializable;

/**
 * The data of a reliable message in the messaging system, as the navigator shows it: a copy that
 * depends on no messaging API types.
 */
public class WSRMMessageData implements Serializable {

  private String address;
  private String connectionName;
  private String correlationID;
  private String credential;
  private String errorCategory;
  private String errorCode;
  private java.util.Date getNextDeliveryTime;
  private String headers;
  private String messageID;
  private WSRMMessagePriority messagePriority;
  private int nodeID;
  private long persistUntil;
  private String principalPropagationUser;
  private String protocol;
  private String refToMsgID;
  private Integer retries;
  private long retryInterval;
  private java.util.Date sentReceiveTime;
  private String sequenceID;
  private long sequenceNumber;
  private WSRMMessageStatus status;
  private Integer timesFailed;
  private java.util.Date transmitDeliverTime;
  private WSRMTransport transport;
  private WSRMMessageType type;
  private long validUntil;
  private int versionNumber;

  public String getAddress() {
    return address;
  }

  public void setAddress(String value) {
    this.address = value;
  }

  public String getConnectionName() {
    return connectionName;
  }

  public void setConnectionName(String value) {
    this.connectionName = value;
  }

  public String getCorrelationID() {
    return correlationID;
  }

  public void setCorrelationID(String value) {
    this.correlationID = value;
  }

  public String getCredential() {
    return credential;
  }

  public void setCredential(String value) {
    this.credential = value;
  }

  public String getErrorCategory() {
    return errorCategory;
  }

  public void setErrorCategory(String value) {
    this.errorCategory = value;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String value) {
    this.errorCode = value;
  }

  public java.util.Date getGetNextDeliveryTime() {
    return getNextDeliveryTime;
  }

  public void setGetNextDeliveryTime(java.util.Date value) {
    this.getNextDeliveryTime = value;
  }

  public String getHeaders() {
    return headers;
  }

  public void setHeaders(String value) {
    this.headers = value;
  }

  public String getMessageID() {
    return messageID;
  }

  public void setMessageID(String value) {
    this.messageID = value;
  }

  public WSRMMessagePriority getMessagePriority() {
    return messagePriority;
  }

  public void setMessagePriority(WSRMMessagePriority value) {
    this.messagePriority = value;
  }

  public int getNodeID() {
    return nodeID;
  }

  public void setNodeID(int value) {
    this.nodeID = value;
  }

  public long getPersistUntil() {
    return persistUntil;
  }

  public void setPersistUntil(long value) {
    this.persistUntil = value;
  }

  public String getPrincipalPropagationUser() {
    return principalPropagationUser;
  }

  public void setPrincipalPropagationUser(String value) {
    this.principalPropagationUser = value;
  }

  public String getProtocol() {
    return protocol;
  }

  public void setProtocol(String value) {
    this.protocol = value;
  }

  public String getRefToMsgID() {
    return refToMsgID;
  }

  public void setRefToMsgID(String value) {
    this.refToMsgID = value;
  }

  public Integer getRetries() {
    return retries;
  }

  public void setRetries(Integer value) {
    this.retries = value;
  }

  public long getRetryInterval() {
    return retryInterval;
  }

  public void setRetryInterval(long value) {
    this.retryInterval = value;
  }

  public java.util.Date getSentReceiveTime() {
    return sentReceiveTime;
  }

  public void setSentReceiveTime(java.util.Date value) {
    this.sentReceiveTime = value;
  }

  public String getSequenceID() {
    return sequenceID;
  }

  public void setSequenceID(String value) {
    this.sequenceID = value;
  }

  public long getSequenceNumber() {
    return sequenceNumber;
  }

  public void setSequenceNumber(long value) {
    this.sequenceNumber = value;
  }

  public WSRMMessageStatus getStatus() {
    return status;
  }

  public void setStatus(WSRMMessageStatus value) {
    this.status = value;
  }

  public Integer getTimesFailed() {
    return timesFailed;
  }

  public void setTimesFailed(Integer value) {
    this.timesFailed = value;
  }

  public java.util.Date getTransmitDeliverTime() {
    return transmitDeliverTime;
  }

  public void setTransmitDeliverTime(java.util.Date value) {
    this.transmitDeliverTime = value;
  }

  public WSRMTransport getTransport() {
    return transport;
  }

  public void setTransport(WSRMTransport value) {
    this.transport = value;
  }

  public WSRMMessageType getType() {
    return type;
  }

  public void setType(WSRMMessageType value) {
    this.type = value;
  }

  public long getValidUntil() {
    return validUntil;
  }

  public void setValidUntil(long value) {
    this.validUntil = value;
  }

  public int getVersionNumber() {
    return versionNumber;
  }

  public void setVersionNumber(int value) {
    this.versionNumber = value;
  }
}
