/*
 * Builds EntityResult objects that tell a row reader which JDBC column holds each persistent
 * field, each foreign key of an owning to-single relationship, and the inheritance discriminator.
 * createFromResultDescriptors yields a PositionalEntityResult whose column numbers are fixed from
 * the SQL mapper's descriptors. createFromPersistentClass yields a NamedEntityResult that stores
 * column names and resolves them with ResultSet.findColumn on every lookup. Both kinds key
 * relation columns by a RelationKey that pairs a relationship side with one primary-key field of
 * the target class, so a composite key gets one entry per key field. The maps are handed to the
 * result classes as built, and those classes only read them.
 */
package com.sap.engine.services.orpersistence.query;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.DeclaringClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EntityResult;
import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ModelHelper;
import com.sap.engine.services.orpersistence.sqlmapper.generate.ResultDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingResult;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.DiscriminatorType;

public class EntityResultFactory {
    
    /**
     * Uses only the first select-list item of the mapping result and passes the shared empty map
     * as fetch joins, so getRelatedResult on the returned object yields null for every
     * relationship.
     */
    public static EntityResult createFromMapResult(PersistentClass aPersistentClass, SQLMappingResult mappingResult) {
        return createFromResultDescriptors(aPersistentClass, mappingResult.getSelectListItems().get(0), Collections.EMPTY_MAP);
    }
    
    /**
     * Adds pc and then, depth first, every class below it to allSubclasses, keyed by class name,
     * and returns that same map. A class reached twice under one name keeps a single entry.
     */
    private static Map<String, PersistentClass> collectPersistentSubclasses(PersistentClass pc, Map<String, PersistentClass> allSubclasses) {
        allSubclasses.put(pc.getName(), pc);
        
        PersistentClass[] directSubclasses = pc.getPersistentSubclasses();
        for (PersistentClass sub : directSubclasses) {
            allSubclasses.putAll(collectPersistentSubclasses(sub, allSubclasses));
        }
        
        return allSubclasses;
    }

    /**
     * Turns descriptors into column positions. Discriminator descriptors are skipped in the main
     * loop, relation descriptors go into the relation map keyed by relationship side and target
     * field, and every other descriptor maps its field to its position. When two descriptors
     * produce the same key, the later position wins. fetchJoinMap is kept by reference and answers
     * getRelatedResult.
     */
    public static EntityResult createFromResultDescriptors(PersistentClass rootClass, List<ResultDescriptor> resultDescriptors,
            Map<SideOfRelationship, EntityResult> fetchJoinMap) {
        int number;
        DiscriminatorType discriminatorType;
        
        // Without a discriminator, the column number is -1 and the type is null. With one, the
        // descriptors must contain exactly one discriminator entry, or
        // getDiscriminatorColumnNumber throws IllegalStateException.
        if (rootClass.getDiscriminator() == null) {
            number = -1;
            discriminatorType = null;
        } else {
            number = getDiscriminatorColumnNumber(resultDescriptors);
            discriminatorType = rootClass.getDiscriminator().getDiscriminatorType();
        }

        Map<String, PersistentClass> subclasses = new HashMap<String, PersistentClass>();
        collectPersistentSubclasses(rootClass, subclasses);

        Map<SinglePersistentField, Integer> fieldMap = new HashMap<SinglePersistentField, Integer>();
        // Starts as the shared immutable empty map and is swapped for a HashMap on the first
        // relation, so results without relations allocate nothing. The identity check in the loop
        // relies on this starting value.
        Map<RelationKey, Integer> relations = Collections.EMPTY_MAP;
        
        for (ResultDescriptor descriptor : resultDescriptors) {
            if (descriptor.isDiscriminator()) {
                continue;
            }
            if (descriptor.isRelation()) {
                SideOfRelationship relation = (SideOfRelationship) descriptor.getAssociatedField();
                SinglePersistentField key;
                // Embedded descriptors take their embedded field as the key instead of the
                // associated field.
                if (descriptor.isEmbedded()) {
                    key = (SinglePersistentField) descriptor.getAssociatedRelatedEmbeddedField();
                } else {
                    key = (SinglePersistentField) descriptor.getAssociatedRelatedField();
                }
                if (relations == Collections.EMPTY_MAP) {
                    relations = new HashMap<RelationKey, Integer>();
                }
                relations.put(new RelationKey(relation, key), descriptor.getPosition());
            } else {
                SinglePersistentField key;
                if (descriptor.isEmbedded()) {
                    key = (SinglePersistentField) descriptor.getAssociatedEmbeddedField();
                } else {
                    key = (SinglePersistentField) descriptor.getAssociatedField();
                }
                fieldMap.put(key, descriptor.getPosition());
            }
        }
        
        return new PositionalEntityResult(rootClass, fieldMap, relations, number, discriminatorType, fetchJoinMap);
    }

