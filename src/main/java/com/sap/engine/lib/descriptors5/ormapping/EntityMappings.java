/*
 * Holds one mapping descriptor as a mutable bean. It keeps seven single values (six strings plus a
 * PersistenceUnitMetadata object) and eight ordered lists of child descriptors such as
 * SequenceGenerator, NamedQuery, Entity and Embeddable. Each list is filled only through its array
 * setter, which replaces the whole content, and is read through its array getter, which hands out
 * a fresh array. equals and hashCode read the lists back through those getters, so value equality
 * covers every field and every list element. get__ID gives a per-instance identifier that ignores
 * field values.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Identity for IdenticObject comes from get__ID, while equals and hashCode give value semantics,
 * so the two can disagree: two equal instances normally carry different IDs.
 */
public class EntityMappings implements Serializable, Cloneable, IdenticObject {

  private String version;
  private String description;
  private PersistenceUnitMetadata persistenceUnitMetadata;
  /**
   * Named packageName because package is a reserved word in Java; setPackage and getPackage still
   * read and write this field.
   */
  private String packageName;
  private String schema;
  private String catalog;
  private String access;

  
  public void setVersion(String value) {
    version = value;
  }
  
  public String getVersion() {
    return version;
  }
  
  public void setDescription(String value) {
    description = value;
  }
  
  public String getDescription() {
    return description;
  }
  
  public void setPersistenceUnitMetadata(PersistenceUnitMetadata value) {
    persistenceUnitMetadata = value;
  }
  
  public PersistenceUnitMetadata getPersistenceUnitMetadata() {
    return persistenceUnitMetadata;
  }
  
  public void setPackage(String value) {
    packageName = value;
  }
  
  public String getPackage() {
    return packageName;
  }
  
  public void setSchema(String value) {
    schema = value;
  }
  
  public String getSchema() {
    return schema;
  }
  
  public void setCatalog(String value) {
    catalog = value;
  }
  
  public String getCatalog() {
    return catalog;
  }
  
  public void setAccess(String value) {
    access = value;
  }
  
  public String getAccess() {
    return access;
  }
  
  /**
   * Backing list for setSequenceGenerator and getSequenceGenerator. It starts empty, keeps the
   * setter's input order and never holds null, because the setter skips null elements. The seven
   * other lists below follow the same rules.
   */
  private ArrayList sequenceGenerators = new ArrayList();
  
