/*
 * Builds a persistence-unit reference from its annotation. It runs the base JNDI reference
 * processing, then stores the unitName attribute on the PersistenceUnitRefImpl made in the
 * constructor.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.PersistenceUnitRefImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;

import java.util.ArrayList;
import java.util.List;

public class PeristenceUnitRefBuilder extends JNDIEnvRefBuilder
{
  PeristenceUnitRefBuilder(AnnotationRecord relatedAnnotation, ModelElement parent, JNDIRefIdentifiers refId)
  {
    // The parent must be a JNDIRefs, or the cast fails while constructing.
    super(relatedAnnotation, new PersistenceUnitRefImpl((JNDIRefs) parent, refId), refId);    
  }

  public PersistenceUnitRefImpl getPersistenceUnitRef()
  {
    return (PersistenceUnitRefImpl) getBuiltModelElement();
  }

  @Override
  public List<String> process() throws ModelException
  {
    List<String> warnings = new ArrayList<String>();
    warnings.addAll(super.process());

    AnnotationRecord refAnnotation = getRelatedAnnotation();

    String unitName = AnnotationUtils.getAnnotationStringAttribute(refAnnotation, "unitName");

    // The unit name is stored even when the attribute is absent. Only the base step contributes
    // warnings.
    getPersistenceUnitRef().setPersistenceUnitName(unitName);

    return warnings;
  }

}
