package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.PersistenceUnitRefImpl;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Builds the model element for one persistence-unit-ref entry; the reference type is always
 * javax.persistence.EntityManagerFactory.
 */
public class PersistenceUnitRefBuilder extends JNDIEnvRefBuilder {

	PersistenceUnitRefBuilder(Element _xmlElement,
			JNDIRefsImpl _parentElement) throws ModelException {
		super(_xmlElement, _parentElement);
		
		// The ref name is mandatory; without it construction fails and no model element is set.
		String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "persistence-unit-ref-name"));
		
		PersistenceUnitRefImpl persistenceUnitRef = new PersistenceUnitRefImpl((JNDIRefs) getParentElement(), refName, "javax.persistence.EntityManagerFactory");
		
		//set the new reference element as the built model element
		this.setModelElement(persistenceUnitRef);
		
	}
	
	PersistenceUnitRefImpl getPersistenceUnitRef() {
		return (PersistenceUnitRefImpl) getBuiltModelElement();
	}
	
	/**
	 * {@inheritDoc}
	 * Reads the persistence-unit-ref-metadata from the specified XML deployment descriptor element.
	 * 
	 * @param persistenceUnitRef
	 * 		EJB deployment descriptor element of the persistence-unit-ref type.
	 * 
	 * @throws ModelException
	 * 		in case of invalid element
	 *
	 */
	@Override
    void importMetadataFromEJBJarXml(Element persistenceUnitRef, List warnings) throws ModelException {
		//process the common metadata first
		super.importMetadataFromEJBJarXml(persistenceUnitRef, warnings);
		
		// persistence-unit-name
		String persistenceUnitName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(persistenceUnitRef, "persistence-unit-name"));		
		// An absent persistence-unit-name is passed through as whatever the optional lookup
		// yields, leaving resolution of the unit to the model.
		getPersistenceUnitRef().setPersistenceUnitName(persistenceUnitName);
		
	}

}
