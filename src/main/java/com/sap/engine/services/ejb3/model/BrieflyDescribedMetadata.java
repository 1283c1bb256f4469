package com.sap.engine.services.ejb3.model;

/**
 * Marker interface for all metadata which has attached brief description.
 *
 *
 */
public interface BrieflyDescribedMetadata extends ModelElement {


  /**
   * The <code>description</code> element is used to describe the element.
   *
   * @return  description of the element.
   */
  public String getDescription() throws MissingOptionalDataException;

  /**
   * Implementors can use to determine whether exists artifact description.
   * This is because is not required from EJB model to have description element. 
   *
   * @return true if this method defines description for the artifact, otherwise false.
   */
  public boolean hasDescription();


}
