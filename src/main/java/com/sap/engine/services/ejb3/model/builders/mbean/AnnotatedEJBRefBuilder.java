/*
 * Builds a replacement annotated EJB reference that keeps the old reference's name but takes a new
 * type and a custom mapped name. The constructor hands the new element and the old entry to
 * JNDIEnvRefBuilder.
 */
package com.sap.engine.services.ejb3.model.builders.mbean;

import com.sap.engine.services.ejb3.model.impl.AnnotatedEJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.List;

public class AnnotatedEJBRefBuilder extends JNDIEnvRefBuilder{

  private String mappedName;

  public AnnotatedEJBRefBuilder(JNDIRefsImpl _parent, AnnotatedEJBRefImpl _oldEntry, String _referenceType, String _mappedName) {
    super(new AnnotatedEJBRefImpl(_parent,_oldEntry.getRefName(),_referenceType), _oldEntry);
    mappedName = _mappedName;
  }

  public AnnotatedEJBRefImpl getAnnotatedEJBRefImpl(){
    return (AnnotatedEJBRefImpl) getBuiltModelElement();
  }

  public List process() throws ModelException {
    List warnings = new ArrayList();
    // The parent's warnings go back to the caller, and the mapped name is set only after the
    // parent step has run.
    warnings.addAll(super.process());
    getAnnotatedEJBRefImpl().setMappedName(mappedName);
    return warnings; 
  }

}
