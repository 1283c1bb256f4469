/*
 * Relationship field reached from its relationship role. RelationshipRoleBuilder fills it from a
 * cmr-field element, taking its name from cmr-field-name.
 */
package com.sap.engine.services.ejb3.model.entity;

import com.sap.engine.services.ejb3.model.BrieflyDescribedMetadata;
import com.sap.engine.services.ejb3.model.LowLevelModelElement;

public interface CMRField extends BrieflyDescribedMetadata, LowLevelModelElement {

	public RelationshipRole getRelationshipRole();
	public String getCMRFieldName();
	public String getCMRFieldType();
}
