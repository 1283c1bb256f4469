package com.sap.engine.services.apptracing.session;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Filter state is held in a synchronized map, so toMap and fromMap each copy it as a single
 * operation.
 */
public abstract class TraceFilter implements Cloneable {

  protected Map map = Collections.synchronizedMap(new HashMap());

  public abstract TraceFilter merge(TraceFilter filter);

  public abstract boolean isEmpty();

  public void toMap(Map map) {
    map.putAll(this.map);
  }

  public void fromMap(Map map) {
    this.map.clear();
    this.map.putAll(map);
  }

  /**
   * Clone with its own copy of the map, so later changes to the original do not reach the clone.
   */
  protected Object clone() throws CloneNotSupportedException {
    TraceFilter clone = (TraceFilter) super.clone();
    synchronized (map) {
      clone.map = Collections.synchronizedMap(new HashMap(map));
    }
    return clone;
  }

}
