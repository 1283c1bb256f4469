/*
 * Creates a security role reference for a component. role-name is mandatory and role-link
 * optional, and both are read in the constructor and stored on the model object.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleRefImpl;

import org.w3c.dom.Element;

public class SecurityRoleRefBuilder extends LowLevelAndBrieflyDescribedBuilder {

	SecurityRoleRefBuilder(Element _xmlElement, ComponentInterfacesProvider _parentElement) throws ModelException {
		super(_xmlElement, _parentElement);		
		String roleName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "role-name"));		
		String roleLink = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "role-link"));		
		SecurityRoleRefImpl srr = new SecurityRoleRefImpl((ComponentInterfacesProvider)getParentElement(), roleName, roleLink);
		setModelElement(srr);
	}

	/**
	 * The override narrows the return type, so callers get a SecurityRoleRefImpl without casting.
	 */
	@Override
	public SecurityRoleRefImpl getBuiltModelElement() {
		return (SecurityRoleRefImpl)super.getBuiltModelElement();
	}	
}
