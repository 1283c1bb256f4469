package com.sap.engine.services.jmx.connector.notification;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * Represents an internal ID assigned to a client-side listener registration<br/>
 * Associates the registration with it
 * @see java.util.EventListener
 * @see com.sap.engine.services.jmx.connector.notification.ListenerRegistry 
 */
public final class ListenerID implements Serializable {
  
  /**
   * !!! non-transient static field !!!
   * Incremented automatically
   */
  private static int listCount;
  
  /**
   * time stamp of creation of this instance (epoch)
   */  
  private final long ts;
  /**
   * auto-incremental id
   */
  private final int listID;
  
  /**
   * Factory method instead of public constructor
   * @return new instance of this class
   */
  public static ListenerID newListenerID() {
    return new ListenerID();
  }
  
  /**
   * Private constructor instead of public one.<br/>
   * <b>Public</b> construction NOT ALLOWED
   */
  private ListenerID() {
    // Identity is the pair (creation time in epoch milliseconds, counter value), so IDs created
    // after the counter starts over in a new JVM still differ by time stamp.
    ts = new Date().getTime();
    listID = getNextID();
  }
  
  /**
   * Constructor for local use to deserialize this object
   * @param bais
   */
  public ListenerID(ByteArrayInputStream bais) {
    // Reads exactly the 12-byte big-endian layout that write produces: 8 bytes of time stamp, then
    // 4 bytes of id. A short stream makes read return -1, which corrupts the value without
    // throwing.
    long timeStamp = (long)bais.read() << 56;
    timeStamp |= (long)bais.read() << 48;
    timeStamp |= (long)bais.read() << 40;
    timeStamp |= (long)bais.read() << 32;
    timeStamp |= (long)bais.read() << 24;
    timeStamp |= (long)bais.read() << 16;
    timeStamp |= (long)bais.read() << 8;
    timeStamp |= (long)bais.read();
    ts = timeStamp;
    // Shifting by 24 puts the top byte in the int's sign bit, so negative ids round-trip as well.
    int id = bais.read() << 24;
    id |= bais.read() << 16;
    id |= bais.read() << 8;
    id |= bais.read();
    listID = id;
  }
  
  /**
   * Method for local use to serialize this object
   * @param baos
   */
  public void write(ByteArrayOutputStream baos) {
    // ByteArrayOutputStream.write keeps only the low 8 bits, so each shift selects one byte, most
    // significant first; the constructor reads them in the same order.
    baos.write((int)(ts >> 56));
    baos.write((int)(ts >> 48));
    baos.write((int)(ts >> 40));
    baos.write((int)(ts >> 32));
    baos.write((int)(ts >> 24));
    baos.write((int)(ts >> 16));
    baos.write((int)(ts >> 8));
    baos.write((int)ts);
    baos.write(listID >> 24);
    baos.write(listID >> 16);
    baos.write(listID >> 8);
    baos.write(listID);
  }
  
  /**
   * @return auto-incremental id
   */
  private synchronized static int getNextID() {
    // Synchronized so concurrent constructions never share a value; the counter wraps to negative
    // after Integer.MAX_VALUE.
    return listCount++;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null)
      return false;
    if (obj == this)
      return true;
    
    try {
      // Time stamp and counter must both match; a non-ListenerID argument ends up in the catch and
      // yields false.
      if (listID != ((ListenerID)obj).listID || ts != ((ListenerID)obj).ts)
        return false;
      
      return true;
    } catch (ClassCastException e) {
      return false;
    }
    
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Consistent with equals, because equal IDs always have the same counter value.
    return listID;
  }
}
