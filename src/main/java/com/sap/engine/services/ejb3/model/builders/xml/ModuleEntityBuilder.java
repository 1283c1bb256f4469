/*
 * Reads the root element of an ejb-jar.xml descriptor into the entity-bean part of a module model:
 * it marks the module's model version, works out the descriptor version, builds each entity bean,
 * and then attaches container-managed relationships to CMP beans. The constructor flag picks one
 * of two modes: new beans are created and added to the module, or beans already in the module are
 * filled again from the XML. Beans must be processed before relationships, because relationships
 * look their beans up in the module by name. Non-fatal problems collect in a list of warning
 * strings that process returns, and fatal ones raise ModelException.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.EJBJarXmlVersion;
import com.sap.engine.services.ejb3.model.EJBModelVersion;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.xml.entity.BMPEntityBeanBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.entity.CMPEntityBeanBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.entity.EntityBeanBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.entity.RelationBuilder;
import com.sap.engine.services.ejb3.model.entity.BMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.CMPEntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.EntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

/**
 * Builder for the entity beans and relationships of a module, read from ejb-jar.xml.
 */
public class ModuleEntityBuilder extends ModelElementXMLBuilder {

	/**
	 * When true, each entity element must match a bean already in the module and that bean is
	 * refilled; when false, each entity element creates a new bean, and a name already present is
	 * an error.
	 */
	private boolean rebuildExistingEntityBeans = false;
	
	public ModuleEntityBuilder(Module module, Element ejbJarElement, boolean _rebuildExistingEntityBeans) {
		super(module, ejbJarElement);		
		rebuildExistingEntityBeans = _rebuildExistingEntityBeans;
	}

	/**
	 * The built model element is the module passed to the constructor, so the cast relies on that
	 * argument being a ModuleImpl.
	 */
	ModuleImpl getModuleImpl() {
		return (ModuleImpl)getBuiltModelElement();
	}
	
	/**
	 * Entry point for callers. It returns a fresh list holding every warning produced during the
	 * import, and any fatal problem is thrown instead.
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(), warnings);
		return warnings;
	}

	protected void importMetadataFromEJBJarXml(Element ejbJarElement, List warnings) throws ModelException {
		// The model version is set before anything is parsed, so it is already set on the module
		// even if a later step throws.
		getModuleImpl().setModelVersion(EJBModelVersion.V_30_entity);
		
		processXMLVersion(ejbJarElement, warnings);
		
		// Entity beans are built first, so the lookups by name in processRelations can find them.
		Element enterpriseBeans = XmlUtils.getOptionalSingleChild(ejbJarElement, "enterprise-beans");
		if(enterpriseBeans != null) {
			processEnterpriseBeans(enterpriseBeans, warnings);
		}
		
		// A missing relationships element is not an error. An empty one only produces a warning.
		Element relations = XmlUtils.getOptionalSingleChild(ejbJarElement, "relationships");
		if(relations != null) {
			processRelations(relations, warnings);
		}
		
	}

	/**
	 * Uses the DOCTYPE when the root has neither a namespace nor a version attribute, and the
	 * version attribute otherwise. Example: no namespace and a system id containing
	 * ejb-jar_2_0.dtd gives _2_0; a namespace with version "3.1" gives _3_1; a namespace with no
	 * version attribute throws.
	 */
	private void processXMLVersion(Element ejbJarElement, List warnings) throws ModelException {
		EJBJarXmlVersion xmlVersion = null;

		Document doc = ejbJarElement.getOwnerDocument();
		String namespace = doc.getDocumentElement().getNamespaceURI();
		String ejbVersion = XmlUtils.getElementAttribute(ejbJarElement, "version");
		// The else branch is also taken when a version attribute exists but there is no namespace,
		// so the version attribute alone decides the result.
		if (namespace == null && ejbVersion == null) {
			DocumentType docType = doc.getDoctype();
			if(docType == null) {
				throw new ModelException("ejb-jar.xml version cannot be determined. There is neither DocumentType nor NamespaceURI defined in the xml file.");
			}
			String  sysId = docType.getSystemId();
			// The 1.1 DTD name is checked before the 2.0 one. A DOCTYPE that has no system id at
			// all falls back to 1.1.
			if (sysId != null) {
				int ind = sysId.indexOf("ejb-jar_1_1.dtd");
				if (ind != -1) {
					xmlVersion = EJBJarXmlVersion._1_1;
				} else {
					ind = sysId.indexOf("ejb-jar_2_0.dtd");
					if (ind != -1) {
						xmlVersion = EJBJarXmlVersion._2_0;
					} else {
						throw new ModelException("ejb-jar.xml version cannot be determined.");
					}
				} 
			} else {
				//no system id: assume version 1.1
				xmlVersion = EJBJarXmlVersion._1_1;
			}
		} else {
			if (ejbVersion == null) {
				throw new ModelException("ASJ.ejb.004045" + "Version attribute of ejb-jar root tag in the ejb-jar.xml is not defined. It is mandatory according to ejb-jar scheme.");
			}
			// Only the exact strings 2.1, 3.0 and 3.1 are accepted. Values such as "3.0 " or "2.0"
			// are rejected.
			if (ejbVersion.equals("2.1")) {
				xmlVersion = EJBJarXmlVersion._2_1;
			} else if (ejbVersion.equals("3.0")) {
				xmlVersion = EJBJarXmlVersion._3_0;
			} else if (ejbVersion.equals("3.1")) {
				xmlVersion = EJBJarXmlVersion._3_1;
			} else {
				throw new ModelException("Version attribute of ejb-jar root tag in the ejb-jar.xml is incorrect: " + ejbVersion + ".");
			}
		}
		
		getModuleImpl().setEJBJarXmlVersion(xmlVersion);
	}

