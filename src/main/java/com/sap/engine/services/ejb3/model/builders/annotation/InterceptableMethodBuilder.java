/*
 * Builds interceptor data for a single bean method. The inherited steps read @Interceptors and
 * @ExcludeDefaultInterceptors from the method, and then javax.interceptor.ExcludeClassInterceptors
 * is recorded on the InterceptableMethodImpl.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.impl.InterceptableMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.ArrayList;
import java.util.List;

public class InterceptableMethodBuilder extends InterceptableClassBuilder {

	InterceptableMethodBuilder(InterceptableMethodImpl builtElement, ReadResult _annotationsMetadata, MethodInfo _methodInfo) {
		// The MethodInfo serves as the related element, so every annotation lookup in the
		// superclasses reads the method's annotations.
		super(builtElement, _annotationsMetadata, _methodInfo);
	}

	// get InterceptableMethod
	InterceptableMethodImpl getInterceptableMethodImpl() {
		return (InterceptableMethodImpl) this.getBuiltModelElement();
	}

	public List process() throws ModelException {

		/* logic */
		List warnings = new ArrayList();
		warnings.addAll(super.process());

		/* ExcludeClassInterceptors annotation check */
		AnnotationRecord excludeClassInterceptors = getRelatedClassElement().getAnnotation("javax.interceptor.ExcludeClassInterceptors");
		// Stores TRUE when the annotation is present and null when it is absent, as with the
		// default-interceptor flag.
		getInterceptableMethodImpl().setExcludeClassLevelInterceptors((excludeClassInterceptors != null ? Boolean.TRUE : null));

		return warnings;
	}
}
