package com.sap.engine.services.ejb3.model;

/**
 * Interface representing <code>annotated EJB reference</code> in EJB bean.
 * EJB references can come from annotation metadata or xml-defined.
 *
 */
public interface AnnotatedEJBRef extends JNDIEJBRef {


  /**
   * Implementors can use to determine whether the name of the
   * referencing bean has been provided.
   *
   * @return true if the referencing bean name is defined.
   */
  public boolean hasReferencingBeanName();
  
  /**
   * Throws MissingOptionalDataException when no referencing bean name is set; call
   * hasReferencingBeanName first.
   */
  public String getReferencingBeanName() throws MissingOptionalDataException;


}
