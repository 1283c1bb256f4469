package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.tc.logging.Location;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A BufferedInputStream, that reads mostly with buffer for better performance. Allows you
 * to specify a limit of the count of bytes, that the stream may contain. Throws IOException, if
 * so much content is not present.
 */
public class LimitedInputStream extends BufferedInputStream {

  /**
   * The Location is built from the cached class, which is resolved by name on first use.
   */
  private static final Location LOCATION  = Location.getLocation((LimitedInputStream.limitedInputStreamClass == null
      ? (LimitedInputStream.limitedInputStreamClass = classForName("com.sap.engine.services.webservices.jaxm.soap.LimitedInputStream"))
      : LimitedInputStream.limitedInputStreamClass));
  
  /**
   * Counts the bytes still allowed to be read; both read methods lower it as bytes are consumed.
   */
  private int contentCount;
  static Class limitedInputStreamClass;
  
  /**
   * Constructor.
   * @param in inputStream to be used.
   * @param contentCount limit of the bytes that may be read.
   */
  public LimitedInputStream(InputStream in, int contentCount) {
    super(in);
    this.contentCount = contentCount;
  }

  /**
   * Reads one byte from the stream. Decrements the stream allowed bytes count.
   * @return -1 if there are 0 bytes are allowed, the read value, when something is read.
   */
  public synchronized int read() throws IOException {
    // Once the limit reaches 0 this returns -1, even if the underlying stream still has data, so
    // bytes after the limit are left unread.
    if(contentCount == 0) {
      LOCATION.debugT("Will not read any byte since contentCount=0; returning -1");
      
      return -1;
    }
    else {
      // An early end of stream is treated as an error: the limit is reset to 0 and an IOException
      // is thrown, as in read(byte[], int, int).
      int c = super.read();
      if(c == -1) {
        IOException e = new IOException("End of stream reached unexpectedly. Stream supposed to contain " +
          "at least "+contentCount+" bytes more; contentCount = 0");
        contentCount = 0;
        throw e;
      }
      contentCount--;
      return c;
    }
  }
  
  /**
   * Reads up to len bytes from the stream to specified byte array, but no more than
   * the allowed bytes count. Throws IOException if the end of the stream is reached
   * before the limit. Decrements the allowed bytes count.
   * @param b byte array to be read to.
   * @param off offset at wich the first byte will be placed.
   * @param len the count of bytes to be read
   * @return the count of the read bytes, or -1 if none are allowed.
   */
   public synchronized int read(byte[] b, int off, int len) throws IOException {
     if(contentCount == 0) {
       LOCATION.debugT("Will not read any bytes since contentCount=0; returning -1");
       return -1;
     }
     
     // The request is clipped to the limit; with contentCount 10 and len 50, at most 10 bytes are
     // asked for.
     if(len > contentCount) {
       len = contentCount;
     }

     int readBytes = super.read(b, off, len);
     
     // An early end of stream is treated as an error: the limit is reset to 0 and an IOException
     // is thrown. The message reports the clipped len.
     if(readBytes == -1){
       contentCount = 0;
       throw new IOException("End of stream reached unexpectedly. Stream supposed to contain " +
         "at least "+len+" bytes more; contentCount = 0");
     }
     
     // A short read is allowed; only the bytes actually read are subtracted.
     contentCount -= readBytes;
     
     LOCATION.debugT("Read "+(readBytes)+"; estimated remaining contentCount="+contentCount);
     return readBytes;
   }

   /**
   * Returns the minimum of what is possible to read from the buffer without blocking
   * and the estimated contentCount.
   */
  public synchronized int available() throws IOException {
    // Returns the smaller of the buffered-available count and the remaining limit, so callers
    // never see more than the limit allows.
    int aval = super.available();
    if(aval >= contentCount) {
      LOCATION.debugT("Available bytes in the buffer are "+aval+"; contentCount= "+contentCount);

      return contentCount;
    }
    else{
      LOCATION.debugT("Available bytes in the buffer are "+aval+"; contentCount= "+contentCount);

      return aval;
    }
  }
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
