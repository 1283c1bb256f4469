/*
 * Holds a read-only snapshot of one connection. The constructor stores a role (SERVER or CLIENT),
 * an allocation type (MANAGED, POOLED or UNMANAGED), a state code, a user and a system id, and the
 * getters return them unchanged.
 */
package com.sap.mw.jco.util;

/**
 * Holds the role, the allocation type ('managed', 'pooled', 'unmanaged'), the state,
 * the user and the system id of a connection.
 */
public class ConnectionInfo {
  /**
   * Role and state codes below reuse the same small numbers, so a byte on its own doesn't say
   * which set it belongs to.
   */
  public static final byte MANAGED = 1;
  public static final byte POOLED = 2;
  public static final byte UNMANAGED = 3;
  
  public static final byte SERVER = 1;
  public static final byte CLIENT = 2;
  
  public static final byte OPENED = 1;
  public static final byte DEALLOCATED = 2;
  public static final byte CLOSE_PENDING = 3;
  public static final byte CLOSED = 4;
  
  private byte connectionRole;
  private byte allocationType;
  private byte state;
  private String user;
  private String systemID;
  
  /**
   * Values are stored exactly as given; nothing checks that the bytes match the constants above.
   */
  public ConnectionInfo(byte role, byte allocType, byte state, String user, String systemID) {
  	connectionRole = role;
    allocationType = allocType;
    this.state = state;
    this.user = user;
    this.systemID = systemID;  
  }

  public byte getAllocationType() {
    return allocationType;
  }
  
  public byte getConnectionRole() {
    return connectionRole;
  }
  
  public byte getState() {
    return state;
  }

  public String getSystemID() {
    return systemID;
  }
  
  public String getUser() {
    return user;
  }
  
}
