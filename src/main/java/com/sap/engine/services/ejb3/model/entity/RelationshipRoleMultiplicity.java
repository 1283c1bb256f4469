/*
 * Role multiplicities; the builder matches XML text to these names ignoring case.
 */
package com.sap.engine.services.ejb3.model.entity;

public enum RelationshipRoleMultiplicity {
	One, Many
}
