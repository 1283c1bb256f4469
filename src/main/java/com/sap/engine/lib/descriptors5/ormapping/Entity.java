package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An entity class and its mapping: table, inheritance, generators, queries, listeners, overrides and attributes.
 */
public class Entity implements Serializable, Cloneable, IdenticObject {

  private String name;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
  }

  private String classElement;

  public void setClassElement(String value) {
    this.classElement = value;
  }

  public String getClassElement() {
    return classElement;
  }

  private String access;

  public void setAccess(String value) {
    this.access = value;
  }

  public String getAccess() {
    return access;
  }

  private Boolean metadataComplete;

  public void setMetadataComplete(Boolean value) {
    this.metadataComplete = value;
  }

  public Boolean getMetadataComplete() {
    return metadataComplete;
  }

  private String description;

  public void setDescription(String value) {
    this.description = value;
  }

  public String getDescription() {
    return description;
  }

  private Table table;

  public void setTable(Table value) {
    this.table = value;
  }

  public Table getTable() {
    return table;
  }

  private ArrayList secondaryTable = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setSecondaryTable(SecondaryTable[] value) {
    secondaryTable.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) secondaryTable.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public SecondaryTable[] getSecondaryTable() {
    SecondaryTable[] result = new SecondaryTable[secondaryTable.size()];
    secondaryTable.toArray(result);
    return result;
  }

  private ArrayList primaryKeyJoinColumn = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setPrimaryKeyJoinColumn(PrimaryKeyJoinColumn[] value) {
    primaryKeyJoinColumn.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) primaryKeyJoinColumn.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public PrimaryKeyJoinColumn[] getPrimaryKeyJoinColumn() {
    PrimaryKeyJoinColumn[] result = new PrimaryKeyJoinColumn[primaryKeyJoinColumn.size()];
    primaryKeyJoinColumn.toArray(result);
    return result;
  }

  private IdClass idClass;

  public void setIdClass(IdClass value) {
    this.idClass = value;
  }

  public IdClass getIdClass() {
    return idClass;
  }

  private Inheritance inheritance;

  public void setInheritance(Inheritance value) {
    this.inheritance = value;
  }

  public Inheritance getInheritance() {
    return inheritance;
  }

  private String discriminatorValue;

  public void setDiscriminatorValue(String value) {
    this.discriminatorValue = value;
  }

  public String getDiscriminatorValue() {
    return discriminatorValue;
  }

  private DiscriminatorColumn discriminatorColumn;

  public void setDiscriminatorColumn(DiscriminatorColumn value) {
    this.discriminatorColumn = value;
  }

  public DiscriminatorColumn getDiscriminatorColumn() {
    return discriminatorColumn;
  }

  private SequenceGenerator sequenceGenerator;

  public void setSequenceGenerator(SequenceGenerator value) {
    this.sequenceGenerator = value;
  }

  public SequenceGenerator getSequenceGenerator() {
    return sequenceGenerator;
  }

  private TableGenerator tableGenerator;

  public void setTableGenerator(TableGenerator value) {
    this.tableGenerator = value;
  }

  public TableGenerator getTableGenerator() {
    return tableGenerator;
  }

  private ArrayList namedQuery = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setNamedQuery(NamedQuery[] value) {
    namedQuery.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) namedQuery.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public NamedQuery[] getNamedQuery() {
    NamedQuery[] result = new NamedQuery[namedQuery.size()];
    namedQuery.toArray(result);
    return result;
  }

  private ArrayList namedNativeQuery = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setNamedNativeQuery(NamedNativeQuery[] value) {
    namedNativeQuery.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) namedNativeQuery.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public NamedNativeQuery[] getNamedNativeQuery() {
    NamedNativeQuery[] result = new NamedNativeQuery[namedNativeQuery.size()];
    namedNativeQuery.toArray(result);
    return result;
  }

  private ArrayList sqlResultSetMapping = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setSqlResultSetMapping(SqlResultSetMapping[] value) {
    sqlResultSetMapping.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) sqlResultSetMapping.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public SqlResultSetMapping[] getSqlResultSetMapping() {
    SqlResultSetMapping[] result = new SqlResultSetMapping[sqlResultSetMapping.size()];
    sqlResultSetMapping.toArray(result);
    return result;
  }

  private EmptyType excludeDefaultListeners;

  public void setExcludeDefaultListeners(EmptyType value) {
    this.excludeDefaultListeners = value;
  }

  public EmptyType getExcludeDefaultListeners() {
    return excludeDefaultListeners;
  }

  private EmptyType excludeSuperclassListeners;

  public void setExcludeSuperclassListeners(EmptyType value) {
    this.excludeSuperclassListeners = value;
  }

  public EmptyType getExcludeSuperclassListeners() {
    return excludeSuperclassListeners;
  }

  private EntityListeners entityListeners;

  public void setEntityListeners(EntityListeners value) {
    this.entityListeners = value;
  }

  public EntityListeners getEntityListeners() {
    return entityListeners;
  }

  private PrePersist prePersist;

  public void setPrePersist(PrePersist value) {
    this.prePersist = value;
  }

  public PrePersist getPrePersist() {
    return prePersist;
  }

  private PostPersist postPersist;

  public void setPostPersist(PostPersist value) {
    this.postPersist = value;
  }

  public PostPersist getPostPersist() {
    return postPersist;
  }

  private PreRemove preRemove;

  public void setPreRemove(PreRemove value) {
    this.preRemove = value;
  }

  public PreRemove getPreRemove() {
    return preRemove;
  }

  private PostRemove postRemove;

  public void setPostRemove(PostRemove value) {
    this.postRemove = value;
  }

  public PostRemove getPostRemove() {
    return postRemove;
  }

  private PreUpdate preUpdate;

  public void setPreUpdate(PreUpdate value) {
    this.preUpdate = value;
  }

  public PreUpdate getPreUpdate() {
    return preUpdate;
  }

  private PostUpdate postUpdate;

  public void setPostUpdate(PostUpdate value) {
    this.postUpdate = value;
  }

  public PostUpdate getPostUpdate() {
    return postUpdate;
  }

  private PostLoad postLoad;

  public void setPostLoad(PostLoad value) {
    this.postLoad = value;
  }

  public PostLoad getPostLoad() {
    return postLoad;
  }

  private ArrayList attributeOverride = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setAttributeOverride(AttributeOverride[] value) {
    attributeOverride.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) attributeOverride.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public AttributeOverride[] getAttributeOverride() {
    AttributeOverride[] result = new AttributeOverride[attributeOverride.size()];
    attributeOverride.toArray(result);
    return result;
  }

  private ArrayList associationOverride = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setAssociationOverride(AssociationOverride[] value) {
    associationOverride.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) associationOverride.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public AssociationOverride[] getAssociationOverride() {
    AssociationOverride[] result = new AssociationOverride[associationOverride.size()];
    associationOverride.toArray(result);
    return result;
  }

  private Attributes attributes;

  public void setAttributes(Attributes value) {
    this.attributes = value;
  }

  public Attributes getAttributes() {
    return attributes;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof Entity)) return false;
    Entity typed = (Entity) object;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    if (classElement != null) {
      if (!classElement.equals(typed.classElement)) return false;
    } else if (typed.classElement != null) return false;
    if (access != null) {
      if (!access.equals(typed.access)) return false;
    } else if (typed.access != null) return false;
    if (metadataComplete != null) {
      if (!metadataComplete.equals(typed.metadataComplete)) return false;
    } else if (typed.metadataComplete != null) return false;
    if (description != null) {
      if (!description.equals(typed.description)) return false;
    } else if (typed.description != null) return false;
    if (table != null) {
      if (!table.equals(typed.table)) return false;
    } else if (typed.table != null) return false;
    if (!java.util.Arrays.equals(getSecondaryTable(), typed.getSecondaryTable())) return false;
    if (!java.util.Arrays.equals(getPrimaryKeyJoinColumn(), typed.getPrimaryKeyJoinColumn())) return false;
    if (idClass != null) {
      if (!idClass.equals(typed.idClass)) return false;
    } else if (typed.idClass != null) return false;
    if (inheritance != null) {
      if (!inheritance.equals(typed.inheritance)) return false;
    } else if (typed.inheritance != null) return false;
    if (discriminatorValue != null) {
      if (!discriminatorValue.equals(typed.discriminatorValue)) return false;
    } else if (typed.discriminatorValue != null) return false;
    if (discriminatorColumn != null) {
      if (!discriminatorColumn.equals(typed.discriminatorColumn)) return false;
    } else if (typed.discriminatorColumn != null) return false;
    if (sequenceGenerator != null) {
      if (!sequenceGenerator.equals(typed.sequenceGenerator)) return false;
    } else if (typed.sequenceGenerator != null) return false;
    if (tableGenerator != null) {
      if (!tableGenerator.equals(typed.tableGenerator)) return false;
    } else if (typed.tableGenerator != null) return false;
    if (!java.util.Arrays.equals(getNamedQuery(), typed.getNamedQuery())) return false;
    if (!java.util.Arrays.equals(getNamedNativeQuery(), typed.getNamedNativeQuery())) return false;
    if (!java.util.Arrays.equals(getSqlResultSetMapping(), typed.getSqlResultSetMapping())) return false;
    if (excludeDefaultListeners != null) {
      if (!excludeDefaultListeners.equals(typed.excludeDefaultListeners)) return false;
    } else if (typed.excludeDefaultListeners != null) return false;
    if (excludeSuperclassListeners != null) {
      if (!excludeSuperclassListeners.equals(typed.excludeSuperclassListeners)) return false;
    } else if (typed.excludeSuperclassListeners != null) return false;
    if (entityListeners != null) {
      if (!entityListeners.equals(typed.entityListeners)) return false;
    } else if (typed.entityListeners != null) return false;
    if (prePersist != null) {
      if (!prePersist.equals(typed.prePersist)) return false;
    } else if (typed.prePersist != null) return false;
    if (postPersist != null) {
      if (!postPersist.equals(typed.postPersist)) return false;
    } else if (typed.postPersist != null) return false;
    if (preRemove != null) {
      if (!preRemove.equals(typed.preRemove)) return false;
    } else if (typed.preRemove != null) return false;
    if (postRemove != null) {
      if (!postRemove.equals(typed.postRemove)) return false;
    } else if (typed.postRemove != null) return false;
    if (preUpdate != null) {
      if (!preUpdate.equals(typed.preUpdate)) return false;
    } else if (typed.preUpdate != null) return false;
    if (postUpdate != null) {
      if (!postUpdate.equals(typed.postUpdate)) return false;
    } else if (typed.postUpdate != null) return false;
    if (postLoad != null) {
      if (!postLoad.equals(typed.postLoad)) return false;
    } else if (typed.postLoad != null) return false;
    if (!java.util.Arrays.equals(getAttributeOverride(), typed.getAttributeOverride())) return false;
    if (!java.util.Arrays.equals(getAssociationOverride(), typed.getAssociationOverride())) return false;
    if (attributes != null) {
      if (!attributes.equals(typed.attributes)) return false;
    } else if (typed.attributes != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (name != null) result += name.hashCode();
    if (classElement != null) result += classElement.hashCode();
    if (access != null) result += access.hashCode();
    if (metadataComplete != null) result += metadataComplete.hashCode();
    if (description != null) result += description.hashCode();
    if (table != null) result += table.hashCode();
    for (int i = 0; i < secondaryTable.size(); i++) result += secondaryTable.get(i).hashCode();
    for (int i = 0; i < primaryKeyJoinColumn.size(); i++) result += primaryKeyJoinColumn.get(i).hashCode();
    if (idClass != null) result += idClass.hashCode();
    if (inheritance != null) result += inheritance.hashCode();
    if (discriminatorValue != null) result += discriminatorValue.hashCode();
    if (discriminatorColumn != null) result += discriminatorColumn.hashCode();
    if (sequenceGenerator != null) result += sequenceGenerator.hashCode();
    if (tableGenerator != null) result += tableGenerator.hashCode();
    for (int i = 0; i < namedQuery.size(); i++) result += namedQuery.get(i).hashCode();
    for (int i = 0; i < namedNativeQuery.size(); i++) result += namedNativeQuery.get(i).hashCode();
    for (int i = 0; i < sqlResultSetMapping.size(); i++) result += sqlResultSetMapping.get(i).hashCode();
    if (excludeDefaultListeners != null) result += excludeDefaultListeners.hashCode();
    if (excludeSuperclassListeners != null) result += excludeSuperclassListeners.hashCode();
    if (entityListeners != null) result += entityListeners.hashCode();
    if (prePersist != null) result += prePersist.hashCode();
    if (postPersist != null) result += postPersist.hashCode();
    if (preRemove != null) result += preRemove.hashCode();
    if (postRemove != null) result += postRemove.hashCode();
    if (preUpdate != null) result += preUpdate.hashCode();
    if (postUpdate != null) result += postUpdate.hashCode();
    if (postLoad != null) result += postLoad.hashCode();
    for (int i = 0; i < attributeOverride.size(); i++) result += attributeOverride.get(i).hashCode();
    for (int i = 0; i < associationOverride.size(); i++) result += associationOverride.get(i).hashCode();
    if (attributes != null) result += attributes.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
