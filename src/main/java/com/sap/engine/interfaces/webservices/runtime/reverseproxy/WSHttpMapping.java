package com.sap.engine.interfaces.webservices.runtime.reverseproxy;

import java.io.Serializable;

/**
 * Maps a host of the server to the virtual host and ports under which a reverse proxy exposes
 * it; srRelevant marks the mapping used for publishing to a services registry.
 */
public class WSHttpMapping implements Serializable {

  private String host;
  private String virualHost;
  private int virtualhttpPort;
  private int virtualhttpsPort;
  private boolean srRelevant;

  public String getHost() {
    return host;
  }

  public String getVirualHost() {
    return virualHost;
  }

  public int getVirtualhttpPort() {
    return virtualhttpPort;
  }

  public int getVirtualhttpsPort() {
    return virtualhttpsPort;
  }

  public boolean isSrRelevant() {
    return srRelevant;
  }
}
