/*
 * Builds a persistence context reference of a JNDI environment from its XML element. The
 * constructor creates the model object with its ref name and the fixed type
 * javax.persistence.EntityManager. importMetadataFromEJBJarXml, after the superclass import, sets
 * the context type, the persistence unit name and any persistence properties.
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

	PersistenceContextRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement) throws ModelException {
		super(_xmlElement, _parentElement);
		
		// persistence-context-ref-name is mandatory. The parent is cast to JNDIRefs, so the
		// builder expects a JNDIRefs parent.
		String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "persistence-context-ref-name"));
		PersistenceContextRefImpl persistenceContextRef = new PersistenceContextRefImpl((JNDIRefs)getParentElement(), refName, "javax.persistence.EntityManager");
		
		setModelElement(persistenceContextRef);
		
	}

	PersistenceContextRefImpl getPersistenceContextRef() {
		return (PersistenceContextRefImpl)getBuiltModelElement();
	}
		
	protected void importMetadataFromEJBJarXml(Element persistenceContextRef, List warnings) throws ModelException {
		super.importMetadataFromEJBJarXml(persistenceContextRef, warnings);
		
		// The raw text of the optional type element is passed to the model, which converts it.
		String persistenceCtxType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "persistence-context-type"));
		getPersistenceContextRef().setPersistenceContextTypeFromXML(persistenceCtxType);
		
		String persistenceUnitName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(persistenceContextRef, "persistence-unit-name"));
		getPersistenceContextRef().setPersistenceUnitName(persistenceUnitName);	
		
		// The property map is set only if there is at least one persistence-property, so with none
		// the reference keeps whatever properties it already had. Example: two properties with the
		// same name, values a then b, leave b in the map, because HashMap.put replaces the earlier
		// value.
		Iterator persistenceProperty = XmlUtils.getChildrenByTagName(persistenceContextRef, "persistence-property");
		boolean hasPersistenceProperty = persistenceProperty.hasNext();
		if(hasPersistenceProperty) {
			Map<String, String> props = new HashMap<String, String>();
			String name, value;
			while(persistenceProperty.hasNext()) {
				hasPersistenceProperty = true;
				Element property = (Element)persistenceProperty.next();
				name = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(property, "name"));
				value = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(property, "value"));
				props.put(name, value);
			}
			getPersistenceContextRef().setPersistenceProperties(props);
			
		}
	}	
}
