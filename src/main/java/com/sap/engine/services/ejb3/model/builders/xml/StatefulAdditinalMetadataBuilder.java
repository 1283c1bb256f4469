/*
 * Handles the session-props of a stateful bean's additional metadata in two steps sharing the
 * bean's Properties. processPropsCustom copies the optional session-timeout text into them under
 * the key "session-timeout". distributeCustomPropertiesThroughTheModelElement reads that entry
 * back and sets it as an Integer session timeout on the StatefulSessionBeanImpl.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.StatefulSessionBeanImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.Properties;

import org.w3c.dom.Element;

public class StatefulAdditinalMetadataBuilder extends BeanAdditinalMetadataBuilder {

	StatefulAdditinalMetadataBuilder(ModelElement builtElement, Element _xmlElement) {
		super(builtElement, _xmlElement);		
	}

	StatefulSessionBeanImpl getStatefulSessionBeanImpl() {
		return (StatefulSessionBeanImpl)getBuiltModelElement();
	}
	
	protected String getCustomPropertyTagName() {
		return "session-props";
	}
	
	protected void processPropsCustom(Element propsElement)
			throws ModelException {
		try {
			Properties statefulProps = getStatefulSessionBeanImpl().getBeanProperties();
			String sessionTimeout = null;
			sessionTimeout = XmlUtils.getTextContent(
					XmlUtils.getOptionalSingleChild(
							propsElement, "session-timeout"));
			// Without a session-timeout child the properties are left untouched, so an entry
			// already present is not overwritten.
			if (sessionTimeout != null) {
				statefulProps.put("session-timeout", sessionTimeout);
			}
		} catch (MissingOptionalDataException e) {
			// Here MissingOptionalDataException is turned into an unchecked IllegalStateException
			// instead of being tolerated as in the method below.
			throw new IllegalStateException(e);
		}
	}

	protected void distributeCustomPropertiesThroughTheModelElement()
			throws ModelException {
		if(getStatefulSessionBeanImpl().hasBeanProperties()) {
			try {
				Properties statefulProps = getStatefulSessionBeanImpl().getBeanProperties();
				String sessionTimeout = (String)statefulProps.get("session-timeout");
				if(sessionTimeout != null) {
					try {
						// For example "30" becomes 30, while "30s" or "" throws
						// NumberFormatException, reported as ModelException ASJ.ejb.004055 naming
						// the bean's identity.
						Integer result = new Integer(sessionTimeout);
						getStatefulSessionBeanImpl().setSessionTimeout(result);
					} catch(NumberFormatException nfe) {
						throw new ModelException(LoggingUtilities.createExceptionMessage(
								"ASJ.ejb.004055",
								"Illegal value of session-timeout xml element (not integer) defined in the additional xml for {0}"
								,new Object[] { getStatefulSessionBeanImpl().getModelElementIdentity() }), nfe);
					}
				}
			} catch (MissingOptionalDataException e) {
				//do nothing, we allow that
			}
		}
	}
	
}
