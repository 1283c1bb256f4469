/*
 * Server-side factory that hands out ServerCPOInputStream readers, so deserialized classes resolve
 * through the server loader chain; its output-stream method returns null.
 */
package com.sap.engine.services.jndi.persistent;

import com.sap.engine.services.jndi.implclient.ClientContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ServerSerializatorFactory extends SerializatorFactory {

  @Override
  public CPOInputStream getNewCPOInputStream(ByteArrayInputStream bais, ClientContext cc) throws IOException {
    // Each call makes a new stream on the given ClientContext, and that stream may set the
    // context's commonLoader.
    return new ServerCPOInputStream(bais, cc);
  }

  @Override
  public CPOOutputStream getNewCPOOutputStream(ByteArrayOutputStream baos, ClientContext cc) throws IOException {
    return null;
  }

}
