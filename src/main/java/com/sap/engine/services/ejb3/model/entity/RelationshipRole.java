/*
 * One side of a relation. RelationshipRoleBuilder fills the owning CMP bean, bean name, role name,
 * multiplicity, cascade-delete flag and optional CMR field from ejb-jar.xml. The virtual flag and
 * foreign key columns are exposed here as well.
 */
package com.sap.engine.services.ejb3.model.entity;

import com.sap.engine.services.ejb3.model.BrieflyDescribedMetadata;
import com.sap.engine.services.ejb3.model.LowLevelModelElement;

import java.util.Collection;

public interface RelationshipRole extends BrieflyDescribedMetadata, LowLevelModelElement {

	public Relation getRelation();
	public CMPEntityBean getOwningCMPEntityBean();
	public String getRelationshipRoleName();
	public RelationshipRoleMultiplicity getMultiplicity();
	public Boolean hasCascadeDelete();
	public String getBeanName();
	public CMRField getCMRField();
	public Boolean isVirtual();
	public Collection<FKColumn> getFKColumns();
}
