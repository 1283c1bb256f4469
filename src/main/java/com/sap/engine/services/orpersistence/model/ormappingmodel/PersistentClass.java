package com.sap.engine.services.orpersistence.model.ormappingmodel;

import javax.persistence.InheritanceType;

/**
 * Provides information about a persistent class.
 * <p>
 * 
 *  All direct subclasses of this interface represent part of the persistent class data for the
 * regular objects. For example, this interface provides the relationships, this class belongs
 * to. The one relationship, from the other side, is provided by SidesOfRelationship which exists
 * in this class. Very important note: from the one side of the relationship the multiplicity is
 * Multiplicity.ONE, and to the other side it is Multiplicity.MANY.
 * 
 */
public interface PersistentClass extends DeclaringClass {

  /**
   * Class name; separate from the id returned by getPersistentClassId().
   */
  public String getName();

  /**
   * Extra tables holding part of this class's state, each joined through its own join columns.
   */
  public SecondaryTable[] getSecondaryTables();

  /**
   * Table joined for this class's inheritance mapping.
   */
  public SecondaryTable getJoinTable();

  /**
   * If a persistent class has multiple ID fields (or multipleid section, in XML) the method
   * returns the name of the multiple-ID class. If a persistent class has a single/simple
   * ID field, the method returns null
   */
  public String getIdClassName();

  /**
   * Returns the declarations for the single persistent primary-key fields of the persistent class.
   */
  public IdField[] getSinglePKFields();

  /**
   * Returns the declaration of the embedded field that stores the single or multiple primary-key
   * of the persistent class.
   */
  public EmbeddedPersistentField getEmbeddedPKField();

  /**
   * Field used for versioning.
   */
  public SinglePersistentField getVersionField();

  /**
   * Each entry is this class's own side of a relationship; the other side belongs to the target
   * class.
   */
  public SideOfRelationship[] getRelationships();

  /**
   * Returns the inheritance strategy that applies to the entity class hierarchy used for the
   * persistent store.
   */
  public InheritanceType getInheritanceStrategy();

  /**
   * Iterates through all classes in the class hierarchy and return the discriminator column
   * @return the discriminator column from the root of the class hierarchy
   */
  public Discriminator getDiscriminator();

  /**
   * Persistent subclasses of this class within its hierarchy.
   */
  public PersistentClass[] getPersistentSubclasses();

  /**
   * Top persistent class of the hierarchy; the discriminator is taken from there.
   */
  public PersistentClass getPersistentRootClass();
  
  /**
   * Callbacks registered for one lifecycle event.
   */
  public Iterable<EntityCallback> getCallbacks(CallbackEvent callbackEvent);

  /**
   * Listener classes attached to this class.
   */
  public EntityListener[] getEntityListeners();
  
  /**
   * Main table that holds this class's rows.
   */
  public Table getPrimaryTable();
  
  public boolean isAbstract();
  
  public boolean isReadOnly();
  
  public boolean isCacheable();
  
  /**
   * Cache lifetime, used together with isCacheable().
   */
  public long getTimeToLive();
}