    /**
     * Column names come straight from the mapping model, so the returned result works against any
     * ResultSet that labels its columns with those names, whatever their order.
     */
    public static EntityResult createFromPersistentClass(PersistentClass persistentClass) {
        String name;
        DiscriminatorType discriminatorType;
        
        // Without a discriminator, both the column name and the type stay null.
        if (persistentClass.getDiscriminator() == null) {
            name = null;
            discriminatorType = null;
        } else {
            name = persistentClass.getDiscriminator().getDiscriminatorColumn().getColumnName();
            discriminatorType = persistentClass.getDiscriminator().getDiscriminatorType();            
        }
        
        Map<SinglePersistentField, String> map = new HashMap<SinglePersistentField, String>();
        addNonRelationshipFields(persistentClass, map);
        
        // Lazily replaced on the first owning relationship, as in createFromResultDescriptors.
        Map<RelationKey, String> relations = Collections.EMPTY_MAP;
        for (SideOfRelationshipToSingle relationship : ModelHelper.getRelationshipsToSingle(persistentClass)) {
            // Inverse sides get no entry, so getColumnNumber throws IllegalStateException if asked
            // about them.
            if (!relationship.isOwningSide()) {
                continue;
            }
            if (relations == Collections.EMPTY_MAP) {
                relations = new HashMap<RelationKey, String>();
            }
            PersistentClass target = relationship.getTargetClass();
            SinglePersistentField[] pkFields;
            // A target with an embedded id contributes each of its single fields; otherwise its
            // single primary-key fields are used. Example: a target keyed by (region, code) gives
            // two RelationKey entries, each naming the foreign-key column that the join columns
            // pair with that key column.
            EmbeddedPersistentField embeddedPk = target.getEmbeddedPKField();
            if (embeddedPk != null) {
                pkFields = embeddedPk.getSingleFields();
            } else {
                pkFields = target.getSinglePKFields();
            }
            JoinColumns joinColumns = relationship.getJoinColumns();
            for (SinglePersistentField targetPk : pkFields) {
                Column fkColumn = joinColumns.getFKColumn(targetPk.getColumn());
                relations.put(new RelationKey(relationship, targetPk), fkColumn.getColumnName());
            }
        }
        
        return new NamedEntityResult(persistentClass, map, relations, name, discriminatorType);
    }

    /**
     * Walks embedded fields recursively, so single fields nested at any depth are flattened into
     * one map from field to column name. A field met twice keeps the last column name written.
     */
    public static void addNonRelationshipFields(DeclaringClass persistentClass, Map<SinglePersistentField, String> map) {
        for (SinglePersistentField field : persistentClass.getSingleFields()) {
            map.put(field, field.getColumn().getColumnName());
        }
        for (EmbeddedPersistentField embeddedField : persistentClass.getEmbeddedFields()) {
            addNonRelationshipFields(embeddedField, map);
        }
    }
    
    /**
     * Shares the discriminator read between both result kinds; each subclass only says where the
     * discriminator column is.
     */
    private static abstract class AbstractEntityResult implements EntityResult {
        
        final DiscriminatorType discriminatorType;
        
        AbstractEntityResult(DiscriminatorType discrType) {
            this.discriminatorType = discrType;
        }
        
        abstract int getDiscriminatorColumnNumber(ResultSet rs) throws SQLException;
        
        /**
         * INTEGER discriminators are read as a long and rendered in decimal, so a stored 7 becomes
         * "7". Under JDBC, getLong returns 0 for SQL NULL, which gives "0". All other types are
         * read as strings.
         */
        public final String getDiscriminatorValue(ResultSet rs) throws SQLException {
            int number = getDiscriminatorColumnNumber(rs);
            if (discriminatorType == DiscriminatorType.INTEGER) {
                long integralValue = rs.getLong(number);
                return Long.toString(integralValue);
            } else {
                return rs.getString(number);
            }
        }        
    }
    
    /**
     * Resolves names at read time, so each lookup costs a findColumn call. findColumn throws
     * SQLException for a name the ResultSet does not have.
     */
    private static class NamedEntityResult extends AbstractEntityResult {
        private final PersistentClass persistentClass;
        private final String discriminiatorColumnName;
        private final Map<SinglePersistentField, String> fieldMap;
        private final Map<RelationKey, String> relationMap;
        
        NamedEntityResult(PersistentClass aPersistentClass, Map<SinglePersistentField, String> fields, Map<RelationKey, String> relations, String name, DiscriminatorType discriminatorType) {
            super(discriminatorType);
            persistentClass = aPersistentClass;
            fieldMap = fields;
            relationMap = relations;
            discriminiatorColumnName = name;
        }
        
        /**
         * Named results carry no fetch joins, so the related result is always null.
         */
        public EntityResult getRelatedResult(SideOfRelationship relationship) {
            return null;
        }
        
        public PersistentClass getPersistentClass() {
            return persistentClass;
        }
        
        /**
         * An unknown field fails with IllegalStateException before the ResultSet is touched.
         */
        public int getColumnNumber(SinglePersistentField field, ResultSet rs) throws SQLException {
            String columnName = fieldMap.get(field);
            if (columnName == null) {
                throw new IllegalStateException("field not found: " + field.getFieldName());
            }
            return rs.findColumn(columnName);
        }
        