	private void processEnterpriseBeans(Element enterpriseBeansElement, List warnings) throws ModelException {		
		// Only entity children are read. Session and message-driven elements under
		// enterprise-beans are ignored here.
		Iterator entityBeans = XmlUtils.getChildrenByTagName(enterpriseBeansElement, "entity");		
		processEntityBeans(entityBeans, warnings);
	}

	private void processEntityBeans(Iterator entityBeans, List warnings) throws ModelException {
		while(entityBeans.hasNext()) {
			Element entityBean = (Element)entityBeans.next();
			// ejb-name and ejb-class are read in both modes, but beanClass is only used when a new
			// bean is built.
			String beanName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(entityBean, "ejb-name"));
			String beanClass = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(entityBean, "ejb-class"));
			
			BeanImpl existing = null;

			// A failed lookup is treated the same as no bean with that name, so existing stays
			// null.
			try {
				existing = getModuleImpl().getBeanImpl(beanName);
			} catch(ModelException me) {
				//do nothing
			}
			
			if(!rebuildExistingEntityBeans) {
				if(existing != null)
					throw new ModelException("Duplicated entity bean definition for " + existing + " in ejb-jar.xml");
				
				// persistence-type decides the builder: Container gives a CMP builder and Bean
				// gives a BMP builder. Any other text, including a different letter case, throws.
				String entityType = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(entityBean, "persistence-type"));
				
