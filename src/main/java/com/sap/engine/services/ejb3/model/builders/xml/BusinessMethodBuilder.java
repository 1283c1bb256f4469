/*
 * Variant of BeanMethodBuilder that builds a BusinessMethodImpl tagged with the interface type
 * read from the optional method-intf child. The constructor checks that ejb-name is present and
 * sets the model element itself, because the super constructor it calls sets none.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.BusinessMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import org.w3c.dom.Element;

public class BusinessMethodBuilder extends BeanMethodBuilder {

 	BusinessMethodBuilder(Element _xmlElement,
			ModelElement _parentElement, Bean _bean, boolean areMethodParamsMandatory) throws ModelException {
		super(_xmlElement, _parentElement, areMethodParamsMandatory);

		//the ejb-name tag is mandatory, but its value is not used here
		XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "ejb-name"));
		
		// The method-intf text is mapped by InterfaceType.getInterfaceType and fixed into the
		// business method at construction.
		String interfaceName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "method-intf"));
		InterfaceType methodInterface = InterfaceType.getInterfaceType(interfaceName);
		
		BusinessMethodImpl businessMethod = new BusinessMethodImpl(getParentElement(), _bean, methodInterface);
		setModelElement(businessMethod);
	}
	
	BusinessMethodImpl getBusinessMethod() {
		return (BusinessMethodImpl) getBuiltModelElement();
	}
	    
	/**
	 * getBusinessMethod and getBeanMethod return the same built object, so this resolves the same
	 * bean class through the subclass type.
	 */
	@Override
	protected String getMethodClassName() {
		return getBusinessMethod().getBean().getBeanClass();
	}
}
