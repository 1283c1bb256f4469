/*
 * Completes a JNDI environment reference model element from the annotation that declared it. It
 * copies the optional mappedName and description attributes and, when the annotation sits on a
 * method or a field, adds one injection target. The target's field or property name and class name
 * come from the JNDIRefIdentifiers supplied at construction; class-level annotations get no
 * injection target.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.InjectionTargetImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.List;

public class JNDIEnvRefBuilder extends ModelElementAnnotationBuilder {

	private JNDIRefIdentifiers jndiRefIdentifiers;

	
	JNDIEnvRefBuilder(AnnotationRecord _relatedAnnotation, ModelElement _builtElement, JNDIRefIdentifiers _jndiRefIdentifiers) {
		super(_relatedAnnotation, _builtElement);
		this.jndiRefIdentifiers = _jndiRefIdentifiers;
	}
	
	public JNDIEnvRefImpl getJNDIEnvRefImpl() {
		return (JNDIEnvRefImpl) this.getBuiltModelElement();
	}

	@Override
	public List process() throws ModelException {
	
		List warnings = new ArrayList();
		
		// retrieve optional annotation elemets mapped name and description
		AnnotationRecord ejbRefAnnotation = this.getRelatedAnnotation();
	
		String mappedName = AnnotationUtils.getAnnotationStringAttribute(ejbRefAnnotation, "mappedName");
		String description = AnnotationUtils.getAnnotationStringAttribute(ejbRefAnnotation, "description");
		
		getJNDIEnvRefImpl().setMappedName(mappedName);
		getJNDIEnvRefImpl().setDescription(description);
		
		// A method owner must have exactly one parameter, and that parameter's type name becomes
		// the target's argument type; a field owner passes null, and any other owner adds no
		// target.
		ElementInfo annotationOwner = this.getRelatedAnnotation().getOwner();
		
		if(annotationOwner instanceof MethodInfo) {
			MethodInfo m = (MethodInfo)annotationOwner;
			if (m.getParameters().length != 1) {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004010","Injection target method {0} of {1} has more than one parameter",
						new Object[]{m.getName(), this.getBuiltModelElement().getModelElementIdentity()}));
			}
			createInjectionTarget(this.getJNDIEnvRefImpl(),((MethodInfo) annotationOwner).getParameters()[0]);
		} else if(this.getRelatedAnnotation().getOwner() instanceof FieldInfo) {
			createInjectionTarget(this.getJNDIEnvRefImpl(),null);
		} 
		
		return warnings;
	}

	/**
	 * The target is identified by the pair of property name and class name, for example dataSource
	 * and com.example.Bean for a setDataSource setter.
	 */
	private void createInjectionTarget(JNDIEnvRefImpl jndiEnvRef, String methodTargetArgTypeName) throws ModelException {
		
		InjectionTargetImpl injectionTarget = new InjectionTargetImpl(jndiEnvRef, new String[] {this.getJNDIRefIdentifiers().getTargetFieldOrPropertyName(), this.getJNDIRefIdentifiers().getTargetClassName()},
				methodTargetArgTypeName);
		
		jndiEnvRef.addInjectionTarget(injectionTarget);
	}

	JNDIRefIdentifiers getJNDIRefIdentifiers() {
		return jndiRefIdentifiers;
	}
	

	/**
	 * Static factory; construction throws ModelException when a required name or type cannot be
	 * defaulted.
	 */
	final static JNDIRefIdentifiers getJNDIRefIdentifiers(AnnotationRecord jndiRefAnnotation, String nameAttributeName, String typeAttributeName) throws ModelException {
		
		return new JNDIRefIdentifiers(jndiRefAnnotation, nameAttributeName, typeAttributeName);
	}

	
}
