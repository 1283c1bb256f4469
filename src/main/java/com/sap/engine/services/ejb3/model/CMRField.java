/*
 * Container-managed relationship field, owned by a relationship role; its type is optional.
 */
package com.sap.engine.services.ejb3.model;

public interface CMRField extends BrieflyDescribedMetadata, LowLevelModelElement {

  RelationshipRole getRelationshipRole();

  String getCMRFieldName();

  String getCMRFieldType() throws MissingOptionalDataException;
}
