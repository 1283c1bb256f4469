/*
 * Copies JNDI names from a message-destination-maps XML element onto the module's already-built
 * message destinations. For each message-destination child it reads the required destination name
 * and JNDI name, then scans the module's destinations for one with that name and sets its JNDI
 * name. A name with no match is skipped without a warning, and the returned list is always empty.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.MessageDestination;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.MessageDestinationImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

public class MessageDestinationMapsBuilder {

	private final Module module;
	private final Element messageDestinationMapsElement;

	MessageDestinationMapsBuilder(Module _module, Element _messageDestinationMapsElement) {
		module = _module;
		messageDestinationMapsElement = _messageDestinationMapsElement;
	}

	public List process() throws ModelException {

		Iterator<Element> messageDestinations = XmlUtils.getChildrenByTagName(
			messageDestinationMapsElement, "message-destination");

		while (messageDestinations.hasNext()) {
			Element messageDestinationElement = messageDestinations.next();

			String destinationName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(
				messageDestinationElement,
				"message-destination-name"));
			String jndiName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(
				messageDestinationElement,
				"jndi-name"));

			// The module's set is read again for every XML entry, so destinations must exist
			// before this runs.
			Set<MessageDestination> allMessageDestinations = module.getMessageDestinations();
			for (MessageDestination md : allMessageDestinations) {
				// Matching is exact and case-sensitive. If the XML lists one name twice, the later
				// JNDI name wins because both entries update the same destination.
				if (md.getMessageDestinationName().equals(destinationName)) {
					((MessageDestinationImpl) md).setJNDIName(jndiName);
					// Stops at the first match, so only one destination per name is updated.
					break;
				}
			}
		}

		return Collections.EMPTY_LIST;
	}
}
