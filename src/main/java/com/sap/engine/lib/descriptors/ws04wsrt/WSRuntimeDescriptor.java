package com.sap.engine.lib.descriptors.ws04wsrt;

import java.io.Serializable;

/**
 * Root of a 6.30 web service's ws-runtime-descriptor (read and written by schema processor 18):
 * the members its callers use, the service's UDDI key and its UDDI publications. The descriptor's
 * other elements are not known here; the validating schema processor refuses a file that has them
 * rather than dropping them when it writes the descriptor back.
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
