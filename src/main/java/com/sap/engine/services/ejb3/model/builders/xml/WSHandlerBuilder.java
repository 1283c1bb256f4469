/*
 * Builds a WSHandlerImpl for a named handler from its XML element. process imports the mandatory
 * handler-class, then every init-param, soap-header, soap-role and port-name child into the
 * matching holder on the handler. Each holder is tied to the same warnings list before its entries
 * are added, and process returns that list.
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

	/**
	 * The handler name comes from the caller, which reads handler-name itself; this builder does
	 * not read it again.
	 */
	WSHandlerBuilder(Element _xmlElement, ModelElement _parentElement, String handlerName) {
		super(_xmlElement, _parentElement);
		setModelElement(new WSHandlerImpl(_parentElement, handlerName));
	}
	
	WSHandlerImpl getWSHandler() {
		return (WSHandlerImpl)getBuiltModelElement();
	}

	/**
	 * The warnings list is new for each call.
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(), warnings);
		return warnings;		
	}

	protected void importMetadataFromEJBJarXml(Element wsHandler,
			List warnings) throws ModelException {
		String _handlerClass = XmlUtils.getTextContent(
								XmlUtils.getMandatorySingleChild(wsHandler, "handler-class"));
		getWSHandler().setHandlerClass(_handlerClass);
		getWSHandler().getInitParamsHolder().setWarningStorage(warnings);
		Iterator initParamsIterator = XmlUtils.getChildrenByTagName(wsHandler, "init-param");
		while(initParamsIterator.hasNext()) {
			Element initParamElement = (Element)initParamsIterator.next();
			// Both param-name and param-value are read with getMandatorySingleChild, and the pair
			// becomes one InitParamImpl owned by this handler.
			String paramName = XmlUtils.getTextContent(
									XmlUtils.getMandatorySingleChild(initParamElement, "param-name"));
			String paramValue = XmlUtils.getTextContent(
									XmlUtils.getMandatorySingleChild(initParamElement, "param-value"));
			InitParamImpl ip = new InitParamImpl(getWSHandler(), paramName, paramValue);
			getWSHandler().getInitParamsHolder().add(ip);
		}
		
		getWSHandler().getSoapHeadersHolder().setWarningStorage(warnings);
		Iterator soapHeaderIterator = XmlUtils.getChildrenByTagName(wsHandler, "soap-header");
		while(soapHeaderIterator.hasNext()) {
			Element soapHeaderElement = (Element)soapHeaderIterator.next();
			// The element's text is stored as a plain string, with no parsing here.
			String soapHeader = XmlUtils.getTextContent(soapHeaderElement);
			getWSHandler().getSoapHeadersHolder().addString(soapHeader);
		}
		
		getWSHandler().getSoapRolesHolder().setWarningStorage(warnings);
		Iterator soapRolesIterator = XmlUtils.getChildrenByTagName(wsHandler, "soap-role");
		while(soapRolesIterator.hasNext()) {
			Element soapRoleElement = (Element)soapRolesIterator.next();
			// Same pattern as soap-header: each soap-role's text is added as one string, in
			// document order.
			String soapRole = XmlUtils.getTextContent(soapRoleElement);
			getWSHandler().getSoapRolesHolder().addString(soapRole);
		}
		
		getWSHandler().getPortNamesHolder().setWarningStorage(warnings);
		Iterator portNameIterator = XmlUtils.getChildrenByTagName(wsHandler, "port-name");
		while(portNameIterator.hasNext()) {
			Element portNameElement = (Element)portNameIterator.next();
			// Each port-name's text is added as one string, in document order.
			String portName = XmlUtils.getTextContent(portNameElement);
			getWSHandler().getPortNamesHolder().addString(portName);
		}
		
	}

}
