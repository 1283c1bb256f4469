package com.sap.engine.services.ejb.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;

/**
 * Helps the <code>ObjectToStringHashing</code> methods.
 * Skips the stream header, the class descriptors and
 * single bytes to save space and time. The output is
 * only meant for hashing and can't be deserialized.
 */
public
class ObjectToStringOutputStream extends ObjectOutputStream
{
  /**
   * Calls writeStreamHeader, which is overridden as empty, so no header is written.
   */
  public ObjectToStringOutputStream (OutputStream os)
    throws IOException
  {
    super (os);
  }

  //class descriptors are not written
  protected void writeClassDescriptor(ObjectStreamClass classdesc)
  {
  }

  protected void writeStreamHeader()
  {
  }

  /**
   * Single bytes are dropped, so values written as a byte do not change the hash.
   */
  public void writeByte(int data)
  {
  }

}
