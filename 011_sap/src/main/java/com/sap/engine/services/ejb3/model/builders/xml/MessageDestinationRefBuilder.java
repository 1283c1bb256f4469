/*
 * Builds one message destination reference. The constructor reads the required reference name and
 * the optional destination type, then sets the new reference as the built element. The import step
 * adds the inherited mapped-name and injection targets, followed by the optional usage and link.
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

        String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "message-destination-ref-name"));
        String refType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "message-destination-type"));

        // The parent is the reference set passed to the constructor, cast to its interface type.
        MessageDestinationRefImpl messageDestinationRef = new MessageDestinationRefImpl((JNDIRefs) getParentElement(), refName, refType);

        // This must happen before import runs, because both the inherited import and
        // getMessageDestinationRef cast the built element.
        setModelElement(messageDestinationRef);
    }

    MessageDestinationRefImpl getMessageDestinationRef() {
        return (MessageDestinationRefImpl) getBuiltModelElement();
    }

    @Override
    void importMetadataFromEJBJarXml(Element messageDestinationRef, List warnings)
            throws ModelException {
        super.importMetadataFromEJBJarXml(messageDestinationRef, warnings);

        // Read after the inherited data, so an unresolved injection target stops the import before
        // usage and link are set.
        String _messageDestinationUsage = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(messageDestinationRef,
            "message-destination-usage"));

        getMessageDestinationRef().setMessageDestinationUsage(_messageDestinationUsage);

        String _messageDestinationLink = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(messageDestinationRef,
            "message-destination-link"));

        getMessageDestinationRef().setMessageDestinationLink(_messageDestinationLink);
    }
}
