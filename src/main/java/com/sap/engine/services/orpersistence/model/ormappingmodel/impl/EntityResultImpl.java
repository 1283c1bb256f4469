package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EntityResult;
import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.DiscriminatorType;

/**
 * This class contains information about a result type that has been returned
 * as an entity.
 */
class EntityResultImpl implements EntityResult, Serializable {

    private final PersistentClass persistentClass;

    /** The discriminator column used for the polymorphic query */
    private final String discriminiatorColumnName;

    /**
     * The persistent fields of the result entities.
     * The map stores pairs of SinglePersistentField and the result table
     * column name that returns the value of that field.
     */
    private final Map<SinglePersistentField, String> fieldMap = new HashMap<SinglePersistentField, String>();

    
    /** 
     * The map with relationship fields
     * The first level of this map is keyed with the relationship field
     * The second levels is keyed with the id field of the targetEntity.
     * The value on the second level of this map is the result
     * table column that returns the value in this case.
     */
    private Map<SideOfRelationship, Map<SinglePersistentField, String>> relationMap;

    /** The type of the discriminator column */
    private DiscriminatorType discriminatorType;

    /** Serialization identifier */
    private static final long serialVersionUID = 1l;


    /**
     * The discriminator column name and type are fixed here for the life of the object. A
     * caller-supplied column name wins only when the class has a discriminator; without one both
     * stay null and the argument is ignored.
     */
    EntityResultImpl(PersistentClass aPersistentClass,
                     String aDiscriminatorColumnName,
                     Map<String, String> fieldMappings) {
        persistentClass = aPersistentClass;

        if (persistentClass.getDiscriminator() == null) {
            discriminiatorColumnName = null;
            discriminatorType = null;            
        } else {
            discriminatorType = persistentClass.getDiscriminator().getDiscriminatorType();
            if (aDiscriminatorColumnName == null){
                discriminiatorColumnName = persistentClass.getDiscriminator().getDiscriminatorColumn().getColumnName();
            }
            else {
                discriminiatorColumnName = aDiscriminatorColumnName;
            }
        }

        // Each single field maps to the result column named in fieldMappings under its field name,
        // or else to its own mapped column name. The query result therefore has to use the
        // entity's column names for any field it does not remap.
        for (SinglePersistentField field : persistentClass.getSingleFields()) {
        	String fieldName = field.getFieldName();
            if (fieldMappings.containsKey(fieldName)) {
                //the field has a mapping in the query result
                fieldMap.put(field,fieldMappings.get(fieldName));
            } else {
                //the field relates to a column in the query result
                fieldMap.put(field, field.getColumn().getColumnName());
            }
        }
        
        //iterate embeddable class instance fields
        for (EmbeddedPersistentField embeddedField : persistentClass.getEmbeddedFields()) {
          
          SinglePersistentField[] fields = embeddedField.getSingleFields();
          
          for(SinglePersistentField subfield : fields) {
              
              // Embedded subfields are looked up under a dotted key, for example "address.city"
              // for subfield "city" of embedded field "address".
              String subFieldName = embeddedField.getFieldName() + "." +
                   subfield.getFieldName();
              
              if (fieldMappings.containsKey(subFieldName)) {
                //the field has a mapping in the query result
                  fieldMap.put(subfield,fieldMappings.get(subFieldName));
              } else {
                //the field relates to a column in the query result
                fieldMap.put(subfield, subfield.getColumn().getColumnName());
              }
          }
        }
        
        // Only owning-side to-one relationships get entries, because only they carry foreign key
        // columns in the result. Inverse sides and to-many relationships have no entry, so asking
        // for their column number throws.
        for (SideOfRelationshipToSingle relationship : ModelHelper.getRelationshipsToSingle(persistentClass)) {
            if (!relationship.isOwningSide()) {
                //this is an inverse relationship - it does not occur in the result
                continue;
            }

            PersistentClass target = relationship.getTargetClass();
            String baseName; //the name of the relationship
            SinglePersistentField[] pkFields; //the target entity's primary key fields
            EmbeddedPersistentField embeddedPk = target.getEmbeddedPKField();
            if (embeddedPk != null) {
                // With an embedded target primary key the lookup key gains the embedded field
                // name, for example "owner.pk.id" instead of "owner.id".
                baseName = relationship.getFieldName() + "." + embeddedPk.getFieldName();
                pkFields = embeddedPk.getSingleFields();

            } else {
                baseName = relationship.getFieldName();
                pkFields = target.getSinglePKFields();
            }

            JoinColumns joinColumns = relationship.getJoinColumns();
            
            Map<SinglePersistentField, String> targetPkMap = new HashMap<SinglePersistentField, String>();
            // relationMap stays null when no owning to-one relationship exists. The column lookup
            // below depends on that null check.
            if (relationMap == null) {
                relationMap = new HashMap<SideOfRelationship, Map<SinglePersistentField, String>>();
            }
            
            relationMap.put(relationship, targetPkMap);
            for (SinglePersistentField targetPk : pkFields) {
                //iterate the pk fields of the target entity
                String fieldName = baseName + "." + targetPk.getFieldName();
                if (fieldMappings.containsKey(fieldName)) {
                    //the fk field has a mapping in the query result
                    targetPkMap.put(targetPk,fieldMappings.get(fieldName));
                } else {
                    // Without an explicit mapping, the target primary key column is translated
                    // through the join columns to the foreign key column named in the result.
                    Column fkColumn = joinColumns.getFKColumn(targetPk.getColumn());
                    targetPkMap.put(targetPk, fkColumn.getColumnName());
                }
            }
        }
    }


