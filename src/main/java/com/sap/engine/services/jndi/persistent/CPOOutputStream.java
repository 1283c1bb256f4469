package com.sap.engine.services.jndi.persistent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import com.sap.engine.services.jndi.JNDIFrame;
import com.sap.engine.services.jndi.implclient.ClientContext;

/**
 * Writes an object to be bound: after each class description the name of the class's loader in
 * the node's load context, or "NoName" for a class of the system class path or a loader the load
 * context does not know, so that a CPOInputStream loads the class from the same loader.
 */
public class CPOOutputStream extends ObjectOutputStream {

  protected ClientContext context;

  public CPOOutputStream(ByteArrayOutputStream baos, ClientContext cc) throws IOException {
    super(baos);
    this.context = cc;
  }

  protected void annotateClass(Class cl) throws IOException {
    String name = JNDIFrame.getLoaderName(cl.getClassLoader());
    writeObject(name == null ? "NoName" : name);
  }
}
