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

/**
 * Builds the model element for one service-ref entry; both the name and service-interface are
 * mandatory and checked in the constructor.
 */
public class ServiceRefBuilder extends JNDIEnvRefBuilder {

	ServiceRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement)
			throws ModelException {
		super(_xmlElement, _parentElement);

		String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "service-ref-name"));
		String refType = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "service-interface"));
		
		ServiceRefImpl serviceRef = new ServiceRefImpl(getParentJNDIRefsImpl(), refName, refType);
		
		//set the new reference element as the built model element
		this.setModelElement(serviceRef);
	}

	ServiceRefImpl getServiceRefImpl() {
		return (ServiceRefImpl) getBuiltModelElement();
	}

	/**
	 * {@inheritDoc}
	 * Reads the service-ref-metadata from the specified XML deployment descriptor element.
	 * 
	 * @param serviceRef
	 * 		EJB deployment descriptor element of the service-ref type.
	 * 
	 * @throws ModelException
	 * 		in case of invalid element
	 *
	 */
	@Override
	void importMetadataFromEJBJarXml(Element serviceRef, List warnings)
			throws ModelException {
		//process the common metadata first
		super.importMetadataFromEJBJarXml(serviceRef, warnings);
		
		// wsdl-file
		String _wsdlFile = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(serviceRef, "wsdl-file"));
		getServiceRefImpl().setWSDLFile(_wsdlFile);
		
		// jaxrpc-mapping-file
		String _jaxRPCMappingFile = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(serviceRef, "jaxrpc-mapping-file"));
		getServiceRefImpl().setJAXRPCMappingFile(_jaxRPCMappingFile);
		
		// service-qname
		String _serviceQname = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(serviceRef, "service-qname"));
		getServiceRefImpl().setServiceQName(_serviceQname);
		
		// <port-component-ref>
		//        <service-endpoint-interface>com.sap.ejb30.ejbx.example.a.BusinessIntf1</service-endpoint-interface>
		//        <enable-mtom>true</enable-mtom>
		//        <mtom-threshold>16</mtom-threshold>	
		//        <addressing>
		//        	<enabled>true</enabled>
		//			<required>false</required>
		//			<responses>ALL</responses> [ALL | ANONYMOUS | NON_ANONYMOUS ]
		//		</addressing>
		//		<respect-binding>
		//			<enabled>true</enabled>
		//		</respect-binding>	
		// </port-component-ref>	
		Iterator portComponentRefIterator = XmlUtils.getChildrenByTagName(serviceRef, "port-component-ref");
		// The warning list is attached to the holder before any add, so problems reported while
		// adding port component refs land in the caller's list.
		getServiceRefImpl().getPortComponentRefHolder().setWarningStorage(warnings);				
		while (portComponentRefIterator.hasNext()) {
			Element portComponentRefElement = (Element) portComponentRefIterator.next();			
			WSPortComponentRefBuilder wsPortComponentRefBuilder = new WSPortComponentRefBuilder(portComponentRefElement, getServiceRefImpl());
			// process() must run before the built element is fetched, otherwise the port component
			// ref would be added without its metadata.
			wsPortComponentRefBuilder.process();
			WSPortComponentRefImpl pcr = wsPortComponentRefBuilder.getWSPortComponentRef();
			getServiceRefImpl().getPortComponentRefHolder().add(pcr);				
		}
		
		//	<handler>
		//	    <handler-class>com.sap.ejb30.ejbx.example.a.BusinessIntf1Impl</handler-class>
		//	    <init-param>
		//			<param-name>businessUrl</param-name>
		//			<param-value>...</param-value>		
		//		</init-param>
		//	    <soap-header>
		//			<namespace-uri>http://namespace1</namespace-uri>
		//	    	<local-part>localpart1</local-part>
		//		</soap-header>
		//		<soap-header>
		//			<namespace-uri>http://namespace2</namespace-uri>
		//	    	<local-part>localpart2</local-part>
		//		</soap-header>
		//		<soap-role>role1</soap-role>	
		//	    <soap-role>role2</soap-role>	    		
		//</handler>
		Iterator handlersIterator = XmlUtils.getChildrenByTagName(serviceRef, "handler");
		// As with port component refs, warnings must be wired to the holder before handlers are
		// added.
		getServiceRefImpl().getHandlersHolder().setWarningStorage(warnings);				
		while (handlersIterator.hasNext()) {
			Element handlerElement = (Element) handlersIterator.next();	
			// handler-name is required for every handler; one missing name aborts the whole
			// service-ref import.
			String handlerName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(handlerElement, "handler-name"));
			// Unlike port component refs, handler and handler-chain builders are not given a
			// process() call here, so whatever they populate happens in their constructors.
			WSHandlerBuilder wsHandlerBuilder = new WSHandlerBuilder(handlerElement, getServiceRefImpl(), handlerName);			
			WSHandlerImpl wsh = wsHandlerBuilder.getWSHandler();
			getServiceRefImpl().getHandlersHolder().add(wsh);				
		}
		
		//    <handler-chains>
		//		<handler-chain>
		//			<service-name-pattern>service1</service-name-pattern>
		//			<protocol-binding-list>protocolbind1</protocol-binding-list>
		//			<handler>
		//				<handler-class>com.sap.ejb30.ejbx.example.a.BusinessIntf1Impl</handler-class>
		//				<init-param>
		//					<param-name>businessUrl</param-name>
		//					<param-value>...</param-value>		
		//				</init-param>
		//			    <soap-header>
		//					<namespace-uri>http://namespace1</namespace-uri>
		//			    	<local-part>localpart1</local-part>
		//				</soap-header>
		//				<soap-header>
		//					<namespace-uri>http://namespace2</namespace-uri>
		//			    	<local-part>localpart2</local-part>
		//				</soap-header>
		//				<soap-role>role1</soap-role>	
		//			    <soap-role>role2</soap-role>	    		
		//			</handler>
		//			<handler>
		//				<handler-class>com.sap.ejb30.ejbx.example.a.BusinessIntf2Impl</handler-class>
		//				<init-param>
		//					<param-name>supportedSchemas</param-name>
		//					<param-value>XML_MTOM FI_INFOSET</param-value>
		//				</init-param>		
		//			</handler>
		//		</handler-chain>
		//		<handler-chain>
		//			<EJB: And so on ...>
		//	</handler-chains>	
		Iterator handlerChainsIterator = XmlUtils.getChildrenByTagName(serviceRef, "handler-chains");
		// Each handler-chains element becomes one chain model entry; multiple handler-chains
		// elements are all kept in document order.
		while (handlerChainsIterator.hasNext()) {
			Element handlerChainElement = (Element) handlerChainsIterator.next();	
			WSHandlerChainBuilder wsHandlerChainBuilder = new WSHandlerChainBuilder(handlerChainElement, getServiceRefImpl());			
			WSHandlerChainImpl wshc = wsHandlerChainBuilder.getWSHandlerChain();
			getServiceRefImpl().getHandlersChainsHolder().add(wshc);				
		}
	}
}
