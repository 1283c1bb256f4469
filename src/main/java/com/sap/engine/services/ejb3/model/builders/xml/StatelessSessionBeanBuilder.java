/*
 * Creates a StatelessSessionBeanImpl under the parent module and imports its ejb-jar.xml data only
 * through SessionBeanBuilder, adding nothing stateless-specific.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;

import java.util.List;

import org.w3c.dom.Element;

public class StatelessSessionBeanBuilder extends SessionBeanBuilder {

	StatelessSessionBeanBuilder(Element xmlElement, ModelElement parentElement, String beanName, String beanClass) {		
		// The cast requires parentElement to be a Module.
		super(new StatelessSessionBeanImpl((Module)parentElement, beanName, beanClass),
				xmlElement);
	}

	StatelessSessionBeanImpl getStatelessSessionBean() {
		return (StatelessSessionBeanImpl)getBuiltModelElement();
	}

	protected void importMetadataFromEJBJarXml(Element sessionElement, List warnings) throws ModelException  {
		super.importMetadataFromEJBJarXml(sessionElement, warnings);
	}
	
}
