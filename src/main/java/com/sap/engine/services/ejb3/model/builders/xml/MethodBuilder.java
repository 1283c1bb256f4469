/*
 * Builds a MethodImpl from a method XML element, identified by its name plus its parameter types.
 * process creates a warnings list, runs importMetadataFromEJBJarXml and returns the list, which
 * nothing in this class adds to. The import step reads the name and parameters, forms an identity
 * string and stores the new method as the built element.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.impl.MethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelElementImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.WrappedIdentity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class MethodBuilder extends ModelElementXMLBuilder {

	MethodBuilder(Element _xmlElement) {
		super(_xmlElement);
	}

	MethodImpl getMethod() {
		return (MethodImpl) getBuiltModelElement();
	}

	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();

		// The element given to the constructor is the method definition that gets read.
		importMetadataFromEJBJarXml(getXMLElement(), warnings);

		return warnings;
	}

	void importMetadataFromEJBJarXml(Element methodDefinition, List warnings) throws ModelException {
		String methodName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(
			methodDefinition, "method-name"));

		// Null means there is no method-params element, which differs from an empty one in the
		// identity built below.
		List params = null;
		Element methodParamsElement = XmlUtils.getOptionalSingleChild(
			methodDefinition, "method-params");

		if (methodParamsElement != null) {
			params = new ArrayList();

			Iterator methodParamsIterator = XmlUtils.getChildrenByTagName(
				methodParamsElement, "method-param");

			while (methodParamsIterator.hasNext()) {
				Element methodParamElement = (Element) methodParamsIterator.next();

				String param = XmlUtils.getTextContent(methodParamElement);
				params.add(param);
			}
		}
		// Example: foo with params int and java.lang.String gives parts "foo" and "[int,
		// java.lang.String]". foo without method-params gives "foo" and "WITHOUT_PARAMETERS", and
		// an empty method-params gives "foo" and "[]".
		String methodIdentityString = ModelElementImpl.getSingleStringIdentifier(new String[] {
				methodName, params == null ? "WITHOUT_PARAMETERS" : params.toString() });
		// The identity is tagged as coming from XML.
		ModelElementIdentity methodIdentity = new WrappedIdentity(methodIdentityString, MetadataSourceType.xml);

		MethodImpl method = new MethodImpl(methodIdentity);
		method.setMethodName(methodName);
		// Params stay null when no method-params element was present.
		method.setParams(params);

		setModelElement(method);
	}
}
