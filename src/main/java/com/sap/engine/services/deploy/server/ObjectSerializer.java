package com.sap.engine.services.deploy.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Turns the objects the deploy service sends between the nodes of the cluster into the bytes of a
 * cluster message and back (Java serialization, through the engine's lib.io.ObjectSerializer).
 */
public class ObjectSerializer {

  public byte[] getBytes(Object object) throws IOException {
    return com.sap.engine.lib.io.ObjectSerializer.getByteArray(object);
  }

  public static Object getObject(byte[] obj, int offset, int length) throws Exception {
    if (obj == null || length == 0) {
      return null;
    }
    return com.sap.engine.lib.io.ObjectSerializer.getObject(new ByteArrayInputStream(obj, offset, length));
  }
}
