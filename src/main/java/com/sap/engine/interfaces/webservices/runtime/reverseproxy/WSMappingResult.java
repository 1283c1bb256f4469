package com.sap.engine.interfaces.webservices.runtime.reverseproxy;

/**
 * The scheme, host and port that a URL is mapped to, and whether a reverse proxy mapping applied.
 */
public class WSMappingResult {

  private StringBuffer transportMapping;
  private boolean mapped;

  public WSMappingResult() {
  }

  public StringBuffer getTransportMapping() {
    return transportMapping;
  }

  public void setTransportMapping(StringBuffer transportMapping) {
    this.transportMapping = transportMapping;
  }

  public boolean isMapped() {
    return mapped;
  }

  public void setMapped(boolean mapped) {
    this.mapped = mapped;
  }
}
