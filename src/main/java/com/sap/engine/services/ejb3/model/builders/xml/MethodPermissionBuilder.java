/*
 * Builds a MethodPermissionImpl for one method element inside a method-permission block and adds
 * it to its bean. The constructor names the permission "UNCHECKED" or after the role set's string
 * form. process then reads the description from the enclosing method-permission element, builds
 * the business method from the method element, links it, and registers the permission on the
 * parent bean.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.BeanWithInterfacesImpl;
import com.sap.engine.services.ejb3.model.impl.BusinessMethodImpl;
import com.sap.engine.services.ejb3.model.impl.MethodPermissionImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.w3c.dom.Element;

public class MethodPermissionBuilder extends BrieflyDescribedBuilder {

	MethodPermissionBuilder(Element _xmlElement, ModelElement _parentElement,
	boolean isUnchecked, HashSet roles) {
		super(_xmlElement, _parentElement);

		// For example, roles {admin} with isUnchecked false give the name "[admin]". roles must be
		// non-null unless the permission is unchecked.
		MethodPermissionImpl mp = new MethodPermissionImpl(getParentElement(),
			isUnchecked ? "UNCHECKED" : roles.toString());

		mp.setIsUnchecked(isUnchecked);
		mp.setRoles(roles);

		setModelElement(mp);
	}

	MethodPermissionImpl getMethodPermission() {
		return (MethodPermissionImpl) getBuiltModelElement();
	}

	void importMetadataForMethodPermission(Element beanMethodElement, Element parentMethodPermissionElement,
	List warnings) throws ModelException {

		// Descriptive data is read from the enclosing method-permission element, not from the
		// method element.
		super.importMetadataFromEJBJarXml(parentMethodPermissionElement, warnings);

		// The parent must be a Bean. The business method is built from this builder's own method
		// element, with the permission as its parent.
		BusinessMethodBuilder businessMethodBuilder = new BusinessMethodBuilder(getXMLElement(),
			getMethodPermission(), (Bean) getParentElement(), false);

		// Must run before getBusinessMethod, which returns what process built.
		businessMethodBuilder.process();

		BusinessMethodImpl businessMethod = businessMethodBuilder.getBusinessMethod();
		getMethodPermission().setBusinessMethod(businessMethod);
	}

	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();

		// getParentNode is cast to Element, so the method element must sit directly inside its
		// method-permission element.
		importMetadataForMethodPermission(getXMLElement(), (Element) getXMLElement().getParentNode(), warnings);

		((BeanWithInterfacesImpl) getParentElement()).addMethodPermission(getMethodPermission());

		return warnings;
	}
}
