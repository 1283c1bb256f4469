/*
 * Builds the model of one relationship role from its ejb-jar.xml element. The constructor creates
 * the RelationshipRoleImpl under the given parent and keeps the module so the role's bean can be
 * looked up. process runs the import: the superclass reads the shared described content first,
 * then this class reads the role name, multiplicity, cascade-delete flag, role source and optional
 * cmr-field, in that order. A bad multiplicity only adds a warning string to the list that process
 * returns. A role source naming a bean that is not a CMP entity bean throws ModelException
 * instead.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.xml.BrieflyDescribedBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.RelationshipRoleMultiplicity;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.entity.RelationshipRoleImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class RelationshipRoleBuilder extends BrieflyDescribedBuilder {

	/**
	 * Used only to resolve the ejb-name inside relationship-role-source to a bean of the same
	 * module.
	 */
	private ModuleImpl module;
	
	/**
	 * The name passed here is only the starting value; processRelationshipRoleName replaces it
	 * when the XML has an ejb-relationship-role-name.
	 */
	protected RelationshipRoleBuilder(ModuleImpl _module, Element element, ModelElement parent, String relationshipRoleName) {
		super(new RelationshipRoleImpl(parent, relationshipRoleName), element);
		module = _module;
	}
	
	/**
	 * The cast relies on the constructor having handed a RelationshipRoleImpl to the superclass.
	 */
	RelationshipRoleImpl getRelationshipRoleImpl() {
		return (RelationshipRoleImpl) getBuiltModelElement();
	}
	
	/**
	 * Each call starts a fresh warning list; a ModelException from any step ends the import and is
	 * not turned into a warning.
	 */
	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(), warnings);
		return warnings;
	}

	@Override
	protected void importMetadataFromEJBJarXml(Element relationshipRole, List warnings) throws ModelException {
		super.importMetadataFromEJBJarXml(relationshipRole, warnings);
		processRelationshipRoleName(relationshipRole, warnings);
		processMultiplicity(relationshipRole, warnings);
		processCascadeDelete(relationshipRole, warnings);
		processRelationshipRoleSource(relationshipRole, warnings);
		processCMRField(relationshipRole, warnings);
	}

	private void processCMRField(Element relationshipRole, List warnings)
			throws ModelException {
		
		// cmr-field is optional; when it is absent, no CMR field is set on the role.
		Element cmrField = XmlUtils.getOptionalSingleChild(relationshipRole, "cmr-field");
		if(cmrField != null) {
			
			Element cmrFieldName = XmlUtils.getMandatorySingleChild(cmrField, "cmr-field-name");
			
			// The nested builder gets this role as parent and the text of the mandatory
			// cmr-field-name. Its warnings are merged before the built field is attached to the
			// role.
			CMRFieldBuilder cmpFieldBuilder = new CMRFieldBuilder(cmrField, getRelationshipRoleImpl(), XmlUtils.getTextContent(cmrFieldName));
			warnings.addAll(cmpFieldBuilder.process());
			
			getRelationshipRoleImpl().setCMRField(cmpFieldBuilder.getCMRFieldImpl());
		}
	}

	private void processRelationshipRoleSource(Element relationshipRole,
			List warnings) throws ModelException {
		
		// Both relationship-role-source and its ejb-name child are required.
		Element relationshipRoleSource = XmlUtils.getMandatorySingleChild(relationshipRole, "relationship-role-source");
		Element ejbName = XmlUtils.getMandatorySingleChild(relationshipRoleSource, "ejb-name");
		
		String beanName = XmlUtils.getTextContent(ejbName);
		// The bean name is stored before the check, so it stays set even when the check below
		// throws.
		getRelationshipRoleImpl().setBeanName(beanName);
		Bean owner_bean = module.getBeanImpl(beanName);
		// A name that resolves to null also fails instanceof, so an unknown bean throws as well.
		if(!(owner_bean instanceof CMPEntityBean)) {
			throw new ModelException("The EJB " + owner_bean + " is not Container managed entity bean but has defined relationships in the ejb-jar.xml");
		}
		CMPEntityBean owner = (CMPEntityBean) owner_bean;
		getRelationshipRoleImpl().setOwningCMPEntityBean(owner);
		
	}

	private void processCascadeDelete(Element relationshipRole, List warnings)
			throws ModelException {
		
		// cascade-delete is a marker whose presence alone gives true. Its absence sets false
		// explicitly, so the flag always has a value after the import.
		Element cascadeDelete = XmlUtils.getOptionalSingleChild(relationshipRole, "cascade-delete");
		if(cascadeDelete != null) {
			getRelationshipRoleImpl().setCascadeDelete(true);
		} else {
			getRelationshipRoleImpl().setCascadeDelete(false);
		}
	}

	private void processMultiplicity(Element relationshipRole, List warnings)
			throws ModelException {
		
		Element multiplicity = XmlUtils.getMandatorySingleChild(relationshipRole, "multiplicity");
		// The text is matched against the enum constant names ignoring case, so "one" or "ONE"
		// gives One and "many" gives Many. Any other text, such as "1", leaves the multiplicity
		// unset and only adds a warning.
		if(XmlUtils.getTextContent(multiplicity).equalsIgnoreCase(RelationshipRoleMultiplicity.One.name())) {
			getRelationshipRoleImpl().setMultiplicity(RelationshipRoleMultiplicity.One);
		} else if(XmlUtils.getTextContent(multiplicity).equalsIgnoreCase(RelationshipRoleMultiplicity.Many.name())) {
			getRelationshipRoleImpl().setMultiplicity(RelationshipRoleMultiplicity.Many);
		} else {
			warnings.add(
				"Incorrect value for tag <multiplicity> in ejb-jar.xml for relationship role " + (BeanImpl) getRelationshipRoleImpl().getParentElement().getParentElement() +
				". Possible values are: One, Many");
		}
	}

	/**
	 * This is public, unlike the other steps; it can overwrite the constructor's name but never
	 * clears it.
	 */
	public void processRelationshipRoleName(Element relationshipRole, List warnings) throws ModelException {
		
		Element relationshipRoleName = XmlUtils.getOptionalSingleChild(relationshipRole, "ejb-relationship-role-name");
		if(relationshipRoleName != null) { 
			getRelationshipRoleImpl().setRelationshipRoleName(XmlUtils.getTextContent(relationshipRoleName));
		}
	}
}
