/*
 * Builds a resource-environment reference from its annotation. Apart from creating the
 * ResourceEnvRefImpl, all work and all warnings come from the base JNDI reference processing.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ResourceEnvRefImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;

import java.util.ArrayList;
import java.util.List;

public class ResourceEnvRefBuilder extends JNDIEnvRefBuilder
{
  ResourceEnvRefBuilder(JNDIRefs parent, AnnotationRecord resourceRefAnnotation, JNDIRefIdentifiers jndiRefIdentifiers)
  {
    // The same identifiers go both to the new reference and to the base builder.
    super(resourceRefAnnotation, new ResourceEnvRefImpl(parent, jndiRefIdentifiers), jndiRefIdentifiers);
  }
  
  public ResourceEnvRefImpl getResourceEnvRefImpl()
  {
    return (ResourceEnvRefImpl)  this.getBuiltModelElement();
  }
  
  @Override
  public List process() throws ModelException
  {
    List warnings = new ArrayList();
    
    warnings.addAll(super.process());
 
    return warnings;
  }

}
