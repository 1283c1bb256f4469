/*
 * Creates a security role model element for a module under the given role name. The parent is cast
 * to Module, so it must be a module.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleImpl;

import org.w3c.dom.Element;

public class SecurityRoleBuilder extends BrieflyDescribedBuilder {

	SecurityRoleBuilder(Element _xmlElement, ModelElement _parentElement, String roleName) {
		super(_xmlElement, _parentElement);
		SecurityRoleImpl sr = new SecurityRoleImpl((Module)getParentElement(), roleName);
		setModelElement(sr);
	}

	SecurityRoleImpl getSecurityRole() {
		return (SecurityRoleImpl)getBuiltModelElement();
	}	
}
