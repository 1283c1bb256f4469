/*
 * Builds a TransportConfigImpl for its parent from a transport-config element. Integrity,
 * confidentiality, establish-trust-in-target and establish-trust-in-client are set from four child
 * elements fetched with getMandatorySingleChild.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.TransportConfigImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class TransportConfigBuilder extends ModelElementXMLBuilder {

	TransportConfigBuilder(Element _xmlElement, ModelElement _parentElement) {
		super(_xmlElement, _parentElement);
		TransportConfigImpl transportConfig = new TransportConfigImpl(getParentElement());	
		setModelElement(transportConfig);
	}

	TransportConfigImpl getTransportConfig() {
		return (TransportConfigImpl)getBuiltModelElement();
	}
	
	/**
	 * Each call starts a fresh warnings list and returns it; the import below adds nothing to it,
	 * so it comes back empty.
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(), warnings);
		return warnings;
	}

	public void importMetadataFromEJBJarXml(Element transportConfigElement,
			List warnings) throws ModelException {
		// The four values go to their setters as raw text, in this fixed order.
		getTransportConfig().setIntegrity(
								XmlUtils.getTextContent(
								XmlUtils.getMandatorySingleChild(
									transportConfigElement, "integrity")));
		getTransportConfig().setConfidentiallity(
				XmlUtils.getTextContent(
				XmlUtils.getMandatorySingleChild(
					transportConfigElement, "confidentiality")));
		getTransportConfig().setEstablishTrustInTarget(
				XmlUtils.getTextContent(
				XmlUtils.getMandatorySingleChild(
					transportConfigElement, "establish-trust-in-target")));
		getTransportConfig().setEstablishTrustInClient(
				XmlUtils.getTextContent(
				XmlUtils.getMandatorySingleChild(
					transportConfigElement, "establish-trust-in-client")));
	}

}
