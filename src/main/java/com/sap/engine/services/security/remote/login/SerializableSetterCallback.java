package com.sap.engine.services.security.remote.login;

import com.sap.engine.lib.security.http.HttpSetterCallback;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A login module's value for the HTTP response as it travels to a remote client: its type, name and
 * value (which must be serializable) go out to the client's handler.
 */
public class SerializableSetterCallback extends HttpSetterCallback implements Serializable {

  static final long serialVersionUID = 1L;

  public SerializableSetterCallback(HttpSetterCallback callback) {
    setType(callback.getType());
    setName(callback.getName());
    setValue(callback.getValue());
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeByte(getType());
    out.writeObject(getName());
    out.writeObject(getValue());
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    setType(in.readByte());
    setName((String) in.readObject());
    setValue(in.readObject());
  }
}
