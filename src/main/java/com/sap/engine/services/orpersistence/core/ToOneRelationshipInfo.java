/*
 * Adds the to-single relationship attribute to the accessor, laziness flag and target key that
 * RelationshipInfo keeps for a to-one relationship.
 */
package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.reflect.ValueAccessor;

class ToOneRelationshipInfo extends RelationshipInfo {

	final SideOfRelationshipToSingle relationship;

	ToOneRelationshipInfo(ValueAccessor valueAccessor, boolean lazy, final PrimaryKey targetPk, SideOfRelationshipToSingle attribute) {
		super(valueAccessor, lazy, targetPk);
		this.relationship = attribute;
	}

	@Override
	public SideOfRelationship getRelationship() {
		return this.relationship;
	}

}
