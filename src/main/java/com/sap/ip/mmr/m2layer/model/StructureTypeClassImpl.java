/*
 * Factory for structure types: each create method builds a StructureTypeImpl, with defaults or
 * with the given name, annotation, flags and visibility, registers it with addToInstances, and
 * returns it.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

/**
 * Implementation of the %StructureTypeClass interface.
 *
 */
public class StructureTypeClassImpl extends DefaultClass
    implements javax.jmi.model.StructureTypeClass {

  public StructureTypeClassImpl(IRepository repository) {
    super(repository);
  }

  /**
   * Creates an instance of StructureType.
   */
  public javax.jmi.model.StructureType createStructureType() {
    javax.jmi.model.StructureType o = new StructureTypeImpl(repository);
    addToInstances(o);
    return o;
  }

  /**
   * @see createStructureType
   */
  public javax.jmi.model.StructureType createStructureType(String name, 
      String annotation, boolean isRoot, boolean isLeaf, 
      boolean isAbstract, javax.jmi.model.VisibilityKind visibility) {
    // The arguments are passed on in the same order to the StructureTypeImpl constructor, which
    // applies them through its setters.
    javax.jmi.model.StructureType o = new StructureTypeImpl(
        repository, name, annotation, isRoot, isLeaf,
        isAbstract, visibility
    );
    addToInstances(o);
    return o;
  }
}