  /**
   * Replaces rather than appends: the list is cleared first, so a second call discards the earlier
   * generators. A null array leaves the list empty, and null slots are dropped, so {a, null, b}
   * stores [a, b] and the getter then returns an array of length 2. The element objects are stored
   * by reference, so later changes to them show through this object.
   */
  public void setSequenceGenerator(SequenceGenerator[] value) {
    sequenceGenerators.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          sequenceGenerators.add(value[i]);
        }
      }
    }
  }
  
  /**
   * Builds a new array sized to the current list and fills it with toArray. An empty list
   * therefore yields a zero-length array, not null, and writing into the returned array does not
   * change this object.
   */
  public SequenceGenerator[] getSequenceGenerator() {
    SequenceGenerator[] result = new SequenceGenerator[sequenceGenerators.size()];
    sequenceGenerators.toArray(result);
    return result;
  }
  
  private ArrayList tableGenerators = new ArrayList();
  
  public void setTableGenerator(TableGenerator[] value) {
    tableGenerators.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          tableGenerators.add(value[i]);
        }
      }
    }
  }
  
  public TableGenerator[] getTableGenerator() {
    TableGenerator[] result = new TableGenerator[tableGenerators.size()];
    tableGenerators.toArray(result);
    return result;
  }
  
  private ArrayList namedQueries = new ArrayList();
  
  /**
   * As with setSequenceGenerator, an empty array and a null array have the same effect: both leave
   * namedQueries empty.
   */
  public void setNamedQuery(NamedQuery[] value) {
    namedQueries.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          namedQueries.add(value[i]);
        }
      }
    }
  }
  
  public NamedQuery[] getNamedQuery() {
    NamedQuery[] result = new NamedQuery[namedQueries.size()];
    namedQueries.toArray(result);
    return result;
  }
  
  private ArrayList namedNativeQueries = new ArrayList();
  
  public void setNamedNativeQuery(NamedNativeQuery[] value) {
    namedNativeQueries.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          namedNativeQueries.add(value[i]);
        }
      }
    }
  }
  
  public NamedNativeQuery[] getNamedNativeQuery() {
    NamedNativeQuery[] result = new NamedNativeQuery[namedNativeQueries.size()];
    namedNativeQueries.toArray(result);
    return result;
  }
  
  private ArrayList sqlResultSetMappings = new ArrayList();
  
  public void setSqlResultSetMapping(SqlResultSetMapping[] value) {
    sqlResultSetMappings.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          sqlResultSetMappings.add(value[i]);
        }
      }
    }
  }
  
  public SqlResultSetMapping[] getSqlResultSetMapping() {
    SqlResultSetMapping[] result = new SqlResultSetMapping[sqlResultSetMappings.size()];
    sqlResultSetMappings.toArray(result);
    return result;
  }
  
  private ArrayList mappedSuperclasses = new ArrayList();
  
  public void setMappedSuperclass(MappedSuperclass[] value) {
    mappedSuperclasses.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          mappedSuperclasses.add(value[i]);
        }
      }
    }
  }
  
  public MappedSuperclass[] getMappedSuperclass() {
    MappedSuperclass[] result = new MappedSuperclass[mappedSuperclasses.size()];
    mappedSuperclasses.toArray(result);
    return result;
  }
  
  /**
   * Entity descriptors, held under the same rules as sequenceGenerators: setter order, no null
   * elements and whole-list replacement on each set.
   */
  private ArrayList entities = new ArrayList();
  
  public void setEntity(Entity[] value) {
    entities.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          entities.add(value[i]);
        }
      }
    }
  }
  
  public Entity[] getEntity() {
    Entity[] result = new Entity[entities.size()];
    entities.toArray(result);
    return result;
  }
  
  private ArrayList embeddables = new ArrayList();
  
  public void setEmbeddable(Embeddable[] value) {
    embeddables.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          embeddables.add(value[i]);
        }
      }
    }
  }
  
  public Embeddable[] getEmbeddable() {
    Embeddable[] result = new Embeddable[embeddables.size()];
    embeddables.toArray(result);
    return result;
  }

  
  /**
   * Compares the seven single-value fields first and then the eight lists, returning false at the
   * first difference. Because the check uses instanceof, an instance of a subclass can compare
   * equal to an EntityMappings with the same values.
   */
  public boolean equals (Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof EntityMappings)) {
      return false;
    }
    EntityMappings typed = (EntityMappings) object;

    // Null-safe comparison, repeated for every single-value field. Two nulls count as equal, one
    // null against a value is unequal, and otherwise the field's own equals decides.
    if (this.version != null) {
      if (typed.version == null) {
        return false;
      }
      if (!this.version.equals(typed.version)) {
        return false;
      }
    } else if (typed.version != null) {
      return false;
    }
    
    if (this.description != null) {
      if (typed.description == null) {
        return false;
      }
      if (!this.description.equals(typed.description)) {
        return false;
      }
    } else if (typed.description != null) {
      return false;
    }
    
    if (this.persistenceUnitMetadata != null) {
      if (typed.persistenceUnitMetadata == null) {
        return false;
      }
      // persistenceUnitMetadata is compared with its own equals, so how deep this check goes
      // depends on PersistenceUnitMetadata.
      if (!this.persistenceUnitMetadata.equals(typed.persistenceUnitMetadata)) {
        return false;
      }
    } else if (typed.persistenceUnitMetadata != null) {
      return false;
    }
    
    if (this.packageName != null) {
      if (typed.packageName == null) {
        return false;
      }
      if (!this.packageName.equals(typed.packageName)) {
        return false;
      }
    } else if (typed.packageName != null) {
      return false;
    }
    
    if (this.schema != null) {
      if (typed.schema == null) {
        return false;
      }
      if (!this.schema.equals(typed.schema)) {
        return false;
      }
    } else if (typed.schema != null) {
      return false;
    }
    
    if (this.catalog != null) {
      if (typed.catalog == null) {
        return false;
      }
      if (!this.catalog.equals(typed.catalog)) {
        return false;
      }
    } else if (typed.catalog != null) {
      return false;
    }
    
    if (this.access != null) {
      if (typed.access == null) {
        return false;
      }
      if (!this.access.equals(typed.access)) {
        return false;
      }
    } else if (typed.access != null) {
      return false;
    }
    
    // Lists are read through the getters, which build a fresh array for both sides on each call,
    // so every equals call that gets this far allocates two arrays per list.
    SequenceGenerator[] sequenceGenerators1 = this.getSequenceGenerator();
    SequenceGenerator[] sequenceGenerators2 = typed.getSequenceGenerator();
    if (sequenceGenerators1 != null) {
      if (sequenceGenerators2 == null) {
        return false;
      }
      // The length check must come before the loop, because the loop indexes sequenceGenerators2
      // with indices taken from sequenceGenerators1 and would throw ArrayIndexOutOfBoundsException
      // on a shorter array.
      if (sequenceGenerators1.length != sequenceGenerators2.length) {
        return false;
      }
      // Element-wise and order-sensitive: [a, b] and [b, a] hold the same generators but are
      // unequal, because index 0 compares a with b.
      for (int i = 0; i < sequenceGenerators1.length; i++) {
        if (sequenceGenerators1[i] != null) {
          if (sequenceGenerators2[i] == null) {
            return false;
          }
          if (!sequenceGenerators1[i].equals(sequenceGenerators2[i])) {
            return false;
          }
        } else if (sequenceGenerators2[i] != null) {
          return false;
        }
      }
    } else if (sequenceGenerators2 != null) {
      return false;
    }
    
    TableGenerator[] tableGenerators1 = this.getTableGenerator();
    TableGenerator[] tableGenerators2 = typed.getTableGenerator();
    if (tableGenerators1 != null) {
      if (tableGenerators2 == null) {
        return false;
      }
      if (tableGenerators1.length != tableGenerators2.length) {
        return false;
      }
      for (int i = 0; i < tableGenerators1.length; i++) {
        if (tableGenerators1[i] != null) {
          if (tableGenerators2[i] == null) {
            return false;
          }
          if (!tableGenerators1[i].equals(tableGenerators2[i])) {
            return false;
          }
        } else if (tableGenerators2[i] != null) {
          return false;
        }
      }
    } else if (tableGenerators2 != null) {
      return false;
    }
    
    NamedQuery[] namedQueries1 = this.getNamedQuery();
    NamedQuery[] namedQueries2 = typed.getNamedQuery();
    if (namedQueries1 != null) {
      if (namedQueries2 == null) {
        return false;
      }
      if (namedQueries1.length != namedQueries2.length) {
        return false;
      }
      for (int i = 0; i < namedQueries1.length; i++) {
        if (namedQueries1[i] != null) {
          if (namedQueries2[i] == null) {
            return false;
          }
          if (!namedQueries1[i].equals(namedQueries2[i])) {
            return false;
          }
        } else if (namedQueries2[i] != null) {
          return false;
        }
      }
    } else if (namedQueries2 != null) {
      return false;
    }
    
    NamedNativeQuery[] namedNativeQueries1 = this.getNamedNativeQuery();
    NamedNativeQuery[] namedNativeQueries2 = typed.getNamedNativeQuery();
    if (namedNativeQueries1 != null) {
      if (namedNativeQueries2 == null) {
        return false;
      }
      if (namedNativeQueries1.length != namedNativeQueries2.length) {
        return false;
      }
      for (int i = 0; i < namedNativeQueries1.length; i++) {
        if (namedNativeQueries1[i] != null) {
          if (namedNativeQueries2[i] == null) {
            return false;
          }
          if (!namedNativeQueries1[i].equals(namedNativeQueries2[i])) {
            return false;
          }
        } else if (namedNativeQueries2[i] != null) {
          return false;
        }
      }
    } else if (namedNativeQueries2 != null) {
      return false;
    }
    
    SqlResultSetMapping[] sqlResultSetMappings1 = this.getSqlResultSetMapping();
    SqlResultSetMapping[] sqlResultSetMappings2 = typed.getSqlResultSetMapping();
    if (sqlResultSetMappings1 != null) {
      if (sqlResultSetMappings2 == null) {
        return false;
      }
      if (sqlResultSetMappings1.length != sqlResultSetMappings2.length) {
        return false;
      }
      for (int i = 0; i < sqlResultSetMappings1.length; i++) {
        if (sqlResultSetMappings1[i] != null) {
          if (sqlResultSetMappings2[i] == null) {
            return false;
          }
          if (!sqlResultSetMappings1[i].equals(sqlResultSetMappings2[i])) {
            return false;
          }
        } else if (sqlResultSetMappings2[i] != null) {
          return false;
        }
      }
    } else if (sqlResultSetMappings2 != null) {
      return false;
    }
    
    MappedSuperclass[] mappedSuperclasses1 = this.getMappedSuperclass();
    MappedSuperclass[] mappedSuperclasses2 = typed.getMappedSuperclass();
    if (mappedSuperclasses1 != null) {
      if (mappedSuperclasses2 == null) {
        return false;
      }
      if (mappedSuperclasses1.length != mappedSuperclasses2.length) {
        return false;
      }
      for (int i = 0; i < mappedSuperclasses1.length; i++) {
        if (mappedSuperclasses1[i] != null) {
          if (mappedSuperclasses2[i] == null) {
            return false;
          }
          if (!mappedSuperclasses1[i].equals(mappedSuperclasses2[i])) {
            return false;
          }
        } else if (mappedSuperclasses2[i] != null) {
          return false;
        }
      }
    } else if (mappedSuperclasses2 != null) {
      return false;
    }
    
    // Entities use the same length-then-position comparison, so two mappings that list the same
    // entities in a different order are not equal.
    Entity[] entities1 = this.getEntity();
    Entity[] entities2 = typed.getEntity();
    if (entities1 != null) {
      if (entities2 == null) {
        return false;
      }
      if (entities1.length != entities2.length) {
        return false;
      }
      for (int i = 0; i < entities1.length; i++) {
        if (entities1[i] != null) {
          if (entities2[i] == null) {
            return false;
          }
          if (!entities1[i].equals(entities2[i])) {
            return false;
          }
        } else if (entities2[i] != null) {
          return false;
        }
      }
    } else if (entities2 != null) {
      return false;
    }
    
    // Embeddables are the last list checked; a difference in any earlier field returns before
    // these arrays are built.
    Embeddable[] embeddables1 = this.getEmbeddable();
    Embeddable[] embeddables2 = typed.getEmbeddable();
    if (embeddables1 != null) {
      if (embeddables2 == null) {
        return false;
      }
      if (embeddables1.length != embeddables2.length) {
        return false;
      }
      for (int i = 0; i < embeddables1.length; i++) {
        if (embeddables1[i] != null) {
          if (embeddables2[i] == null) {
            return false;
          }
          if (!embeddables1[i].equals(embeddables2[i])) {
            return false;
          }
        } else if (embeddables2[i] != null) {
          return false;
        }
      }
    } else if (embeddables2 != null) {
      return false;
    }
    
    // Reached only when all fifteen fields, counting each list as one, matched.
    return true;
  }
  
  
  /**
   * Adds up the hash codes of every non-null field and list element, and int addition wraps
   * silently on overflow. A sum ignores order, so [a, b] and [b, a] hash alike even though equals
   * rejects them. Equal objects still get equal sums, because equals requires the same elements in
   * every slot.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.version != null) {
      result += this.version.hashCode();
    }
    
    if (this.description != null) {
      result += this.description.hashCode();
    }
    
    if (this.persistenceUnitMetadata != null) {
      result += this.persistenceUnitMetadata.hashCode();
    }
    
    if (this.packageName != null) {
      result += this.packageName.hashCode();
    }
    
    if (this.schema != null) {
      result += this.schema.hashCode();
    }
    
    if (this.catalog != null) {
      result += this.catalog.hashCode();
    }
    
    if (this.access != null) {
      result += this.access.hashCode();
    }
    
    // Each list is summed element by element from a getter copy, so a list of two generators with
    // hash codes 3 and 5 adds 8 to the result.
    SequenceGenerator[] sequenceGenerators0 = this.getSequenceGenerator();
    if (sequenceGenerators0 != null) {
      for (int i = 0; i < sequenceGenerators0.length; i++) {
        if (sequenceGenerators0[i] != null) {
          result += sequenceGenerators0[i].hashCode();
        }
      }
    }
    
    TableGenerator[] tableGenerators0 = this.getTableGenerator();
    if (tableGenerators0 != null) {
      for (int i = 0; i < tableGenerators0.length; i++) {
        if (tableGenerators0[i] != null) {
          result += tableGenerators0[i].hashCode();
        }
      }
    }
    
    NamedQuery[] namedQueries0 = this.getNamedQuery();
    if (namedQueries0 != null) {
      for (int i = 0; i < namedQueries0.length; i++) {
        if (namedQueries0[i] != null) {
          result += namedQueries0[i].hashCode();
        }
      }
    }
    
    NamedNativeQuery[] namedNativeQueries0 = this.getNamedNativeQuery();
    if (namedNativeQueries0 != null) {
      for (int i = 0; i < namedNativeQueries0.length; i++) {
        if (namedNativeQueries0[i] != null) {
          result += namedNativeQueries0[i].hashCode();
        }
      }
    }
    
    SqlResultSetMapping[] sqlResultSetMappings0 = this.getSqlResultSetMapping();
    if (sqlResultSetMappings0 != null) {
      for (int i = 0; i < sqlResultSetMappings0.length; i++) {
        if (sqlResultSetMappings0[i] != null) {
          result += sqlResultSetMappings0[i].hashCode();
        }
      }
    }
    
    MappedSuperclass[] mappedSuperclasses0 = this.getMappedSuperclass();
    if (mappedSuperclasses0 != null) {
      for (int i = 0; i < mappedSuperclasses0.length; i++) {
        if (mappedSuperclasses0[i] != null) {
          result += mappedSuperclasses0[i].hashCode();
        }
      }
    }
    
    Entity[] entities0 = this.getEntity();
    if (entities0 != null) {
      for (int i = 0; i < entities0.length; i++) {
        if (entities0[i] != null) {
          result += entities0[i].hashCode();
        }
      }
    }
    
    Embeddable[] embeddables0 = this.getEmbeddable();
    if (embeddables0 != null) {
      for (int i = 0; i < embeddables0.length; i++) {
        if (embeddables0[i] != null) {
          result += embeddables0[i].hashCode();
        }
      }
    }
    
    // An object with every field null and every list empty returns 0.
    return result;
  }
  
  /**
   * Returns the identity hash from Object.hashCode as a decimal string, not this class's
   * value-based hashCode. Two equal EntityMappings instances therefore normally yield different
   * IDs, and the ID stays the same when fields are set.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