        public boolean isEntity() {
            return true;
        }
        
        public boolean isConstructorExpression() {
            return false;
        }
        
        @Override
        int getDiscriminatorColumnNumber(ResultSet rs) throws SQLException {
            return rs.findColumn(discriminiatorColumnName);
        }

        public int getColumnNumber(SideOfRelationship sourceField, SinglePersistentField targetIdField, ResultSet rs) throws SQLException {
            RelationKey key = new RelationKey(sourceField, targetIdField);
            String columnName = relationMap.get(key);
            if (columnName == null) {
                throw new IllegalStateException("No column found for the relation >>" + sourceField.getDeclaringJavaClassName() + "." + sourceField.getFieldName() + "<< to the pk field >>" + targetIdField.getDeclaringJavaClassName() + "." + targetIdField.getFieldName() + ".");
            }
            return rs.findColumn(columnName);
        }        
    }
    
    /**
     * Positions were fixed when the descriptors were read, so the ResultSet arguments are ignored
     * and every lookup is a plain map read.
     */
    private static class PositionalEntityResult extends AbstractEntityResult {
        private final PersistentClass persistentClass;
        private final int discriminiatorColumnNumber;
        private final Map<SinglePersistentField, Integer> fieldMap;
        private final Map<RelationKey, Integer> relationMap;
        private final Map<SideOfRelationship, EntityResult> relatedResults;
        
        PositionalEntityResult(PersistentClass aPersistentClass, Map<SinglePersistentField, Integer> fields, Map<RelationKey, Integer> relations, int number, DiscriminatorType discrType, Map<SideOfRelationship, EntityResult> related) {
            super(discrType);
            persistentClass = aPersistentClass;
            fieldMap = fields;
            relationMap = relations;
            discriminiatorColumnNumber = number;
            relatedResults = related;
        }

        public PersistentClass getPersistentClass() {
            return persistentClass;
        }
        
        public int getColumnNumber(SinglePersistentField field, ResultSet rs) throws SQLException {
            Integer number = fieldMap.get(field);
            if (number == null) {
                throw new IllegalStateException("field not found: " + field.getFieldName());
            }
            return number;
        }
        
        public boolean isEntity() {
            return true;
        }

        public boolean isConstructorExpression() {
            return false;
        }
        
        @Override
        int getDiscriminatorColumnNumber(ResultSet rs) {
            return discriminiatorColumnNumber;
        }

        public int getColumnNumber(SideOfRelationship sourceField, SinglePersistentField targetIdField, ResultSet rs) throws SQLException {
            RelationKey key = new RelationKey(sourceField, targetIdField);
            Integer number = relationMap.get(key);
            if (number == null) {
                throw new IllegalStateException("No column found for the relation >>" + sourceField.getDeclaringJavaClassName() + "." + sourceField.getFieldName() + "<< to the pk field >>" + targetIdField.getDeclaringJavaClassName() + "." + targetIdField.getFieldName() + ".");
            }
            return number;
        }

        /**
         * Returns null for relationships that were not fetch-joined.
         */
        public EntityResult getRelatedResult(SideOfRelationship relationship) {
            return relatedResults.get(relationship);
        }
    }

    /**
     * Zero discriminator descriptors, or more than one, is an error; exactly one yields its
     * position.
     */
    private static int getDiscriminatorColumnNumber(List<ResultDescriptor> resultDescriptors) {
        ResultDescriptor discriminiatorDescriptor = null;
        for (ResultDescriptor descriptor : resultDescriptors) {
            if (descriptor.isDiscriminator()) {
                if (discriminiatorDescriptor != null) {
                    throw new IllegalStateException("Ambigous discriminator column.");
                }
                discriminiatorDescriptor = descriptor;
            }
        }
        if (discriminiatorDescriptor == null) {
            throw new IllegalStateException("Missing discriminator column.");
        }
        return discriminiatorDescriptor.getPosition();
    }
    
    /**
     * Map key pairing a relationship side with one target primary-key field. Equality needs both
     * parts to be equal.
     */
    private static class RelationKey {
        private final SideOfRelationship relation;
        private final SinglePersistentField pkField;
        private final int hash;
        
        RelationKey(SideOfRelationship relationship, SinglePersistentField pk) {
            relation = relationship;
            pkField = pk;
            // The hash is computed once. For example, a relation hash of 5 and a pk hash of 2 give
            // 5 + 37*2 = 79. Both arguments must be non-null, or this line throws
            // NullPointerException.
            hash = relationship.hashCode() + (37 * pk.hashCode());
        }
        
        @Override
        public boolean equals(Object object) {
            if (object instanceof RelationKey) {
                RelationKey other = (RelationKey) object;
                return relation.equals(other.relation) && pkField.equals(other.pkField);
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            return hash;
        }
    }
}
