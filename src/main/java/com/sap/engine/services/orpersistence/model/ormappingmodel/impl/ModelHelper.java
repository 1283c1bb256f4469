/*
 * Helps resolve entity classes and pick relationships out of the mapping model. Two lookups climb
 * a Java class's superclass chain until the persistence unit knows a class by its name. Static
 * filters and cascade checks select relationships from the array returned by a class's
 * getRelationships, either by wrapping it in an ArrayFilteringIterable or by copying matches into
 * a new set. A last method reads the version generator table name from properties.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.util.ArrayFilteringIterable;
import com.sap.engine.services.orpersistence.model.util.Filter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.persistence.CascadeType;

/**
 * A class with helper functions for models
 */
public final class ModelHelper {
    
    /**
     * The private constructor keeps the helper from being instantiated.
     */
    private ModelHelper(){

    }    

    /**
     * Returns the nearest class, starting with entityClass itself, whose name the persistence unit
     * maps to a persistent class. For example, with B extends A where only A is mapped, scanning B
     * misses, moves to A and returns A.class.
     */
    public static Class<?> scanForPersistentClass(PersistenceUnit persistenceUnit, Class<?> entityClass) {
        PersistentClass persistentClass =
            persistenceUnit.getPersistentClassById(entityClass.getName());
        if (persistentClass != null) {
            return entityClass;
        }

        Class<?> superClass = entityClass.getSuperclass();
        // Ends the climb with null when no mapped class is found; getSuperclass gives null for
        // interfaces and primitive types, and Object is never treated as mapped.
        if (superClass == null || superClass == Object.class) {
            return null;
        }

        return scanForPersistentClass(persistenceUnit, superClass);
    }

    /**
     * Walks the same chain as scanForPersistentClass but returns the model entry instead of the
     * Java class.
     */
    public static PersistentClass getNextPersistentClass(PersistenceUnit persistenceUnit, Class<?> entityClass) {
        PersistentClass persistentClass =
            persistenceUnit.getPersistentClassById(entityClass.getName());
        if (persistentClass != null) {
            return persistentClass;
        }

        Class<?> superClass = entityClass.getSuperclass();
        if (superClass == null || superClass == Object.class) {
            return null;
        }

        return getNextPersistentClass(persistenceUnit, superClass);
    }

    /**
     * Accepts only relationships whose side is single-valued.
     */
    private static final Filter<SideOfRelationship> SINGLE_FILTER =
        new Filter<SideOfRelationship>() {
            @Override
            public boolean accept(SideOfRelationship rel) {
                return rel instanceof SideOfRelationshipToSingle;
            }
        };

    /**
     * Rejects a relationship whose cascade types include PERSIST or ALL, since ALL covers PERSIST;
     * a relationship with an empty cascade array is accepted.
     */
    private static final Filter<SideOfRelationship> WITHOUT_CASCADE_PERSIST_FILTER =
        new Filter<SideOfRelationship>() {
            @Override
            public boolean accept(SideOfRelationship t) {
                CascadeType[] cascadeTypes = t.getCascadeType();
                for (int j = 0; j < cascadeTypes.length; j++) {
                    CascadeType cascadeTypeOfRel = cascadeTypes[j];
                    if (CascadeType.PERSIST == cascadeTypeOfRel ||
                        CascadeType.ALL == cascadeTypeOfRel) {
                        return false;
                    }
                }
                return true;
            }
        };

    public static Iterable<SideOfRelationship> getRelationshipsWithoutCascadePersist(PersistentClass persistentClass) {
        return new ArrayFilteringIterable<SideOfRelationship, SideOfRelationship>(
            persistentClass.getRelationships(), WITHOUT_CASCADE_PERSIST_FILTER);
    }

    public static Iterable<SideOfRelationshipToSingle> getRelationshipsToSingle(PersistentClass persistentClass) {
        return new ArrayFilteringIterable<SideOfRelationship, SideOfRelationshipToSingle>(
            persistentClass.getRelationships(),
            SINGLE_FILTER);
    }
    
    private static final Filter<SideOfRelationship> MULTIPLE_FILTER =
        new Filter<SideOfRelationship>() {
            @Override
            public boolean accept(SideOfRelationship rel) {
                return rel instanceof SideOfRelationshipToMultiple;
            }
        };
    
    public static Iterable<SideOfRelationshipToMultiple> getRelationshipsToMultiple(PersistentClass persistentClass) {
        return new ArrayFilteringIterable<SideOfRelationship, SideOfRelationshipToMultiple>(
            persistentClass.getRelationships(), MULTIPLE_FILTER);
    }
    
    /**
     * cascadeType is final so the anonymous filter can capture it, and a new filter is built on
     * each call.
     */
    public static Iterable<SideOfRelationship> getRelationshipsToMultipleWithCascade(
        PersistentClass persistentClass, final CascadeType cascadeType) {
        Filter<SideOfRelationship> filter = new Filter<SideOfRelationship>() {
            @Override
            public boolean accept(SideOfRelationship rel) {
                return rel instanceof SideOfRelationshipToMultiple &&
                    hasCascadeType(rel, cascadeType);
            }
        };
        return new ArrayFilteringIterable<SideOfRelationship, SideOfRelationship>(
            persistentClass.getRelationships(), filter);
    }
    
