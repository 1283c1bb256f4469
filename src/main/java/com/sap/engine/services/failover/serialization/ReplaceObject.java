/*
 * Serializable placeholder holding one string constant that tells the input stream what to rebuild
 * in its place.
 */
package com.sap.engine.services.failover.serialization;

import java.io.Serializable;

public class ReplaceObject implements Serializable {
  static final long serialVersionUID = -3502728085317257866L;

  private String constant = null;

  public ReplaceObject(String _constant) {
    constant = _constant;
  }

  public String getConstant() {
    return constant;
  }
}
