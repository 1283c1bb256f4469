/*
 * Abstract factory for the CPO object streams that read from and write to in-memory byte arrays;
 * each stream is tied to a ClientContext, and subclasses pick the concrete stream classes.
 */
package com.sap.engine.services.jndi.persistent;

import com.sap.engine.services.jndi.implclient.ClientContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class SerializatorFactory {

  public abstract CPOInputStream getNewCPOInputStream(ByteArrayInputStream bais, ClientContext cc) throws IOException;
  public abstract CPOOutputStream getNewCPOOutputStream(ByteArrayOutputStream baos, ClientContext cc) throws IOException;

}
