/*
 * Declares a growable in-memory byte sink. Bytes can be added singly, as an array range, or by
 * draining an InputStream, with or without an int argument. The collected bytes can then be copied
 * to another OutputStream, returned as an array or a string, or exposed as an OutputStream or
 * InputStream. It also reports its size and supports reset and close.
 */
package com.sap.engine.interfaces.messaging.spi.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public abstract interface ChunkedByteArrayOutputStream
{
  public abstract void write(int paramInt)
    throws IOException;
  
  public abstract void write(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
    throws IOException;
  
  public abstract void write(InputStream paramInputStream)
    throws IOException;
  
  public abstract void write(InputStream paramInputStream, int paramInt)
    throws IOException;
  
  public abstract void writeTo(OutputStream paramOutputStream)
    throws IOException;
  
  public abstract void reset();
  
  public abstract byte[] toByteArray()
    throws IOException;
  
  public abstract int size();
  
  public abstract String toString();
  
  public abstract String toString(String paramString)
    throws UnsupportedEncodingException;
  
  public abstract void close()
    throws IOException;
  
  public abstract OutputStream getOutputStream();
  
  public abstract InputStream getInputStream();
}
