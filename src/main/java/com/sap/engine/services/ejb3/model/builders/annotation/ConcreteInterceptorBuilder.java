/*
 * Builds a concrete interceptor element that wraps a plain interceptor built from the same class.
 * The constructor names the concrete element after the class. The process method builds the
 * wrapped InterceptorImpl with an InterceptorBuilder, attaches it, and then builds JNDI references
 * on the concrete element.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.ConcreteInterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.ArrayList;
import java.util.List;

public class ConcreteInterceptorBuilder extends ModelElementAnnotationBuilder {

	ClassInfo interceptorClassInfoObject;
	
	ConcreteInterceptorBuilder(ModelElement _parent, ClassInfo _interceptorClassInfoObject, ReadResult _annotationsMetadata) throws ModelException {
		super(new ConcreteInterceptorImpl(_parent, _interceptorClassInfoObject.getName()), _annotationsMetadata);	
		this.interceptorClassInfoObject = _interceptorClassInfoObject;
	}
	
	
	ConcreteInterceptorImpl getConcreteInterceptorImpl() {
		return (ConcreteInterceptorImpl)getBuiltModelElement();
	}
	
	ClassInfo getInterceptorClassInfoObject() {
		return interceptorClassInfoObject;
	}
	
	
	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();
		
		// The wrapped interceptor takes the concrete interceptor's parent as its own parent, not
		// the concrete interceptor itself.
		InterceptorImpl wrappedInterceptor = new InterceptorImpl(getConcreteInterceptorImpl().getParentElement(), 
																getInterceptorClassInfoObject().getName());
		InterceptorBuilder iBuilder = new InterceptorBuilder(wrappedInterceptor,
															getInterceptorClassInfoObject(),
															getAnnotationsMetadata());
		
		warnings.addAll(iBuilder.process());
		
		getConcreteInterceptorImpl().setInterceptorImpl(wrappedInterceptor);
		
		// Runs after the InterceptorBuilder has processed and reuses the inheritance class-member
		// information that builder holds, while the JNDI references target the concrete element
		// rather than the wrapped one.
		JNDIRefsBuilder jndiRefsBuilder = new JNDIRefsBuilder(getConcreteInterceptorImpl(), 
															getInterceptorClassInfoObject(),
															iBuilder.getInheritanceInvolvedClassMembersInfo());
		warnings.addAll(jndiRefsBuilder.process());
		return warnings;
	}

	
}
