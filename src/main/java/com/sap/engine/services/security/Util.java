package com.sap.engine.services.security;

import com.sap.engine.services.security.login.SubjectWrapper;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Helpers shared by the security service's parts: the trace location of the authentication
 * code (remote login, handshake callback handlers ...), a child of the service's location, and the
 * serialized form of a subject that cluster nodes send each other.
 */
public class Util {

  public static final Location AUTHN_LOCATION = Location.getLocation("com.sap.engine.services.security.authentication");


  public static byte[] subject2array(SubjectWrapper subject) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(subject);
    }
    return bytes.toByteArray();
  }

  public static SubjectWrapper array2subject(byte[] data, int offset, int length) throws IOException, ClassNotFoundException {
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data, offset, length))) {
      return (SubjectWrapper) in.readObject();
    }
  }
}
