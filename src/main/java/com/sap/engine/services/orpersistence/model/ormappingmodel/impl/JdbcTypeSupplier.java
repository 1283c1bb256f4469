/*
 * Walks every entity of a persistence unit and stores in each mapped column the JDBC type the
 * given TypeSupplier reports. It covers secondary-table join columns, discriminator columns,
 * single-field columns, the columns of table generators on id fields, and embedded-field columns
 * at any nesting depth. It also covers the join or helper-table columns of owning relationship
 * sides. A supplier that throws, as JDBCExistenceChecker does for a missing table or column, stops
 * the walk, and columns already visited keep their new types.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Discriminator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Generator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.HelperTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.TableGenerator;

/**
 * Fills in the JDBC types of the columns of a persistence unit.
 */
public final class JdbcTypeSupplier {

    /**
     * Asked once per visit, so a column reached twice is looked up and set twice.
     */
    private final TypeSupplier typeSupplier;

    public JdbcTypeSupplier(TypeSupplier supplier) {
        typeSupplier = supplier;
    }

    /**
     * Every column must be a ColumnImpl, otherwise the cast throws ClassCastException.
     */
    private final void setJdbcType(Column column) {
        int jdbcType = typeSupplier.getJdbcType(column);
        ((ColumnImpl) column).setJdbcType(jdbcType);
    }

    /**
     * Types the columns of the field's single fields, then recurses depth-first into its nested
     * embedded fields.
     */
    private void validateEmbeddedField(EmbeddedPersistentField embeddedPersistentField) {
        SinglePersistentField[] singlePersistentFields = embeddedPersistentField.getSingleFields();
        for (int i = 0; i < singlePersistentFields.length; i++) {
            setJdbcType(singlePersistentFields[i].getColumn());
        }
        for (EmbeddedPersistentField nested : embeddedPersistentField.getEmbeddedFields()) {
            validateEmbeddedField(nested);
        }
    }

    public void fillInJdbcTypes(PersistenceUnit persistenceUnit) {

        // go through all entities
        for (PersistentClass persistentClass : persistenceUnit.getAllPersistentClasses()) {

            // go through all secondary tables
            for (SecondaryTable secondaryTable : persistentClass.getSecondaryTables()) {
                JoinColumns joinColumns = secondaryTable.getJoinColumns();
                // fill in the types of the foreign key and referenced primary key columns
                for (Column fkColumn : joinColumns.getAllFKColumns()) {
                    // Both the secondary table's foreign key columns and the referenced
                    // primary key columns get types here.
                    setJdbcType(fkColumn);
                    // getPKColumn must return a column for each foreign key column, since a null
                    // result fails when it is typed.
                    setJdbcType(joinColumns.getPKColumn(fkColumn));
                }
            }
            
            // the discriminator is optional
            Discriminator discriminator = persistentClass.getDiscriminator();
            if (discriminator != null) {
                setJdbcType(discriminator.getDiscriminatorColumn());
            }

            // go through all single fields
            for (SinglePersistentField field : persistentClass.getSingleFields()) {
                setJdbcType(field.getColumn());
                if (field.isPK()) {
                    // A primary-key single field must be an IdField, otherwise this cast fails.
                    IdField idField = (IdField) field;
                    Generator generator = idField.getGenerator();
                    // Only a table generator has columns of its own to type; other generators and
                    // a null generator are skipped.
                    if (generator instanceof TableGenerator) {
                        TableGenerator tableGenerator = (TableGenerator) generator;
                        setJdbcType(tableGenerator.getValueColumn());
                        setJdbcType(tableGenerator.getPKColumn());
                    }
                }
            }

            // and their embedded fields
            for (int i = 0; i < persistentClass.getEmbeddedFields().length; i++) {
                validateEmbeddedField(persistentClass.getEmbeddedFields()[i]);
            }

            for (SideOfRelationship relationship : persistentClass.getRelationships()) {
                // only the owning side has join columns
                if (relationship.isOwningSide()) {
                    // An owning side without direct join columns must be a
                    // SideOfRelationshipToMultiple with a helper table, and the helper table's
                    // join columns toward both sides are typed.
                    if (relationship.getJoinColumns() != null) {
                        JoinColumns joinColumns = relationship.getJoinColumns();
                        fillInJoinColumnTypes(joinColumns);
                    } else {
                        SideOfRelationshipToMultiple toMultiple = (SideOfRelationshipToMultiple) relationship;
                        HelperTable helperTable = toMultiple.getHelperTable();
                        fillInJoinColumnTypes(helperTable.getOwningSideJoinColumns());
                        fillInJoinColumnTypes(helperTable.getOtherSideJoinColumns());
                    }
                }
            }
        }
    }

    /**
     * Types each foreign key column together with the primary key column it references.
     */
    private void fillInJoinColumnTypes(JoinColumns joinColumns) {
        for (Column fkColumn : joinColumns.getAllFKColumns()) {
            setJdbcType(fkColumn);
            setJdbcType(joinColumns.getPKColumn(fkColumn));
        }
    }

}
