/*
 * Factory for structure fields: both create methods build a StructureFieldImpl on this class's
 * repository and register it with addToInstances before returning it.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

/**
 * Implementation of the %StructureFieldClass interface.
 *
 */
public class StructureFieldClassImpl extends DefaultClass
    implements javax.jmi.model.StructureFieldClass {

  public StructureFieldClassImpl(IRepository repository) {
    super(repository);
  }

  /**
   * Creates an instance of StructureField
   */
  public javax.jmi.model.StructureField createStructureField() {
    javax.jmi.model.StructureField o = 
      new StructureFieldImpl(repository);
    // Registering here makes the new field one of this class's instances; building a
    // StructureFieldImpl directly skips that step.
    addToInstances(o);
    return o;
  }

  /**
   * @see createStructureField
   */
  public javax.jmi.model.StructureField
      createStructureField(String name, String annotation) {
    javax.jmi.model.StructureField o = new StructureFieldImpl(
        repository, name, annotation
    );
    addToInstances(o);
    return o;
  }
}
