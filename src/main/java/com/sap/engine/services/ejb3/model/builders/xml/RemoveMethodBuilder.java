/*
 * Builds a remove-method model element for a bean from its XML definition. The method signature is
 * read from the bean-method child through the superclass, and the optional retain-if-exception
 * flag is then stored as a Boolean.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.RemoveMethodImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.List;

import org.w3c.dom.Element;

public class RemoveMethodBuilder extends BeanMethodBuilder {

	RemoveMethodBuilder(Element _xmlElement, Bean _bean) {
		super(_xmlElement, _bean, true);
		RemoveMethodImpl rm = new RemoveMethodImpl(_bean);
		setModelElement(rm);
	}
	
	RemoveMethodImpl getRemoveMethod() {
		return (RemoveMethodImpl)getBuiltModelElement();
	}

	protected void importMetadataFromEJBJarXml(Element methodDefinition, List warnings) throws ModelException {
		// The superclass parses the nested bean-method element, not the definition itself, so the
		// method name and parameters must sit inside bean-method.
		Element beanMethod = XmlUtils.getMandatorySingleChild(methodDefinition, "bean-method");
		super.importMetadataFromEJBJarXml(beanMethod, warnings);
		
		Element retainIfException = XmlUtils.getOptionalSingleChild(methodDefinition, "retain-if-exception");
		// Without retain-if-exception the flag is never set. Only the exact strings true and false
		// are accepted, and text such as TRUE or 1 raises ModelException.
		if(retainIfException != null) {
			
			String retainIfExceptionValue = XmlUtils.getTextContent(retainIfException, "");							
			
			if(retainIfExceptionValue.equals("true")) {
				getRemoveMethod().setRetainIfException(new Boolean(true));
			} else if(retainIfExceptionValue.equals("false")) {
				getRemoveMethod().setRetainIfException(new Boolean(false));
			} else {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004052", "Wrong retain-if-exception value: {0} declared in the ejb-jar.xml for {1}", new Object[]{ retainIfExceptionValue, getRemoveMethod().getModelElementIdentity()}));
			}
		}
	}	
}
