/*
 * Builds the model of a port-component-ref from its XML element. The constructor reads the
 * mandatory service-endpoint-interface child to create the model element, so that child is needed
 * before process can run. process then copies the optional port-component-link text onto the
 * element and returns a warnings list that this import never fills.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.WSPortComponentRefImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class WSPortComponentRefBuilder extends ModelElementXMLBuilder {

	WSPortComponentRefBuilder(Element _xmlElement, ModelElement _parentElement)
	   throws ModelException
	{
		super(_xmlElement,_parentElement);
		String serviceEndpointInterface=XmlUtils.getTextContent( XmlUtils.getMandatorySingleChild(
				getXMLElement(), "service-endpoint-interface") );
		WSPortComponentRefImpl pcr= new WSPortComponentRefImpl(_parentElement, serviceEndpointInterface);
		setModelElement(pcr);
	}
	
	WSPortComponentRefImpl getWSPortComponentRef(){
		return (WSPortComponentRefImpl)getBuiltModelElement();
	}
	
	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(),
				warnings );
		
		return warnings;
	}
	
	void importMetadataFromEJBJarXml(Element portComponentRef, List warnings)
      throws ModelException
	{
		// The link child is optional, so the result depends on how XmlUtils handles an absent
		// element.
		String _portComponentRef= 
			XmlUtils.getTextContent( XmlUtils.getOptionalSingleChild(portComponentRef, "port-component-link") );
		getWSPortComponentRef().setPortComponentRef(_portComponentRef);
	}

}
