package com.sap.engine.deploy.manager;

import com.sap.engine.lib.jar.InfoObject;

/**
 * The web service files of one element of the deployed application: the alternative
 * webservices.xml and sapwebservices.xml, the web service client's alternative descriptor and the
 * WSDL files.
 */
public class WebServiceRelated {
  private InfoObject webServAltDD = null;
  private InfoObject sapWebServAltDD = null;
  private boolean webServAltDDAtribute = false;
  private InfoObject webServClientAltDD = null;
  private boolean webServClientAttribute = false;
  private InfoObject[] webServWsdlFiles = null;

  public InfoObject getWebServAltDD() {
    return webServAltDD;
  }

  public void setWebServAltDD(InfoObject webServAltDD) {
    this.webServAltDD = webServAltDD;
  }

  public InfoObject getSapWebServAltDD() {
    return sapWebServAltDD;
  }

  public void setSapWebServAltDD(InfoObject sapWebServAltDD) {
    this.sapWebServAltDD = sapWebServAltDD;
  }

  public void setWebServAltDDAtribute(boolean useAlternative) {
    this.webServAltDDAtribute = useAlternative;
  }

  public InfoObject getWebServClientAltDD() {
    return webServClientAltDD;
  }

  public void setWebServClientAltDD(InfoObject webServClientAltDD) {
    this.webServClientAltDD = webServClientAltDD;
  }

  public void setWebServClientAttribute(boolean useAlternative) {
    this.webServClientAttribute = useAlternative;
  }

  public InfoObject[] getWebServWsdlFiles() {
    return webServWsdlFiles;
  }

  public void setWebServWsdlFiles(InfoObject[] webServWsdlFiles) {
    this.webServWsdlFiles = webServWsdlFiles;
  }
}
