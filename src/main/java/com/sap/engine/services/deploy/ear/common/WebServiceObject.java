/*
 * Holds a module's web service data: WSDL file entries and the paths of three alternate deployment
 * descriptors, each set and read through plain accessors. setWsGeneralAltDD assigns two of those
 * paths together and only then calls mapWSDescriptors, so that call sees both new values.
 */
package com.sap.engine.services.deploy.ear.common;

import com.sap.engine.lib.jar.InfoObject;

import java.io.IOException;

public class WebServiceObject {

  
  /**
   * Null until setWsdlFiles; the setter stores the caller's array and the getter hands back that
   * same reference.
   */
  private InfoObject[] wsdlFiles = null;
  private String webservicesclientAltDD = null;
  private String webservicesAltDD = null;
  private String sapWSAltDD = null;

    public void setWsdlFiles(InfoObject[] wsdls) {
        this.wsdlFiles = wsdls;
    }

    public InfoObject[] getWsdlFiles() {
        return wsdlFiles;
    }

    public String getWebservicesAltDD() {
        return webservicesAltDD;
    }

    public void setWebservicesAltDD(String webservicesAltDD) throws IOException {
          this.webservicesAltDD = webservicesAltDD;
    }

    public void setSapWSAltDD(String sapWSAltDD) throws IOException {
        this.sapWSAltDD = sapWSAltDD;
    }

    public String getSapWSAltDD() {
        return sapWSAltDD;
    }

  
 /**
  * Stores both paths, then runs mapWSDescriptors.
  */
 public void setWsGeneralAltDD(String webservicesAltDD, String sapWSAltDD) throws IOException {
    this.webservicesAltDD = webservicesAltDD;
    this.sapWSAltDD = sapWSAltDD;
    mapWSDescriptors();
  }
    
  public String getWebservicesclientAltDD() {
    return webservicesclientAltDD;
  }

  public void setWebservicesclientAltDD(String webservicesclientAltDD) throws IOException {
    this.webservicesclientAltDD = webservicesclientAltDD;
  }
   
    public void mapWSDescriptors() {
    }
    
    
  public void saveWebServiceXml(String xmlFile) throws IOException {}
  public void saveWebServiceClientXml(String xmlFile) throws IOException {}
  public void saveSapWSAltDD(String xmlFile) throws IOException {}
}
