package com.sap.engine.services.failover.serialization;

import java.io.Serializable;

public class EntityBeanReference implements Serializable{

  static final long serialVersionUID = 8349872544540213280l;

  private String id;
  private Serializable pk;

  /**
   * The key must implement Serializable or this cast throws ClassCastException; null is kept as
   * null.
   */
  public EntityBeanReference(String _id, Object _pk) {
    pk=(Serializable) _pk;
    id = _id;
  }

  public String getId() {
    return id;
  }

  public Object getPk() {
    return pk;
  }

}
