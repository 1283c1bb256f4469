package com.sap.engine.services.ejb3.model;

/**
 * Marker interface for all metadata which has attached description and display name.
 *
 * 
 */
public interface DetailedDescribedMetadata extends BrieflyDescribedMetadata {


  /**
   * Throws MissingOptionalDataException when no display name is defined.
   */
  public String getDisplayName() throws MissingOptionalDataException;


  /**
   * Throws MissingOptionalDataException when no icon is defined.
   */
  public Icon getIcon() throws MissingOptionalDataException;



}
