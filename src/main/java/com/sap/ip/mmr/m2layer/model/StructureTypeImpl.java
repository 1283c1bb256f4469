/*
 * A structure type is a data type that is valid only if at least one structure field is among its
 * contents. The full constructor builds the named element and then applies annotation, root, leaf,
 * abstract and visibility through the inherited setters. Verification appends its own rule to the
 * data-type checks.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Implementation of the %StructureType interface.
 *
 */
public class StructureTypeImpl extends DataTypeImpl 
    implements javax.jmi.model.StructureType {

  static final long serialVersionUID = 8743257836481397021L;

  public StructureTypeImpl(IRepository repository) {
    super(repository);
  }

  public StructureTypeImpl(IRepository repository, String name) {
    super(repository, name);
  }

  public StructureTypeImpl(IRepository repository, String name, 
      String annotation, boolean isRoot, boolean isLeaf, 
      boolean isAbstract, javax.jmi.model.VisibilityKind visibility) {
    // The name goes to the superclass constructor; the remaining settings are applied afterwards
    // through setters.
    super(repository, name);
    setAnnotation(annotation);
    setRoot(isRoot);
    setLeaf(isLeaf);
    setAbstract(isAbstract);
    setVisibility(visibility);
  }

  public void copy(ModelElementImpl modelElement) {
    super.copy(modelElement);
  }

  @Override
  public Collection refVerifyConstraints(boolean deepVerify) {
    Collection col = super.refVerifyConstraints(deepVerify);

    // A structure type must contain at least one structure field.
    
    javax.jmi.model.StructureField f = null;
    Iterator iter = getContents().iterator();
    // The loop stops at the first StructureField it finds, so at most one MOF_CONSTR_59 error is
    // added, and only when no content element is a field.
    while (iter.hasNext() && (f == null)) {
      javax.jmi.model.ModelElement me = 
          (javax.jmi.model.ModelElement)iter.next();
      if (me instanceof javax.jmi.model.StructureField)
        f = (javax.jmi.model.StructureField)me;
    }
    if (f == null) {
      col = addException(col, new JmiVerifyException(
          "MOF_CONSTR_59", new Object[] {this} ));
    }

    return col;
  }
}
