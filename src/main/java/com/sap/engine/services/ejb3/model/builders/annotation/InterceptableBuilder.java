/*
 * Builds interceptor models for one interceptable element from its javax.interceptor.Interceptors
 * annotation. process reads the annotation's value array as class names and looks each one up in
 * the ReadResult metadata. For every class found, ConcreteInterceptorBuilder builds a
 * ConcreteInterceptorImpl, which is added to the interceptable's interceptors holder in declared
 * order. A name with no class metadata produces a warning and is skipped instead of failing the
 * build. Debug output to the interceptor metadata location is written only when that location has
 * debug enabled.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.Interceptable;
import com.sap.engine.services.ejb3.model.impl.ConcreteInterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds the interceptors declared via @Interceptors on an interceptable element.
 */
public class InterceptableBuilder extends ModelElementAnnotationBuilder {
	// constructs
	InterceptableBuilder(Interceptable builtElement, ReadResult _annotationsMetadata, ElementInfo _relatedClassElement) {
		super(builtElement, _annotationsMetadata, _relatedClassElement);
	}

	// cast ModelElement getters
	InterceptableImpl getInterceptableImpl() {
		return (InterceptableImpl) this.getBuiltModelElement();
	}

	public List process() throws ModelException {

		/*
		 * logging-based debug
		 */
		String logPrefix = null;
		// logPrefix is built only in debug mode and stays null otherwise; every later use of it
		// sits behind the same debug check.
		if (BeanCommonBuilder.locInterceptorsMetadataAnno.beDebug()) {
			logPrefix = "InterceptableBuilder" + this.hashCode() + ".process()";
			String parent = this.getParentElement() != null ? this.getParentElement().getModelElementIdentity().getElementUniqueName() : null;
			String classElementInfo = "Name: " + this.getRelatedClassElement().getName() + ", Annotations: " + this.getRelatedClassElement().getAnnotations();
			BeanCommonBuilder.locInterceptorsMetadataAnno.logT(Severity.DEBUG, logPrefix + ", Parent: " + parent + ", ClassElementInfo: " + classElementInfo);
		}

		/* logic */
		List warnings = new ArrayList();
		// Without @Interceptors the loop is skipped and an empty warning list is returned.
		AnnotationRecord interceptors = getRelatedClassElement().getAnnotation("javax.interceptor.Interceptors");

		// This is called before the null check, and logAnnotationMembers accepts a null record.
		this.logAnnotationMembers(logPrefix, interceptors);
		if (interceptors != null) {
			// The value member is read as a list of class-name strings, so two listed classes give
			// two names, handled in the order given.
			List interceptorsNames = AnnotationUtils.getAnnotationArrayAtributeAsStringList(interceptors, "value");
			if (BeanCommonBuilder.locInterceptorsMetadataAnno.beDebug()) {
				BeanCommonBuilder.locInterceptorsMetadataAnno.logT(Severity.DEBUG, logPrefix + ", InterceptorNames: " + interceptorsNames);
			}
			for (Iterator iterator = interceptorsNames.iterator(); iterator.hasNext();) {
				String interceptorName = (String) iterator.next();

				/*
				 * Interceptor class is attempted to be retrieved. As it is really packed in the EJB module -> it should be there, otherwise treat it as warning.
				 */
				ClassInfo interceptorClassInfo = this.getAnnotationsMetadata().getClass(interceptorName);
				if (BeanCommonBuilder.locInterceptorsMetadataAnno.beDebug()) {
					String interceptorClassInfoDetails = interceptorClassInfo != null ? "Annotations: " + interceptorClassInfo.getAnnotations() : null;
					BeanCommonBuilder.locInterceptorsMetadataAnno.logT(Severity.DEBUG, logPrefix + ", Interceptor: " + interceptorName + ", InterceptorClassInfo: " + interceptorClassInfo + ", " + interceptorClassInfoDetails);
				}
				// A missing class adds a warning and continue moves on, so later names in the list
				// are still built.
				if (interceptorClassInfo == null) {
					String message = "Interceptor class " + interceptorName + " is not packed in the module archive file. It will not be treated as interceptor.";
					AnnotationUtils.processMissingClassMetadataAsWarning(warnings, message);
					continue;
				}

				/* build the interceptor model */
				ConcreteInterceptorBuilder iBuilder = new ConcreteInterceptorBuilder(getInterceptableImpl(), interceptorClassInfo, getAnnotationsMetadata());
				// The interceptor builder gets the interceptable as parent and the same
				// ReadResult, so the interceptor's own annotations resolve against the same
				// metadata. Its warnings are merged here.
				warnings.addAll(iBuilder.process());
				ConcreteInterceptorImpl interceptorModel = iBuilder.getConcreteInterceptorImpl();

				/* set the new model as an element of the interceptable class model */
				this.getInterceptableImpl().getInterceptorsHolder().add(interceptorModel);
			}
		}
		return warnings;
	}

	/**
	 * Debug-only helper that joins the annotation's named members as name=value pairs, so members
	 * a and b give "a=x, b=y". The hasNext check keeps a trailing separator off.
	 */
	private void logAnnotationMembers(String logPrefix, AnnotationRecord interceptors) {
		if (!BeanCommonBuilder.locInterceptorsMetadataAnno.beDebug()) {
			return;
		}

		// A null record leaves the member text empty, but the line is still logged.
		Map namedMembersMap = interceptors != null ? interceptors.getNamedMembersMap() : null;
		String namedMembersInfo = "";
		if (namedMembersMap != null) {
			for (Iterator nmIter = namedMembersMap.keySet().iterator(); nmIter.hasNext();) {
				String name = (String) nmIter.next();
				AnnotationRecord.NamedMember member = (AnnotationRecord.NamedMember) namedMembersMap.get(name);
				namedMembersInfo += name + "=" + member.getMemberValue();
				if (nmIter.hasNext()) {
					namedMembersInfo += ", ";
				}
			}
		}
		BeanCommonBuilder.locInterceptorsMetadataAnno.logT(Severity.DEBUG, logPrefix + ", @Interceptors: " + interceptors + ", NamedMembers: " + namedMembersInfo);
	}

}
