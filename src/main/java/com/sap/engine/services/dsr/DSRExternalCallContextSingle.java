/*
 * Holds the measurements for one outgoing call to an external component: who was called (name,
 * type, destination, extra info, optional web-service name and operation), the response code, byte
 * counts in each direction, send and receive timestamps, and a connection id with a counter. The
 * constructors that take names stamp the call time with the current clock. Sent and received byte
 * counts accumulate over repeated setter calls rather than being overwritten. Every other field is
 * a plain value set and read through its accessor.
 */
package com.sap.engine.services.dsr;

public class DSRExternalCallContextSingle {
  
  private String extComponentName;
  private String extComponentType;
  private String destination;
  private String additionalInfo;
  private String wsName;
  private String wsOperationName;
  private int    responseCode;
  private long   sentBytes;
  private long   receivedBytes;
  /**
   * Both timestamps start at -1 as "not set". Only the name-taking constructors or
   * setCallTimeStamp fill the call time, and only setReceiveTimeStamp fills the receive time.
   */
  private long   callTimeStamp = -1;
  private long   receiveTimeStamp = -1; 
  /**
   * Holds a private copy of whatever array was last passed to setConnectionId; getConnectionId
   * returns this stored array itself.
   */
  private byte[] connectionId = null;
  private int    connectionCounter = 0;
  
  public DSRExternalCallContextSingle() {    
  }

  /**
   * The call time is taken at construction, so create the object right before the call is made;
   * the web-service fields stay null.
   */
  public DSRExternalCallContextSingle(String componentName, String externalTypeName, String destination, String additionalInfo) {
    this.extComponentName = componentName;
    this.extComponentType = externalTypeName;
    this.destination = destination;
    this.additionalInfo = additionalInfo;
    this.callTimeStamp = System.currentTimeMillis();
  }
  
  /**
   * Same as the four-argument constructor, plus the web-service name and operation for calls that
   * target a web service.
   */
  public DSRExternalCallContextSingle(String componentName, 
      String externalTypeName, String destination, String additionalInfo, 
      String wsName, String wsOperationName) {
    this.extComponentName = componentName;
    this.extComponentType = externalTypeName;
    this.destination = destination;
    this.additionalInfo = additionalInfo;
    this.callTimeStamp = System.currentTimeMillis();
    this.wsName = wsName;
    this.wsOperationName = wsOperationName;
   }

  public String getWsName() {
    return wsName;
  }

  public void setWsName(String wsName) {
    this.wsName = wsName;
  }

  public String getWsOperationName() {
    return wsOperationName;
  }

  public void setWsOperationName(String wsOperationName) {
    this.wsOperationName = wsOperationName;
  }

  public String getComponentName() {
    return extComponentName;
  }
  
  public String getComponentType() {
    return extComponentType;
  }

  public String getAdditionalInfo() {
    return additionalInfo;
  }
  
  public long getCallTimeStamp() {
    return callTimeStamp;
  }
  
  public String getDestination() {
    return destination;
  }
  public long getReceivedBytes() {
    return receivedBytes;
  }
  public long getReceiveTimeStamp() {
    return receiveTimeStamp;
  }

  public long getSentBytes() {
    return sentBytes;
  }

  public void setComponentName(String name) {
    extComponentName = name;
  }
  
  public void setComponentType(String type) {
    extComponentType = type;
  }
  

  public void setAdditionalInfo(String additionalInfo) {
    this.additionalInfo = additionalInfo;
  }

  public void setCallTimeStamp(long callTimeStamp) {
    this.callTimeStamp = callTimeStamp;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }
  
  public int getResponseCode() {
    return responseCode;
  }
  public void setResponseCode(int responseCode) {
    this.responseCode = responseCode;
  }
  
  /**
   * Adds to the running total, so chunks reported one by one sum up: starting from 0,
   * setReceivedBytes(100) then setReceivedBytes(50) leaves 150. A current value of -1 is treated
   * as unset and is replaced instead of added to.
   */
  public void setReceivedBytes(long receivedBytes) {
    if (this.receivedBytes == -1) {
      this.receivedBytes = receivedBytes;
    } else {
      this.receivedBytes += receivedBytes;
    }
  }
  public void setReceiveTimeStamp(long receiveTimeStamp) {
    this.receiveTimeStamp = receiveTimeStamp;
  }
  
  /**
   * Accumulates exactly like setReceivedBytes: 0, then 200 and 30, gives 230; a stored -1 is
   * replaced by the argument.
   */
  public void setSentBytes(long sentBytes) {
    if (this.sentBytes == -1) {
      this.sentBytes = sentBytes;
    }   else {
      this.sentBytes += sentBytes;
    }
  }
  
  public byte[] getConnectionId() {
    return connectionId;
  }

  /**
   * Copies the array so later changes by the caller don't reach this object; a null argument is
   * ignored and keeps the previous id.
   */
  public void setConnectionId(byte[] connectionId) {
    if (connectionId != null) {
      this.connectionId = new byte[connectionId.length];
      System.arraycopy(connectionId, 0, this.connectionId, 0, connectionId.length);
    }
  }

  public int getConnectionCounter() {
    return connectionCounter;
  }

  public void setConnectionCounter(int connectionCounter) {
    this.connectionCounter = connectionCounter;
  }
  
}
