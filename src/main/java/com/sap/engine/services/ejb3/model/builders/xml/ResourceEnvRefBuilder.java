/*
 * Creates a resource environment reference model element while the builder is constructed. The
 * name comes from the mandatory resource-env-ref-name, and the type from the optional
 * resource-env-ref-type.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ResourceEnvRefImpl;

import org.w3c.dom.Element;

public class ResourceEnvRefBuilder extends JNDIEnvRefBuilder {

	ResourceEnvRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement) throws ModelException {
		super(_xmlElement, _parentElement);
		
		// Both values are read in the constructor, so a missing name fails before any import step
		// runs.
		String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "resource-env-ref-name"));
		String refType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "resource-env-ref-type"));
		ResourceEnvRefImpl resourceEnvRef = new ResourceEnvRefImpl(getParentJNDIRefsImpl(), refName, refType);

		setModelElement(resourceEnvRef);
	}

	ResourceEnvRefImpl getResourceEnvRef() {
		return (ResourceEnvRefImpl)getBuiltModelElement();
	}	
}
