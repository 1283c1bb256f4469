package com.sap.engine.services.ejb3.model;

import java.util.Collection;

/**
 * Entity bean metadata; the persistence type decides whether CMP fields and the primary key field
 * are available.
 */
public interface EntityBean extends ComponentInterfacesProvider {

  PersistenceType getPersistenceType();// mandatory

  String getPrimKeyClass();// mandatory

  boolean isReentrant();// mandatory

  /**
   * Optional; absent values throw rather than return null.
   */
  String getCMPVersion() throws MissingOptionalDataException;

  String getAbstractSchemaName() throws MissingOptionalDataException;

  /**
   * @return Collection(CMPField), empty in case of BMP or CMP2.1- annotated
   */
  Collection getCMPFields();// available only when persenceType=CONT

  String getPrimKeyField() throws MissingOptionalDataException;// available only when persenceType=CONT , primKeyClass is != null

  /**
   * Returns Collection(Query) - could be empty
   */
  Collection getQueries();// mandatory

  /**
   * Returns Collection(Relation) - could be empty
   */
  Collection getRelations();// Relation<----->2 RelationshipRole
}
