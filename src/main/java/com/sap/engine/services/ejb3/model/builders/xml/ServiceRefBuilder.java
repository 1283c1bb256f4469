/*
 * Builds the model of one service-ref XML element. The constructor reads the mandatory
 * service-ref-name and service-interface texts and creates the ServiceRefImpl under the parent
 * JNDI refs. importMetadataFromEJBJarXml then adds the optional wsdl-file, jaxrpc-mapping-file and
 * service-qname values, and the port-component-ref, handler and handler-chains children. Each
 * child kind is handed to its own builder, and the resulting model object goes into the matching
 * holder on the same ServiceRefImpl, whose holders share the caller's warnings list.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ServiceRefImpl;
import com.sap.engine.services.ejb3.model.impl.WSHandlerChainImpl;
import com.sap.engine.services.ejb3.model.impl.WSHandlerImpl;
import com.sap.engine.services.ejb3.model.impl.WSPortComponentRefImpl;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class ServiceRefBuilder extends JNDIEnvRefBuilder {


	/**
	 * Both texts are read before the model object exists, so getServiceRefImpl only returns a
	 * ServiceRefImpl once this constructor has finished.
	 */
	ServiceRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement) throws ModelException {
		super(_xmlElement, _parentElement);
		String refName = XmlUtils.getTextContent(
				XmlUtils.getMandatorySingleChild(getXMLElement(), "service-ref-name"));
		
		String refType  = XmlUtils.getTextContent(
				XmlUtils.getMandatorySingleChild(getXMLElement(), "service-interface"));
		ServiceRefImpl serviceRef = new ServiceRefImpl(getParentJNDIRefsImpl(), refName, refType);
		setModelElement(serviceRef);
	}
	
	
	
	ServiceRefImpl getServiceRefImpl() {
		return (ServiceRefImpl)getBuiltModelElement();
	}
	
	protected void importMetadataFromEJBJarXml(Element serviceRef, List warnings) throws ModelException {
		// The superclass import runs first, before any of the service-specific fields below are
		// set.
		super.importMetadataFromEJBJarXml(serviceRef, warnings);
		// The three optional values are passed to their setters as getTextContent returns them,
		// with no check or default applied here.
		String _wsdlFile = XmlUtils.getTextContent(
							XmlUtils.getOptionalSingleChild(serviceRef, "wsdl-file"));
		getServiceRefImpl().setWSDLFile(_wsdlFile);
		String _jaxRPCMappingFile = XmlUtils.getTextContent(
						XmlUtils.getOptionalSingleChild(serviceRef, "jaxrpc-mapping-file"));
		getServiceRefImpl().setJAXRPCMappingFile(_jaxRPCMappingFile);
		String _serviceQname = XmlUtils.getTextContent(
								XmlUtils.getOptionalSingleChild(serviceRef, "service-qname"));
		getServiceRefImpl().setServiceQName(_serviceQname);
		Iterator portComponentRefIterator = XmlUtils.getChildrenByTagName(serviceRef, "port-component-ref");
		// The holder is attached to the caller's warnings list before any port component ref is
		// added to it.
		getServiceRefImpl().getPortComponentRefHolder().setWarningStorage(warnings);
		while(portComponentRefIterator.hasNext()) {
			Element portComponentRefElement = (Element)portComponentRefIterator.next();
			WSPortComponentRefBuilder wsPortComponentRefBuilder 
					= new WSPortComponentRefBuilder(portComponentRefElement,
												getServiceRefImpl());
			// Each builder is processed before its model is taken, so the WSPortComponentRefImpl
			// added below already carries that element's data.
			wsPortComponentRefBuilder.process();
			WSPortComponentRefImpl pcr = wsPortComponentRefBuilder.getWSPortComponentRef();
			getServiceRefImpl().getPortComponentRefHolder().add(pcr);
		}
		
		//Process <handler> elements
		Iterator handlersIterator = XmlUtils.getChildrenByTagName(serviceRef, "handler");
		
		getServiceRefImpl().getHandlersHolder().setWarningStorage(warnings);
		while(handlersIterator.hasNext()) {
			Element handlerElement = (Element)handlersIterator.next();
			// handler-name is read here rather than inside WSHandlerBuilder because the builder
			// needs it in its constructor.
			String handlerName = XmlUtils.getTextContent(
										XmlUtils.getMandatorySingleChild(handlerElement, "handler-name"));
			WSHandlerBuilder wsHandlerBuilder = new WSHandlerBuilder(handlerElement,
																	getServiceRefImpl(),
																	handlerName);
			WSHandlerImpl wsh = wsHandlerBuilder.getWSHandler();
			getServiceRefImpl().getHandlersHolder().add(wsh);
		}

		//Process <handler-chains> elements
		Iterator handlerChainsIterator = XmlUtils.getChildrenByTagName(serviceRef, "handler-chains");
		while(handlerChainsIterator.hasNext()) {
			Element handlerChainElement = (Element)handlerChainsIterator.next();
			WSHandlerChainBuilder wsHandlerChainBuilder = new WSHandlerChainBuilder(handlerChainElement,
					getServiceRefImpl());
			// Each handler-chains element yields one WSHandlerChainImpl, added to the holder in
			// document order.
			WSHandlerChainImpl wshc = wsHandlerChainBuilder.getWSHandlerChain();
			getServiceRefImpl().getHandlersChainsHolder().add(wshc);
		}
	}
}
