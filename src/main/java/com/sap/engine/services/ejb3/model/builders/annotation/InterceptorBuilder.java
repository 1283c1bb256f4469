/*
 * Builds the interceptor part of the EJB model from the annotations on an interceptor class and,
 * recursively, on its superclasses. The public constructor analyses the whole class hierarchy once
 * through InheritanceInvolvedClassMembersInfo. process() reads the methods declared in the current
 * class, turns each one that carries one of the five around-invoke or lifecycle annotations into a
 * MethodImpl, and stores the first one of each kind on the InterceptorImpl. It then creates a
 * builder for the superclass that shares the same hierarchy analysis, processes it and links its
 * result as the super interceptor, giving a chain from the subclass up to the last superclass
 * before Object. Problems are collected and returned as warning strings.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.InheritanceInvolvedClassMembersInfo;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.MemberIdentifier;
import com.sap.engine.services.ejb3.model.impl.InterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.MethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelElementImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.WrappedIdentity;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InterceptorBuilder extends ModelElementAnnotationBuilder {

	/**
	 * Class whose declared methods this builder inspects; in a builder for a superclass level this
	 * is that superclass.
	 */
	private ClassInfo interceptorClassInfoObject;

	/**
	 * Hierarchy analysis computed once by the public constructor and passed unchanged to every
	 * superclass builder, so every level answers override and annotation queries from the same
	 * data.
	 */
	private InheritanceInvolvedClassMembersInfo beanInheritanceInvolvedMembersInfo;


	/**
	 * Warnings from the hierarchy analysis. Only the public constructor fills this list, so
	 * superclass builders contribute none and each of these warnings is reported once.
	 */
	private List inheritanceProcessingWarnings = new ArrayList();
	
	/**
	 * Annotated, overridden method IDs, recorded the first time they are seen so that a later
	 * occurrence of the same ID in this builder is skipped with a warning.
	 */
	private Set overridedInterceptorMethods = new HashSet();
	
	
	public InterceptorBuilder(ModelElement builtElement, ClassInfo _interceptorClassInfoObject, ReadResult _annotationsMetadata) throws ModelException {
		super(builtElement, _annotationsMetadata);
		
		this.interceptorClassInfoObject = _interceptorClassInfoObject;
		this.beanInheritanceInvolvedMembersInfo = new InheritanceInvolvedClassMembersInfo(getInterceptorClassInfoObject(), getAnnotationsMetadata());
		this.beanInheritanceInvolvedMembersInfo.processHierarchy(inheritanceProcessingWarnings); 
	}
	
	/**
	 * Used for superclass levels: it reuses the caller's hierarchy analysis instead of running
	 * processHierarchy again, and creates a new InterceptorImpl under the given parent, named
	 * after this class.
	 */
	InterceptorBuilder(Interceptor _parent, ClassInfo _interceptorClassInfoObject, InheritanceInvolvedClassMembersInfo _beanInheritanceInvolvedMembersInfo, ReadResult _annotationsMetadata) {
		super(_annotationsMetadata, _parent);
		
		this.interceptorClassInfoObject = _interceptorClassInfoObject;
		this.beanInheritanceInvolvedMembersInfo = _beanInheritanceInvolvedMembersInfo;
		
		String currentInterceptorClassName = getInterceptorClassInfoObject().getName();
		setModelElement(new InterceptorImpl(getParentElement(), currentInterceptorClassName));
	}

	public InterceptorImpl getInterceptorImpl() {
		return (InterceptorImpl) this.getBuiltModelElement();
	}

	ClassInfo getInterceptorClassInfoObject() {
		return this.interceptorClassInfoObject;
	}
	
	public InheritanceInvolvedClassMembersInfo getInheritanceInvolvedClassMembersInfo() {
		return this.beanInheritanceInvolvedMembersInfo;
	}
	
	
	/**
	 * First method found for each kind in this class. A field stays null until an annotated method
	 * fills it, and a non-null field marks any later candidate of that kind as a duplicate.
	 */
	private MethodImpl aroundInvokeMethod;
	private MethodImpl postConstructMethod; 
	private MethodImpl preDestroyMethod;
	private MethodImpl postActivateMethod; 
	private MethodImpl prePassivateMethod;
	
	@Override
	public List process() throws ModelException {

		List warnings = new ArrayList();
		warnings.addAll(inheritanceProcessingWarnings);

		// Built only when debug tracing is on; otherwise it stays null and is read only inside
		// debug-guarded blocks.
		String logPrefix = null;
		if (BeanCommonBuilder.locInterceptorsMetadataAnno.beDebug()) {
			logPrefix = "InterceptorBuilder" + hashCode() + ".process()";
			String parent = getParentElement() != null ? getParentElement().getModelElementIdentity().getElementUniqueName() : null;
			String classElementInfo = null;
			if(getRelatedClassElement() != null) {
				classElementInfo = "Name: " + getRelatedClassElement().getName() + ", Annotations: " + getRelatedClassElement().getAnnotations();
			}
			BeanCommonBuilder.locInterceptorsMetadataAnno.logT(100, logPrefix + ", Parent: " + parent+ ", ClassElementInfo: " + classElementInfo);
			
		}
		
		String currentInterceptorClassName = getInterceptorClassInfoObject().getName();
				
		// Only methods declared in this class are examined here; inherited methods are examined
		// when the superclass builder runs. A null result skips straight to the superclass step.
		Set methodsIDs = getInheritanceInvolvedClassMembersInfo().getMethodsDeclaredInSpecifiedClass(currentInterceptorClassName);


		if (BeanCommonBuilder.locInterceptorsMetadataAnno.beDebug()) {
			BeanCommonBuilder.locInterceptorsMetadataAnno.logT(100, logPrefix + ", Methods: " + methodsIDs);
		}
		
		if (methodsIDs != null) {

			Iterator methodsIDsIterator = methodsIDs.iterator();
			while (methodsIDsIterator.hasNext()) {
				
				MemberIdentifier methodID = (MemberIdentifier) methodsIDsIterator.next();
				
				// Each annotation is checked independently, so one method annotated with both
				// PostConstruct and PreDestroy fills two slots.
				MethodImpl _aroundInvokeMethod = createMethodImplIfAnnotated(methodID, "javax.interceptor.AroundInvoke");

				MethodImpl _postConstructMethod = createMethodImplIfAnnotated(methodID, "javax.annotation.PostConstruct");

				MethodImpl _preDestroyMethod = createMethodImplIfAnnotated(methodID, "javax.annotation.PreDestroy");

				MethodImpl _postActivateMethod = createMethodImplIfAnnotated(methodID, "javax.ejb.PostActivate");

				MethodImpl _prePassivateMethod = createMethodImplIfAnnotated(methodID, "javax.ejb.PrePassivate");

				if (BeanCommonBuilder.locInterceptorsMetadataAnno.beDebug()) {
					BeanCommonBuilder.locInterceptorsMetadataAnno.logT(100, logPrefix+", AroundInvoke: " + _aroundInvokeMethod + ", PostConstruct: " + _postConstructMethod + ", PreDestroy: " + _preDestroyMethod + ", PostActivate: " +_postActivateMethod  + ", PrePassivate: " + _prePassivateMethod);
				}
						
				// This check applies only to methods that carry at least one of the five
				// annotations and that the hierarchy analysis reports as overridden.
				if((_aroundInvokeMethod != null || _postConstructMethod != null || _preDestroyMethod != null || _postActivateMethod != null || _prePassivateMethod != null) 
					&& getInheritanceInvolvedClassMembersInfo().isMethodOverrided(methodID)) {
					
					if(overridedInterceptorMethods.contains(methodID)) {
						warnings.add("Method "+methodID+" is overrided and respectively will not be treated as interceptor method. "+
								"Problem is detected while processing metadata for "+ currentInterceptorClassName + " interceptor class.");
						// method is processed already
						continue;
					} else {
						overridedInterceptorMethods.add(methodID);
					}
				}
						
				// While the slot is null, the setter receives the candidate even when it is null,
				// and the field stays null so the slot remains open. The first non-null candidate
				// in the set's iteration order wins. Example: if methods a and b both carry
				// AroundInvoke and a comes first, a is stored and b only produces a warning.
				if(aroundInvokeMethod == null) {
					getInterceptorImpl().setAroundInvoke(_aroundInvokeMethod);
					aroundInvokeMethod = _aroundInvokeMethod;
				} else {
					if(_aroundInvokeMethod != null) {
						warnings.add("Around invoke interceptor method is duplicated for interceptor class "+ currentInterceptorClassName + 
								". The following interceptor method will be ignored " + methodID);
					}
				}
				
				if(postConstructMethod == null) {
					getInterceptorImpl().setPostConstruct(_postConstructMethod);
					postConstructMethod= _postConstructMethod;
				} else {
					if(_postConstructMethod != null) {
						warnings.add("Post construct interceptor method is duplicated for interceptor class "+ currentInterceptorClassName + 
								". The following interceptor method will be ignored " + methodID);
					}
				}
				
				if(preDestroyMethod == null) {
					getInterceptorImpl().setPreDestroy(_preDestroyMethod);
					preDestroyMethod = _preDestroyMethod;
				} else {
					if(_preDestroyMethod != null) {
						warnings.add("Pre destroy interceptor method is duplicated for interceptor class "+ currentInterceptorClassName + 
								". The following interceptor method will be ignored " + methodID);
					}
				}
				
				if(postActivateMethod== null) {
					getInterceptorImpl().setPostActivate(_postActivateMethod);
					postActivateMethod = _postActivateMethod;
				} else {
					if(_postActivateMethod != null) {
						warnings.add("Post activate interceptor method is duplicated for interceptor class "+ currentInterceptorClassName + 
								". The following interceptor method will be ignored " + methodID);
					}
				}
				
				if(prePassivateMethod == null) {
					getInterceptorImpl().setPrePassivate(_prePassivateMethod);
					prePassivateMethod = _prePassivateMethod;
				} else {
					if(_prePassivateMethod != null) {
						warnings.add("Pre passivate interceptor method is duplicated for interceptor class "+ currentInterceptorClassName + 
								". The following interceptor method will be ignored " + methodID);
					}
				}
			}
		}

		// Recursion stops at java.lang.Object; every other superclass gets its own builder.
		String parentInterceptorClassName = getInterceptorClassInfoObject().getSuperclassName();
	
		if(!parentInterceptorClassName.equals(Object.class.getName())) {

			ClassInfo parentInterceptorClassInfo = getAnnotationsMetadata().getClass(parentInterceptorClassName);
			
			// A superclass that is missing from the read metadata does not fail the build. It
			// becomes a warning, and the chain ends at this class.
			if(parentInterceptorClassInfo == null) {
				String message = "Parent class " + parentInterceptorClassName + " of the interceptor class "+ 
				currentInterceptorClassName +" is not available in the ejb module archive file.";
				
				AnnotationUtils.processMissingClassMetadataAsWarning(warnings, message);
			} else {
				
				// The current InterceptorImpl becomes the parent element of the superclass model,
				// and the shared hierarchy analysis is passed on; the superclass's warnings are
				// merged into this list.
				InterceptorBuilder parentBuilder = new InterceptorBuilder(getInterceptorImpl(), parentInterceptorClassInfo, getInheritanceInvolvedClassMembersInfo(), getAnnotationsMetadata()); 
			
				warnings.addAll(parentBuilder.process());
	
				getInterceptorImpl().setSuperInterceptor(parentBuilder.getInterceptorImpl());
			}
			
		}
		
		return warnings; 
	}
	
	
	/**
	 * Returns null when the method lacks the given annotation. Otherwise it takes the MethodInfo
	 * from the annotation's owner and gives the MethodImpl an annotation-sourced identity built
	 * from the method name and its canonical parameter list, so overloads with different
	 * parameters get different identities.
	 */
	private MethodImpl createMethodImplIfAnnotated(MemberIdentifier methodID, String annotationName) {
		
		MethodImpl result = null;
		
		AnnotationRecord memberAnnotation = getInheritanceInvolvedClassMembersInfo().getMemberAnnotation(methodID, annotationName);
		
		if(memberAnnotation != null) {
			MethodInfo method = (MethodInfo) memberAnnotation.getOwner();
			String methodName = method.getName();
			List params = Arrays.asList(method.getCanonicalParameters());
			String methodIdentityString = ModelElementImpl.getSingleStringIdentifier(new String[] {methodName, params==null?"WITHOUT_PARAMETERS":params.toString()});
			ModelElementIdentity methodIdentity = new WrappedIdentity(methodIdentityString, MetadataSourceType.annotation);
			MethodImpl interceptorMethod = new MethodImpl(methodIdentity);
			interceptorMethod.setMethodName(methodName);
			interceptorMethod.setParams(params);
			result = interceptorMethod;
		}
		
		return result;
	}
	
}
