/*
 * Builds the model object for one persistence-context-ref descriptor element. The constructor
 * reads the reference name, creates a PersistenceContextRefImpl typed as
 * javax.persistence.EntityManager and sets it as the builder's model element.
 * importMetadataFromEJBJarXml then lets the parent builder read the shared reference data before
 * filling in the context type, the unit name and any persistence properties on that same object,
 * reached through getPersistenceContextRef. The constructor has to run before the import, because
 * the getter casts whatever model element was set.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.PersistenceContextRefImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class PersistenceContextRefBuilder extends JNDIEnvRefBuilder {

	PersistenceContextRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement)
			throws ModelException {
		super(_xmlElement, _parentElement);
		
		String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "persistence-context-ref-name"));
		
		PersistenceContextRefImpl persistenceContextRef = new PersistenceContextRefImpl((JNDIRefs) getParentElement(), refName, "javax.persistence.EntityManager");
		
		//set the new reference element as the built model element
		this.setModelElement(persistenceContextRef);
	}
	
	PersistenceContextRefImpl getPersistenceContextRef() {
		return (PersistenceContextRefImpl) getBuiltModelElement();
	}
	
	/**
	 * {@inheritDoc}
	 * Reads the persistence-context-ref-metadata from the specified XML deployment descriptor element.
	 * 
	 * @param persistenceContextRef
	 * 		EJB deployment descriptor element of the persistence-context-ref type.
	 * 
	 * @throws ModelException
	 * 		in case of invalid element
	 *
	 */
	@Override
    void importMetadataFromEJBJarXml(Element persistenceContextRef, List warnings) throws ModelException {
		//process the common metadata first
		super.importMetadataFromEJBJarXml(persistenceContextRef, warnings);
		
		// persistence-context-type
		String persistenceCtxType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "persistence-context-type"));				
		// The raw text is handed over as is; turning it into a context type is left to
		// setPersistenceContextTypeFromXML.
		getPersistenceContextRef().setPersistenceContextTypeFromXML(persistenceCtxType);
		
		// persistence-unit-name
		String persistenceUnitName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(persistenceContextRef, "persistence-unit-name"));		
		getPersistenceContextRef().setPersistenceUnitName(persistenceUnitName);
		
		// persistence-property
		Iterator persistenceProperty = XmlUtils.getChildrenByTagName(persistenceContextRef, "persistence-property");
		boolean hasPersistenceProperty = persistenceProperty.hasNext();
		// Properties are set only when at least one persistence-property child exists, so a
		// descriptor without any leaves the reference's properties as they were instead of
		// replacing them with an empty map.
		if (hasPersistenceProperty) {
			Map<String,String> props = new HashMap<String, String>();
			while (persistenceProperty.hasNext()) {
				hasPersistenceProperty = true;
				Element property = (Element) persistenceProperty.next();
				String name = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(property, "name"));
				String value = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(property, "value"));
				// Names are map keys, so a repeated name keeps the last value: properties a=1 then
				// a=2 end as a=2.
				props.put(name, value);
			}			
			getPersistenceContextRef().setPersistenceProperties(props);
		}
		
		
	}

}
