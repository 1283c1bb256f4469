package com.sap.engine.services.webservices.server.deploy.descriptors.runtime;

import java.io.Serializable;

/**
 * Root of a web service's ws-runtime-descriptor (read and written by WSRuntimeParser): the members
 * its callers use, the service's UDDI key and its UDDI publications. The descriptor's other
 * elements and the parser's type map (types.xml) are not known here.
 */
public class WSRuntimeDescriptor implements Serializable {

  private String uddiKey;
  private UDDIPublication[] uddiPublications;

  public String getUddiKey() {
    return uddiKey;
  }

  public void setUddiKey(String uddiKey) {
    this.uddiKey = uddiKey;
  }

  public UDDIPublication[] getUddiPublications() {
    return uddiPublications;
  }

  public void setUddiPublications(UDDIPublication[] uddiPublications) {
    this.uddiPublications = uddiPublications;
  }
}
