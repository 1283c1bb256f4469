/*
 * A ParameterDescriptor that also carries the single-valued relationship side it belongs to.
 */
package com.sap.engine.services.orpersistence.sqlmapper.mapping;

import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;

public interface ToOneRelationDescriptor extends ParameterDescriptor {

	public SideOfRelationshipToSingle getRelation();

}
