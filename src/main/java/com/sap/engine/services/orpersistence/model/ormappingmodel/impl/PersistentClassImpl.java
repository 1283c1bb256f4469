/*
 * Serializable mapping model of one persistent class. It holds its tables, discriminator, fields,
 * primary-key description, relationships, subclasses, listeners, callbacks, inheritance strategy,
 * access type and cache flags. Builder code in this package assigns the fields directly; the
 * getters return them as stored. root links each class to the root of its inheritance hierarchy.
 * The one-argument constructor makes a class its own root. getIdClassName always answers from the
 * root, so every class in a hierarchy reports the same key class.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.CallbackEvent;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Discriminator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EntityCallback;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EntityListener;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.InheritanceType;

public class PersistentClassImpl implements PersistentClass, Serializable
{
  protected Table primaryTable = null;

  protected SecondaryTableImpl joinTable = null;

  protected SecondaryTable[] secondaryTables = new SecondaryTable[0];

  protected DiscriminatorImpl discriminator = null;

  protected EmbeddedPersistentField[] embeddedFields = new EmbeddedPersistentField[0];

  protected SinglePersistentField version = null;

  protected SideOfRelationship[] relationships = new SideOfRelationship[0];

  /**
   * The runtime array type is PersistentClassImpl[], so storing any other PersistentClass
   * implementation into this array throws ArrayStoreException.
   */
  protected PersistentClass[] subclasses = new PersistentClassImpl[0];

  protected EntityListener[] entityListeners = new EntityListener[0];

  /**
   * Defaults to SINGLE_TABLE until a strategy is set.
   */
  protected InheritanceType inheritanceStrategy = InheritanceType.SINGLE_TABLE;

  protected String idClassName = null;

  /**
   * Defaults to PROPERTY; toString prints PROPERTY for any value other than FIELD.
   */
  protected AccessType accessType = AccessType.PROPERTY;

  protected SinglePersistentField[] singleFields = new SinglePersistentField[0];

  protected EmbeddedPersistentField embeddedPKField = null;

  /**
   * Fixed at construction; used as the class id and as the input for the name fallback in setName.
   */
  protected final String classId;

  /**
   * Points to this instance for root classes; subclasses receive the hierarchy's root.
   */
  protected PersistentClass root;

  protected String name = null;

  protected IdField[] singlePKFields = new IdField[0];

  Class<?>[] parent = null;

  boolean isAbstract = false;

  boolean isCacheable = false;

  boolean isReadOnly = false;

  /**
   * Defaults to 0 until set.
   */
  long timeToLive = 0;

  public long getTimeToLive()
  {
    return timeToLive;
  }

  public void setTimeToLive(long timeToLive)
  {
    this.timeToLive = timeToLive;
  }

  /**
   * Stays null until callbacks are registered; getCallbacks copes with that.
   */
  Map<CallbackEvent, List<EntityCallback>> callbackMethods = null;

  /**
   * Creates a root class, which is its own root.
   */
  public PersistentClassImpl(String classId)
  {
    this.classId = classId;
    this.root = this;
  }

  /**
   * Creates a class inside an existing hierarchy, so id-class lookups go to the given root.
   */
  public PersistentClassImpl(String classId, PersistentClass root)
  {
    this.classId = classId;
    this.root = root;
  }

  void setName(String name)
  {
    // falls back to the unqualified class name
    this.name = name != null ? name : ORMUtils.getUnqualifiedClassName(classId);
  }

  public Discriminator getDiscriminator()
  {
    return discriminator;
  }

  public Table getPrimaryTable()
  {
    return primaryTable;
  }

  public SecondaryTable getJoinTable()
  {
    return joinTable;
  }

  public SecondaryTable[] getSecondaryTables()
  {
    return secondaryTables;
  }

  public String getPersistentClassId()
  {
    return classId;
  }

  public String getName()
  {
    return name;
  }

  public IdField[] getSinglePKFields()
  {
    return singlePKFields;
  }

  /**
   * The key class comes from the first of these that applies: the root's answer, an explicit id
   * class, the embedded key's type, or the type of the first single key field.
   */
  public String getIdClassName()
  {
    PersistentClass localRoot = root;

    // Delegation means a subclass's own idClassName and key fields are never consulted.
    if(this != localRoot)
    {
      return localRoot.getIdClassName();
    }
    if(idClassName != null)
    {
      return idClassName;
    }
    if(this.embeddedPKField != null)
    {
      return embeddedPKField.getTypeName();
    }
    // When there is no id class and no embedded key, at least one single key field must exist;
    // otherwise the index throws. Only the first field is used.
    String typeName = singlePKFields[0].getTypeName();

    String className;

    // Primitive key types are boxed, e.g. "int" becomes "java.lang.Integer", while
    // "java.lang.String" passes through unchanged.
    if(boolean.class.getName().equals(typeName))
    {
      className = Boolean.class.getName();
    }
    else if(byte.class.getName().equals(typeName))
    {
      className = Byte.class.getName();
    }
    else if(char.class.getName().equals(typeName))
    {
      className = Character.class.getName();
    }
    else if(short.class.getName().equals(typeName))
    {
      className = Short.class.getName();
    }
    else if(int.class.getName().equals(typeName))
    {
      className = Integer.class.getName();
    }
    else if(long.class.getName().equals(typeName))
    {
      className = Long.class.getName();
    }
    else if(float.class.getName().equals(typeName))
    {
      className = Float.class.getName();
    }
    else if(double.class.getName().equals(typeName))
    {
      className = Double.class.getName();
    }
    else
    {
      className = typeName;
    }
    return className;
  }

  public EmbeddedPersistentField getEmbeddedPKField()
  {
    return embeddedPKField;
  }

  public SinglePersistentField getVersionField()
  {
    return version;
  }

  public SinglePersistentField[] getSingleFields()
  {
    return singleFields;
  }

  public EmbeddedPersistentField[] getEmbeddedFields()
  {
    return embeddedFields;
  }

  public SideOfRelationship[] getRelationships()
  {
    return relationships;
  }

  public InheritanceType getInheritanceStrategy()
  {
    return inheritanceStrategy;
  }

  public PersistentClass[] getPersistentSubclasses()
  {
    return subclasses;
  }

  /**
   * Never returns null: an absent map or an absent event entry gives an empty list.
   */
  public Iterable<EntityCallback> getCallbacks(CallbackEvent event)
  {
    if(callbackMethods != null && callbackMethods.get(event) != null)
    {
      return callbackMethods.get(event);
    }
    else
    {
      return Collections.emptyList();
    }
  }

  public EntityListener[] getEntityListeners()
  {
    return entityListeners;
  }

  public AccessType getAccessType()
  {
    return accessType;
  }

  public PersistentClass getPersistentRootClass()
  {
    return root;
  }

  public boolean isAbstract() { return isAbstract;}

  public boolean isCacheable() { return isCacheable;}

  public boolean isReadOnly() { return isReadOnly;}

  @Override
  public String toString()
  {
    StringBuilder str = new StringBuilder("[PersistentClass(");
    str.append("classId = ").append(classId).append(", name = ").append(name);
    str.append(", inheritance strategy = ").append(inheritanceStrategy);
    // Prints the root's id, which is this class's own id for root classes.
    str.append(", root = ").append(root.getPersistentClassId());
    if(subclasses.length > 0)
    {
      str.append(", subclasses = (");
      for(PersistentClass pc : subclasses)
      {
        str.append(pc.getPersistentClassId()).append(",");
      }
      str.append(")");
    }
    str.append(", primary table = ").append(primaryTable);
    // A join table is only shown for non-root classes under JOINED inheritance.
    if(inheritanceStrategy == InheritanceType.JOINED && this != root)
    {
      str.append(", join table = ").append(joinTable);
    }
    if(discriminator != null)
    {
      str.append(", discriminator = ").append(discriminator);
    }
    if(secondaryTables.length > 0)
    {
      str.append(", secondary tables = ").append(Arrays.toString(secondaryTables));
    }
    str.append(", AccessType = ").append(AccessType.FIELD.equals(accessType) ? "FIELD" : "PROPERTY");
    str.append(", single fields = ").append(Arrays.toString(singleFields));
    if(embeddedFields.length > 0)
    {
      str.append(", embedded fields = ").append(Arrays.toString(embeddedFields));
    }
    if(relationships.length > 0)
    {
      str.append(", relationships = ").append(Arrays.toString(relationships));
    }
    if(entityListeners.length > 0)
    {
      str.append(", entity listeners =").append(Arrays.toString(entityListeners));
    }
    str.append(")]");
    return str.toString();
  }

  private static final long serialVersionUID = 1L;

}
