/*
 * Builds a RelationImpl from an ejb-relation element, for a given entity bean's relation name and
 * CMR field. Each ejb-relationship-role is built by a RelationshipRoleBuilder and then stored as
 * either the relation's own role or its other role. A role counts as the relation's own role when
 * it names the relation's bean and the same CMR field.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.xml.BrieflyDescribedBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.entity.CMRField;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.entity.RelationImpl;
import com.sap.engine.services.ejb3.model.impl.entity.RelationshipRoleImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class RelationBuilder extends BrieflyDescribedBuilder {

	public RelationBuilder(Element element, ModelElement parent,
			String relationName, String cmrFieldName) {
		// The RelationImpl is created here from the parent, the relation name and the CMR field
		// name, and the rest of this builder fills it in.
		super(new RelationImpl(parent, relationName, cmrFieldName), element);
	}
	
	public RelationImpl getRelationImpl() {
		return (RelationImpl) getBuiltModelElement();
	}
	
	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(), warnings);
		return warnings;
	}
	
	@Override
	protected void importMetadataFromEJBJarXml(Element relation, List warnings) throws ModelException {
		super.importMetadataFromEJBJarXml(relation, warnings);
		
		// An ejb-relation-name, when present, replaces the name given to the constructor.
		Element relationName = XmlUtils.getOptionalSingleChild(relation, "ejb-relation-name");
		if (relationName != null) 
			getRelationImpl().setRelationName(XmlUtils.getTextContent(relationName));
		
		Iterator<Element> relationshipRoles = XmlUtils.getChildrenByTagName(relation, "ejb-relationship-role");
		while(relationshipRoles.hasNext()) {
			// The relation's grandparent is cast to ModuleImpl and passed to each role builder.
			ModuleImpl module = (ModuleImpl)getRelationImpl().getParentElement().getParentElement();
			Element relationshipRole = relationshipRoles.next();
			
			RelationshipRoleBuilder relationshipRoleBuilder = null;
			
			Element relationRoleName = XmlUtils.getOptionalSingleChild(relationshipRole, "ejb-relationship-role-name");
			if (relationRoleName != null) {
				relationshipRoleBuilder = new RelationshipRoleBuilder(module, relationshipRole, getRelationImpl(), XmlUtils.getTextContent(relationRoleName));
			}
			else {
				// A role without ejb-relationship-role-name is built with an empty name.
				relationshipRoleBuilder = new RelationshipRoleBuilder(module, relationshipRole, getRelationImpl(), "");
			}
			
			warnings.addAll(relationshipRoleBuilder.process());
			
			RelationshipRoleImpl builtRelationshipRole = relationshipRoleBuilder.getRelationshipRoleImpl();
			
			// For a relation of a bean with itself, both roles name the same bean, so only the CMR
			// field tells them apart. A role that fails this test becomes the other role.
			if (builtRelationshipRole.getBeanName().equals(getRelationImpl().getEntityBean().getBeanName()) 
					&& compare(builtRelationshipRole.getCMRField(), getRelationImpl().getCmrFieldName())) 
				getRelationImpl().setMyRelationshipRole(builtRelationshipRole);
			else
				getRelationImpl().setOtherRelationshipRole(builtRelationshipRole);
		}
			
		}
			

	/**
	 * Compares while tolerating null. A role without a CMR field matches only a null name, so
	 * compare(null, null) is true and compare(null, "items") is false.
	 */
	private boolean compare(CMRField field, String name) {
		if (field != null)
			return field.getCMRFieldName().equals(name);
		else
			return name==null;
	}

}
