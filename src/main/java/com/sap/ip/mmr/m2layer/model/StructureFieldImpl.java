/*
 * A structure field is a typed element whose only local verification rule restricts what its
 * constraint list may hold. Construction and copying add nothing of their own beyond setting the
 * annotation; verification first collects the typed-element checks and then adds its own.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Implementation of the %StructureField interface.
 *
 */
public class StructureFieldImpl extends TypedElementImpl
    implements javax.jmi.model.StructureField {

  static final long serialVersionUID = -4020945334421570026L;

  public StructureFieldImpl(IRepository repository) {
    super(repository);
  }

  public StructureFieldImpl(IRepository repository, String name) {
    super(repository, name);
  }

  public StructureFieldImpl(IRepository repository, String name, 
      String annotation) {
    super(repository, name);
    // The annotation is set after the superclass constructor, because the superclass constructor
    // used here takes only a name.
    setAnnotation(annotation);
  }

  public void copy(ModelElementImpl modelElement) {
    super.copy(modelElement);
  }

  @Override
  public Collection refVerifyConstraints(boolean deepVerify) {
    Collection col = super.refVerifyConstraints(deepVerify);

    // Structure fields may not own any elements other 
    // than instances of Constraint or Tag

    Iterator iter = getConstraints().iterator();
    // Each element that is neither a Constraint nor a Tag adds its own MOF_CONSTR_58 error, so two
    // such elements give two errors with the same code.
    while (iter.hasNext()) {
      javax.jmi.model.ModelElement me = 
          (javax.jmi.model.ModelElement)iter.next();
      if (!((me instanceof javax.jmi.model.Constraint) ||
          (me instanceof javax.jmi.model.Tag))) {
        col = addException(col, new JmiVerifyException(
            "MOF_CONSTR_58", new Object[] {this}
        ));
      }
    }
    return col;
  }
}
