/*
 * Builds a resource reference from its annotation. After the base JNDI processing it may default
 * the mapped name, and it then records the authentication type and the sharing scope.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.AuthenticationType;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.ResourceSharingScopeType;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ResourceRefImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;

import java.util.ArrayList;
import java.util.List;

public class ResourceRefBuilder extends JNDIEnvRefBuilder
{
  ResourceRefBuilder(JNDIRefs parent, AnnotationRecord resourceRefAnnotation, JNDIRefIdentifiers jndiRefIdentifiers)
  {
    super(resourceRefAnnotation, new ResourceRefImpl(parent, jndiRefIdentifiers), jndiRefIdentifiers);
  }
  
  public ResourceRefImpl getResourceRefImpl()
  {
    return (ResourceRefImpl)  this.getBuiltModelElement();
  }
  
  @Override
  public List process() throws ModelException
  {
    List warnings = new ArrayList();
    
    warnings.addAll(super.process());
    
    // When the reference name was defaulted and no mapped name exists, the target field or
    // property name becomes the mapped name. For example, a field named ds yields the mapped name
    // ds.
    if ( ! getResourceRefImpl().hasMappedName() && getJNDIRefIdentifiers().isRefNameDefaulted() )
    {
      getResourceRefImpl().setMappedName(this.getJNDIRefIdentifiers().getTargetFieldOrPropertyName());
    }
    
    
    AuthenticationType authenticationType = (AuthenticationType) AnnotationUtils.getAnnotationEnumAttribute(getRelatedAnnotation(), "authenticationType", AuthenticationType.class);
    // shareable has three states: true gives Shareable, false gives Unshareable, and an absent
    // attribute leaves the scope null.
    Boolean shareable = AnnotationUtils.getAnnotationBooleanAttribute(getRelatedAnnotation(), "shareable");
    ResourceSharingScopeType resourceSharingScope = null;
    if ( shareable != null )
    {
      if ( shareable.booleanValue() == true )
      {
        resourceSharingScope = ResourceSharingScopeType.Shareable;
      }
      else
      {
        resourceSharingScope = ResourceSharingScopeType.Unshareable;
      }
    }   
    
    // Both values are written even when null, replacing any earlier setting on the reference.
    getResourceRefImpl().setResourceAuth(authenticationType);
    getResourceRefImpl().setResourceSharingScope(resourceSharingScope);
    
    return warnings;
  }

}
