package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

/**
 * Placeholder model element with the fixed name "dummy".
 */
public class ModelElementDummy extends ModelElementImpl {

  /**
   * Every instance carries this fixed name.
   */
  public static final String NAME = "dummy";
  
  
  public ModelElementDummy(IRepository repository) {
    super(repository, NAME);
  }
}
