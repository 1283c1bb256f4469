package com.sap.engine.services.connector.resource;

/**
 * Adds the Web Dynpro flag to the engine-wide resource set contract.
 */
public interface ResourceSet extends com.sap.engine.interfaces.resourceset.ResourceSet {

  public boolean isWebDynpro();

  public void setWebDynpro(boolean is_web_dynpro);

}
