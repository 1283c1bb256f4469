package com.sap.engine.services.ejb3.model;

/**
 * Interface representing Method which is defined in
 * EJB component interface or in implementation class.
 * This interface is used only to to identify method of
 * EJB bean - the name of the method and method parameters.
 * Each metadata interface representing a interface method
 * or implementation method must extend BeanMethod.
 *
 */
public interface BeanMethod extends Method, BrieflyDescribedMetadata, LowLevelModelElement {


  /**
   * EJB bean element to which the method belongs.
   * @return
   */
  public Bean getBean();

}
