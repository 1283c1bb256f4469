/*
 * Builds the model of a web-service handler chain from its XML element. The constructor creates an
 * empty chain model, and process runs the import with a fresh warnings list and returns that list.
 * The import stores one of three optional pattern children on the chain. It then hands each
 * "handler" child to a WSHandlerBuilder and adds the handler it builds to the chain's handlers
 * holder.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.WSHandlerChainImpl;
import com.sap.engine.services.ejb3.model.impl.WSHandlerImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class WSHandlerChainBuilder extends ModelElementXMLBuilder{


	WSHandlerChainBuilder(Element _xmlElement, ModelElement _parentElement)
	{
		super(_xmlElement,_parentElement);
		setModelElement(new WSHandlerChainImpl(_parentElement, "WS_HANDLER_CHAIN"));
	}

	WSHandlerChainImpl getWSHandlerChain()
	{
		return (WSHandlerChainImpl)getBuiltModelElement();
	}	
	 
	
	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(),
				warnings );
		
		return warnings;
	}
	

	void importMetadataFromEJBJarXml(Element wsHandlerChain,
			List warnings)throws ModelException
	{
		Element serviceNamePatternElement= XmlUtils.getOptionalSingleChild(wsHandlerChain,"service-name-pattern");
		Element portNamePatternElement= XmlUtils.getOptionalSingleChild(wsHandlerChain,"port-name-pattern");
		Element protocolBindingsElement= XmlUtils.getOptionalSingleChild(wsHandlerChain,"protocol-bindings");
		
		// Only the first pattern found in this order is stored: if both service-name-pattern and
		// port-name-pattern are present, the port pattern is dropped.
		if(serviceNamePatternElement!=null){
			getWSHandlerChain().setServiceNamePattern( XmlUtils.getTextContent(serviceNamePatternElement) );	
		}else if (portNamePatternElement!=null){
			getWSHandlerChain().setPortNamePattern( XmlUtils.getTextContent(portNamePatternElement) );
		}else if(protocolBindingsElement!=null){
			getWSHandlerChain().setProtocolBindings( XmlUtils.getTextContent(protocolBindingsElement) );
		}
		
		
		// The holder gets the same list that process returns before any handler is added, so
		// anything it records during add ends up in the caller's warnings.
		getWSHandlerChain().getHandlersHolder().setWarningStorage(warnings);
		
		Iterator handlersIterator=XmlUtils.getChildrenByTagName(wsHandlerChain, "handler");
		while(handlersIterator.hasNext()){
			Element handlerElement = (Element) handlersIterator.next();
			// Each handler must have a handler-name child, and its text becomes the name given to
			// the handler builder.
			String handlerName=XmlUtils.getTextContent( XmlUtils.getMandatorySingleChild(handlerElement, "handler-name") );
			WSHandlerBuilder wsHandlerBuilder= new WSHandlerBuilder(handlerElement,getWSHandlerChain(), handlerName);
			// The handler's own warnings are merged into the chain's list before the handler is
			// added.
			warnings.addAll(wsHandlerBuilder.process());
			WSHandlerImpl wsh=wsHandlerBuilder.getWSHandler();
			getWSHandlerChain().getHandlersHolder().add(wsh);
		}
	}
	
	
}
