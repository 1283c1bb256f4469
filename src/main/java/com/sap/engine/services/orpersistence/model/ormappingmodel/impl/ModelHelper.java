package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.util.ArrayFilteringIterable;
import com.sap.engine.services.orpersistence.model.util.Filter;

import java.util.Properties;

import javax.persistence.CascadeType;

/**
 * Lookups on the mapping model the runtime needs: the persistent class of an entity's Java
 * class, the relationships of a class by kind, and the version generator table setting.
 */
public final class ModelHelper {

  private static final String VERSION_GENERATOR_TABLE = "com.sap.jpa.versioning.generator.tablename";
  private static final String DEPRECATED_VERSION_GENERATOR_TABLE = "com.sap.engine.services.orpersistence.generator.versiontablename";

  private static final Filter<SideOfRelationship> TO_SINGLE = new Filter<SideOfRelationship>() {
    public boolean accept(SideOfRelationship relationship) {
      return relationship instanceof SideOfRelationshipToSingle;
    }
  };

  private static final Filter<SideOfRelationship> TO_MULTIPLE = new Filter<SideOfRelationship>() {
    public boolean accept(SideOfRelationship relationship) {
      return relationship instanceof SideOfRelationshipToMultiple;
    }
  };

  private static final Filter<SideOfRelationship> REVERSE_TO_SINGLE = new Filter<SideOfRelationship>() {
    public boolean accept(SideOfRelationship relationship) {
      return relationship instanceof SideOfRelationshipToSingle && !relationship.isOwningSide();
    }
  };

  private static final Filter<SideOfRelationship> WITHOUT_CASCADE_PERSIST = new Filter<SideOfRelationship>() {
    public boolean accept(SideOfRelationship relationship) {
      return !cascades(relationship, CascadeType.PERSIST);
    }
  };

  /** True if the relationship cascades the operation (named itself or by ALL). */
  private static boolean cascades(SideOfRelationship relationship, CascadeType type) {
    CascadeType[] cascades = relationship.getCascadeType();
    if (cascades != null) {
      for (CascadeType cascade : cascades) {
        if (cascade == type || cascade == CascadeType.ALL) {
          return true;
        }
      }
    }
    return false;
  }

  private static Filter<SideOfRelationship> cascading(final Class<? extends SideOfRelationship> kind, final CascadeType type) {
    return new Filter<SideOfRelationship>() {
      public boolean accept(SideOfRelationship relationship) {
        return kind.isInstance(relationship) && cascades(relationship, type);
      }
    };
  }

  private ModelHelper() {
  }

  /**
   * The persistent class of the given class or of its nearest superclass that is an entity
   * (a proxy or an unmapped subclass of an entity), or null if there is none.
   */
  public static PersistentClass getNextPersistentClass(PersistenceUnit persistenceUnit, Class<?> clazz) {
    for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
      PersistentClass persistentClass = persistenceUnit.getPersistentClassById(current.getName());
      if (persistentClass != null) {
        return persistentClass;
      }
    }
    return null;
  }

  public static Iterable<SideOfRelationshipToSingle> getRelationshipsToSingle(PersistentClass persistentClass) {
    return new ArrayFilteringIterable<SideOfRelationship, SideOfRelationshipToSingle>(persistentClass.getRelationships(), TO_SINGLE);
  }

  public static Iterable<SideOfRelationshipToMultiple> getRelationshipsToMultiple(PersistentClass persistentClass) {
    return new ArrayFilteringIterable<SideOfRelationship, SideOfRelationshipToMultiple>(persistentClass.getRelationships(), TO_MULTIPLE);
  }

  /** The to-one relationships that cascade the operation (named itself or by ALL). */
  public static Iterable<SideOfRelationshipToSingle> getRelationshipsToSingleWithCascade(PersistentClass persistentClass, CascadeType type) {
    return new ArrayFilteringIterable<SideOfRelationship, SideOfRelationshipToSingle>(persistentClass.getRelationships(),
        cascading(SideOfRelationshipToSingle.class, type));
  }

  /** The to-many relationships that cascade the operation (named itself or by ALL). */
  public static Iterable<SideOfRelationshipToMultiple> getRelationshipsToMultipleWithCascade(PersistentClass persistentClass, CascadeType type) {
    return new ArrayFilteringIterable<SideOfRelationship, SideOfRelationshipToMultiple>(persistentClass.getRelationships(),
        cascading(SideOfRelationshipToMultiple.class, type));
  }

  /** The to-one relationships the class does not own (the inverse side of a one-to-one). */
  public static Iterable<SideOfRelationshipToSingle> getReverseRelationshipToOneFields(PersistentClass persistentClass) {
    return new ArrayFilteringIterable<SideOfRelationship, SideOfRelationshipToSingle>(persistentClass.getRelationships(), REVERSE_TO_SINGLE);
  }

  /** The relationships that do not cascade PERSIST (neither PERSIST nor ALL). */
  public static Iterable<SideOfRelationship> getRelationshipsWithoutCascadePersist(PersistentClass persistentClass) {
    return new ArrayFilteringIterable<SideOfRelationship, SideOfRelationship>(persistentClass.getRelationships(), WITHOUT_CASCADE_PERSIST);
  }

  /**
   * The table of the version generator set in the unit's properties
   * (com.sap.jpa.versioning.generator.tablename, or the former property name), null if none.
   */
  public static String getVersionGeneratorTableName(Properties properties) {
    if (properties == null) {
      return null;
    }
    String tableName = properties.getProperty(VERSION_GENERATOR_TABLE);
    return tableName != null ? tableName : properties.getProperty(DEPRECATED_VERSION_GENERATOR_TABLE);
  }
}
