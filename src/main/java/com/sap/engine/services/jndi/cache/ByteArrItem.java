/*
 * Cache queue item carrying a byte array payload, replaced together with its lookup key through
 * reuse.
 */
package com.sap.engine.services.jndi.cache;

public class ByteArrItem extends CacheQueueItem {
  
  protected byte[] data;

  public void reuse(HName lookUpID, byte[] data) {
    super.reuse(lookUpID);
    this.data = data;
  }

  public byte[] getData() {
    return data;
  }

}
