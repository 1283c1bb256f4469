package com.sap.engine.services.dc.cm.server;

import org.w3c.dom.Document;

/**
 * {@link ServerServiceRequest} for {@link SoftwareTypeService}
 */
public interface SoftwareTypeRequest extends ServerServiceRequest {
  
  /**
   * Default deploy-references.xml relative path.<br>
   * <super>This path is supposed to be classpath relative.</super>
   */
  public static final String DEFAULT_DEPLOY_REFERENCES_XML = "com/sap/engine/services/dc/cfg/deploy-references.xml";
  
  /**
   * Default deploy-references.xsd relative path.<br>
   * <super>This path is supposed to be classpath relative.</super>
   */
  public static final String DEFAULT_DEPLOY_REFERENCES_XSD = "com/sap/engine/services/dc/cfg/deploy-references.xsd";
  
  /**
   * @return {@code true} if the request is with default values 
   * {@code false} otherwise
   */
  public boolean isDefault();
  
  /**
   * @return deploy-references document
   */
  public Document getDeployReferencesDocument();  

}
