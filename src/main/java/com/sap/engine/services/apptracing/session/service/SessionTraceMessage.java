package com.sap.engine.services.apptracing.session.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Session Trace Message which will be sent/received via the cluster
 * notification system and propagated to all of the session trace services for
 * aplying the modification.
 */

public class SessionTraceMessage implements Serializable {

  /**
   * Indicates that the message carries service settings
   */
  public static final byte TYPE_SETTINGS = 0;

  /**
   * Indicates that an activity is created, i.e. has a GUID
   */
  public static final byte TYPE_ACTIVITY_CREATED = 1;

  /**
   * Indicates that an activity is dropped by its creator
   */
  public static final byte TYPE_ACTIVITY_DROPED = 2;
  
  /**
   * Indicates config of activity changed.
   */
  public static final byte TYPE_ACTIVITY_UPDATED = 3;
  
  /**
   * Indicates that an activity is removed from the history
   */
  public static final byte TYPE_ACTIVITY_DELETED = 4;

  /*********************************************************
   *                                                       *
   *         PRIVATE FIELDS                                *
   *                                                       *
   *********************************************************/

  private byte type;
  
  private Serializable obj;

  /*********************************************************
   *                                                       *
   *         METHODS                                       *
   *                                                       *
   *********************************************************/

  /**
   * Constructor
   *
   * @param type - message type.
   * @param obj - message payload.
   */
  public SessionTraceMessage(byte type, Serializable obj) {
    this.type = type;
    this.obj = obj;
  }

  /**
   *
   * @return the serialized message, or <code>null</code> if serialization fails
   */
  public byte[] getBytes() {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ObjectOutputStream oout = new ObjectOutputStream(out);
      oout.writeObject(this);
      oout.flush();
      return out.toByteArray();
    } catch (IOException ioex) {
      return null;
    }
  }

  /**
   * @return the message payload
   */
  public Object getObj() {
    return obj;
  }

  /**
   * @return the message type
   */
  public byte getType() {
    return type;
  }

}
