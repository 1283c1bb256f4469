/*
 * Builds one method permission from a method XML element. It passes the unchecked flag and role
 * set it was given to a MethodPermissionBuilder, then adds the result to the parent bean, which
 * must be a BeanWithInterfacesImpl. process returns the warnings list it created.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.BeanWithInterfacesImpl;
import com.sap.engine.services.ejb3.model.impl.MethodPermissionImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.w3c.dom.Element;

public class BeanMethodPermissionsBuilder extends ModelElementXMLBuilder {
	
	private boolean isUnchecked;
	
	/**
	 * Role set handed unchanged to every MethodPermissionBuilder this builder creates.
	 */
	private HashSet roles;

	BeanMethodPermissionsBuilder(Element _xmlElement,
			ModelElement _parentElement, boolean _isUnchecked, HashSet _roles) {
		super(_xmlElement, _parentElement);
		isUnchecked = _isUnchecked;
		roles = _roles;
	}

	void importMetadataForMethodPermission(Element methodElement, List warnings)
			throws ModelException {
		MethodPermissionBuilder methodPermissionBuilder = new MethodPermissionBuilder(
				methodElement, getParentElement(), isUnchecked, roles);
		methodPermissionBuilder.process();
		MethodPermissionImpl mp = methodPermissionBuilder.getMethodPermission();
		((BeanWithInterfacesImpl) getParentElement())
				.addMethodPermission(mp);
	}

	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataForMethodPermission(getXMLElement(), warnings);
		return warnings;
	}
}
