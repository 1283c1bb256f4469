/*
 * Builds a message-driven bean model object from its XML element. The constructor creates the bean
 * under the module with the given name. The import step first runs the inherited common bean
 * import, then copies four optional text settings. If an activation-config element is present, it
 * also builds an activation config with its name/value properties and attaches it to the bean.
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

    MessageBeanBuilder(Element _xmlElement, Module _parentElement, String beanName) {
        // The bean name comes from the caller, not from the element, and the bean is created
        // before the superclass constructor runs.
        super(new MessageBeanImpl(_parentElement, beanName), _xmlElement);
    }

    MessageBeanImpl getMessageBean() {
        return (MessageBeanImpl) getBuiltModelElement();
    }

    @Override
    void importMetadataFromEJBJarXml(Element beanElement, List warnings) throws ModelException {
        // Common bean data is imported first; the message-specific fields follow it.
        super.importMetadataFromEJBJarXml(beanElement, warnings);

        String mappedName = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(beanElement,
            "mapped-name"));

        getMessageBean().setMappedName(mappedName);

        String messagingType = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(beanElement,
            "messaging-type"));

        getMessageBean().setMessagingType(messagingType);

        String destinationType = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(beanElement,
            "message-destination-type"));

        getMessageBean().setDestinationType(destinationType);

        String destinationLink = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(beanElement,
            "message-destination-link"));

        getMessageBean().setMessageDestinationLink(destinationLink);

        Element activationConfig = XmlUtils.getOptionalSingleChild(
            beanElement, "activation-config");

        // Without an activation-config element this method never sets the bean's activation
        // config.
        if (activationConfig != null) {
            String description = XmlUtils.getTextContent(
                XmlUtils.getOptionalSingleChild(activationConfig,
                "description"));
            // The bean is passed as both the first and the third argument; the config is created
            // before the properties because each property needs it as its parent.
            MsgActivationConfigImpl msgActivationConfig = new MsgActivationConfigImpl(
                getMessageBean(), description, getMessageBean());

            ArrayList activationConfigProperties = new ArrayList();
            for (Iterator propsIterator = XmlUtils.getChildrenByTagName(
                activationConfig, "activation-config-property"); propsIterator
                    .hasNext(); ) {
                Element property = (Element) propsIterator.next();

                // Name and value are both required for each property; for example a property named
                // acknowledgeMode with value Auto-acknowledge becomes one
                // MsgActivationPropertyImpl in document order.
                String name = XmlUtils.getTextContent(
                    XmlUtils.getMandatorySingleChild(property,
                    "activation-config-property-name"));

                String value = XmlUtils.getTextContent(
                    XmlUtils.getMandatorySingleChild(property,
                    "activation-config-property-value"));

                activationConfigProperties.add(new MsgActivationPropertyImpl(
                    msgActivationConfig, msgActivationConfig, name, value));
            }
            ((MsgActivationConfigImpl) msgActivationConfig).setActivationConfigProperties(activationConfigProperties);

            // The config is attached only after every property is read, so a failing property
            // leaves the bean without a config; with no properties, an empty list is set.
            getMessageBean().setMsgActivationConfig(msgActivationConfig);
        }
    }
}
