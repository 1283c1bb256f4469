/*
 * Cache queue entry holding a JNDIHandle under an HName key; reuse sets both together.
 */
package com.sap.engine.services.jndi.cache;

import com.sap.engine.services.jndi.persistent.JNDIHandle;

public class HandleItem extends CacheQueueItem {

  protected JNDIHandle data;

  public void reuse(HName name, JNDIHandle data) {
    super.reuse(name);
    this.data = data;
  }

  public JNDIHandle getData() {
    return data;
  }
}
