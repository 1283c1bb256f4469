/*
 * Builds an SCA reference from its annotation. When the annotation sits on a method or a field, it
 * also records where the reference is injected. The required attribute becomes a Boolean. The JNDI
 * identifiers kept from the constructor supply the target name and target class name for the
 * injection target.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.InjectionTargetImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.SCARefImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.List;

public class SCARefBuilder extends ModelElementAnnotationBuilder
{ 
  /**
   * Stored here because the base constructor is not given the identifiers. createInjectionTarget
   * reads them through the getter.
   */
  private JNDIRefIdentifiers jndiRefIdentifiers;
  
  SCARefBuilder(ModelElement _parentElement, AnnotationRecord _relatedAnnotation, JNDIRefIdentifiers _jndiRefIdentifiers)
  {
    super(_relatedAnnotation, new SCARefImpl(_parentElement, _jndiRefIdentifiers));
    jndiRefIdentifiers = _jndiRefIdentifiers;
  }
  
  public SCARefImpl getSCARefImpl()
  {
    return (SCARefImpl)  this.getBuiltModelElement(); 
  }
  
  @Override
  public List process() throws ModelException
  {
    List warnings = new ArrayList();
    
    String required = AnnotationUtils.getAnnotationStringAttribute(getRelatedAnnotation(), "required");
    // Boolean(String) gives TRUE only for a case-insensitive true. A null value or any other text
    // gives FALSE.
    this.getSCARefImpl().setRequired(new Boolean(required));
    
    ElementInfo annotationOwner = this.getRelatedAnnotation().getOwner();
    if ( annotationOwner instanceof MethodInfo ) {
      // injection target is a method taking exactly one parameter
      MethodInfo m = (MethodInfo) annotationOwner;
      // A method target must take exactly one parameter. Any other count raises a ModelException.
      if ( m.getParameters().length != 1 ) {
        throw new ModelException(LoggingUtilities.createExceptionMessage(
          "ASJ.ejb.004016", 
          "Injection target method {0} of {1} has more than one parameter",
          new Object[] { m.getName(), this.getBuiltModelElement().getModelElementIdentity() }));
      }
      // The single parameter is passed on as the injection target's argument type name.
      createInjectionTarget(this.getSCARefImpl(), ((MethodInfo) annotationOwner).getParameters()[0]);
    }
    else if ( this.getRelatedAnnotation().getOwner() instanceof FieldInfo )
    {
      // Fields carry no argument type, hence null. Any other owner, such as a class, gets no
      // injection target at all.
      createInjectionTarget(this.getSCARefImpl(), null);
    }
    
    return warnings;
  }

  private void createInjectionTarget(SCARefImpl scaRef, String methodTargetArgTypeName) throws ModelException
  {
    // The target is identified by the field or property name followed by the target class name.
    InjectionTargetImpl injectionTarget = 
      new InjectionTargetImpl(scaRef, new String[] { this.getJNDIRefIdentifiers().getTargetFieldOrPropertyName(), this.getJNDIRefIdentifiers().getTargetClassName() }, methodTargetArgTypeName);
    scaRef.addInjectionTarget(injectionTarget);
  }

  JNDIRefIdentifiers getJNDIRefIdentifiers()
  {
    return jndiRefIdentifiers;
  }

  /**
   * Static factory that builds identifiers from the annotation, using the given name and type
   * attribute names.
   */
  static final JNDIRefIdentifiers getJNDIRefIdentifiers(AnnotationRecord jndiRefAnnotation, String nameAttributeName, String typeAttributeName) throws ModelException
  {
    return new JNDIRefIdentifiers(jndiRefAnnotation, nameAttributeName, typeAttributeName);
  }
}