    @Override
    public PersistentClass getPersistentClass() {
        return persistentClass;
    }


    @Override
    public String getDiscriminatorValue(ResultSet rs) throws SQLException {
        // INTEGER discriminators are read as long and turned into decimal text, so they match
        // string discriminator values. A SQL NULL becomes "0" here, while for other types
        // getString returns null.
        if (discriminatorType == DiscriminatorType.INTEGER) {
            //retrieve the discriminator value using java.sql.ResultSet.getLong
            long integralValue = rs.getLong(discriminiatorColumnName);
            return Long.toString(integralValue);
        }
        return rs.getString(discriminiatorColumnName); 
    }


    @Override
    public boolean isEntity() {
        return true;
    }


    @Override
    public boolean isConstructorExpression() {
        return false;
    }


    /**
     * Throws IllegalStateException when the field is not in fieldMap. The column name is resolved
     * against the given result set on every call.
     */
    @Override
    public int getColumnNumber(SinglePersistentField field,
                               ResultSet rs) throws SQLException {
        String columnName = fieldMap.get(field);
        if (columnName == null) {
            throw new IllegalStateException("field not found: " + field.getFieldName());
        }
        return rs.findColumn(columnName);
    }


    /**
     * Both the relationship and the target id field must have been registered by the constructor.
     * A missing level throws IllegalStateException.
     */
    @Override
    public int getColumnNumber(SideOfRelationship sourceField,
                               SinglePersistentField targetIdField,
                               ResultSet rs)
    throws SQLException {
        if (relationMap == null) {
            throw new IllegalStateException("relationship field not found: " + sourceField.getFieldName());
        }
        Map<SinglePersistentField, String> targetMap = relationMap.get(sourceField);
        if (targetMap == null) {
            throw new IllegalStateException("relationship field not found: " + sourceField.getFieldName());
        }
        String columnName = targetMap.get(targetIdField);
        if (columnName == null) {
            throw new IllegalStateException("target entity primary key field not found: " + targetIdField.getFieldName());
        }
        return rs.findColumn(columnName);
    }

    @Override
    public EntityResult getRelatedResult(SideOfRelationship relationship) {
        //no related result is available
        return null;
    }
}
