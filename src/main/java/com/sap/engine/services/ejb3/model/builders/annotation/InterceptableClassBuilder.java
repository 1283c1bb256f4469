/*
 * Adds the javax.interceptor.ExcludeDefaultInterceptors flag to interceptor building for an
 * interceptable class. process first runs InterceptableBuilder's work, which fills the
 * interceptors holder and collects its warnings. It then checks the related element for the
 * exclude annotation and stores the result on the InterceptableClassImpl.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.InterceptableClass;
import com.sap.engine.services.ejb3.model.impl.InterceptableClassImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.List;

public class InterceptableClassBuilder extends InterceptableBuilder {
	public InterceptableClassBuilder(InterceptableClass builtElement, ReadResult _annotationsMetadata, ElementInfo _relatedClassElemen) {
	
		super(builtElement, _annotationsMetadata, _relatedClassElemen);
	}

	// cast ModelElement getters
	public InterceptableClassImpl getInterceptableClassImpl() {
		return (InterceptableClassImpl) this.getBuiltModelElement();
	}

	public List process() throws ModelException {

		/*
		 * logging-based debug
		 */
		String logPrefix = null;
		if (BeanCommonBuilder.locInterceptorsMetadataAnno.beDebug()) {
			// The hash code in the prefix tells apart log lines from different builder instances.
			logPrefix = "InterceptableClassBuilder" + this.hashCode() + ".process()";
			String parent = this.getParentElement() != null ? this.getParentElement().getModelElementIdentity().getElementUniqueName() : null;

			String classElementInfo = null;
			// In debug mode the element's name and annotations are added only when a related
			// element is set; otherwise null is logged.
			if (this.getRelatedClassElement() != null) {
				classElementInfo = "Name: " + this.getRelatedClassElement().getName();
				classElementInfo += ", Annotations: " + this.getRelatedClassElement().getAnnotations();
			}
			BeanCommonBuilder.locInterceptorsMetadataAnno.logT(Severity.DEBUG, logPrefix + ", Parent: " + parent + ", ClassElementInfo: " + classElementInfo);
		}

		/* logic */
		List warnings = new ArrayList();
		// Interceptors are built first, so their warnings come first in the returned list.
		warnings.addAll(super.process());

		/* ExcludeDefaultInterceptors annotation check */
		AnnotationRecord excludeDefaultInterceptors = getRelatedClassElement().getAnnotation("javax.interceptor.ExcludeDefaultInterceptors");
		if (BeanCommonBuilder.locInterceptorsMetadataAnno.beDebug()) {
			BeanCommonBuilder.locInterceptorsMetadataAnno.logT(Severity.DEBUG, logPrefix + ", ExcludeDefaultInterceptors: " + (excludeDefaultInterceptors != null));
		}
		// Stores Boolean.TRUE when the annotation is present and null, not Boolean.FALSE, when it
		// is absent.
		getInterceptableClassImpl().setExcludeDefaultInterceptors((excludeDefaultInterceptors != null ? Boolean.TRUE : null));
		return warnings;
	}
}
