/*
 * Builds a web-service handler model element from one XML handler element. The constructor creates
 * the WSHandlerImpl and registers it as the built element. process then runs the import and
 * returns the warnings gathered in a new list. The import reads the mandatory handler-class first,
 * then the init-param, soap-header, soap-role and port-name children in that order. Each holder is
 * handed the same warnings list before anything is added to it.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.InitParamImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.WSHandlerImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class WSHandlerBuilder extends LowLevelAndDetailedDescribedBuilder {

	WSHandlerBuilder(Element _xmlElement, ModelElement _parentElement, String handlerName) {
		super(_xmlElement, _parentElement);
		// getWSHandler casts getBuiltModelElement to WSHandlerImpl, so the element registered here
		// must be a WSHandlerImpl.
		setModelElement(new WSHandlerImpl(_parentElement, handlerName));
	}

	WSHandlerImpl getWSHandler() {
		return (WSHandlerImpl) getBuiltModelElement();
	}

	@Override
	public List process() throws ModelException {
		// A new list is made on each call, and the holders below write into it, so the caller gets
		// only this handler's warnings.
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(), warnings);
		return warnings;
	}


	@Override
	@SuppressWarnings("unchecked")
	void importMetadataFromEJBJarXml(Element wsHandler, List warnings)
		throws ModelException 
	{
		// handler-class must occur exactly once. If it is missing or repeated, ModelException is
		// thrown before any parameter, header, role or port is added.
		String _handlerClass = XmlUtils.getTextContent(
			XmlUtils.getMandatorySingleChild(wsHandler, "handler-class"));
		getWSHandler().setHandlerClass(_handlerClass);

		// The storage is set before any add, so warnings the holder records while adding end up in
		// the list that process returns.
		getWSHandler().getInitParamsHolder().setWarningStorage(warnings);
		for (Iterator initParamsIterator = 
			XmlUtils.getChildrenByTagName(wsHandler, "init-param"); 
			initParamsIterator.hasNext(); )
		{
			Element initParamElement = (Element) initParamsIterator.next();
			// Each init-param needs exactly one param-name and one param-value. Their text is
			// trimmed, and an empty element yields null.
			String paramName = XmlUtils.getTextContent(
				XmlUtils.getMandatorySingleChild(initParamElement, "param-name"));
			String paramValue = XmlUtils.getTextContent(
				XmlUtils.getMandatorySingleChild(initParamElement, "param-value"));

			// The parameter's parent is the handler itself, not the builder's parent element.
			InitParamImpl ip = new InitParamImpl(getWSHandler(), paramName, paramValue);
			getWSHandler().getInitParamsHolder().add(ip);
		}
		
		getWSHandler().getSoapHeadersHolder().setWarningStorage(warnings);
		for (Iterator soapHeaderIterator = 
			XmlUtils.getChildrenByTagName(wsHandler, "soap-header"); 
			soapHeaderIterator.hasNext(); )	
		{
			Element soapHeaderElement = (Element) soapHeaderIterator.next();
			// Text is trimmed, so "<soap-header> h </soap-header>" adds "h". An empty element
			// yields null, which is passed on unchanged.
			String soapHeader = XmlUtils.getTextContent(soapHeaderElement);
			getWSHandler().getSoapHeadersHolder().addString(soapHeader);
		}

		getWSHandler().getSoapRolesHolder().setWarningStorage(warnings);
		for (Iterator soapRolesIterator = 
			XmlUtils.getChildrenByTagName(wsHandler, "soap-role"); 
			soapRolesIterator.hasNext(); )	
		{
			Element soapRoleElement = (Element) soapRolesIterator.next();
			String soapRole = XmlUtils.getTextContent(soapRoleElement);
			getWSHandler().getSoapRolesHolder().addString(soapRole);
		}

		getWSHandler().getPortNamesHolder().setWarningStorage(warnings);
		// Port names are read last, in the same way as soap-header and soap-role.
		for (Iterator portNameIterator = 
			XmlUtils.getChildrenByTagName(wsHandler, "port-name"); 
			portNameIterator.hasNext(); )	
		{
			Element portNameElement = (Element) portNameIterator.next();
			String portName = XmlUtils.getTextContent(portNameElement);
			getWSHandler().getPortNamesHolder().addString(portName);
		}
	}
}
