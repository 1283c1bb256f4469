package com.sap.engine.services.connector.jca.deploy;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

public class VersionChecker {

  public static final String SYSTEM_ID_10 = "http://java.sun.com/dtd/connector_1_0.dtd";
  public static final String SYSTEM_ID_15 = "http://java.sun.com/dtd/connector_1_5.dtd";

  private Document document = null;

  public VersionChecker(Document document) {
    this.document = document;
  }

  /**
   * Obtains the specification version of the Connector deployment descriptor. The possible specification versions are:
   * <ul>
   *  <li>1.0</li>
   *  <li>1.5</li>
   *  <li>unknown</li>
   * </ul>
   * @return String tha version of the Connector specification
   */
  public String getConnectorVersion() {
    // Without a doctype, the root element's version attribute decides.
    String version = "unknown";
    DocumentType docType = document.getDoctype();
    if (docType != null) {
      String systemID = docType.getSystemId();
      if (SYSTEM_ID_10.equals(systemID)) {
        version = "1.0";
      } else if (SYSTEM_ID_15.equals(systemID)) {
        version = "1.5";
      }
    } else {
      Element root = document.getDocumentElement();
      String vers = root.getAttribute("version");
      // getAttribute returns an empty string for a missing attribute, so a missing or unrecognised
      // version yields "1.0".
      if (vers != null) {
        if (vers.equals("1.5")) {
          version = "1.5";
        } else {
          version = "1.0";
        }
      }
    }
    return version;
  }
}
