/*
 * Reads message-driven bean settings from a custom XML block into the bean's Properties, then
 * copies those entries onto the bean's own fields. getCustomPropertyTagName names the element that
 * holds the values. processPropsCustom fills the Properties.
 * distributeCustomPropertiesThroughTheModelElement reads them back, so it only sees entries
 * already stored.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.Properties;

import org.w3c.dom.Element;

public class MessageBeanAdditinalMetadataBuilder extends BeanAdditinalMetadataBuilder {

	MessageBeanAdditinalMetadataBuilder(ModelElement builtElement, Element _xmlElement) {
		super(builtElement, _xmlElement);
	}

	MessageBeanImpl getMessageBeanImpl() {
		return (MessageBeanImpl) getBuiltModelElement();
	}

	@Override
	protected String getCustomPropertyTagName() {
		return "message-props";
	}

	@Override
	protected void processPropsCustom(Element propsElement) throws ModelException {
		try {

			Properties messageProps = getMessageBeanImpl().getBeanProperties();

			String destinationName = XmlUtils.getTextContent(
				XmlUtils.getOptionalSingleChild(propsElement, "destination-name"));
			// Only non-null text is stored; otherwise any entry already under this key stays as it
			// was.
			if (destinationName != null) {
				messageProps.put("destination-name", destinationName);
			}

			String connectionFactoryName = XmlUtils.getTextContent(
				XmlUtils.getOptionalSingleChild(propsElement, "connection-factory-name"));
			if (connectionFactoryName != null) {
				messageProps.put("connection-factory-name", connectionFactoryName);
			}
		} catch (MissingOptionalDataException e1) {
			// A MissingOptionalDataException from these calls is wrapped in an unchecked
			// exception, since the method may only declare ModelException.
			throw new IllegalStateException(e1);
		}
	}

	@Override
	protected void distributeCustomPropertiesThroughTheModelElement() {
		// When the bean has no properties, nothing is copied and the fields keep their current
		// values.
		if (getMessageBeanImpl().hasBeanProperties()) {
			try {
				Properties beanProps = getMessageBeanImpl().getBeanProperties();

				// Only the two known keys are copied to fields; any other key stays in the
				// Properties untouched.
				for (Object element : beanProps.keySet()) {
					// Keys and values must be Strings, or these casts throw ClassCastException.
					String key = (String) element;
					String value = (String) beanProps.get(key);

					if (key.equals("destination-name")) {
						getMessageBeanImpl().setDestinationName(value);

					} else if (key.equals("connection-factory-name")) {
						getMessageBeanImpl().setConnectionFactoryName(value);
					}
				}
			} catch (MissingOptionalDataException e) {
				// ignore
			}
		}
	}
}
