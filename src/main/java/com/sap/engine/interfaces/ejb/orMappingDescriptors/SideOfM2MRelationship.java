package com.sap.engine.interfaces.ejb.orMappingDescriptors;

/**
 * One side of a many-to-many relationship, with the foreign key columns of the join table.
 */
public interface SideOfM2MRelationship extends SideOfRelationship {

  String[] getFKColumns();
}
