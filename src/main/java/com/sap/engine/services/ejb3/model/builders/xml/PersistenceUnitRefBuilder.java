/*
 * Builds a persistence unit reference from its XML element. The constructor fixes the type to
 * javax.persistence.EntityManagerFactory and takes the name from persistence-unit-ref-name. The
 * import then adds the optional persistence unit name after the superclass has read the common
 * JNDI reference data.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.PersistenceUnitRefImpl;

import java.util.List;

import org.w3c.dom.Element;

public class PersistenceUnitRefBuilder extends JNDIEnvRefBuilder {

	PersistenceUnitRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement) throws ModelException {
		super(_xmlElement, _parentElement);
		
		String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "persistence-unit-ref-name"));
		PersistenceUnitRefImpl persistenceUnitRef = new PersistenceUnitRefImpl((JNDIRefs)getParentElement(), refName, "javax.persistence.EntityManagerFactory");
		
		setModelElement(persistenceUnitRef);
		
	}

	PersistenceUnitRefImpl getPersistenceUnitRef() {
		return (PersistenceUnitRefImpl)getBuiltModelElement();
	}
		
	protected void importMetadataFromEJBJarXml(Element persistenceUnitRef, List warnings) throws ModelException {
		super.importMetadataFromEJBJarXml(persistenceUnitRef, warnings);
		
		// The element is optional, and its text is passed on to the model as it stands.
		String persistenceUnitName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(persistenceUnitRef, "persistence-unit-name"));
		getPersistenceUnitRef().setPersistenceUnitName(persistenceUnitName);		
	}	
}
