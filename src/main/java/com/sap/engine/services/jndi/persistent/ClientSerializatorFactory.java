/*
 * Provides the client-side CPO streams. Reading wraps the given bytes and client context in a
 * ClientCPOInputStream.
 */
package com.sap.engine.services.jndi.persistent;

import com.sap.engine.services.jndi.implclient.ClientContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ClientSerializatorFactory extends SerializatorFactory {
  @Override
  public CPOInputStream getNewCPOInputStream(ByteArrayInputStream bais, ClientContext cc) throws IOException {
    return new ClientCPOInputStream(bais, cc);
  }

  /**
   * Callers receive null here and must handle that case rather than expect a usable output stream.
   */
  @Override
  public CPOOutputStream getNewCPOOutputStream(ByteArrayOutputStream baos, ClientContext cc) throws IOException {
    return null; //Client Serialization is not supported
  }
}
