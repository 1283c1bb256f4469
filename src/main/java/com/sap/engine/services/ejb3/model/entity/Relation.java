/*
 * One relation seen from a CMP entity bean: its name, this bean's role and the opposite role, a
 * many-to-many flag and the helper table for that case.
 */
package com.sap.engine.services.ejb3.model.entity;

import com.sap.engine.services.ejb3.model.BrieflyDescribedMetadata;

public interface Relation extends BrieflyDescribedMetadata {

	public CMPEntityBean getEntityBean();
	
	public String getRelationName();

	public RelationshipRole getMyRelationshipRole();
	public RelationshipRole getOtherRelationshipRole();

	public Boolean isManyToMany();
	public String getManyToManyHelperTable();
}
