/*
 * Builds a MessageDestinationRefImpl for one message-destination-ref XML element under a
 * JNDIRefsImpl parent. The constructor reads the ref name and type and stores the new element, so
 * getMessageDestinationRef works right after construction. importMetadataFromEJBJarXml then adds
 * usage and link after the inherited fields.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.MessageDestinationRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

import org.w3c.dom.Element;

public class MessageDestinationRefBuilder extends JNDIEnvRefBuilder {

	MessageDestinationRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement) throws ModelException {
		super(_xmlElement, _parentElement);

		// The ref name child is required; the message-destination-type child is optional.
		String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(
			getXMLElement(), "message-destination-ref-name"));

		String refType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(
			getXMLElement(), "message-destination-type"));

		// The parent is passed as the JNDIRefs interface that the model constructor expects.
		MessageDestinationRefImpl messageDestinationRef = new MessageDestinationRefImpl(
			(JNDIRefs) getParentElement(), refName, refType);

		// The element must be set here, before any import, because later steps fetch it through
		// getBuiltModelElement. setModelElement also marks its metadata source as XML.
		setModelElement(messageDestinationRef);
	}

	MessageDestinationRefImpl getMessageDestinationRef() {
		return (MessageDestinationRefImpl) getBuiltModelElement();
	}

	@Override
	protected void importMetadataFromEJBJarXml(Element messageDestinationRef, List warnings) throws ModelException {
		// Inherited reference fields are read before the message-destination-specific ones.
		super.importMetadataFromEJBJarXml(messageDestinationRef, warnings);

		String _messageDestinationUsage = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(
			messageDestinationRef, "message-destination-usage"));
		// Usage and link setters are called even when their optional children are absent.
		getMessageDestinationRef().setMessageDestinationUsage(_messageDestinationUsage);

		String _messageDestinationLink = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(
			messageDestinationRef, "message-destination-link"));
		getMessageDestinationRef().setMessageDestinationLink(_messageDestinationLink);
	}
}