    /**
     * Treats ALL as matching any requested type, so a relationship with {MERGE, ALL} asked for
     * REMOVE yields true.
     */
    private static boolean hasCascadeType(SideOfRelationship rel, final CascadeType cascadeType) {
        CascadeType[] cascadeTypes = rel.getCascadeType();
        for (int j = 0; j < cascadeTypes.length; j++) {
            CascadeType cascadeTypeOfRel = cascadeTypes[j];
            if (cascadeType == cascadeTypeOfRel || 
                CascadeType.ALL == cascadeTypeOfRel) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new HashSet of the to-many relationships whose cascade types contain neither the
     * requested type nor ALL, so iteration order no longer follows getRelationships.
     */
    public static Iterable<SideOfRelationship> getRelationshipsToMultipleWithoutCascade(
        PersistentClass persistentClass, CascadeType cascadeType) {
        Set<SideOfRelationship> noCascade = new HashSet<SideOfRelationship>();
        for (SideOfRelationship rel : getRelationshipsToMultiple(persistentClass)) {
            CascadeType[] cascadeTypes = rel.getCascadeType();
            boolean cascadeTypeFound = false;
            // The loop has no break; once a match sets the flag it stays true, so the result
            // equals the early-exit version.
            for (int j = 0; j < cascadeTypes.length; j++) {
                CascadeType cascadeTypeOfRel = cascadeTypes[j];
                if (cascadeType == cascadeTypeOfRel || 
                    CascadeType.ALL == cascadeTypeOfRel) {
                    cascadeTypeFound = true;
                }
            }
            if (!cascadeTypeFound) {                
                noCascade.add(rel);
            }
        }
        return noCascade;
    }
    
    /**
     * Same as getRelationshipsToMultipleWithCascade, but only single-valued sides are tested.
     */
    public static Iterable<SideOfRelationship> getRelationshipsToSingleWithCascade(
        PersistentClass persistentClass, final CascadeType cascadeType) {
        Filter<SideOfRelationship> filter = new Filter<SideOfRelationship>() {
            @Override
            public boolean accept(SideOfRelationship rel) {
                return rel instanceof SideOfRelationshipToSingle &&
                    hasCascadeType(rel, cascadeType);
            }
        };
        return new ArrayFilteringIterable<SideOfRelationship, SideOfRelationship>(
            persistentClass.getRelationships(), filter);
    }
    
    /**
     * Mirror of getRelationshipsToMultipleWithoutCascade for single-valued sides, returning a new
     * HashSet.
     */
    public static Iterable<SideOfRelationship> getRelationshipsToSingleWithoutCascade(
        PersistentClass persistentClass, CascadeType cascadeType) {
        Set<SideOfRelationship> noCascade = new HashSet<SideOfRelationship>();
        for (SideOfRelationship rel : getRelationshipsToSingle(persistentClass)) {
            CascadeType[] cascadeTypes = rel.getCascadeType();
            boolean cascadeTypeFound = false;
            for (int j = 0; j < cascadeTypes.length; j++) {
                CascadeType cascadeTypeOfRel = cascadeTypes[j];
                if (cascadeType == cascadeTypeOfRel || 
                    CascadeType.ALL == cascadeTypeOfRel) {
                    cascadeTypeFound = true;
                    // One match is enough to exclude the relationship, so the rest of the cascade
                    // types are skipped.
                    break;
                }
            }
            if (!cascadeTypeFound) {                
                noCascade.add(rel);
            }
        }
        return noCascade;
    }
    
    /**
     * Collects the single-valued relationships of the given class
     * that are not the owning side of their relationship.
     * 
     * @return the non-owning single-valued relationships of the class
     */
    public static Iterable<SideOfRelationshipToSingle> getReverseRelationshipToOneFields(PersistentClass persistentClass) {
        SideOfRelationship[] relations = persistentClass.getRelationships();
        // Starts with the shared immutable empty set so that a class without matching
        // relationships allocates nothing; callers then get a set they cannot add to.
        Set<SideOfRelationshipToSingle> relationFields = Collections.emptySet();
        for (int i = 0;  i < relations.length; i++) {

            if (!(relations[i] instanceof SideOfRelationshipToSingle) ||
                relations[i].isOwningSide()) {
                //ignore fields that are not single valued or that own the relationship
                continue;
            }
            // Collections.emptySet returns the EMPTY_SET instance, so this identity check detects
            // that no real set has been made yet and swaps in a HashSet on the first match.
            if (relationFields == Collections.EMPTY_SET) {
                relationFields = new HashSet<SideOfRelationshipToSingle>();
            }
            relationFields.add((SideOfRelationshipToSingle)relations[i]);
        }
        return relationFields;
    }


    public static final String getVersionGeneratorTableName(Properties properties) {
        // The first key takes precedence; the second is read only when the first is absent, and
        // null is returned when neither is set.
        String value = properties.getProperty("com.sap.jpa.versioning.generator.tablename");
        if (value == null) {
            value = properties.getProperty("com.sap.engine.services.orpersistence.generator.versiontablename");
        }
        return value;
    }
}
