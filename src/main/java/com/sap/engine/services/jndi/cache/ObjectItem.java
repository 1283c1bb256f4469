/*
 * Cache queue entry holding any object under an HName key; reuse sets both, and getName returns
 * the inherited key.
 */
package com.sap.engine.services.jndi.cache;

public class ObjectItem extends CacheQueueItem {

  protected Object data;

  public ObjectItem() {
    data = null;
  }

  public void reuse(HName name, Object data) {
    super.reuse(name);
    this.data = data;
  }

  public HName getName() {
    return name;
  }

  public Object getData() {
    return data;
  }

}
