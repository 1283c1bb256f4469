/*
 * Builds a MessageBeanImpl from a bean's deployment-descriptor element. It reads the mapped name,
 * messaging type, destination type and link, and gathers activation settings. Those settings come
 * from four sources in a fixed order: subscription-durability inside message-driven-destination,
 * the activation-config block, message-selector, then acknowledge-mode. Each source adds a
 * MsgActivationPropertyImpl to one shared list under a MsgActivationConfigImpl that is created on
 * first need. Values outside the allowed sets only add a warning string and are still stored. The
 * config and its list are attached to the bean at the end, or null is set if no source was
 * present.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.MsgActivationConfigImpl;
import com.sap.engine.services.ejb3.model.impl.MsgActivationPropertyImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class MessageBeanBuilder extends BeanCommonBuilder {

	MessageBeanBuilder(Element _xmlElement, Module _parentElement, String beanName, String beanClass) {
		super(new MessageBeanImpl(_parentElement, beanName, beanClass), _xmlElement);
	}

	MessageBeanImpl getMessageBean() {
		return (MessageBeanImpl) getBuiltModelElement();
	}

	@Override
	protected void importMetadataFromEJBJarXml(Element beanElement, List warnings) throws ModelException {
		// The superclass reads the common bean metadata first and adds its warnings to the same
		// list.
		super.importMetadataFromEJBJarXml(beanElement, warnings);

		// Each setter is called even when its optional child is absent.
		String mappedName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(beanElement, "mapped-name"));
		getMessageBean().setMappedName(mappedName);

		String messagingType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(beanElement, "messaging-type"));
		getMessageBean().setMessagingType(messagingType);

		String destinationType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(
			beanElement, "message-destination-type"));

		getMessageBean().setDestinationType(destinationType);

		MsgActivationConfigImpl msgActivationConfig = null;
		ArrayList activationConfigProperties = null;
		Element messageDrivenDest = XmlUtils.getOptionalSingleChild(beanElement, "message-driven-destination");
		if (messageDrivenDest != null) {
			// Once message-driven-destination is present, its destination-type child is read with
			// the mandatory lookup.
			Element destType = XmlUtils.getMandatorySingleChild(messageDrivenDest, "destination-type");

			String destTypeName = XmlUtils.getTextContent(destType);
			if (destTypeName != null) {
				// The comparison ignores case, so "javax.jms.queue" passes without a warning.
				if (!destTypeName.equalsIgnoreCase("javax.jms.Queue")
					&& !destTypeName.equalsIgnoreCase("javax.jms.Topic")) {
					String message = "The value for tag <destination-type> (subtag of <message-driven-destination>) is "
						+ destTypeName + " for MDB " + getMessageBean()
						+ ". Allowed values are: javax.jms.Queue, javax.jms.Topic. ";

					warnings.add(message);

				}

				// This overrides the message-destination-type value set above, even when the
				// warning was added.
				getMessageBean().setDestinationType(destTypeName);

			}

			Element subscriptionDurability = XmlUtils.getOptionalSingleChild(
				messageDrivenDest, "subscription-durability");

			if (subscriptionDurability != null) {
				// Stored under the activation property name "subscriptionDurability".
				String name = "subscriptionDurability";
				String value = XmlUtils.getTextContent(subscriptionDurability);

				// A value such as "durable" passes because case is ignored. Any other value gets a
				// warning and is still added below.
				if (!value.equalsIgnoreCase("Durable") && !value.equalsIgnoreCase("NonDurable")) {
					String message = "The value for tag <subscription-durability> is " + value + " for MDB "
						+ getMessageBean() + ". Allowed values are: Durable, NonDurable. ";

					warnings.add(message);
				}

				// A config created for this element has no description.
				String description = null;
				if (msgActivationConfig == null) {
					msgActivationConfig = new MsgActivationConfigImpl(
						getMessageBean(), description, getMessageBean());
				}

				if (activationConfigProperties == null) {
					activationConfigProperties = new ArrayList();
				}

				activationConfigProperties.add(new MsgActivationPropertyImpl(msgActivationConfig,
					msgActivationConfig, name, value));
			}
		}

		String destinationLink = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(beanElement,
			"message-destination-link"));
		getMessageBean().setMessageDestinationLink(destinationLink);

		Element activationConfig = XmlUtils.getOptionalSingleChild(beanElement, "activation-config");
		if (activationConfig != null) {
			String description = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(
				activationConfig,
				"description"));

			// Starts a fresh config and list whatever was built above, so properties added before
			// this point are not carried over.
			msgActivationConfig = new MsgActivationConfigImpl(getMessageBean(), description, getMessageBean());
			activationConfigProperties = new ArrayList();

			Iterator propsIterator = XmlUtils.getChildrenByTagName(
				activationConfig, "activation-config-property");

			while (propsIterator.hasNext()) {
				Element property = (Element) propsIterator.next();

				// Each activation-config-property must have both a name and a value child.
				String name = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(property,
					"activation-config-property-name"));
				String value = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(property,
					"activation-config-property-value"));

				activationConfigProperties.add(new MsgActivationPropertyImpl(msgActivationConfig,
					msgActivationConfig, name, value));
			}
		}

		Element messageSelector = XmlUtils.getOptionalSingleChild(beanElement, "message-selector");
		if (messageSelector != null) {

			// The selector text is added as a property named "messageSelector", with no
			// validation.
			String name = "messageSelector";
			String value = XmlUtils.getTextContent(messageSelector);
			String description = null;

			if (msgActivationConfig == null) {
				msgActivationConfig = new MsgActivationConfigImpl(getMessageBean(), description, getMessageBean());
			}

			if (activationConfigProperties == null) {
				activationConfigProperties = new ArrayList();
			}

			activationConfigProperties.add(new MsgActivationPropertyImpl(msgActivationConfig,
				msgActivationConfig, name, value));
		}

		Element acnowledgeMode = XmlUtils.getOptionalSingleChild(beanElement, "acknowledge-mode");
		if (acnowledgeMode != null) {
			String name = "acnowledgeMode";
			String value = XmlUtils.getTextContent(acnowledgeMode);

			// Only these two modes pass without a warning. The comparison ignores case, and the
			// value is kept either way.
			if (!value.equalsIgnoreCase("Auto-acknowledge") && !value.equalsIgnoreCase("Dups-ok-acknowledge")) {
				String message = "The value for tag <acknowledge-mode> is " + value + " for MDB " + getMessageBean()
					+ ". Allowed values are: Auto-acknowledge, Dups-ok-acknowledge. ";

				warnings.add(message);
			}

			String description = null;
			if (msgActivationConfig == null) {
				msgActivationConfig = new MsgActivationConfigImpl(getMessageBean(), description, getMessageBean());
			}

			if (activationConfigProperties == null) {
				activationConfigProperties = new ArrayList();
			}

			activationConfigProperties.add(new MsgActivationPropertyImpl(msgActivationConfig,
				msgActivationConfig, name, value));
		}

		// Properties are attached only when some source created a config. Otherwise the bean
		// receives null on the next line.
		if (msgActivationConfig != null) {
			msgActivationConfig.setActivationConfigProperties(activationConfigProperties);
		}

		getMessageBean().setMsgActivationConfig(msgActivationConfig);
	}
}
