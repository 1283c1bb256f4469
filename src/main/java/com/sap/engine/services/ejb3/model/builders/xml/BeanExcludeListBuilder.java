/*
 * Builds one business method from an exclude-list method element and appends it to the parent
 * bean's exclude-list holder. The parent element is passed as both the method's parent and its
 * bean, and it must be a BeanWithInterfacesImpl for the final add.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.BeanWithInterfacesImpl;
import com.sap.engine.services.ejb3.model.impl.BusinessMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class BeanExcludeListBuilder extends ModelElementXMLBuilder {

	BeanExcludeListBuilder(Element _xmlElement, ModelElement _parentElement) {
		super(_xmlElement, _parentElement);
	}

	void importMetadataForExcludeList(Element businessMethodElement,
			List warnings) throws ModelException {
		// false makes method params optional, so a method element without method-params is kept as
		// parsed and is not resolved from the bean class.
		BusinessMethodBuilder businessMethodBuilder = new BusinessMethodBuilder(
				businessMethodElement, getParentElement(),
				(Bean) getParentElement(), false);
		businessMethodBuilder.process();
		BusinessMethodImpl businessMethod = businessMethodBuilder
				.getBusinessMethod();
		((BeanWithInterfacesImpl) getParentElement()).getExcludeListHolder()
				.add(businessMethod);
	}

	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataForExcludeList(getXMLElement(), warnings);
		return warnings;
	}
}
