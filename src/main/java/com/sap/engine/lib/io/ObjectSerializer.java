package com.sap.engine.lib.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Objects to bytes and back by Java serialization, for the cluster messages that carry them.
 */
public class ObjectSerializer {

  public static byte[] getByteArray(Object object) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(object);
    out.close();
    return bytes.toByteArray();
  }

  public static Object getObject(byte[] bytes) throws IOException, ClassNotFoundException {
    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
    try {
      return in.readObject();
    } finally {
      in.close();
    }
  }

  public static Object getObject(InputStream stream) throws IOException, ClassNotFoundException {
    ObjectInputStream in = new ObjectInputStream(stream);
    try {
      return in.readObject();
    } finally {
      in.close();
    }
  }

}