				EntityBeanBuilder ebBuilder = null;
				if("Container".equals(entityType)) {
					ebBuilder = new CMPEntityBeanBuilder(entityBean, getModuleImpl(), beanName, beanClass);
				} else if("Bean".equals(entityType)) {
					ebBuilder = new BMPEntityBeanBuilder(entityBean, getModuleImpl(), beanName, beanClass);
				} else 
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004048", 
							"Invalid entity bean type '{0}' for bean {1} is specified in the ejb-jar xml of module {2}.", 
							new Object[] {
								entityType, 
								beanName, 
								getModuleImpl().getModelElementIdentity()
					}));
				// The builder's warnings are merged first. The bean is added to the module only
				// after process returns normally, so a bean that fails is never registered.
				warnings.addAll(ebBuilder.process());
				EntityBeanImpl eb = ebBuilder.getEntityBean();
				getModuleImpl().addBean(eb);
			} else {
				if(existing == null)
					throw new ModelException("Entity bean " + beanName + " not found in the existing metadata model.");
				
				// In rebuild mode the existing bean is cast to the CMP or BMP type according to
				// the XML, so it must already be of the type that persistence-type names.
				String entityType = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(entityBean, "persistence-type"));
								
				EntityBeanBuilder ebBuilder = null;
				if("Container".equals(entityType)) {
					((CMPEntityBeanImpl)existing).initDataStructures();
					ebBuilder = new CMPEntityBeanBuilder((CMPEntityBean)existing, entityBean);
				} else if("Bean".equals(entityType)) {
					ebBuilder = new BMPEntityBeanBuilder((BMPEntityBean)existing, entityBean);
				} else 
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004048", 
							"Invalid entity bean type '{0}' for bean {1} is specified in the ejb-jar xml of module {2}.", 
							new Object[] {
								entityType, 
								beanName, 
								getModuleImpl().getModelElementIdentity()
					}));
				
				// A rebuilt bean is already in the module, so nothing is added again.
				warnings.addAll(ebBuilder.process());
								
			}
			
		}
	}

	private void processRelations(Element relations, List warnings) throws ModelException {
		
		// Relationships are read from each ejb-relation. Each of its ejb-relationship-role
		// children produces one relation object on its source bean.
		Iterator<Element> relationsIterator = XmlUtils.getChildrenByTagName(relations, "ejb-relation");
        if (!relationsIterator.hasNext())
        {
            warnings.add("There is <relationships> tag defined in ejb-jar.xml but no <ejb-relation> subtag in it for module " + getModuleImpl());            
        }
        
		while(relationsIterator.hasNext()) {
			Element relation = relationsIterator.next();
			
			// The relation name is optional. When it is absent, an empty string is passed to
			// RelationBuilder instead.
			Element relationName = XmlUtils.getOptionalSingleChild(relation, "ejb-relation-name");			
			Iterator<Element> relationshipRoles = XmlUtils.getChildrenByTagName(relation, "ejb-relationship-role");
			
			while(relationshipRoles.hasNext()) {
				Element relationshipRole = relationshipRoles.next();
				
				Element relationshipRoleSource = XmlUtils.getMandatorySingleChild(relationshipRole, "relationship-role-source");
				Element ejbName = XmlUtils.getMandatorySingleChild(relationshipRoleSource, "ejb-name");
				String beanName = XmlUtils.getTextContent(ejbName);
				// cmrFieldName stays null when a role has no cmr-field.
				Element cmrField = XmlUtils.getOptionalSingleChild(relationshipRole, "cmr-field");
				String cmrFieldName = null;				
				if(cmrField != null) {
					cmrFieldName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(cmrField, "cmr-field-name"));
				}
				// An unknown bean name returns null with a warning. The null then fails the CMP
				// check below, so a second warning is added.
				BeanImpl bean = getBeanImplFromXml(beanName, warnings, "relationships");
				
				// The first role whose source is not a CMP bean ends the loop for the remaining
				// roles of this relation, and the next ejb-relation is processed.
				if (!(bean instanceof CMPEntityBean))
                {
                    warnings.add("There is metadata defined for bean " + beanName + " in the relationships element of the ejb-jar.xml of module " + getModuleImpl().getModelElementIdentity() + "but this bean is not a CMP entity bean.");
                    break;
                }
				
				RelationBuilder rBuilder = null;
				if(relationName != null) {
					rBuilder = new RelationBuilder(relation, bean, XmlUtils.getTextContent(relationName), cmrFieldName);
				} else {
					rBuilder = new RelationBuilder(relation, bean, "", cmrFieldName);
				}
				// Each relation is added to the CMP bean named by its own role source.
				warnings.addAll(rBuilder.process());
				((CMPEntityBeanImpl)bean).addRelation(rBuilder.getRelationImpl());
			}
		}
	}
	
	/**
	 * Looks up a bean by name, turning the lookup's ModelException into a warning that names the
	 * XML section. It returns null when the bean is not found.
	 */
	private BeanImpl getBeanImplFromXml(String beanName, List<String> warnings, String xmlElementName) {
		BeanImpl bean = null;
		try {
			bean = getModuleImpl().getBeanImpl(beanName);
		} catch(ModelException me) {
			String message = 
				"There is metadata defined for bean " + beanName + 
				" in the " + xmlElementName + " element of the ejb-jar.xml of module " + 				
				getModuleImpl().getModelElementIdentity() + 
				" but such bean is not declared in the enterprise-beans tag of the ejb-jar.xml.";			
			warnings.add(message);
		}
		return bean;
	}
}
