package com.sap.engine.services.deploy.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns the objects the deploy service sends between the nodes of the cluster into bytes of a
 * cluster message and back, with Java serialization.
 */
public class ObjectSerializer {

  public byte[] getBytes(Object object) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    try {
      oos.writeObject(object);
    } finally {
      oos.close();
    }
    return baos.toByteArray();
  }

  public static Object getObject(byte[] obj, int offset, int length) throws Exception {
    if (obj == null || length == 0) {
      return null;
    }
    ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(obj, offset, length));
    try {
      return ois.readObject();
    } finally {
      ois.close();
    }
  }
}
