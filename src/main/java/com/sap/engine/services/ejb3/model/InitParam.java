package com.sap.engine.services.ejb3.model;

/**
 * Interface representing <code>init-param</code>
 * element defined in deployment descriptor or annotation.
 *
 * 
 */
public interface InitParam extends BrieflyDescribedMetadata, LowLevelModelElement
{

  /**
   * Name and value of the init-param element.
   */
  public String getParamName();

  public String getParamValue();

}
