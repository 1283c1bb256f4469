package com.sap.engine.services.security.remote.login;

import com.sap.engine.lib.security.http.HttpGetterCallback;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A login module's request for a value of the HTTP request as it travels to a remote client: the
 * type and name go out, and the value the client's handler sets comes back.
 */
public class SerializableGetterCallback extends HttpGetterCallback implements Serializable {

  static final long serialVersionUID = 1L;

  public SerializableGetterCallback(HttpGetterCallback callback) {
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
