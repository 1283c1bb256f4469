/*
 * Holds one tracing rule: the user, direction, interface name, namespace and connectivity type it
 * applies to, the trace level it grants, and a timeout. The shorter constructors fill unspecified
 * match fields with "*", set level LOW and timeout Long.MAX_VALUE. equals and hashCode both use
 * all seven fields, so two rules that differ only in timeout or level are distinct.
 */
package com.sap.engine.interfaces.sca.logtrace.impl;

import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.sca.logtrace.TraceCfgEntry;

import java.io.Serializable;

/**
 * Class, representing single tracing configuration from application of
 * ESB tracing functionality.
 */
public class TraceCfgEntryImpl  implements TraceCfgEntry, Serializable {

  private static final long serialVersionUID = 1L;

  private String userName;
  
  private CallEntry.Direction direction;
  
  private String interfaceName;
  
  private String namespace;

  private String connectivityType;
  
  private CallEntry.TraceLevel traceLevel;
  
  private long timeout;
  
  /**
   * Matches any user, interface and namespace. Only connectivity type and direction narrow the
   * rule.
   */
  public TraceCfgEntryImpl(String connectivityType, CallEntry.Direction direction) {
    this.userName = "*";
    this.interfaceName = "*";
    this.namespace = "*";
    this.connectivityType = connectivityType;
    this.direction = direction;
    traceLevel = CallEntry.TraceLevel.LOW;
    timeout = Long.MAX_VALUE;
  }
  
  /**
   * The values passed are stored as given. Each must be non-null for equals and hashCode to work.
   */
  public TraceCfgEntryImpl(String userName, CallEntry.Direction direction, String interfaceName, String namespace, String connectivityType) {
    this.userName = userName;
    this.direction = direction;
    this.interfaceName = interfaceName;
    this.namespace = namespace;
    this.connectivityType = connectivityType;
    traceLevel = CallEntry.TraceLevel.LOW;
    timeout = Long.MAX_VALUE;
  }
  
  public TraceCfgEntryImpl(String userName, CallEntry.Direction direction,
      String interfaceName, String namespace, String connectivityType, CallEntry.TraceLevel traceLevel, long timeout) {
    this.userName = userName;
    this.direction = direction;
    this.interfaceName = interfaceName;
    this.namespace = namespace;
    this.connectivityType = connectivityType;
    this.traceLevel = traceLevel;
    this.timeout = timeout;
  }

  /**
   * @return the connectivityType
   */
  public String getConnectivityType() {
    return connectivityType;
  }

  /**
   * @param connectivityType the connectivityType to set
   */
  public void setConnectivityType(String connectivityType) {
    this.connectivityType = connectivityType;
  }

  /**
   * @return the direction
   */
  public CallEntry.Direction getDirection() {
    return direction;
  }

  /**
   * @param direction the direction to set
   */
  public void setDirection(CallEntry.Direction direction) {
    this.direction = direction;
  }

  /**
   * @return the interfaceName
   */
  public String getInterfaceName() {
    return interfaceName;
  }

  /**
   * @param interfaceName the interfaceName to set
   */
  public void setInterfaceName(String interfaceName) {
    this.interfaceName = interfaceName;
  }

  /**
   * @return the namespace
   */
  public String getNamespace() {
    return namespace;
  }

  /**
   * @param namespace the namespace to set
   */
  public void setNamespace(String namespace) {
    this.namespace = namespace;
  }

  /**
   * @return the timeout
   */
  public long getTimeout() {
    return timeout;
  }

  /**
   * @param timeout the timeout to set
   */
  public void setTimeout(long timeout) {
    this.timeout = timeout;
  }

  /**
   * @return the userName
   */
  public String getUserName() {
    return userName;
  }

  /**
   * @param userName the userName to set
   */
  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * @return the traceLevel
   */
  public CallEntry.TraceLevel getTraceLevel() {
    return traceLevel;
  }

  /**
   * @param traceLevel the traceLevel to set
   */
  public void setTraceLevel(CallEntry.TraceLevel traceLevel) {
    this.traceLevel = traceLevel;
  }
  
  /**
   * A null field on the argument, or a null connectivityType, direction, interfaceName, namespace
   * or userName on the argument, throws NullPointerException. traceLevel is compared by reference.
   */
  public boolean equals(Object obj) {
    if (obj instanceof TraceCfgEntryImpl) {
      TraceCfgEntryImpl entry = (TraceCfgEntryImpl) obj;
      
      if (entry.connectivityType.equals(connectivityType)
          && entry.direction.equals(direction)
          && entry.interfaceName.equals(interfaceName)
          && entry.namespace.equals(namespace)
          && entry.userName.equals(userName)
          && entry.traceLevel == traceLevel
          && entry.timeout == timeout) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
  
  /**
   * Combines the fields with XOR. direction and traceLevel contribute the hash of their text form
   * rather than their own hashCode.
   */
  public int hashCode() {
    int hash = 0;

    hash ^= connectivityType.hashCode();
    hash ^= direction.toString().hashCode();
    hash ^= interfaceName.hashCode();
    hash ^= namespace.hashCode();
    hash ^= userName.hashCode();
    hash ^= traceLevel.toString().hashCode();
    
    // The compound assignment narrows the long to its low 32 bits. With the default timeout
    // Long.MAX_VALUE, those bits are 0xFFFFFFFF, so every bit of the hash is flipped.
    hash ^= timeout;
    
    return hash;
  }
}
