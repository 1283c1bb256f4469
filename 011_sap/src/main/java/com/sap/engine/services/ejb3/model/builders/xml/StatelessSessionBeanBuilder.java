/*
 * Builds a stateless session bean by creating a StatelessSessionBeanImpl in the given module; its
 * import adds nothing beyond the shared session-bean metadata.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;

import java.util.List;

import org.w3c.dom.Element;

public class StatelessSessionBeanBuilder extends SessionBeanBuilder {

	StatelessSessionBeanBuilder(Element xmlElement, ModelElement parentElement, String beanName) {
		// parentElement is cast to Module, so any other model element type fails here with a
		// ClassCastException.
		super(new StatelessSessionBeanImpl((Module) parentElement, beanName), xmlElement);
	}

	StatelessSessionBeanImpl getStatelessSessionBean() {
		return (StatelessSessionBeanImpl) getBuiltModelElement();
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
    void importMetadataFromEJBJarXml(Element sessionElement, List warnings) throws ModelException {

		//process the common metadata first
		super.importMetadataFromEJBJarXml(sessionElement, warnings);

	}

}
