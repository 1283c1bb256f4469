package com.sap.engine.services.webservices.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A request a server node sends to a dispatcher node in a cluster message. The message body is
 * the serialized request object; the dispatcher reads it back with an ObjectInputStream.
 */
public abstract class Request implements Serializable {

  /**
   * The name of the request, shown in the error messages about it.
   */
  public abstract String getRequestName();

  /**
   * The request serialized with an ObjectOutputStream, as the message body.
   */
  public byte[] getBytes() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(this);
    out.close();
    return bytes.toByteArray();
  }
}
