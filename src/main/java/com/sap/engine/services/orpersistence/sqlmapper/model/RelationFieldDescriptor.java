/*
 * Adds relation data: multiplicity, the opposite field, and a helper table when hasHelperTable
 * reports one.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

public interface RelationFieldDescriptor extends FieldDescriptor {

    int getMultiplicity();

    boolean hasHelperTable();

    String getFieldOnOtherSide();

    HelperTableDescriptor getHelperTableDescriptor();

}
