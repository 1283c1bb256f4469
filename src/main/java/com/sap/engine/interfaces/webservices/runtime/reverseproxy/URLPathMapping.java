package com.sap.engine.interfaces.webservices.runtime.reverseproxy;

import java.io.Serializable;

/**
 * Maps one URI path of the server to the path under which a reverse proxy exposes it.
 */
public class URLPathMapping implements Serializable {

  private String correctInputURI;
  private String correctOutputURI;

  public String getCorrectInputURI() {
    return correctInputURI;
  }

  public String getCorrectOutputURI() {
    return correctOutputURI;
  }
}
