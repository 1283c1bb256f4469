package com.sap.engine.services.ejb3.model;

/**
 * Marker interface meaning that some metadata is resource reference.
 *
 */
public interface JNDIEnvRef extends BrieflyDescribedMetadata, Reference {


  /**
   * The reference group (bean or interceptor) that declares this reference.
   */
  public JNDIRefs getJNDIRefsGroup();

  /**
   * Implementors can use this to determine
   * presence of <code>mapped-name</code>
   * optional element.
   *
   * @return true if optional <code>mapped-name</code> element has been specified.
   */
  public boolean hasMappedName();


  /**
   * Gets the <code>mapped-name</code> element.
   *
   * The <code>mapped-name</code> element is a product-specific name that this
   * resource should be mapped to. The mapped name is often a
   * global JNDI name, but may be a name of any form.
   *
   * @return mapped name specified by <code>mapped-name</code> element.
   * @throws MissingOptionalDataException in case of unspecified optional element.
   */
  public String getMappedName() throws MissingOptionalDataException;

  /**
   * @return Implementors can use this to determine the presence of JNDI name of the resource.
   */
  public boolean hasJNDIName();


  /**
   * @return JNDI name of the resource reference.
   */
  public String getJNDIName() throws MissingOptionalDataException;
  
  
  /**
   * Equal by content <code>JNDIEnvRef</code> from same type (extended interfaces).
   * Ignores ModelElement identity.
   */
  public<T extends JNDIEnvRef> boolean equalsData(final T jndiEnvRef);
  
  
}
