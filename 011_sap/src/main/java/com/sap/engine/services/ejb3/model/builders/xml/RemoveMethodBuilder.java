/*
 * Builds one remove-method entry of a bean from its descriptor element. The constructor creates an
 * empty RemoveMethodImpl for the bean and sets it as the model element, and
 * importMetadataFromEJBJarXml fills it in. The method signature comes from the nested bean-method
 * child, which goes through the BeanMethodBuilder logic; the optional retain-if-exception flag is
 * then parsed strictly.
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
		
		//set the new remove-method element as the built model element
		this.setModelElement(rm);
	}
	
	RemoveMethodImpl getRemoveMethod() {
		return (RemoveMethodImpl) getBuiltModelElement();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    void importMetadataFromEJBJarXml(Element methodDefinition, List warnings) throws ModelException {
		//process the common bean-method metadata first
		// 	<remove-method>
		//		<bean-method>
		//			<description></description>
		//			<display-name></display-name>
		//			<small-icon></small-icon>
		//			<large-icon></large-icon>
		//			<ejb-name>EJBNAME<ejb-name>
		//			<method-intf>Local</method-intf>
		//			<method-name>METHOD_NAME</method-name>	
		//          <method-params>
		//	  			<method-param>java.lang.Object</method-param>
		//			</method-params>
		//		</bean-method>
		//
		//		<retain-if-exception>true</retain-if-exception>
		// 	</remove-method>
		Element beanMethod = XmlUtils.getMandatorySingleChild(methodDefinition, "bean-method");
		// The parent logic gets the bean-method child, not the remove-method element itself,
		// because the name, interface and parameters sit one level down.
		super.importMetadataFromEJBJarXml(beanMethod, warnings);
		
		//process retain-if-exception metadata
		// 	<remove-method>
		//			<retain-if-exception>...</retain-if-exception>		
		//	 	
		// 	</remove-method>
		Element retainIfException = XmlUtils.getOptionalSingleChild(methodDefinition, "retain-if-exception");
		// When the flag element is absent the retain setting is not touched, rather than being set
		// to false.
		if (retainIfException != null) {
			String retainIfExceptionValue = XmlUtils.getTextContent(retainIfException,"");
			// Matching is exact and case-sensitive, so a value such as TRUE or yes falls through
			// to the exception below.
			if (retainIfExceptionValue.equals("true")) {
				getRemoveMethod().setRetainIfException(new Boolean(true));
			}
			else if (retainIfExceptionValue.equals("false")) {
				getRemoveMethod().setRetainIfException(new Boolean(false));				
			}
			else {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004052",
						"Wrong retain-if-exception value: {0} declared in the ejb-jar.xml for {1}",
						new Object[] { retainIfExceptionValue, getRemoveMethod().getModelElementIdentity() } ));
			}
		}
	}

}
