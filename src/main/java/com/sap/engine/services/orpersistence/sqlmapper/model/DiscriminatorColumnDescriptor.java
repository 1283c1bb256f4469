/*
 * Adds the JPA DiscriminatorType and the discriminator values to a column.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

import javax.persistence.DiscriminatorType;

public interface DiscriminatorColumnDescriptor extends ColumnDescriptor {

    DiscriminatorType getType();

    String[] getValues();

}
