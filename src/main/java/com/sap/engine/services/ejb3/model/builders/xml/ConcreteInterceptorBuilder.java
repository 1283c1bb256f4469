/*
 * Fills a ConcreteInterceptorImpl from an interceptor XML element. It first builds a wrapped
 * InterceptorImpl for the named class, then reads JNDI references from the XML. Unless metadata is
 * complete, it also reads JNDI references from the annotations on the interceptor's class
 * hierarchy and merges them in. The interceptor builder must run first, because it supplies the
 * hierarchy that the annotation step reads.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.mergers.JNDIRefsMerger;
import com.sap.engine.services.ejb3.model.impl.ConcreteInterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class ConcreteInterceptorBuilder extends ModelElementXMLBuilder {

	private String interceptorClassName;
	/**
	 * Stays false with the three-argument constructor, so annotation references are then merged.
	 */
	private boolean metadataComplete;

	ConcreteInterceptorBuilder(ModelElement builtElement, Element interceptorElement, String _interceptorClassName, boolean _metadataComplete) throws ModelException {
		super(builtElement, interceptorElement);
		interceptorClassName = _interceptorClassName;
		this.metadataComplete = _metadataComplete;
	}

	ConcreteInterceptorBuilder(ModelElement builtElement, Element interceptorElement, String _interceptorClassName) throws ModelException {
		super(builtElement, interceptorElement);
		interceptorClassName = _interceptorClassName;
	}

	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(), warnings);
		return warnings;
	}

	ConcreteInterceptorImpl getConcreteInterceptorImpl() {
		return (ConcreteInterceptorImpl)getBuiltModelElement();
	}

	void importMetadataFromEJBJarXml(Element interceptorElement, List warnings) throws ModelException {


		// The wrapped interceptor shares the concrete interceptor's parent, and metadataComplete
		// passes through to its builder.
		InterceptorImpl wrappedInterceptor = new InterceptorImpl(getConcreteInterceptorImpl().getParentElement(), interceptorClassName);
		InterceptorBuilder iBuilder = new InterceptorBuilder(wrappedInterceptor, getXMLElement(), metadataComplete);
		warnings.addAll(iBuilder.process());
		InterceptorImpl interceptor = iBuilder.getInterceptorImpl();

		getConcreteInterceptorImpl().setInterceptorImpl(interceptor);
		
		//process the JNDI references from the XML
		JNDIRefsBuilder xmlJndiRefsBuilder = new JNDIRefsBuilder(getConcreteInterceptorImpl(), getXMLElement()); 
		warnings.addAll(xmlJndiRefsBuilder.process());

		if(!metadataComplete) {
			// Annotation references are gathered into a separate concrete interceptor that has no
			// parent and the same identity, so they stay apart from the XML references until the
			// merge.
			ConcreteInterceptorImpl annInt = new ConcreteInterceptorImpl(null, getConcreteInterceptorImpl().getModelElementIdentity());

			// The root class and the hierarchy both come from the interceptor builder that has
			// already run above.
			com.sap.engine.services.ejb3.model.builders.annotation.JNDIRefsBuilder annJndiRefsBuilder = new com.sap.engine.services.ejb3.model.builders.annotation.JNDIRefsBuilder(annInt, iBuilder.getInheritanceInvolvedClassMembersInfo().getRootClassInfo(), iBuilder.getInheritanceInvolvedClassMembersInfo());
			warnings.addAll(annJndiRefsBuilder.process());

			// The merger takes the XML-filled interceptor and the annotation-filled one and
			// combines them into the former.
			JNDIRefsMerger merger = new JNDIRefsMerger(getConcreteInterceptorImpl(), annInt);
			warnings.addAll(merger.process());
		}
	}
}
