/*
 * Builds a persistence-unit model from merged mapping descriptors and the byte-code class
 * information in readResult. The model holds persistent classes with their fields, tables,
 * relationships, discriminators, listeners and callbacks, plus result-set mappings and named
 * queries. createModel runs fixed passes: generators are indexed by name, each entity becomes a
 * persistent class (entity superclasses first, by recursion), single-table hierarchies get merged
 * secondary tables, and only then are relationships, subclasses, discriminators, owning sides and
 * queries attached. Later passes find classes by id in the unit, so whatever a step refers to must
 * be registered by an earlier pass.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.lib.descriptors.jpa1.ormapping.AssociationOverride;
import com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Attributes;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Basic;
import com.sap.engine.lib.descriptors.jpa1.ormapping.ColumnResult;
import com.sap.engine.lib.descriptors.jpa1.ormapping.DiscriminatorColumn;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddedId;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Entity;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListener;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListeners;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityMappings;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityResult;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EnumType;
import com.sap.engine.lib.descriptors.jpa1.ormapping.FetchType;
import com.sap.engine.lib.descriptors.jpa1.ormapping.FieldResult;
import com.sap.engine.lib.descriptors.jpa1.ormapping.GeneratedValue;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Id;
import com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn;
import com.sap.engine.lib.descriptors.jpa1.ormapping.JoinTable;
import com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToMany;
import com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToOne;
import com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass;
import com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery;
import com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery;
import com.sap.engine.lib.descriptors.jpa1.ormapping.OneToMany;
import com.sap.engine.lib.descriptors.jpa1.ormapping.OneToOne;
import com.sap.engine.lib.descriptors.jpa1.ormapping.PrimaryKeyJoinColumn;
import com.sap.engine.lib.descriptors.jpa1.ormapping.QueryHint;
import com.sap.engine.lib.descriptors.jpa1.ormapping.SecondaryTable;
import com.sap.engine.lib.descriptors.jpa1.ormapping.SequenceGenerator;
import com.sap.engine.lib.descriptors.jpa1.ormapping.SqlResultSetMapping;
import com.sap.engine.lib.descriptors.jpa1.ormapping.TableGenerator;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Transient;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Version;
import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.CallbackEvent;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Discriminator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EJBQLQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Generator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.NativeQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMappingModelCreator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.OrderByItem;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;
import com.sap.engine.services.orpersistence.model.ormappingmodel.UniqueConstraint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.fake.IEmbeddableAttributes;
import com.sap.engine.services.orpersistence.model.ormappingmodel.fake.IEmbedded;
import com.sap.jpa.Cacheable;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorType;
import javax.persistence.GenerationType;
import javax.persistence.InheritanceType;
import javax.persistence.PostLoad;
import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;
import javax.persistence.PrePersist;
import javax.persistence.PreRemove;
import javax.persistence.PreUpdate;

/**
 * Builds the persistence-unit model from merged XML mapping descriptors and byte-code class info;
 * relationships, subclasses, discriminators and owning sides are resolved in separate passes after
 * all classes exist.
 */
public class ORMappingModelCreatorImpl implements ORMappingModelCreator {
  /**
   * Fully qualified name of the cacheable annotation type. parsePersistentClass uses it as the key
   * when it asks a class's byte-code info for that annotation record.
   */
  private static final String CACHEABLE = Cacheable.class.getName();

  /**
   * Byte-code analysis result given to the constructor. Each lookup of class info by name here
   * goes through it, and it is also handed to the ORMUtils checks for maps, collections, enums,
   * getters and persistability. It is assigned only in the constructor, so one instance reads the
   * same class data for every model it builds.
   */
  private ReadResult readResult;
  
  /**
   * Fallback table for mappedBy names that match nothing. Each row holds, at the indexes given by
   * the constants below, a persistence-unit name, the declaring class name, the relationship field
   * name and the field name to use on the target instead. createModel reads it only after the
   * declared mappedBy matched no relationship of the target class. The first row whose first three
   * entries all match supplies the replacement name.
   */
  @Deprecated
  private static final String[][] MAPPED_BY_OVERWRIDE = new String[][] {
    {"ems/EJB3_EDM_DEMO_PU_version2", "com.sap.nwce.ra.edm.ejb.entity.Course", "localizedDescriptions", "course"},
    {"ems/EJB3_EDM_DEMO_PU_version2", "com.sap.nwce.ra.edm.ejb.entity.LocalizedCourseDescription", "events", "description"},
    {"BPEM_TM", "com.sap.bpem.tm.index.old.TaskInstanceEntity", "principals", "taskInstance"},
    {"BPEM_TM", "com.sap.bpem.tm.provider.TaskDefinitionEntity", "uiComponents", "definitionEntity"}
  };

  /**
   * Column positions within a row of MAPPED_BY_OVERWRIDE; the four constants together address the
   * four entries each row holds.
   */
  @Deprecated
  private static final int PU_NAME_INDEX = 0;
  @Deprecated
  private static final int SOURCE_ENTITY_NAME_INDEX = 1;
  @Deprecated
  private static final int RELATIONSHIP_NAME_INDEX = 2;
  @Deprecated
  private static final int MAPPED_BY_INDEX = 3;

  /**
   * Only the read result is stored. Every other piece of working state (generator maps, subclass
   * map, parse order) is local to a createModel call, so the same instance can build several
   * models from one read result.
   */
  public ORMappingModelCreatorImpl(ReadResult readResult) {
    this.readResult = readResult;
  }
  
  /**
   * Gathers every table generator reachable from the mappings into one map keyed by generator
   * name: top-level ones first, then each entity's, then each mapped superclass's. Later puts
   * overwrite earlier ones, so a name defined in several places ends up bound to the last
   * definition met. For example, a top-level generator "seq" and an entity-level "seq" leave the
   * entity's in the map.
   */
  protected Map<String, TableGenerator> parseTableGenerators(
      EntityMappings entityMappings) {
    Map<String, TableGenerator> map = new HashMap<String, TableGenerator>();
    List<TableGenerator> tgs = entityMappings.getTableGenerator();
    // The top-level list is iterated directly, so the descriptor must return a list here, possibly
    // empty, for the loop to run.
    for (TableGenerator tg : tgs) {
      map.put(tg.getName(), tg);
    }
    // Entity maps are merged in entity order, so between two entities declaring the same name the
    // later entity wins. Mapped superclasses are merged after all entities and so win over both.
    for (Entity entity : entityMappings.getEntity()) {
      map.putAll(parseTableGenerators(entity));
    }
    for (MappedSuperclass ms : entityMappings.getMappedSuperclass()) {
      map.putAll(parseTableGenerators(ms));
    }
    
    return map;
  }
  
  /**
   * Adds the entity's class-level table generator first, then any declared on its id attributes.
   * An id-level generator with the same name as the class-level one replaces it in the returned
   * map.
   */
  protected Map<String, TableGenerator> parseTableGenerators(Entity entity) {
    Map<String, TableGenerator> map = new HashMap<String, TableGenerator>();
    if (entity.getTableGenerator() != null) {
      map.put(entity.getTableGenerator().getName(), entity.getTableGenerator());
    }
    Attributes atts;
    List<Id> ids;
    // The attributes and the id list are captured inside the condition. Short-circuit evaluation
    // means the id list is read only once attributes exist, and an empty list skips the loop
    // altogether.
    if (((atts = entity.getAttributes()) != null) && 
        ((ids = atts.getId()) != null) && 
        (atts.getId().size() > 0)) {
      for (Id id : ids) {
        if (id.getTableGenerator() != null) {
          map.put(id.getTableGenerator().getName(), id.getTableGenerator());
        }
      }
    }
    return map;
  }
  
  /**
   * Mapped superclasses contribute only the generators declared on their id attributes; no
   * class-level generator is read for them here.
   */
  protected Map<String, TableGenerator> parseTableGenerators(
      MappedSuperclass ms) {
    Map<String, TableGenerator> map = new HashMap<String, TableGenerator>();
    Attributes atts;
    List<Id> ids;
    if (((atts = ms.getAttributes()) != null) && 
        ((ids = atts.getId()) != null) && 
        (atts.getId().size() > 0)) {
      for (Id id : ids) {
        if (id.getTableGenerator() != null) {
          map.put(id.getTableGenerator().getName(), id.getTableGenerator());
        }
      }
    }
    return map;
  }
  
  /**
   * Same traversal and precedence as parseTableGenerators, but for sequence generators: top level
   * first, then entities, then mapped superclasses, with later definitions of a name replacing
   * earlier ones.
   */
  protected Map<String, SequenceGenerator>  parseSequenceGenerators(
      EntityMappings entityMappings) {
    Map<String, SequenceGenerator> map = new HashMap<String, SequenceGenerator>();
    List<SequenceGenerator> sgs = entityMappings.getSequenceGenerator();
    for (SequenceGenerator sg : sgs) {
      map.put(sg.getName(), sg);
    }
    for (Entity entity : entityMappings.getEntity()) {
      map.putAll(parseSequenceGenerators(entity));
    }
    for (MappedSuperclass ms : entityMappings.getMappedSuperclass()) {
      map.putAll(parseSequenceGenerators(ms));
    }
    
    return map;
  }
  
  /**
   * Entity variant: the class-level sequence generator goes in first, then id-level ones, which
   * win on a name clash.
   */
  protected Map<String, SequenceGenerator> parseSequenceGenerators(Entity entity) {
    Map<String, SequenceGenerator> map = new HashMap<String, SequenceGenerator>();
    if (entity.getSequenceGenerator() != null) {
      map.put(entity.getSequenceGenerator().getName(), entity.getSequenceGenerator());
    }
    Attributes atts;
    List<Id> ids;
    if (((atts = entity.getAttributes()) != null) && 
        ((ids = atts.getId()) != null) && 
        (atts.getId().size() > 0)) {
      for (Id id : ids) {
        if (id.getSequenceGenerator()!= null) {
          map.put(id.getSequenceGenerator().getName(), id.getSequenceGenerator());
        }
      }
    }
    return map;
  }
  
  /**
   * Mapped-superclass variant: only id-level sequence generators are collected.
   */
  protected Map<String, SequenceGenerator> parseSequenceGenerators(
      MappedSuperclass ms) {
    Map<String, SequenceGenerator> map = new HashMap<String, SequenceGenerator>();
    Attributes atts;
    List<Id> ids;
    if (((atts = ms.getAttributes()) != null) && 
        ((ids = atts.getId()) != null) && 
        (atts.getId().size() > 0)) {
      for (Id id : ids) {
        if (id.getSequenceGenerator() != null) {
          map.put(id.getSequenceGenerator().getName(), id.getSequenceGenerator());
        }
      }
    }
    return map;
  }

  /**
   * Delegates with a null unit name, so the resulting unit's name is null.
   */
  @Override
  @Deprecated
  public PersistenceUnit createModel(Collection<EntityMappings> entityMappings,
                                      Properties properties) throws ORMException {
    return createModel(entityMappings, properties, null);
  }

  @Override
  @Deprecated
  public PersistenceUnit createModel(Collection<EntityMappings> entityMappings,
                                      Properties properties,
                                      String unitName) throws ORMException {
    // Copying into a new list keeps the caller's collection unchanged when the last element is
    // removed below.
    List<EntityMappings> entityMappingsList = new ArrayList<EntityMappings>(entityMappings);
    // With more than one descriptor, the last one is treated as the mappings converted from
    // annotations and handed to the merger separately; with exactly one it is merged alone.
    EntityMappings convertedAnnotations = (entityMappingsList.size() > 1) ? entityMappingsList.remove(entityMappingsList.size() - 1) : null;
    // The merger folds the remaining descriptors and the converted annotations into one
    // EntityMappings. That result is wrapped in EntityMappingsUtil, which supplies the lookups
    // used by every later pass, and is built with the model version "1.0".
    Merger merger = new Merger();
    EntityMappings mergedEM = merger.merge(entityMappingsList, convertedAnnotations);
    return createModel(new EntityMappingsUtil(mergedEM), properties, unitName, "1.0");
  }

  /**
   * Records the compliance flag in the properties before building, so the properties carry it
   * afterwards; an existing value is kept.
   */
  public PersistenceUnit createModel(EntityMappings entityMappings, Properties properties,
      String unitName, boolean isSAPApplication, EntityMappingsUtil entityMappingsUtil, String version)
      throws ORMException {
    // The Properties object written here is the same one the private createModel stores on the
    // unit, so the compliance flag can be read back through the unit's properties.
    setSapCompliance(properties, isSAPApplication);
    return createModel(entityMappingsUtil, properties, unitName, version);
  }
  
  /**
   * Order of passes matters: classes first (so targets can be looked up by id), then relationships
   * in parse order, then subclasses, discriminators, owning sides and finally queries that refer
   * to result-set mappings.
   */
  private PersistenceUnit createModel(EntityMappingsUtil entityMappings, Properties properties, String unitName, String version) 
  	throws ORMException {
  	// The unit keeps the caller's Properties instance itself rather than a copy. Later reads
  	// through pu.getProperties, such as the generator table name looked up in parseId, therefore
  	// see the same values the caller holds.
  	PersistenceUnitImpl pu = new PersistenceUnitImpl(version);
  	pu.properties = properties;
    pu.name = unitName;
    EntityMappings mergedMappings = entityMappings.getMappings();

    ORMUtils.checkPUDefaultsAndEntityMappingsForCatalog(entityMappings);
    // Filled by ORMUtils.updateSubclassesMap while classes are parsed. Keys are class names and
    // values are lists of subclass names; getPersistentSubclasses, isRootMc and the
    // secondary-table merge read it later. Names in it need not all be persistent classes, which
    // is why the lookups below test for null.
    Map<String, List<String>> subclassesMap = new HashMap<String, List<String>>();
    // Generator maps are built once from the merged mappings and passed into every class parse. An
    // id may therefore name a generator declared on any entity or mapped superclass in the unit,
    // not only on its own class.
    Map<String, TableGenerator> tgMap = parseTableGenerators(mergedMappings);
    Map<String, SequenceGenerator> sgMap = parseSequenceGenerators(mergedMappings);

    // Stays null when the unit defaults declare no listener element. parsePersistentClass treats
    // null as having no default listeners and skips its whole default-listener handling, whereas
    // an empty list still enters that block.
    List<EntityListenerImpl> defaultEntityListeners  = null;
    EntityListeners entityListeners;
    // The listener element is assigned inside the condition and is read only when the unit
    // metadata and its defaults both exist.
    if (entityMappings.getPersistenceUnitMetadata() != null &&
        entityMappings.getPersistenceUnitMetadata().getPersistenceUnitDefaults() != null &&
        (entityListeners = entityMappings.getPersistenceUnitMetadata().getPersistenceUnitDefaults().getEntityListeners()) != null) {
      defaultEntityListeners = parseEntityListeners(entityListeners.getEntityListener());
    }

  	List<Entity> entities = mergedMappings.getEntity();
  	// Collects class ids in the order they were parsed; superclasses always precede subclasses, so
  	// a subclass can copy its super's relationships in the next pass.
  	List<String> order = new ArrayList<String>();
    // An entity reached earlier as the superclass of another entity is already registered.
    // isParsed skips it, so each class is parsed once even though the recursion may reach it
    // before its turn in this list.
    for (Entity entity : entities) {
      if (!isParsed(pu, entity.getClazz())) {
        parsePersistentClass(pu, entityMappings, entity, tgMap, sgMap, 
            subclassesMap, defaultEntityListeners, order);
      }
    }
    // Runs before relationships are parsed because it rewrites secondary tables of single-table
    // hierarchies, which the join-column lookups may use.
    propagateMergedSecTablesToHierarchyIfSingleInh(subclassesMap, pu);
    // Relationships are parsed in registration order. A super entity's relationship array is
    // therefore set before any subclass copies it in parseRelationships, and every target class is
    // already in the unit.
    for (String pcId : order) {
      PersistentClassImpl pc = (PersistentClassImpl) pu.getPersistentClassById(pcId);
      Collection<SideOfRelationship> relationships = parsePersistentClassRelationships(
          pu, pc, entityMappings, entityMappings.findEntityClass(pcId));
      // Stored as an array on the class; getRelationship and parseRelationships read it back
      // through getRelationships.
      pc.relationships = relationships.toArray(
          new SideOfRelationship[relationships.size()]);
    }

    // Attaches direct persistent subclasses to each parent. Keys without a persistent class are
    // skipped, and getPersistentSubclasses looks through non-persistent intermediate names to
    // their persistent descendants.
    for (String superName : subclassesMap.keySet()) {
    	PersistentClass superPC = pu.persistentClassesById.get(superName);
    	if (superPC != null) {
    	  Collection<PersistentClass> subclasses = getPersistentSubclasses(pu, superName, subclassesMap);
    	  ((PersistentClassImpl) superPC).subclasses = 
              subclasses.toArray(new PersistentClass[subclasses.size()]);
    	}
    }

    // Depends on the pass above: propagateDiscriminatorToSubclasses walks getPersistentSubclasses,
    // which is filled only there.
    for (String name : subclassesMap.keySet()) {
      PersistentClass persistentClass = pu.persistentClassesById.get(name);
      if (persistentClass != null) {
        // Only hierarchy members with no discriminator yet are handled; the root sets one and
        // propagateDiscriminatorToSubclasses fills the whole subtree, so later subclasses in the
        // key set are skipped.
        if (null == persistentClass.getDiscriminator()) {
          // configure discriminators for inheritance hierarchy
          DiscriminatorImpl discriminator = parseDiscriminatorColumn(persistentClass, entityMappings.findEntityClass(persistentClass.getPersistentClassId()));
          ((PersistentClassImpl) persistentClass).discriminator = discriminator;
          // The value is parsed after the discriminator is attached because
          // parseDiscriminatorValue reads the discriminator type from pc.getDiscriminator().
          discriminator.setDiscriminatorValue(parseDiscriminatorValue(persistentClass, entityMappings.findEntityClass(persistentClass.getPersistentClassId())));
          propagateDiscriminatorToSubclasses(discriminator, persistentClass, entityMappings);
        }
      }
    }

    // Resolves inverse sides to their owning sides; must run after every class has its
    // relationships, because mappedBy names a field of the target class.
    PersistentClass[] pcs = pu.getAllPersistentClasses();
    for (PersistentClass pc : pcs) {
      SideOfRelationship[] relationships = pc.getRelationships();
      for (SideOfRelationship relationship : relationships) {
        SideOfRelationshipImpl impl = (SideOfRelationshipImpl) relationship;
        String owningRelationshipName = impl.owningRelationshipName;
        // Inverse sides are those parsed with a mappedBy; their owningRelationshipName holds that
        // mappedBy value.
        if (!impl.isOwningSide()) {
          // Looks up the owning field by name among the target class's relationships, including
          // those it copied from its super entity.
          impl.owningSide = getRelationship(impl.getTargetClass(), owningRelationshipName);
          if (impl.owningSide == null) {
            // When mappedBy does not match, a fixed table keyed by unit name, declaring class and
            // field supplies the owning field name instead.
            for (String[] overRideData : MAPPED_BY_OVERWRIDE) {
              if (pu.getName().equals(overRideData[PU_NAME_INDEX]) &&
                  impl.getDeclaringJavaClassName().equals(overRideData[SOURCE_ENTITY_NAME_INDEX]) &&
                  impl.getFieldName().equals(overRideData[RELATIONSHIP_NAME_INDEX])) {
                impl.owningSide = getRelationship(impl.getTargetClass(), overRideData[MAPPED_BY_INDEX]);
                // Only the first matching row is applied.
                break;
              }
            }
          }
          // Reached when neither mappedBy nor the fallback table names a relationship of the
          // target; the whole build stops here.
          if (impl.owningSide == null) {
            throw new ORMException("Owning relationship with name "+owningRelationshipName+" not found among relationships " +
                "of the target class "+impl.getTargetClass().getPersistentClassId() + ".");
          }

          // Multiplicity 1 is one-to-one and 4 is many-to-many, as set by the parse methods; the
          // inverse side shares the owner's join columns or helper table, since it has none of its
          // own. One-to-many inverse sides keep nothing extra.
          switch (impl.getMultiplicity()) {
          case 1: {
            SideOfRelationshipToSingleImpl owner = 
            	(SideOfRelationshipToSingleImpl) impl.getOwningSide();
            SideOfRelationshipToSingleImpl inverse =
            	(SideOfRelationshipToSingleImpl) impl;
            // Assigns the owner's JoinColumns object itself, not a copy, so both sides share one
            // instance.
            inverse.joinColumns = owner.joinColumns;
            break;
          }
          case 4: {
            SideOfRelationshipToMultipleImpl owner = 
            	(SideOfRelationshipToMultipleImpl) impl.getOwningSide();
            SideOfRelationshipToMultipleImpl inverse =
            	(SideOfRelationshipToMultipleImpl) impl;
            // Likewise, the inverse many-to-many shares the owner's helper table instance.
            inverse.helperTable = owner.helperTable;
            break;
          }
          default: 
            break;
          }
        } else {
          // Owning sides refer to themselves. Once this loop finishes without an exception,
          // getOwningSide is set for each relationship of each class in the unit.
          impl.owningSide = impl;
        }
      }
    }

    // Result-set mappings resolve entity results to persistent classes by id, so they are parsed
    // only after all classes exist. Native queries are parsed after them because a query that
    // names a mapping takes that mapping's list from this map.
    pu.sqlResultSetMappings = parseSqlResultSetMappings(entityMappings.getMappings(), pu.persistentClassesById);
    // JPQL descriptors are built first. Name clashes among the queries are resolved in the two
    // loops below.
    EJBQLQueryDescriptor[] ejbqlQueries = parseNamedQueries(entityMappings.getMappings());
    pu.ejbqlQueries = ejbqlQueries;
    pu.nativeQueries = parseNamedNativeQueries(entityMappings.getMappings(), pu.sqlResultSetMappings);

    // A name may repeat only for the same kind of query with an identical query string; the first
    // definition wins.
    for (EJBQLQueryDescriptor ejbqlQuery : ejbqlQueries) {
      String queryName = ejbqlQuery.getQueryName();
      if (pu.queries.containsKey(queryName)) {
        QueryDescriptor query = pu.queries.get(queryName);
        if (!(query instanceof EJBQLQueryDescriptor)) {
          throw new ORMException("Named native query and named JPQL query defined with same name: >>" + queryName + "<<."
              + queryName);
        }
        String queryString = ((EJBQLQueryDescriptor) query).getEJBQLQueryString();
        if (!queryString.equals(ejbqlQuery.getEJBQLQueryString())) {
          throw new ORMException("Named JPQL queries with duplicate name and different query string detected. Name: >>" + queryName
              + "<<.");
        }
      }
      else {
        pu.queries.put(ejbqlQuery.getQueryName(), ejbqlQuery);
      }
    }

    // Natives are registered after all JPQL queries, so when a native and a JPQL query share a
    // name, it is the native that is rejected.
    for (NativeQueryDescriptor nativeQuery : pu.nativeQueries) {
      String queryName = nativeQuery.getQueryName();
      if (pu.queries.containsKey(queryName)) {
        QueryDescriptor query = pu.queries.get(queryName);
        if (!(query instanceof NativeQueryDescriptor)) {
          throw new ORMException("Named native query and named JPQL query defined with same name: >>" + queryName + "<<."
              + queryName);
        }
        String queryString = ((NativeQueryDescriptor) query).getNativeQueryString();
        if (!queryString.equals(nativeQuery.getNativeQueryString())) {
          throw new ORMException("Named native queries with duplicate name and different query string detected. Name: >>" + queryName
              + "<<.");
        }
      }
      else {
        pu.queries.put(nativeQuery.getQueryName(), nativeQuery);
      }
    }
    // Runs last so the property lists are applied on top of the flags the cacheable annotation set
    // during class parsing.
    setReadOnlyFromProperties(properties, pcs);
    
    return pu;
  }
  
  /**
   * Read-only implies cacheable, so a class listed only as read-only still ends up cacheable.
   * Properties only ever turn these flags on, never off.
   */
  static void setReadOnlyFromProperties(Properties properties, PersistentClass[] pcs) {
    // Both sets are compared with persistent class ids, which are the class names from the
    // descriptors' class attribute. For example, listing a class's fully qualified name under the
    // read-only key makes that class read-only and cacheable.
    Set<String> cacheableClasses = ORMUtils.getValueSet(properties, "com.sap.jpa.cache.cacheable-classes");
    Set<String> readOnlyClasses = ORMUtils.getValueSet(properties, "com.sap.jpa.cache.read-only-classes");
    for (PersistentClass pc : pcs) {
      String id = pc.getPersistentClassId();
      if (cacheableClasses.contains(id)) {
        PersistentClassImpl impl = (PersistentClassImpl) pc;
        impl.isCacheable = true;
      }
      if (readOnlyClasses.contains(id)) {
        PersistentClassImpl impl = (PersistentClassImpl) pc;
        impl.isReadOnly = true;
        impl.isCacheable = true;
      }
    }
  }

  /**
   * @return null if relationship not found
   */
  private SideOfRelationship getRelationship(PersistentClass persistentClass, String name) {
    // Linear scan by field name, where the first match wins. A subclass's list starts with the
    // relationships copied from its super entity, so an inherited field shadows a same-named one
    // declared lower down.
    SideOfRelationship[] targetRelationships = persistentClass.getRelationships();
    for (SideOfRelationship sideOfRelationship : targetRelationships) {
      if (sideOfRelationship.getFieldName().equals(name)) {
        return sideOfRelationship;
      }
    }
    return null;
  }

  /**
   * Top-level mappings are parsed before entity-level ones, and doParseResultSetMappings puts them
   * by name. An entity-level mapping therefore replaces a top-level one with the same name, and a
   * later entity's mapping replaces an earlier entity's.
   */
  private Map<String, List<ResultListElement>> parseSqlResultSetMappings(EntityMappings entityMappings, Map<String, PersistentClass> persistentClassesById) throws ORMException {
    Map<String, List<ResultListElement>> map = new HashMap<String, List<ResultListElement>>();
    List<SqlResultSetMapping> mappings = entityMappings.getSqlResultSetMapping();
    doParseResultSetMappings(persistentClassesById, map, mappings);
    if (entityMappings.getEntity() != null) {
      for (Entity entity : entityMappings.getEntity()) {
        mappings = entity.getSqlResultSetMapping();
        doParseResultSetMappings(persistentClassesById, map, mappings);
      }
    }
    return map;
  }

  /**
   * Each mapping name maps to its entity results followed by its column results; a later mapping
   * with the same name replaces an earlier one.
   */
  private void doParseResultSetMappings(Map<String, PersistentClass> persistentClassesById, Map<String, List<ResultListElement>> map, List<SqlResultSetMapping> mappings) throws ORMException {
    for (SqlResultSetMapping mapping : mappings) {
      String name = mapping.getName();
      List<ResultListElement> list = new ArrayList<ResultListElement>();
      List<EntityResult> entityResults = mapping.getEntityResult();
      for (EntityResult result : entityResults) {
        String className = result.getEntityClass();
        PersistentClass persistentClass = persistentClassesById.get(className);
        // An entity result naming a class outside the unit stops the whole build.
        if (persistentClass == null) {
          throw new ORMException("The result set mapping >>" + name + "<< refers to the persistent class >>" + className + "<< which is undefined in this persistent unit");
        }
        String discriminatorColumn = result.getDiscriminatorColumn();
        List<FieldResult> fieldResults = result.getFieldResult();
        Map<String, String> fieldMappings;
        if (fieldResults.size() > 0) {
          fieldMappings = new HashMap<String, String>();
          for (FieldResult fieldResult : fieldResults) {
            // Keyed by field name, so two field results for the same field keep the later column.
            fieldMappings.put(fieldResult.getName(), fieldResult.getColumn());
          }
        }
        else {
          // An entity result without field results gets an immutable empty map rather than null.
          fieldMappings = Collections.emptyMap();
        }
        // Each entity result records its persistent class, the optional discriminator column name
        // and the field-to-column map.
        com.sap.engine.services.orpersistence.model.ormappingmodel.EntityResult entityResult = new EntityResultImpl(persistentClass, discriminatorColumn, fieldMappings);
        list.add(entityResult);
      }

      List<ColumnResult> columnResults = mapping.getColumnResult();
      for (ColumnResult result : columnResults) {
        list.add(new NamedColumnResultImpl(result.getName()));
      }
      map.put(name, list);
    }
  }
  
  /**
   * Each subclass gets its own copy of the root's discriminator column settings but computes its
   * own value.
   */
  private void propagateDiscriminatorToSubclasses(Discriminator discriminator, 
      PersistentClass persistentClass, EntityMappingsUtil entityMappings) throws ORMException {
    // Recursion follows the persistent-subclass arrays down the whole subtree. The root's
    // discriminator is passed down unchanged, so each descendant copies the root's settings, not
    // its parent's copy. For A with child B and grandchild C, both B and C are built from A's
    // discriminator.
    for (PersistentClass kid : persistentClass.getPersistentSubclasses()) {
      ((PersistentClassImpl) kid).discriminator = new DiscriminatorImpl(discriminator);
      ((PersistentClassImpl) kid).discriminator.setDiscriminatorValue(parseDiscriminatorValue(kid, entityMappings.findEntityClass(kid.getPersistentClassId())));
      propagateDiscriminatorToSubclasses(discriminator, kid, entityMappings);
    }
  }

  /**
   * A null hint list gives an immutable empty list. Otherwise the hints are converted one by one
   * and keep their descriptor order.
   */
  private static List<com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint> convertHints(List<QueryHint> descrHints) {
    if (descrHints == null) {
      return Collections.emptyList();
    }
    List<com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint> hints =
              new ArrayList<com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint>(descrHints.size());
    for (int i = 0; i < descrHints.size(); i++) {
      hints.add(i, new QueryHintImpl(descrHints.get(i).getName(), descrHints.get(i).getValue()));
    }
    return hints;
  }

  /**
   * Returns an empty array when there are no hints, so query descriptors never hold a null hint
   * array.
   */
  private static com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint[] convertHintsAsArray(List<QueryHint> descrHints) {
    List<com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint> hints = convertHints(descrHints);
    return hints.toArray(new com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint[0]);
  }

  /**
   * Top-level named queries come first, then each entity's in entity order. Duplicates are kept
   * here and resolved in createModel, where the first one in this order wins.
   */
  protected EJBQLQueryDescriptor[] parseNamedQueries(
      EntityMappings entityMappings) {
    List<NamedQuery> queries = entityMappings.getNamedQuery();
    Collection<EJBQLQueryDescriptor> ejbqlQueries = new ArrayList<EJBQLQueryDescriptor>();
    if (queries != null) {
      for (NamedQuery query : queries) {
        com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint[] hints =
                convertHintsAsArray(query.getHint());
        ejbqlQueries.add(new EJBQLQueryDescriptorImpl(query.getName(), query.getQuery(), hints));
      }
    }
    
    if (entityMappings.getEntity() != null) {
      for (Entity entity : entityMappings.getEntity()) {
        queries = entity.getNamedQuery();
        if (queries != null) {
          for (NamedQuery query : queries) {
            ejbqlQueries.add(new EJBQLQueryDescriptorImpl(query.getName(), query.getQuery(),
                                                          convertHintsAsArray(query.getHint())));
          }
        }
      }
    }
    
    return ejbqlQueries.toArray(new EJBQLQueryDescriptor[ejbqlQueries.size()]);
  }
  
  /**
   * The result class takes precedence over a result-set mapping; an unknown mapping name yields a
   * null mapping list.
   */
  protected NativeQueryDescriptor[] parseNamedNativeQueries(EntityMappings entityMappings, Map<String, List<ResultListElement>> allMappings) 
  {
    // Same traversal order as parseNamedQueries: top-level native queries first, then each
    // entity's.
    List<NamedNativeQuery> queries = entityMappings.getNamedNativeQuery();
    Collection<NativeQueryDescriptor> nativeQueries = new ArrayList<NativeQueryDescriptor>();
    for (NamedNativeQuery query : queries) {
      NativeQueryDescriptor nq;
      String className = query.getResultClass();
      if (className != null) {
        nq = new NativeQueryDescriptorImpl(query.getName(), query.getQuery(), className, convertHintsAsArray(query.getHint()));
      }
      else {
        String mappingName = query.getResultSetMapping();
        List<? extends ResultListElement> mapping = allMappings.get(mappingName);
        nq = new NativeQueryDescriptorImpl(query.getName(), query.getQuery(), mapping, convertHintsAsArray(query.getHint()));
      }
      nativeQueries.add(nq);
    }
    if (entityMappings.getEntity() != null) {
      for (Entity entity : entityMappings.getEntity()) {
        queries = entity.getNamedNativeQuery();
        for (NamedNativeQuery query : queries) {
          NativeQueryDescriptor nq;
          String className = query.getResultClass();
          if (className != null) {
            nq = new NativeQueryDescriptorImpl(query.getName(), query.getQuery(), className, convertHintsAsArray(query.getHint()));
          }
          else {
            String mappingName = query.getResultSetMapping();
            List<? extends ResultListElement> mapping = allMappings.get(mappingName);
            nq = new NativeQueryDescriptorImpl(query.getName(), query.getQuery(), mapping, convertHintsAsArray(query.getHint()));
          }
          nativeQueries.add(nq);
        }
      }
    }
    
    return nativeQueries.toArray(new NativeQueryDescriptor[nativeQueries.size()]);
  }
  
  /**
   * A class counts as parsed only once parsePersistentClass has registered it, near the end of
   * that method, so a class still being parsed is not yet visible here.
   */
  protected boolean isParsed(PersistenceUnit pu, String name) {
    return pu.getPersistentClassById(name) != null;
  }
  
  /**
   * Parses an entity into a persistent class and registers it. Superclass entities are parsed
   * first, recursively, so that root and super classes are already in the unit when their data is
   * copied.
   */
  @SuppressWarnings("deprecation")
  protected void parsePersistentClass(PersistenceUnitImpl pu, EntityMappingsUtil entityMappings,
		  	Entity entity, Map<String, TableGenerator> tgMap, Map<String, SequenceGenerator> sgMap,
		    Map<String, List<String>> subclassesMap, 
		    List<EntityListenerImpl> defaultListeners, List<String> order) throws ORMException {

  	// The descriptor's class attribute serves both as the persistent class id and as the key for
  	// the byte-code lookup.
  	String pcId = entity.getClazz();
  	ClassInfo classInfo = readResult.getClass(pcId);
  	if (classInfo == null) {
  		throw new ORMException("Class with id '"+pcId+"' not found in the persistence unit - the class " +
      		"info is not present in the byte code analysis read result");
    }

    // Index 0 of the ascending hierarchy is this class, and higher indexes are its ancestors. A
    // length of 1 means no superclass is inspected.
    ClassInfo[] hierarchy = entityMappings.getAscendingClassHierarchy(classInfo);
  	if (hierarchy.length > 1) {
  		// Walks the ascending hierarchy from the topmost class down, skipping index 0, which is
  		// this class.
  		for (int i = hierarchy.length - 1; i > 0; i--) {
  			String superName = hierarchy[i].getName();
  			Entity entitySuperclass = entityMappings.findEntityClass(superName);
  			entityMappings.findMappedSuperclass(superName);
  			// Only ancestors that are entities are parsed; mapped superclasses and plain classes
  			// in the hierarchy produce no persistent class of their own.
  			if (entitySuperclass != null && !isParsed(pu, hierarchy[i].getName())) {
  				parsePersistentClass(pu, entityMappings, entitySuperclass, 
  						tgMap, sgMap, subclassesMap, defaultListeners, order);
  			}
  		}
  	}

  	PersistentClassImpl persistentClass = new PersistentClassImpl(pcId);
  	// parse cacheable values, value means the same as cacheable
    AnnotationRecord record = classInfo.getAnnotation(CACHEABLE);
    if (record != null) {
      AnnotationRecord.Member value = record.getMember("value");
      if (value != null) {
        // An explicit value of false keeps the class non-cacheable even though the annotation is
        // present.
        persistentClass.isCacheable = value.getBooleanValue();
      }
      else {
        persistentClass.isCacheable = true;
      }
      // readOnly and timeToLive are copied only when the annotation names them; otherwise the
      // class keeps its defaults.
      AnnotationRecord.Member readOnly = record.getMember("readOnly");
      if (readOnly != null) {
        persistentClass.isReadOnly = readOnly.getBooleanValue();
      }
      AnnotationRecord.Member timeToLive = record.getMember("timeToLive");
      if (timeToLive != null) {
        persistentClass.timeToLive = timeToLive.getLongValue();
      }
    }

    // Records this class's hierarchy in the shared subclass map that the later passes of
    // createModel read.
    ORMUtils.updateSubclassesMap(hierarchy, subclassesMap);

  	persistentClass.setName(entity.getName());

  	// The root descriptor is compared by identity. For a non-root class the root was registered by
  	// the recursion above, so this lookup finds it.
  	Entity rootEntity = entityMappings.getRootEntity(hierarchy);
  	boolean isRootEntity = entity == rootEntity;
  	PersistentClass rootPC = isRootEntity ? persistentClass : 
  						pu.getPersistentClassById(rootEntity.getClazz());

  	// Only the root decides access type and inheritance strategy; subclasses inherit them, and a
  	// subclass naming a different strategy is rejected.
  	if (isRootEntity) {
      persistentClass.accessType = entityMappings.getExistingPersistentClassAccessType(
          entity.getAccess(), entity.getMetadataComplete(), classInfo, hierarchy);
  	} else {
  	  // A subclass never computes its own access type, so fields and getters anywhere in the
  	  // hierarchy are read the way the root decided.
  	  persistentClass.accessType = rootPC.getAccessType();
  	}
  	
  	if (isRootEntity) {
  		persistentClass.inheritanceStrategy =
            ORMUtils.getInheritanceStrategy(entity);
  	} else {
      if (entity.getInheritance() != null && entity.getInheritance().getStrategy() != null) {
        // Maps the descriptor enum to the persistence API enum by constant name. For example, a
        // subclass declaring JOINED under a SINGLE_TABLE root throws here.
        InheritanceType inheritanceType =
            InheritanceType.valueOf(entity.getInheritance().getStrategy().name());
        if (inheritanceType != rootPC.getInheritanceStrategy()) {
          throw new ORMException("Persistent class '" + persistentClass.getPersistentClassId() + "' has inheritance type '" +
              inheritanceType + "'" + " which differs from the hierarchy type '" + rootPC.getInheritanceStrategy() +
              "' defined in root persistence class '" + rootPC.getPersistentClassId() + "'");
        }
      }
  		persistentClass.inheritanceStrategy =
  				rootPC.getInheritanceStrategy();
  	}

    // The primary table depends on the inheritance strategy and the hierarchy, so it is computed
    // only after the strategy is fixed.
    persistentClass.primaryTable = entityMappings.getPrimaryTable(
        entity, persistentClass.inheritanceStrategy, hierarchy,
        pu);

    // The maps are keyed by field name. Each later putAll overwrites same-named entries, which
    // sets the precedence among mapped-superclass, inherited, own and id fields below.
    Map<String, SinglePersistentField> singleFieldsMap = new HashMap<String, SinglePersistentField>();
    Map<String, IdField> singlePKFieldsMap = new HashMap<String, IdField>();
    Map<String, EmbeddedPersistentField> embeddedFieldsMap = new HashMap<String, EmbeddedPersistentField>();

    if (persistentClass.getInheritanceStrategy() == InheritanceType.JOINED &&
        !(isRootEntity)) {
      // The join table is created here with no key columns; completeJoinTable fills them once this
      // class's primary keys are known.
      persistentClass.joinTable = parseJoinTable(
          entity, entityMappings);
    }

    // Mapped superclasses between this class and its nearest entity superclass, or up to the top
    // when there is none.
    MappedSuperclass[] msChainTillSuperPcOrEnd = entityMappings.getMappedSuperclassesChainTillSuperPC(hierarchy);
    Entity superEntity = entityMappings.getSuperEntity(hierarchy);
    PersistentClass superPC = superEntity != null ?
        pu.getPersistentClassById(superEntity.getClazz()) : null;

    // Every class refers to the root, and the root refers to itself.
    persistentClass.root = rootPC;

    // A root without its own ids takes them from its mapped superclasses; the last mapped
    // superclass in the chain wins for the embedded id, even if it returns null.
    if (isRootEntity) {
      if (!ORMUtils.hasPrimaryKeysDefined(entity)) {
        // PKs are defined in the mapped superclasses
        for (int i=0; i < msChainTillSuperPcOrEnd.length; i++) {
          MappedSuperclass mappedSuperClass = msChainTillSuperPcOrEnd[i];
          // Ids of all mapped superclasses in the chain are merged, with this entity's attribute
          // overrides applied to them.
          singlePKFieldsMap.putAll(parsePrimaryKeys(persistentClass, mappedSuperClass, entity, tgMap, sgMap, pu.getProperties()));
          ClassInfo msInfo = getClassInfoByName(mappedSuperClass.getClazz());
          persistentClass.embeddedPKField = parseEmbeddedId(persistentClass, mappedSuperClass, entityMappings,
                                                            msInfo, persistentClass.accessType);
        }
      }
      else {
        singlePKFieldsMap.putAll(parsePrimaryKeys(persistentClass, entity, tgMap, sgMap, pu.getProperties()));
        persistentClass.embeddedPKField = parseEmbeddedId(persistentClass, entity, entityMappings, classInfo, persistentClass.accessType);
      }
    } else {
      // Non-root classes share the root's primary key fields rather than parsing their own.
      singlePKFieldsMap.putAll(ORMUtils.arrayAsMap(rootPC.getSinglePKFields()));
      persistentClass.embeddedPKField = rootPC.getEmbeddedPKField();

    }
    // The array follows HashMap iteration order, not descriptor order. With composite keys, the
    // element at index 0, which many defaults here and in the relationship parsers use, is not
    // necessarily the first id declared.
    persistentClass.singlePKFields = singlePKFieldsMap.values().toArray(new IdField[
            singlePKFieldsMap.size()]);

    // Needs the primary keys of this class and its super, so it runs after they are set.
    if (persistentClass.getInheritanceStrategy() == InheritanceType.JOINED &&
        !(isRootEntity)) {
      completeJoinTable(entity, entityMappings, persistentClass, superPC);
    }

    // Each mapped superclass's fields are parsed against its own class info, with this entity's
    // attribute overrides applied.
    for (MappedSuperclass ms :  msChainTillSuperPcOrEnd) {
    	List<AttributeOverride> attributeOverride = entity.getAttributeOverride();
    	singleFieldsMap.putAll(parseSingleFields(ms.getAttributes(), attributeOverride, persistentClass,
                                                      getClassInfoByName(ms.getClazz()), entityMappings));
      if(ms.getAttributes() != null) {
	      embeddedFieldsMap.putAll(parseEmbeddedFields(new AttributesDelegate(ms.getAttributes()), persistentClass,
	                                                        getClassInfoByName(ms.getClazz()), entityMappings, 
	                                                        persistentClass.getAccessType(), false));
      }
    }

    // Fields inherited from the super entity are added after the mapped superclasses' fields and
    // so win on a name clash. The version field is inherited too; an own version attribute parsed
    // later replaces it.
    if (superPC != null) {
      singleFieldsMap.putAll(ORMUtils.arrayAsMap(superPC.getSingleFields()));
      embeddedFieldsMap.putAll(ORMUtils.arrayAsMap(superPC.getEmbeddedFields()));
      persistentClass.version = superPC.getVersionField();
    }

    // Needs the super's secondary tables and this class's join table, both of which are complete
    // by now.
    setSecondaryTables(persistentClass, superPC, entity, entityMappings);

    Attributes attributes = entity.getAttributes();
    List<com.sap.engine.services.orpersistence.model.ormappingmodel.EntityListener> entityListeners = new ArrayList<com.sap.engine.services.orpersistence.model.ormappingmodel.EntityListener>();
    // Become true when a mapped superclass in the chain excludes default or superclass listeners,
    // and stay true for the rest of the chain.
    boolean excludeDefaultListeners = false;
    boolean excludeSuperclassListeners = false;
    // Listener order: the super entity's listeners first, then mapped-superclass listeners with
    // higher classes first, then this entity's own; an exclude flag on a mapped superclass stops
    // collection above it.
    if (hierarchy.length > 1 && entity.getExcludeSuperclassListeners() == null) {
      List<com.sap.engine.services.orpersistence.model.ormappingmodel.EntityListener> mappedSuperclassListeners = new ArrayList<com.sap.engine.services.orpersistence.model.ormappingmodel.EntityListener>();
      MappedSuperclass mappedSuperClass = null;
      // The chain index rises toward higher classes, and each batch is inserted at index 0, so the
      // highest class's listeners end up first.
      for (int i = 0; i < msChainTillSuperPcOrEnd.length; i++) {
        mappedSuperClass = msChainTillSuperPcOrEnd[i];
        if (!excludeDefaultListeners) {
          excludeDefaultListeners = mappedSuperClass.getExcludeDefaultListeners() != null;
        }
        if (!excludeSuperclassListeners) {
          if (mappedSuperClass.getEntityListeners() != null) {
            List<EntityListenerImpl> els = parseEntityListeners(
              mappedSuperClass.getEntityListeners().getEntityListener());
            mappedSuperclassListeners.addAll(0, els);
          }
          if (mappedSuperClass.getExcludeSuperclassListeners() != null) {
            excludeSuperclassListeners = true;
          }
        }
      }
      // Inserted at the very front. The super entity's listeners, which already include those it
      // inherited, therefore precede all mapped-superclass listeners.
      if (superPC != null && !excludeSuperclassListeners) {
        mappedSuperclassListeners.addAll(0, Arrays.asList(superPC.getEntityListeners()));
      }
      entityListeners.addAll(mappedSuperclassListeners);

    }
  	// A root simply prepends the defaults. A subclass normally has them already through its
  	// super's listeners, and prepends them again only when superclass listeners were excluded but
  	// the super's list contained the first default. Example: defaults [L], super listeners [L, S],
  	// subclass excluding superclass listeners: the list is empty after the block above, and L is
  	// added back.
  	if (defaultListeners != null) {
  	  if (entity.getExcludeDefaultListeners() == null && !excludeDefaultListeners) {
  		  if (isRootEntity) {
  			  entityListeners.addAll(0, defaultListeners);
  		  }
  		  else if ((entity.getExcludeSuperclassListeners() != null || excludeSuperclassListeners) 
  			  && defaultListeners.size() > 0
  			  && Arrays.asList(superPC.getEntityListeners()).contains(defaultListeners.get(0))) {
  			  entityListeners.addAll(0, defaultListeners);
  		  }
  	  }
  	  else {
  	    // drop the default listeners inherited at the front of the list
  	    int removeToHereIfAdded = defaultListeners.size();
        if (defaultListeners.size() > 0 && !excludeSuperclassListeners
            && entityListeners.contains(defaultListeners.get(0))) {
          entityListeners = new ArrayList<com.sap.engine.services.orpersistence.model.ormappingmodel.EntityListener>(
              entityListeners.subList(removeToHereIfAdded, entityListeners.size()));
        }
  	  }
  	}

    // The entity's own listeners come last, after inherited and default ones.
    if (entity.getEntityListeners() != null) {
      entityListeners.addAll(parseEntityListeners(entity.getEntityListeners().getEntityListener()));
    }

    // Callbacks are added from the topmost class down to this entity, so superclass callbacks run
    // first for each event.
    for (int i = hierarchy.length - 1; i >= 1; i--) {
      Entity declaringEntity = entityMappings.findEntityClass(hierarchy[i].getName());
      if (declaringEntity != null) {
        addCallbacks(persistentClass, declaringEntity);
      }
      else {
        MappedSuperclass parentMS = entityMappings.findMappedSuperclass(hierarchy[i].getName());
        addCallbacks(persistentClass, parentMS);
      }
    }
  	// Own callbacks are appended after all inherited ones for each event.
  	addCallbacks(persistentClass, entity);

    if (attributes != null) {
      // Own single fields are parsed last among non-id fields and override any inherited field
      // with the same name.
      singleFieldsMap.putAll(parseSingleFields(attributes, null, persistentClass,
                                                 getClassInfoByName(persistentClass.getPersistentClassId()), entityMappings));
    }
    // Add single pks
  	singleFieldsMap.putAll(singlePKFieldsMap);
    persistentClass.singleFields = 
    	singleFieldsMap.values().toArray(new SinglePersistentField[singleFieldsMap.size()]);

	  if (attributes != null) {
      embeddedFieldsMap.putAll(parseEmbeddedFields(new AttributesDelegate(attributes), persistentClass,
                                                        getClassInfoByName(persistentClass.getPersistentClassId()), entityMappings, 
                                                        persistentClass.getAccessType(), false));      
    }
    // The embedded id is also listed among the embedded fields, under its attribute name.
    if (persistentClass.embeddedPKField != null) {
      embeddedFieldsMap.put(persistentClass.embeddedPKField.getFieldName(), persistentClass.embeddedPKField);
    }
    persistentClass.embeddedFields =
          embeddedFieldsMap.values().toArray(new EmbeddedPersistentField[embeddedFieldsMap.size()]);

    // Defaults, parsed listeners and the super's array all hold EntityListenerImpl instances, so
    // this typed toArray succeeds; an element of another type would make it throw
    // ArrayStoreException.
    persistentClass.entityListeners =
    entityListeners.toArray(new EntityListenerImpl[entityListeners.size()]);
    // Ids and entity names must both be unique in the unit; registration happens only after every
    // other step succeeds.
    if (pu.persistentClassesById.containsKey(persistentClass.getPersistentClassId())) {
      throw new ORMException("PersistentClass with id '" + persistentClass.getPersistentClassId() + 
                             "' already exists");
    }
    if (pu.persistentClassesByName.containsKey(persistentClass.getName())) {
      throw new ORMException("Persistent classes with ids '" + persistentClass.getPersistentClassId()
                             + "' and '" + pu.getPersistentClassByName(persistentClass.getName()).getPersistentClassId() 
                             + "' have duplicate names: " + persistentClass.getName());
    }
    // Registered under both id and entity name. Relationship parsing and result-set mappings later
    // look classes up by id.
    pu.persistentClassesById.put(persistentClass.getPersistentClassId(), persistentClass);
    pu.persistentClassesByName.put(persistentClass.getName(), persistentClass);
    // Appended after registration, so the recursion adds superclasses to the order before the
    // subclass that triggered them.
    order.add(persistentClass.getPersistentClassId());
    setUniqueConstraints(entity, persistentClass);
    // Only marked abstract here; parseDiscriminatorValue checks the class info directly rather
    // than this flag.
    if (ORMUtils.isAbstract(classInfo)) {
      persistentClass.isAbstract = true;
    }
  }
  
  /**
   * Unique constraints are attached only after the class is registered, since the table must be
   * found among the class's tables by name.
   */
  protected void setUniqueConstraints(Entity entity, PersistentClassImpl pc) throws ORMException {
    // parse unique constraints
    if (entity.getTable() != null) {
      // The declared table must be one of the class's tables. getTableByName searches by name, and
      // a miss stops parsing with a message listing the class's primary and join tables.
      String tableName = entity.getTable().getName();
      TableImpl table = (TableImpl) ORMUtils.getTableByName(tableName, pc);
      if (table == null) {
        throw new ORMException("Table name: " + tableName +
                               ", pc: " + pc.getPrimaryTable() +
                               ", " + pc.getJoinTable() +
                               ", pc: " + pc.getName() + ", " + pc.getPersistentClassId());
      }
      List<UniqueConstraint> uniqueConstraints = parseUniqueConstraints(
          entity.getTable().getUniqueConstraint(), table, pc);
      ORMUtils.addUniqueConstraint(table, uniqueConstraints);
    }
    // Each declared secondary table must exist among the secondary tables that setSecondaryTables
    // built earlier in parsePersistentClass.
    for (SecondaryTable table : entity.getSecondaryTable()) {
      TableImpl secondaryTable = (TableImpl) ORMUtils.getSecondaryTableByName(pc, table.getName());
      if (secondaryTable == null) {
        throw new ORMException("Secondary table with name " + table.getName() +
            " not defined for entity with name " + pc.getPersistentClassId());
      }
      List<UniqueConstraint> uniqueConstraints = parseUniqueConstraints(table.getUniqueConstraint(),
          secondaryTable, pc);
      ORMUtils.addUniqueConstraint(secondaryTable, uniqueConstraints);
    }

  }

  /**
   * Recomputes the ascending hierarchy from the class's byte-code info for the relationship pass.
   */
  protected Collection<SideOfRelationship> parsePersistentClassRelationships(
      PersistenceUnit pu, PersistentClassImpl persistentClass,
      EntityMappingsUtil entityMappings, Entity entity) throws ORMException {
    return parseRelationships(pu, entityMappings, entity, persistentClass, entityMappings.getAscendingClassHierarchy(getClassInfoByName(persistentClass.getPersistentClassId())));
  }

  /**
   * The super entity's relationships are copied first; association overrides of this entity apply
   * only to fields from mapped superclasses.
   */
  protected Collection<SideOfRelationship> parseRelationships(PersistenceUnit pu, EntityMappingsUtil entityMappings, Entity entity, PersistentClass persistentClass, ClassInfo[] hierarchy) throws ORMException {
    // Uses the same mapped-superclass chain and super entity as parsePersistentClass, so
    // relationships are collected along the same path as fields.
    MappedSuperclass[] msChainTillSuperPcOrEnd = entityMappings.getMappedSuperclassesChainTillSuperPC(hierarchy);
    Entity superEntity = entityMappings.getSuperEntity(hierarchy);
    PersistentClass superPC = superEntity != null ?
          pu.getPersistentClassById(superEntity.getClazz()) : null;
    List<SideOfRelationship> relationships = new ArrayList<SideOfRelationship>();
    if (superPC != null) {
      // The super's relationship objects are added as they are, not copied, so inherited sides
      // keep whatever class they were built for.
      relationships.addAll(Arrays.asList(superPC.getRelationships()));
    }
    
    // parsing relationships for mapped superclasses
    for (MappedSuperclass ms : msChainTillSuperPcOrEnd) {
    	Attributes attributes = ms.getAttributes();
      // Read once per mapped superclass, but it is the same entity-level list each time. Only the
      // to-one parsers receive it, since the one-to-many and many-to-many parsers take no
      // overrides.
      List<AssociationOverride> associationOverride = entity.getAssociationOverride();
    	if (attributes != null) {
    	  // Field types and generic types are read from the mapped superclass's own class info,
    	  // where those fields are declared.
    	  ClassInfo owner = getClassInfoByName(ms.getClazz());
    		if (attributes.getOneToOne() != null) {
          relationships.addAll(parseOneToOne(pu, entityMappings, persistentClass,
            owner, attributes.getOneToOne(), associationOverride));
        }
        if (attributes.getOneToMany() != null) {
          relationships.addAll(parseOneToMany(pu, entityMappings, persistentClass,
            owner, attributes.getOneToMany()));
        }
        if (attributes.getManyToOne() != null) {
          relationships.addAll(parseManyToOne(pu, entityMappings, persistentClass,
            owner, attributes.getManyToOne(), associationOverride));
        }
        if (attributes.getManyToMany() != null) {
          relationships.addAll(parseManyToMany(pu, entityMappings, persistentClass,
            owner, attributes.getManyToMany()));
        }
    	}
    }
    
    // parsing relationships for this class
    Attributes attributes = entity.getAttributes();
    if (attributes != null) {
      // Own relationships are parsed against this class's class info, with no association
      // overrides.
      ClassInfo owner = getClassInfoByName(persistentClass.getPersistentClassId());
      if (attributes.getOneToOne() != null) {
        relationships.addAll(parseOneToOne(pu, entityMappings, persistentClass,
          owner, attributes.getOneToOne(), null));
      }
      if (attributes.getOneToMany() != null) {
        relationships.addAll(parseOneToMany(pu, entityMappings, persistentClass,
          owner, attributes.getOneToMany()));
      }
      if (attributes.getManyToOne() != null) {
        relationships.addAll(parseManyToOne(pu, entityMappings, persistentClass,
          owner, attributes.getManyToOne(), null));
      }
      if (attributes.getManyToMany() != null) {
        relationships.addAll(parseManyToMany(pu, entityMappings, persistentClass,
          owner, attributes.getManyToMany()));
      }
    }
    
    return relationships;
  }
  
  /**
   * The cascade-persist default is read once and applied to every one-to-one in the list.
   */
  protected Collection<SideOfRelationshipToSingle> parseOneToOne(PersistenceUnit pu, EntityMappingsUtil entityMappings, PersistentClass persistentClass,
      ClassInfo owner, List<OneToOne> oneToOne, List<AssociationOverride> associationOverride) throws ORMException {
    List<SideOfRelationshipToSingle> relationships =
          new ArrayList<SideOfRelationshipToSingle>();
    boolean cascadePersist = entityMappings.getCascadePersist();
    for (OneToOne o2o : oneToOne) {
      relationships.add(parseOneToOne(pu, entityMappings, persistentClass, owner, o2o, associationOverride, cascadePersist));
    }
    return relationships;
  }

  /**
   * A one-to-one owns the relationship unless mappedBy is set; fetch defaults to eager. Default
   * join column name is FIELD_TARGETPKFIELD, for example field "owner" and target id "id" give
   * OWNER_ID.
   */
  protected SideOfRelationshipToSingle parseOneToOne(PersistenceUnit pu, EntityMappingsUtil entityMappings, PersistentClass persistentClass,
  		ClassInfo ownerClass, OneToOne oneToOne, List<AssociationOverride> associationOverride, boolean cascadePersist) throws ORMException {
  	String fieldName = oneToOne.getName();
  	// The field type comes from the field or the getter according to the class's access type, and
  	// also serves as the target when none is declared.
  	String fieldType = ORMUtils.getFieldTypeByName(
  			fieldName, ownerClass, persistentClass.getAccessType());
    List<JoinColumn> overridenJoinColumns = ORMUtils.getOverridenJoinColumns(fieldName, associationOverride);
  	CascadeType[] cascadeType =
  		ORMUtils.getCascadeTypeAsArray(oneToOne.getCascade(), cascadePersist);
  	String targetEntity = oneToOne.getTargetEntity();
    if (targetEntity == null) {
  		targetEntity = fieldType;
  	}
  	// Targets are looked up in the unit, which holds every class once the first pass of
  	// createModel is done.
  	PersistentClass targetClass = pu.getPersistentClassById(targetEntity);
    if (targetClass == null) {
      throw new ORMException("Target entity class '" + targetEntity +
      		"' specified for relationship '" +
      		fieldName + "' of class '" + persistentClass.getPersistentClassId() +
      		"' cannot be found in the persistence unit");
    }
  	// Multiplicity 1 marks one-to-one, which createModel's switch uses to give inverse sides the
  	// owner's join columns.
  	SideOfRelationshipToSingleImpl relationship =
  				new SideOfRelationshipToSingleImpl(fieldName, fieldType, persistentClass,
  				ownerClass.getName(), targetClass, 1,
  				cascadeType);

  	if (oneToOne.getMappedBy() == null) {
  		relationship.isOwningSide = true;
  	} else {
  		relationship.isOwningSide = false;
  		relationship.owningRelationshipName = oneToOne.getMappedBy();
  	}

    // Fetch type
    FetchType descrFetchType;
    if (oneToOne.getFetch() == null) {
      descrFetchType = FetchType.EAGER;
    } else {
      descrFetchType = oneToOne.getFetch();
    }
    javax.persistence.FetchType fetchType =
        javax.persistence.FetchType.valueOf(descrFetchType.name());
	  relationship.isLoadedLazily = fetchType == javax.persistence.FetchType.LAZY;
    // join columns
	  if (relationship.isOwningSide) {
      JoinColumnsImpl joinColumns = new JoinColumnsImpl();
		  // Primary-key join columns take precedence over join columns; their foreign key columns
		  // are never inserted or updated through this relationship.
		  if ((oneToOne.getPrimaryKeyJoinColumn() != null) && (oneToOne.getPrimaryKeyJoinColumn().size() > 0)) {
        List<PrimaryKeyJoinColumn> pkJoinCols = oneToOne.getPrimaryKeyJoinColumn();
        for (PrimaryKeyJoinColumn pkJoinCol : pkJoinCols) {
          String joinColumnName = pkJoinCol.getName();
          String referencedColumnName = pkJoinCol.getReferencedColumnName();
          // With one primary-key join column and no name, the column is named after this class's
          // first key column; for a key column ID it is ID.
          if (joinColumnName == null) {
            // Redefine join column name
            if (pkJoinCols.size() > 1) {
              throw new ORMException("Cannot apply defaults for primary key join column name when " +
                "more than one primary key join column is present for relationship with name '" +
                relationship.getFieldName() + "' of persistent class '" +
                persistentClass.getPersistentClassId() + "'");
            } else {
              joinColumnName = persistentClass.getSinglePKFields()[0].getColumn().getColumnName();
            }
          }
          if (referencedColumnName == null) {
            // Redefine referenced column name
            if (pkJoinCols.size() > 1) {
              throw new ORMException("Cannot apply defaults for primary key join column referenced column name when " +
                "more than one primary key join column is present for relationship with name '" +
                relationship.getFieldName() + "' of persistent class '" +
                persistentClass.getPersistentClassId() + "'");
            } else {
              // Defaults to the target's first key column name.
              referencedColumnName = targetClass.getSinglePKFields()[0].getColumn().getColumnName();
            }
          }
          // Primary-key join columns always sit in this class's primary table.
          ColumnImpl fkColumn = new ColumnImpl(
              joinColumnName, persistentClass.getPrimaryTable());
          fkColumn.isInsertable = false;
          fkColumn.isUpdatable = false;
          ORMUtils.setColumnDefinition(pkJoinCol, fkColumn);
          Column pkColumn = ORMUtils.getColumnByName(targetClass, referencedColumnName);
          // Keyed by the referenced target column and valued by the foreign-key column.
          joinColumns.put(pkColumn, fkColumn);
        }
      }
      else if ((oneToOne.getJoinColumn() != null && oneToOne.getJoinColumn().size() > 0) 
          || (overridenJoinColumns != null && overridenJoinColumns.size() > 0)) {
        List<JoinColumn> joinCols;
        // Association overrides replace the declared join columns entirely.
        if (overridenJoinColumns != null) {
          joinCols = overridenJoinColumns;
        } else {
          joinCols = oneToOne.getJoinColumn();
        }
        // With a single join column, missing names default; with several, each must name both its
        // column and the referenced column.
        for (JoinColumn joinCol : joinCols) {
          String joinColumnName = joinCol.getName();
          String referencedColumnName = joinCol.getReferencedColumnName();
          if (joinColumnName == null) {
            // Redefine join column name
            if (joinCols.size() > 1) {
              throw new ORMException("Cannot apply defaults for join column name when " +
                "more than one join column is present for relationship with name '" +
                relationship.getFieldName() + "' of persistent class '" +
                persistentClass.getPersistentClassId() + "'");
            } else {
              joinColumnName = ORMUtils.toUpperCase(fieldName) + "_" +
                  ORMUtils.toUpperCase(targetClass.getSinglePKFields()[0].getFieldName());
            }
          }
          Column pkColumn;
          if (referencedColumnName == null) {
            // Redefine referenced column name
            if (joinCols.size() > 1) {
              throw new ORMException("Cannot apply defaults for join column referenced column name when " +
                  "more than one join column is present for relationship with name '" +
                  relationship.getFieldName() + "' of persistent class '" +
                  persistentClass.getPersistentClassId() + "'");
            } else {
              pkColumn = targetClass.getSinglePKFields()[0].getColumn();
            }
          } else {
            pkColumn = ORMUtils.getColumnByName(targetClass, referencedColumnName);
          }
          // The table is resolved from the join column's table attribute among this class's
          // tables, so a join column may live in a secondary table.
          ColumnImpl fkColumn = new ColumnImpl(
              joinColumnName, ORMUtils.getTableByName(joinCol.getTable(), persistentClass));
          fkColumn.isNullable = ORMUtils.isNullable(joinCol);
          fkColumn.isInsertable = ORMUtils.isInsertable(joinCol);
          fkColumn.isUpdatable = ORMUtils.isUpdatable(joinCol);
          ORMUtils.setColumnDefinition(joinCol, fkColumn);
          ORMUtils.setUnique(joinCol, fkColumn);
          joinColumns.put(pkColumn, fkColumn);
        }
		  } else {
			  // Use defaults for join column
				String joinColumnName = ORMUtils.toUpperCase(fieldName) + "_" +
						ORMUtils.toUpperCase(
								targetClass.getSinglePKFields()[0].getFieldName());
        Column pkColumn = targetClass.getSinglePKFields()[0].getColumn();

        // The default column goes in the primary table and keeps ColumnImpl's default flags, since
        // there is no descriptor element to read them from.
        Column fkColumn = new ColumnImpl(
            joinColumnName, persistentClass.getPrimaryTable());

	      joinColumns.put(pkColumn, fkColumn);
		  }
      relationship.joinColumns = joinColumns;
	  } else if (oneToOne.getMappedBy() == null) {
      throw new ORMException("Persistent class with id'" + persistentClass.getPersistentClassId() + 
                             "' should have mappedBy specified on relationship with name '" +
                             relationship.getFieldName()  + "' since this is the inverse side of the bidirectional relationship");
    }
  	return relationship;
  }

  protected Collection<SideOfRelationshipToSingle> parseManyToOne(PersistenceUnit pu, EntityMappingsUtil entityMappings, PersistentClass persistentClass,
      ClassInfo owner, List<ManyToOne> manyToOne, List<AssociationOverride> associationOverride) throws ORMException {
    Collection<SideOfRelationshipToSingle> relationships =
          new ArrayList<SideOfRelationshipToSingle>();
    boolean cascadePersist = entityMappings.getCascadePersist();
    for (ManyToOne m2o : manyToOne) {
      relationships.add(parseManyToOne(pu, entityMappings, persistentClass, owner, m2o, associationOverride, cascadePersist));
    }
    return relationships;
  }

  /**
   * Multiplicity 3 marks many-to-one. createModel's switch leaves it alone, and it is always an
   * owning side.
   */
  protected SideOfRelationshipToSingle parseManyToOne(PersistenceUnit pu, EntityMappingsUtil entityMappings, PersistentClass persistentClass,
  		ClassInfo ownerClass, ManyToOne manyToOne, List<AssociationOverride> associationOverride, boolean cascadePersist) throws ORMException {
  	String fieldName = manyToOne.getName();
  	String fieldType = ORMUtils.getFieldTypeByName(
  			fieldName, ownerClass, persistentClass.getAccessType());
    List<JoinColumn> overridenJoinColumns = ORMUtils.getOverridenJoinColumns(fieldName, associationOverride);
  	CascadeType[] cascadeType =
  			ORMUtils.getCascadeTypeAsArray(manyToOne.getCascade(), cascadePersist);
  	String targetEntity = manyToOne.getTargetEntity();
  	if (targetEntity == null) {
      targetEntity = fieldType;
    }
    PersistentClass targetClass = pu.getPersistentClassById(targetEntity);
    if (targetClass == null) {
      throw new ORMException("Persistent class with id '" + targetEntity +
        "' specified as target entity of relationship " +
        fieldName + " of class '" + persistentClass.getPersistentClassId() +
        "' cannot be found in the persistence unit");
    }
  	SideOfRelationshipToSingleImpl relationship =
  				new SideOfRelationshipToSingleImpl(fieldName, fieldType, persistentClass,
  				ownerClass.getName(), targetClass, 3,
  				cascadeType);
  	// Many-to-one has no mappedBy, so its own field name serves as the owning relationship name
  	// for lookups.
  	relationship.isOwningSide = true; // always true
  	relationship.owningRelationshipName = relationship.getFieldName();
    // Fetch type
    FetchType descrFetchType;
    // Many-to-one defaults to eager, like one-to-one.
    if (manyToOne.getFetch() == null) {
      descrFetchType = FetchType.EAGER;
    } else {
      descrFetchType = manyToOne.getFetch();
    }
    javax.persistence.FetchType fetchType =
        javax.persistence.FetchType.valueOf(descrFetchType.name());
    relationship.isLoadedLazily = fetchType == javax.persistence.FetchType.LAZY;

    // join columns
    JoinColumnsImpl joinColumns = new JoinColumnsImpl();
    List<JoinColumn> joinCols = null;

    // && binds tighter than ||, so the test reads as declared join columns non-empty, or overrides
    // non-empty. The assignment keeps the declared list for the loop when there are no overrides.
    if ((joinCols = manyToOne.getJoinColumn()) != null && joinCols.size() > 0 ||
        (overridenJoinColumns != null && overridenJoinColumns.size() > 0)) {
      if (overridenJoinColumns != null) {
        joinCols = overridenJoinColumns;
      }
      for (JoinColumn joinCol : joinCols) {
        String joinColumnName = joinCol.getName();
        String referencedColumnName = joinCol.getReferencedColumnName();
        if (joinColumnName == null) {
          // Redefine join column name
          if (joinCols.size() > 1) {
            throw new ORMException("Cannot apply defaults for join column name when " +
              "more than one join column is present for relationship with name '" +
              relationship.getFieldName() + "' of persistent class '" +
              persistentClass.getPersistentClassId() + "'");
          } else {
            // Example: field department and target id field id give DEPARTMENT_ID.
            joinColumnName = ORMUtils.toUpperCase(fieldName) + "_" +
                ORMUtils.toUpperCase(targetClass.getSinglePKFields()[0].getFieldName());
          }
        }
        Column pkColumn;
        if (referencedColumnName == null) {
          // Redefine referenced column name
          if (joinCols.size() > 1) {
            throw new ORMException("Cannot apply defaults for join column referenced column name when " +
                "more than one join column is present for relationship with name '" +
                relationship.getFieldName() + "' of persistent class '" +
                persistentClass.getPersistentClassId() + "'");
          } else {
            pkColumn = targetClass.getSinglePKFields()[0].getColumn();
          }
        } else {
          pkColumn = ORMUtils.getColumnByName(targetClass, referencedColumnName);
        }
        ColumnImpl fkColumn = new ColumnImpl(
            joinColumnName, ORMUtils.getTableByName(joinCol.getTable(), persistentClass));
        fkColumn.isNullable = ORMUtils.isNullable(joinCol);
        fkColumn.isInsertable = ORMUtils.isInsertable(joinCol);
        fkColumn.isUpdatable = ORMUtils.isUpdatable(joinCol);
        ORMUtils.setColumnDefinition(joinCol, fkColumn);
        ORMUtils.setUnique(joinCol, fkColumn);
        joinColumns.put(pkColumn, fkColumn);
      }
    } else {
		  // Use defaults for join column
			String joinColumnName = ORMUtils.toUpperCase(fieldName) + "_" +
			ORMUtils.toUpperCase(
					targetClass.getSinglePKFields()[0].getFieldName());
			Column pkColumn = targetClass.getSinglePKFields()[0].getColumn();
			Column fkColumn = new ColumnImpl(joinColumnName,
					persistentClass.getPrimaryTable());
			joinColumns.put(pkColumn, fkColumn);
		}
		relationship.joinColumns = joinColumns;

  	return relationship;
  }

  /**
   * The cascade-persist default is read once for the whole list.
   */
  protected Collection<SideOfRelationshipToMultiple> parseOneToMany(PersistenceUnit pu,
      EntityMappingsUtil entityMappings, PersistentClass persistentClass,
      ClassInfo owner, List<OneToMany> oneToMany) throws ORMException {
    Collection<SideOfRelationshipToMultiple> relationships =
          new ArrayList<SideOfRelationshipToMultiple>();
    boolean cascadePersist = entityMappings.getCascadePersist();
    for (OneToMany o2m : oneToMany) {
      relationships.add(parseOneToMany(pu, entityMappings, persistentClass, owner, o2m, cascadePersist));
    }
    return relationships;
  }

  /**
   * One-to-many is lazy by default; an inverse side returns early and gets its helper table from
   * the owner later in createModel.
   */
  protected SideOfRelationshipToMultiple parseOneToMany(PersistenceUnit pu, EntityMappingsUtil entityMappings,
  		PersistentClass persistentClass, ClassInfo ownerClass, OneToMany oneToMany, boolean cascadePersist) throws ORMException {
  	String fieldName = oneToMany.getName();
  	String fieldType = ORMUtils.getFieldTypeByName(
  			fieldName, ownerClass, persistentClass.getAccessType());
  	CascadeType[] cascadeType =
      ORMUtils.getCascadeTypeAsArray(oneToMany.getCascade(), cascadePersist);
  	String targetEntityName = oneToMany.getTargetEntity();
  	if (targetEntityName == null) {
      // Without a declared target, it is taken from the field's generic element type. A failure is
      // rewrapped with the field and class named.
      try {
        targetEntityName = getTargetEntityName(ownerClass, fieldName, fieldType, persistentClass.getAccessType());
      } catch (ORMException ex) {
        throw new ORMException("Target entity name for relationship '" + fieldName +
            "' of class '" + persistentClass.getPersistentClassId() + "' is not specified", ex);
      }
    }
    PersistentClass targetClass = pu.getPersistentClassById(targetEntityName);
    if (targetClass == null) {
      throw new ORMException("Persistent class with id '" + targetEntityName +
        "' specified as target entity of relationship " +
        fieldName + " of class '" + persistentClass.getPersistentClassId() +
        "' cannot be found in the persistence unit");
    }
  	// Multiplicity 2 marks one-to-many.
  	SideOfRelationshipToMultipleImpl relationship =
  				new SideOfRelationshipToMultipleImpl(fieldName, fieldType, persistentClass,
  				ownerClass.getName(), targetClass, 2,
  				cascadeType);
  	if (oneToMany.getMappedBy() == null) {
  		relationship.isOwningSide = true;
  	} else {
  		relationship.isOwningSide = false;
  		relationship.owningRelationshipName = oneToMany.getMappedBy();
  	}
  	// Map-valued fields get a map key: the named field of the target if one is given, else the
  	// target's id field when it has exactly one. A composite-key target without a map key leaves
  	// mapKey unset.
  	if (ORMUtils.isMap(fieldType, readResult)) {
      String mapKey = null;
      if (oneToMany.getMapKey() != null) {
        mapKey = oneToMany.getMapKey().getName();
      }
      if (mapKey != null) {
  		  // getPersistentFieldByName searches only single fields and throws if the name is absent.
  		  relationship.mapKey = getPersistentFieldByName(mapKey,	targetClass);
      }
      else if (targetClass.getSinglePKFields().length == 1) {
        relationship.mapKey = targetClass.getSinglePKFields()[0];
      }
  	}
    // OrderBy items
    if (oneToMany.getOrderBy() != null) {
      // Ordering fields are resolved against the target class, whose fields are all registered by
      // now.
      relationship.orderByItem = 
          parseOrderBy(targetClass, oneToMany.getOrderBy());
    }
    // Fetch type
    FetchType descrFetchType;
    if (oneToMany.getFetch() == null) {
			descrFetchType = FetchType.LAZY;
    } else {
      descrFetchType = oneToMany.getFetch();
    }
    javax.persistence.FetchType fetchType =
        javax.persistence.FetchType.valueOf(descrFetchType.name());
    relationship.isLoadedLazily = fetchType == javax.persistence.FetchType.LAZY;

	  if (!relationship.isOwningSide) {
    String mappedBy;
    if ((mappedBy = oneToMany.getMappedBy()) == null) {
		  throw new ORMException("Persistent class with id'" + persistentClass.getPersistentClassId() +
      "' should have mappedBy specified on relationship with name '" + relationship.getFieldName() +
      "' since this is the inverse side of the bidirectional relationship");
    }
    return relationship;
	  }

    JoinColumnsImpl joinColumns = new JoinColumnsImpl();
    JoinColumnsImpl inverseJoinColumns = new JoinColumnsImpl();

    JoinTable joinTable = oneToMany.getJoinTable() != null ? oneToMany.getJoinTable() : null;
    
    // Default helper table name is OWNERTABLE_TARGETTABLE, for example tables "DEPT" and "EMP"
    // give DEPT_EMP.
    String joinTableName = getDefaultJoinTableName(joinTable, persistentClass, pu, targetEntityName);

    ORMUtils.checkJoinTableForCatalog(joinTable, persistentClass.getPersistentClassId());
    String schemaName = entityMappings.parseJoinTableSchema(joinTable);
    // The helper table gets its name and schema here. Its join and inverse join column maps are
    // filled below through the shared references.
    HelperTableImpl helperTable = new HelperTableImpl(joinTableName, schemaName);
	  relationship.helperTable = helperTable;
    helperTable.joinColumns = joinColumns;
    helperTable.inverseJoinColumns = inverseJoinColumns;

	  // join columns
    if (((joinTable != null) && (joinTable.getJoinColumn().size() > 0))) {
			List<JoinColumn> joinCols = joinTable.getJoinColumn();
			for (JoinColumn joinCol : joinCols) {
				String sideAFkColumnName;
				if (joinCol.getName() == null) {
					if (joinCols.size() > 1) {
            throw new ORMException("Cannot apply defaults for join column names when " +
              "more than one join column is present for relationship with name '" +
              relationship.getFieldName() + "' of persistent class '" +
              persistentClass.getPersistentClassId() + "'");
          }
				  String pkColumnName =
            persistentClass.getSinglePKFields()[0].getColumn().getColumnName();
          // Default owner-side column is ENTITYNAME_PKCOLUMN, for example entity "Dept" with
          // column "ID" gives DEPT_ID.
          sideAFkColumnName = ORMUtils.toUpperCase(
              persistentClass.getName()) + "_" + pkColumnName;
        } else {
          sideAFkColumnName = joinCol.getName();
        }

			  String referencedColumnName = joinCol.getReferencedColumnName();
			  Column sideAPkColumn;
				if (referencedColumnName == null) {
					// Redefine referenced column name
	        if (joinCols.size() > 1) {
						throw new ORMException("Cannot apply defaults for join column referenced column name when " +
		                "more than one join column is present for relationship with name '" +
		                relationship.getFieldName() + "' of persistent class '" +
		                persistentClass.getPersistentClassId() + "'");
	        } else {
            sideAPkColumn = persistentClass.getSinglePKFields()[0].getColumn();
	        }
				} else {
					sideAPkColumn = ORMUtils.getColumnByName(persistentClass, referencedColumnName);
				}
	      // Each explicit column is created in the helper table, and its flags then come from the
	      // join column element.
	      ColumnImpl sideAFkColumn = new ColumnImpl(
						sideAFkColumnName, helperTable);
	      joinColumns.put(sideAPkColumn, sideAFkColumn);
        sideAFkColumn.isNullable = ORMUtils.isNullable(joinCol);
        sideAFkColumn.isInsertable = ORMUtils.isInsertable(joinCol);
        sideAFkColumn.isUpdatable = ORMUtils.isUpdatable(joinCol);
        ORMUtils.setColumnDefinition(joinCol, sideAFkColumn);
        ORMUtils.setUnique(joinCol, sideAFkColumn);
	    }
	  } else {
			Column sideAPkColumn = persistentClass.getSinglePKFields()[0].getColumn();
			String sideAFkColumnName = ORMUtils.toUpperCase(
          persistentClass.getName()) + "_" + sideAPkColumn.getColumnName();
			Column sideAFkColumn = new ColumnImpl(
					sideAFkColumnName, relationship.helperTable);
			joinColumns.put(sideAPkColumn, sideAFkColumn);
	  }

	  // Target-side columns refer to the target's key columns. Without explicit ones, the single
	  // default is named after the field and the target's key column, e.g. field employees and
	  // target column ID give EMPLOYEES_ID.
	  if ((joinTable != null) && (joinTable.getInverseJoinColumn().size() > 0)) {
			List<JoinColumn> inverseJoinCols = joinTable.getInverseJoinColumn();
			for (JoinColumn inverseJoinCol : inverseJoinCols) {
				String sideBFkColumnName;
				if (inverseJoinCol.getName() == null) {
					if (inverseJoinCols.size() > 1) {
		      	throw new ORMException("Cannot apply defaults for inverse join column name when " +
		          "more than one inverse join column is present for relationship with name '" +
		              relationship.getFieldName() + "' of persistent class '" +
		              persistentClass.getPersistentClassId() + "'");
	      	}
		      String targetEntityPKName =
            targetClass.getSinglePKFields()[0].getColumn().getColumnName();
		      sideBFkColumnName = ORMUtils.toUpperCase(fieldName) +
						"_" + targetEntityPKName;
				} else {
					sideBFkColumnName = inverseJoinCol.getName();
				}

				Column sideBPkColumn;
				if (inverseJoinCol.getReferencedColumnName() == null) {
					if (inverseJoinCols.size() > 1) {
		      	throw new ORMException("Cannot apply defaults for inverse join column referenced column name when " +
		          "more than one inverse join column is present for relationship with name '" +
		              relationship.getFieldName() + "' of persistent class '" +
		              persistentClass.getPersistentClassId() + "'");
	      	}
					sideBPkColumn = targetClass.getSinglePKFields()[0].getColumn();
				} else {
					sideBPkColumn = ORMUtils.getColumnByName(targetClass, inverseJoinCol.getReferencedColumnName());
				}
	      ColumnImpl sideBFkColumn = new ColumnImpl(
						sideBFkColumnName, helperTable);
	      inverseJoinColumns.put(sideBPkColumn, sideBFkColumn);
        sideBFkColumn.isNullable = ORMUtils.isNullable(inverseJoinCol);
        sideBFkColumn.isInsertable = ORMUtils.isInsertable(inverseJoinCol);
        sideBFkColumn.isUpdatable = ORMUtils.isUpdatable(inverseJoinCol);
        ORMUtils.setColumnDefinition(inverseJoinCol, sideBFkColumn);
        ORMUtils.setUnique(inverseJoinCol, sideBFkColumn);
	    }
	  } else {
			Column sideBPkColumn = targetClass.getSinglePKFields()[0].getColumn();
			String sideBFkColumnName = ORMUtils.toUpperCase(fieldName) +
                        "_" + sideBPkColumn.getColumnName();
			Column sideBFkColumn = new ColumnImpl(
					sideBFkColumnName, relationship.helperTable);
			inverseJoinColumns.put(sideBPkColumn, sideBFkColumn);
	  }

	  // Unique constraints come only from an explicit join table.
	  if (joinTable != null) {
		  List<UniqueConstraint> uniqueConstraints = parseUniqueConstraints(joinTable.getUniqueConstraint(),
				  helperTable, persistentClass);
		  ORMUtils.addUniqueConstraint(helperTable, uniqueConstraints);
	  }

  	return relationship;
  }

  protected Collection<SideOfRelationshipToMultiple> parseManyToMany(PersistenceUnit pu, EntityMappingsUtil entityMappings,
  		PersistentClass persistentClass, ClassInfo owner, List<ManyToMany> manyToMany) throws ORMException {
    List<SideOfRelationshipToMultiple> relationships =
          new ArrayList<SideOfRelationshipToMultiple>();
    boolean cascadePersist = entityMappings.getCascadePersist();
  	for (ManyToMany m2m : manyToMany) {
      relationships.add(parseManyToMany(pu, entityMappings, persistentClass, owner, m2m, cascadePersist));
    }
    return relationships;
  }

  protected SideOfRelationshipToMultiple parseManyToMany(PersistenceUnit pu, EntityMappingsUtil entityMappings,
      PersistentClass persistentClass, ClassInfo ownerClass, ManyToMany manyToMany, boolean cascadePersist) throws ORMException {
  	String fieldName = manyToMany.getName();
  	String fieldType = ORMUtils.getFieldTypeByName(
  			fieldName, ownerClass, persistentClass.getAccessType());
  	CascadeType[] cascadeType =
  			ORMUtils.getCascadeTypeAsArray(manyToMany.getCascade(), cascadePersist);
  	String targetEntityName = manyToMany.getTargetEntity();
    if (targetEntityName == null) {
      try {
        targetEntityName = getTargetEntityName(ownerClass, fieldName, fieldType, persistentClass.getAccessType());
  	  } catch (ORMException ex) {
        throw new ORMException("Target entity name for relationship '" + fieldName +
            "' of class '" + persistentClass.getPersistentClassId() + "' is not specified", ex);
      }
    }
    PersistentClass targetClass = pu.getPersistentClassById(targetEntityName);
    if (targetClass == null) {
      throw new ORMException("Persistent class with id '" + targetEntityName +
        "' specified as target entity of relationship " +
        fieldName + " of class '" + persistentClass.getPersistentClassId() +
        "' cannot be found in the persistence unit");
    }
  	// Multiplicity 4 marks many-to-many, which createModel's switch uses to give inverse sides the
  	// owner's helper table.
  	SideOfRelationshipToMultipleImpl relationship =
  				new SideOfRelationshipToMultipleImpl(fieldName, fieldType, persistentClass,
  				ownerClass.getName(), targetClass, 4,
  				cascadeType);
    boolean isBidirectional;
	  // Without mappedBy this side owns; it counts as bidirectional if the target has a
	  // many-to-many whose mappedBy names this field, which changes the default join column name.
	  if (manyToMany.getMappedBy() == null) {
        boolean found = false;
        relationship.isOwningSide = true;
        
        // Only the target's own attributes are searched, not those of its mapped superclasses.
        Entity targetEntity = entityMappings.findEntityClass(targetEntityName);
        // The labeled block lets the inner loop stop at the first match.
        findMappedBy: {
        if ((targetEntity.getAttributes() != null) &&
        		(targetEntity.getAttributes().getManyToMany() != null)) {
        	for (ManyToMany targetM2M : targetEntity.getAttributes().getManyToMany()) {
        		if (fieldName.equals(targetM2M.getMappedBy())) {
        			found = true;
        			break findMappedBy;
        		}
        	}
        }
        }
        isBidirectional = found;
	  } else {
  		relationship.isOwningSide = false;
  		relationship.owningRelationshipName = manyToMany.getMappedBy();
      isBidirectional = true;
	  }
  	if (ORMUtils.isMap(fieldType, readResult)) {
      String mapKey = manyToMany.getMapKey() != null ? manyToMany.getMapKey().getName() : null;
      if (mapKey != null) {
        relationship.mapKey = getPersistentFieldByName(mapKey, targetClass);
      } else if (targetClass.getSinglePKFields().length == 1) {
        relationship.mapKey = targetClass.getSinglePKFields()[0];
      }
  	}
    // Fetch type
    FetchType descrFetchType;
    if (manyToMany.getFetch() == null) {
			descrFetchType = FetchType.LAZY;
    } else {
      descrFetchType = manyToMany.getFetch();
    }
    javax.persistence.FetchType fetchType =
        javax.persistence.FetchType.valueOf(descrFetchType.name());
    relationship.isLoadedLazily = fetchType == javax.persistence.FetchType.LAZY;

    if (manyToMany.getOrderBy() != null) {
      relationship.orderByItem = parseOrderBy(targetClass, manyToMany.getOrderBy());
    }


    // Inverse sides return before any table work; their helper table arrives from the owner in
    // createModel.
    if (!relationship.isOwningSide()) {
      String mappedBy;
    	if ((mappedBy = manyToMany.getMappedBy()) == null) {
        throw new ORMException("Persistent class with id'" + persistentClass.getPersistentClassId() +
                             "' should have mappedBy specified on relationship with name '" +
                             relationship.getFieldName()  + "' since this is the inverse side of the bidirectional relationship");
      }
      return relationship;
    }

    JoinColumnsImpl joinColumns = new JoinColumnsImpl();
    JoinColumnsImpl inverseJoinColumns = new JoinColumnsImpl();

    // A missing join-table element gives null, which selects the defaults below.
    JoinTable joinTable = manyToMany.getJoinTable();
    
    String joinTableName = getDefaultJoinTableName(joinTable, persistentClass, pu, targetEntityName);

    ORMUtils.checkJoinTableForCatalog(joinTable, persistentClass.getPersistentClassId());
    String schemaName = entityMappings.parseJoinTableSchema(joinTable);
    HelperTableImpl helperTable = new HelperTableImpl(joinTableName, schemaName);
	  relationship.helperTable = helperTable;
    helperTable.joinColumns = joinColumns;                    
    helperTable.inverseJoinColumns = inverseJoinColumns;

	  // join columns
    if (((joinTable != null) && (joinTable.getJoinColumn().size() > 0))) {
			List<JoinColumn> joinCols = joinTable.getJoinColumn();
			for (JoinColumn joinCol : joinCols) {
				String sideAFkColumnName;
				if (joinCol.getName() == null) {
					if (joinCols.size() > 1) {
		      	throw new ORMException("Cannot apply defaults for join column name when " +
		          "more than one join column is present for relationship with name '" +
		              relationship.getFieldName() + "' of persistent class '" +
		              persistentClass.getPersistentClassId() + "'");
	      	}
		    String sideAPkColumnName =
            persistentClass.getSinglePKFields()[0].getColumn().getColumnName();
        // Without a matching inverse field, the default names the column after this entity, e.g.
        // entity Employee and key column ID give EMPLOYEE_ID.
        if (!isBidirectional) {
		      sideAFkColumnName = ORMUtils.toUpperCase(
              persistentClass.getName()) + "_" + sideAPkColumnName;
        } else {
          // In a bidirectional pair the owner-side column is named after the target's field, for
          // example target field "projects" and column "ID" give PROJECTS_ID.
          String targetFieldName = entityMappings.getTargetM2MRelationshipName(fieldName, targetEntityName);
          sideAFkColumnName = ORMUtils.toUpperCase(targetFieldName) + "_" + sideAPkColumnName;
        }
				} else {
					sideAFkColumnName = joinCol.getName();
				}

				Column sideAPkColumn;
				if (joinCol.getReferencedColumnName() == null) {
					if (joinCols.size() > 1) {
		      	throw new ORMException("Cannot apply defaults for join column referenced column name when " +
		          "more than one join column is present for relationship with name '" +
		              relationship.getFieldName() + "' of persistent class '" +
		              persistentClass.getPersistentClassId() + "'");
	      	}
					sideAPkColumn = persistentClass.getSinglePKFields()[0].getColumn();
				} else {
					sideAPkColumn = ORMUtils.getColumnByName(persistentClass, joinCol.getReferencedColumnName());
				}
	      ColumnImpl sideAFkColumn = new ColumnImpl(
						sideAFkColumnName, helperTable);
	      joinColumns.put(sideAPkColumn, sideAFkColumn);
        sideAFkColumn.isNullable = ORMUtils.isNullable(joinCol);
        sideAFkColumn.isInsertable = ORMUtils.isInsertable(joinCol);
        sideAFkColumn.isUpdatable = ORMUtils.isUpdatable(joinCol);
        ORMUtils.setColumnDefinition(joinCol, sideAFkColumn);
        ORMUtils.setUnique(joinCol, sideAFkColumn);
	    }
	  } else {
			Column sideAPkColumn = persistentClass.getSinglePKFields()[0].getColumn();
			String sideAFkColumnName;
      if (!isBidirectional) {
		    sideAFkColumnName = ORMUtils.toUpperCase(
            persistentClass.getName()) + "_" + sideAPkColumn.getColumnName();
      } else {
        String targetFieldName = entityMappings.getTargetM2MRelationshipName(fieldName, targetEntityName);
        sideAFkColumnName = ORMUtils.toUpperCase(targetFieldName) + "_" + sideAPkColumn.getColumnName();
      }
	      Column sideAFkColumn = new ColumnImpl(
					sideAFkColumnName, relationship.helperTable);
	      joinColumns.put(sideAPkColumn, sideAFkColumn);
	  }

	  if ((joinTable != null) && (joinTable.getInverseJoinColumn().size() > 0)) {
			List<JoinColumn> inverseJoinCols = joinTable.getInverseJoinColumn();
			for (JoinColumn inverseJoinCol : inverseJoinCols) {
				String sideBFkColumnName;
				if (inverseJoinCol.getName() == null) {
					if (inverseJoinCols.size() > 1) {
		      	throw new ORMException("Cannot apply defaults for inverse join column name when " +
		          "more than one inverse join column is present for relationship with name '" +
		              relationship.getFieldName() + "' of persistent class '" +
		              persistentClass.getPersistentClassId() + "'");
	      	}
		      // The target's first key column name, read through the unit.
		      String targetEntityPKName = getTargetEntityPKColumnName(pu, targetEntityName);
		      sideBFkColumnName = ORMUtils.toUpperCase(fieldName) +
						"_" + targetEntityPKName;
				} else {
					sideBFkColumnName = inverseJoinCol.getName();
				}

				Column sideBPkColumn;
				if (inverseJoinCol.getReferencedColumnName() == null) {
					if (inverseJoinCols.size() > 1) {
		      	throw new ORMException("Cannot apply defaults for inverse join column referenced column name when " +
		          "more than one inverse join column is present for relationship with name '" +
		              relationship.getFieldName() + "' of persistent class '" +
		              persistentClass.getPersistentClassId() + "'");
	      	}
          sideBPkColumn = relationship.getTargetClass().getSinglePKFields()[0].getColumn();
				} else {
					sideBPkColumn = ORMUtils.getColumnByName(targetClass, inverseJoinCol.getReferencedColumnName());
				}
	      ColumnImpl sideBFkColumn = new ColumnImpl(
						sideBFkColumnName, helperTable);
	      inverseJoinColumns.put(sideBPkColumn, sideBFkColumn);
        sideBFkColumn.isNullable = ORMUtils.isNullable(inverseJoinCol);
        sideBFkColumn.isInsertable = ORMUtils.isInsertable(inverseJoinCol);
        sideBFkColumn.isUpdatable = ORMUtils.isUpdatable(inverseJoinCol);
        ORMUtils.setColumnDefinition(inverseJoinCol, sideBFkColumn);
        ORMUtils.setUnique(inverseJoinCol, sideBFkColumn);
	    }
	  } else {
			Column sideBPkColumn = targetClass.getSinglePKFields()[0].getColumn();
			String sideBFkColumnName = ORMUtils.toUpperCase(fieldName) +
                        "_" + sideBPkColumn.getColumnName();
			Column sideBFkColumn = new ColumnImpl(
					sideBFkColumnName, relationship.helperTable);
			inverseJoinColumns.put(sideBPkColumn, sideBFkColumn);
	  }

	  if (joinTable != null) {
		  List<UniqueConstraint> uniqueConstraints = parseUniqueConstraints(joinTable.getUniqueConstraint(),
				  helperTable, persistentClass);
		  ORMUtils.addUniqueConstraint(helperTable, uniqueConstraints);
	  }

  	return relationship;
  }

  /**
   * @throws ORMException if order is specified but invalid or if a field that does not exist is specifid
   * to be used for ordering
   */
  protected OrderByItem[] parseOrderBy(PersistentClass persistentClass,
                                 String orderBy) throws ORMException {
    // Example: "lastName, firstName DESC" gives lastName ascending, then firstName descending;
    // "DESC" alone orders by the first key field descending.
    OrderByItem[] orderByItemArray;
    // Tokens are split on commas. A bare ASC or DESC orders by the primary key at the same
    // position; a bare field name orders ascending. An empty string orders by all primary keys
    // ascending.
    if (orderBy.length() > 0) {
      // if orderBy specified parse it
      StringTokenizer tokenizer = new StringTokenizer(orderBy, ",");
      // StringTokenizer skips empty tokens, so "a,,b" gives two items and the array is sized
      // exactly.
      orderByItemArray = new OrderByItem[tokenizer.countTokens()];
      int orderIndex = 0;
      while (tokenizer.hasMoreTokens()) {
        String token = tokenizer.nextToken().trim();
        // Only the first space splits the field from the order. "name  DESC" with two spaces
        // yields the order " DESC", which is rejected as invalid.
        int spaceIndex = token.indexOf(" ");
        SinglePersistentField spf;
        String order;
        if (spaceIndex == -1) {
          if ("DESC".equals(token) || "ASC".equals(token)) {
            // order is present but field is not
              IdField[] pkFields = persistentClass.getSinglePKFields();
              // The token's position in the list picks the key field, so a bare order token in
              // second place uses the second key field.
              spf = pkFields[orderIndex];
              order = token;
          } else {
            // field is present but order is not
            spf = getPersistentFieldByName(token, persistentClass);
            order = "ASC";
          }
        } else {
          order = token.substring(spaceIndex + 1);
          String fieldName = token.substring(0, spaceIndex);
          spf = getPersistentFieldByName(fieldName, persistentClass);
          // If order specified invalid
          if ((!"DESC".equals(order)) && (!"ASC".equals(order))) {
            throw new ORMException("Invalid order '" + order + "' detected in persistent class '" +
                                   persistentClass.getPersistentClassId() + ". Order should be either '" +
                                   "ASC" + "' or '" + "DESC" + "'");
          }
        }
        // Anything that passed the checks other than ASC means descending.
        orderByItemArray[orderIndex++] = new OrderByItemImpl(spf, "ASC".equals(order));
      }
    }
    else {
      IdField[] pkFields = persistentClass.getSinglePKFields();
      orderByItemArray = new OrderByItem[pkFields.length];
      for (int pkIndex = 0; pkIndex < pkFields.length; pkIndex++) {
        orderByItemArray[pkIndex] = new OrderByItemImpl(pkFields[pkIndex]);
      }
    }
    return orderByItemArray;
  }

  /**
   * The target must be in the unit and have at least one single key field.
   */
  protected String getTargetEntityPKColumnName(PersistenceUnit pu, String targetEntity) {
    return pu.getPersistentClassById(targetEntity).
        getSinglePKFields()[0].getColumn().getColumnName();
  }

  /**
   * For collections and maps the target entity comes from the generic element type (map value type
   * via parseMapGenericType); otherwise the declared type is the target.
   */
  protected String getTargetEntityName(ClassInfo ci, String fieldName, String fieldType, AccessType accessType) throws ORMException {
    if (ORMUtils.isCollection(fieldType, readResult)) {
      if (accessType == AccessType.FIELD) {
    		// With field access the element type comes from the field's generic signature; with
    		// property access, from the getter's generic return type.
    		FieldInfo fi = ORMUtils.getField(fieldName, ci);

    		String genericType = fi.getGenericType();
    		return ORMUtils.parseCollectionGenericType(genericType);
      }
      else {
      	MethodInfo mi = ORMUtils.getGetterMethod(fieldName, ci);

      	String genericType = mi.getGenericReturnType();
      	return ORMUtils.parseCollectionGenericType(genericType);
      }
    }
    else if (ORMUtils.isMap(fieldType, readResult)) {
      if (accessType == AccessType.FIELD) {
        FieldInfo fi = ORMUtils.getField(fieldName, ci);

        String genericType = fi.getGenericType();
        return ORMUtils.parseMapGenericType(genericType);
      }
      else {
        MethodInfo mi = ORMUtils.getGetterMethod(fieldName, ci);

        String genericType = mi.getGenericReturnType();
        return ORMUtils.parseMapGenericType(genericType);
      }
    }
    else {
      return fieldType;
    }
  }

  /**
   * Chooses the field or the getter by access type, and fails if that element may not be
   * persisted.
   */
  protected void checkIfPersistent(String fieldName, String fieldType,
  		PersistentClass persistentClass, ClassInfo ownerClass) throws ORMException {
  	ElementInfo ei;
  	if (persistentClass.getAccessType() == AccessType.FIELD) {
  		ei = ORMUtils.getField(fieldName, ownerClass);
  	} else {
  		ei = ORMUtils.getGetterMethod(fieldName, ownerClass);
  	}
    if (!ORMUtils.isToBePersisted(ei, readResult)) {
      throw new ORMException("Field '" + fieldType + " " + fieldName + "' of class '" +
        persistentClass.getPersistentClassId() +
      " is not persistent field according to spec");
    }
  }

  /**
   * Ids declared on the entity itself. No attribute overrides apply to them, and the id class name
   * is recorded only when ids are present.
   */
  protected Map<String, IdField> parsePrimaryKeys(PersistentClassImpl persistentClass,
  		Entity entity, Map<String, TableGenerator> tgMap, Map<String, SequenceGenerator> sgMap, 
  		Properties properties) throws ORMException {
    Map<String, IdField> singleFields = new HashMap<String, IdField>();
  	if ((entity.getAttributes() != null) && (entity.getAttributes().getId() != null) &&
  			(entity.getAttributes().getId().size() > 0)) {
      if (entity.getIdClass() != null) {
  		  persistentClass.idClassName = entity.getIdClass().getClazz();
      }
  		List<Id> ids = entity.getAttributes().getId();
  		singleFields.putAll(parseId(ids, null, persistentClass, getClassInfoByName(entity.getClazz()),
          tgMap, sgMap, properties));
  	}
    return singleFields;
  }

  /**
   * Returns null when the entity has no embedded id.
   */
  private EmbeddedPersistentField parseEmbeddedId(PersistentClassImpl pc, Entity entity, EntityMappingsUtil entityMappings, ClassInfo ownerClass, AccessType act) throws ORMException {
    EmbeddedPersistentField embeddedPK = null;
    if (entity.getAttributes() != null && entity.getAttributes().getEmbeddedId() != null) {
      embeddedPK = parseEmbeddedIdField(entity.getAttributes().getEmbeddedId(), pc, entityMappings, ownerClass, act);
    }
    return embeddedPK;
  }
  
  private EmbeddedPersistentField parseEmbeddedId(PersistentClassImpl pc, MappedSuperclass mappedSuperclass, EntityMappingsUtil entityMappings, ClassInfo ownerClass, AccessType act) throws ORMException {
    EmbeddedPersistentField embeddedPK = null;
    if (mappedSuperclass.getAttributes() != null && mappedSuperclass.getAttributes().getEmbeddedId() != null) {
      embeddedPK = parseEmbeddedIdField(mappedSuperclass.getAttributes().getEmbeddedId(), pc, entityMappings, ownerClass, act);
    }
    return embeddedPK;
  }
  

  /**
   * Ids declared on a mapped superclass are parsed against its class info, with the entity's
   * attribute overrides applied, and the mapped superclass's id class is recorded.
   */
  protected Map<String, IdField> parsePrimaryKeys(PersistentClassImpl persistentClass,
  		MappedSuperclass mappedSuperclass, Entity entity, Map<String, TableGenerator> tgMap, Map<String, SequenceGenerator> sgMap,
  		Properties properties) throws ORMException {
    Map<String, IdField> singleFields = new HashMap<String, IdField>();
  	if ((mappedSuperclass.getAttributes() != null) &&
  			(mappedSuperclass.getAttributes().getId() != null) &&
  			(mappedSuperclass.getAttributes().getId().size() > 0)) {
      if (mappedSuperclass.getIdClass() != null) {
  		  persistentClass.idClassName = mappedSuperclass.getIdClass().getClazz();
      }
  		List<Id> ids = mappedSuperclass.getAttributes().getId();
      List<AttributeOverride> attributeOverride = entity.getAttributeOverride();
  		singleFields.putAll(parseId(ids, attributeOverride, persistentClass,
                                     getClassInfoByName(mappedSuperclass.getClazz()), tgMap, sgMap, properties));
  	}
    return singleFields;
  }

  /**
   * Converts each declared secondary table, keeping descriptor order.
   */
  protected List<com.sap.engine.services.orpersistence.model.ormappingmodel.
  			SecondaryTable> parseSecondaryTables(
  				List<com.sap.engine.lib.descriptors.jpa1.
  					ormapping.SecondaryTable> secTableTypes,
  				PersistentClass persistentClass,  EntityMappingsUtil entityMappings) throws ORMException {
    List<com.sap.engine.services.orpersistence.model.ormappingmodel.
	  			SecondaryTable> secondaryTables = new ArrayList<com.sap.engine.services.orpersistence.model.ormappingmodel.
					SecondaryTable>(secTableTypes.size());
    for (int i = 0; i < secTableTypes.size(); i++) {
      secondaryTables.add(i, parseSecondaryTable(secTableTypes.get(i), persistentClass, entityMappings));
    }
    return secondaryTables;
  }

  protected com.sap.engine.services.orpersistence.model.ormappingmodel.
  			SecondaryTable parseSecondaryTable(SecondaryTable secTable,
  				PersistentClass pc, EntityMappingsUtil entityMappings) throws ORMException {
    String schemaName = entityMappings.parseSecondaryTableSchema(secTable);
    ORMUtils.checkSecTableForCatalog(secTable, pc.getPersistentClassId());
    SecondaryTableImpl secondaryTable = new SecondaryTableImpl(
        secTable.getName(), schemaName);
    Column[] pcPks = null;
    // The secondary table's key columns refer to the class's own primary key columns unless it is
    // a non-root joined subclass, where they refer to its join table's columns and are mapped to
    // the root keys at the end.
    boolean isRootClass = pc == pc.getPersistentRootClass();
    boolean joinedInhtStrategy = pc.getInheritanceStrategy() == InheritanceType.JOINED;
    boolean fkColumnIsOk = isRootClass || !joinedInhtStrategy;
    if (fkColumnIsOk) {
      IdField[] superIdFields = pc.getSinglePKFields();
      pcPks = new Column[superIdFields.length];
	    for (int i = 0; i < superIdFields.length; i++) {
	      pcPks[i] = superIdFields[i].getColumn();
	    }
    }
    else {
      pcPks = ((JoinColumnsImpl) pc.getJoinTable().getJoinColumns()).getAllPKColumns();
    }
    List<Column> fkColumns = new ArrayList<Column>();
    List<PrimaryKeyJoinColumn> pkJoinColumns = secTable.getPrimaryKeyJoinColumn();
    // Example: key column ID gives a same-named column ID in the secondary table, referring to it.
    if (pkJoinColumns.size() == 0) {
      // If there is no pk join columns use defaults
      for (int i = 0; i < pcPks.length; i++) {
        Column pcPkColumn = pcPks[i];
        Column fkColumn = new ColumnImpl(pcPkColumn.getColumnName(), secondaryTable);
        if (fkColumnIsOk) {
          secondaryTable.put(fkColumn, pcPkColumn);
        }
        else {
          fkColumns.add(fkColumn);
        }
      }
    }
    else {

      // Validates the key join columns and returns the key columns that none of them referenced,
      // or an empty map when a single-key default applies.
      Map<String, Column> unmappedSuperPksMap = checkPKJoinColNameRefColName(null /* no super class for a secondary table */, pc, pcPks, pkJoinColumns);

      for (PrimaryKeyJoinColumn pkJoinColumn : pkJoinColumns) {
        String columnName = pkJoinColumn.getName();
        if (columnName == null) {
          // A missing name defaults to the first key column's name.
          columnName = pcPks[0].getColumnName();
        }
        String referencedColumnName = pkJoinColumn.getReferencedColumnName();
        Column superPkColumn;
        if (referencedColumnName == null) {
          superPkColumn = pcPks[0];
        }
        else {
          superPkColumn = ORMUtils.getColumnByName(pc, referencedColumnName);
        }

        ColumnImpl fkColumn = new ColumnImpl(columnName, secondaryTable);
        ORMUtils.setColumnDefinition(pkJoinColumn, fkColumn);
        if (fkColumnIsOk) {
          secondaryTable.put(fkColumn, superPkColumn);
        }
        else {
          fkColumns.add(fkColumn);
        }
      }
      // Key columns no join column referenced get same-named columns.
      completeSecondaryTable(secondaryTable, unmappedSuperPksMap, fkColumns, fkColumnIsOk);
    }
    if (fkColumnIsOk) {
      return secondaryTable;
    }
    for (int i = 0; i < fkColumns.size(); i++) {
      Column fkColumn = fkColumns.get(i);
      Column rootPkColumn = pc.getJoinTable().getJoinColumns().getFKColumn(fkColumn);
      secondaryTable.put(fkColumn, rootPkColumn);
    }
    return secondaryTable;

  }

  protected List<UniqueConstraint> parseUniqueConstraints(
          List<com.sap.engine.lib.descriptors.jpa1.ormapping.UniqueConstraint> constraints,
          Table table, PersistentClass pc)
        throws ORMException {
    List<UniqueConstraint> uniqueConstraints;
    // A null or empty list gives an immutable empty list.
    if (constraints == null || (constraints != null && constraints.size() < 1)) {
      uniqueConstraints = Collections.emptyList();
      return uniqueConstraints;
    }
    uniqueConstraints = new ArrayList<UniqueConstraint>(constraints.size());
    for (int i = 0; i < constraints.size(); i++) {
      // Column names are copied in descriptor order.
      String[] columnNames = constraints.get(i).getColumnName().toArray(
          new String[constraints.get(i).getColumnName().size()]);
      UniqueConstraint uniqueConstraint = new UniqueConstraintImpl(columnNames);
      uniqueConstraints.add(i, uniqueConstraint);
    }
    return uniqueConstraints;
  }

  /**
   * The column is built from the version element and any override, and the flags are set with the
   * override taking precedence.
   */
  protected SinglePersistentField parseVersion(Version version, List<AttributeOverride> attsOverride,
  		PersistentClassImpl persistentClass, ClassInfo ownerClass) throws ORMException {
  	String fieldName = version.getName();
  	String fieldType = ORMUtils.getFieldTypeByName(
  			fieldName, ownerClass, persistentClass.getAccessType());
    com.sap.engine.lib.descriptors.jpa1.ormapping.Column overriden = ORMUtils.getOverridenColumn(fieldName, attsOverride);
    ColumnImpl column = ORMUtils.getColumn(version, overriden, persistentClass);
  	SinglePersistentFieldImpl versionField = new SinglePersistentFieldImpl(
  			fieldName, fieldType, persistentClass, ownerClass.getName(), column);
    processColumnOverriding(version.getColumn(), versionField, overriden, column);

  	versionField.isVersionField = true;
  	return versionField;
  }

  /**
   * Ids are inserted at index i so idFields stays aligned with ids. A generated value without a
   * strategy means AUTO, which uses a table generator named from the properties.
   */
  protected Map<String, IdField> parseId(List<Id> ids, List<AttributeOverride> attributeOverride, PersistentClass persistentClass,
  		ClassInfo ownerClass, Map<String, TableGenerator> tgMap, Map<String, SequenceGenerator> sgMap, 
  		Properties properties) throws ORMException {
    Map<String, IdField> idFieldsMap = new HashMap<String, IdField>();
  	List<IdFieldImpl> idFields =
  		new ArrayList<IdFieldImpl>(ids.size());
  	for (int i = 0; i < ids.size(); i++) {
  		Id id = ids.get(i);
  		String fieldName = id.getName();

      com.sap.engine.lib.descriptors.jpa1.ormapping.Column overriden = ORMUtils.getOverridenColumn(fieldName, attributeOverride);

      ColumnImpl column = ORMUtils.getColumn(id, overriden, persistentClass);

      String fieldType =
  			ORMUtils.getFieldTypeByName(fieldName, ownerClass, persistentClass.getAccessType());
  		GenerationType generationType = parseGenerationStrategy(id);
      Generator generator = null;
      // A temporal id becomes a TemporalIdFieldImpl with the parsed temporal type.
      if (ids.get(i).getTemporal() != null) {
        idFields.add(i, new TemporalIdFieldImpl(fieldName, fieldType,
          persistentClass, ownerClass.getName(), column, null,
          ORMUtils.parseTemporalType(ids.get(i).getTemporal())));
      } else {
        idFields.add(i, new IdFieldImpl(fieldName, fieldType,
          persistentClass, ownerClass.getName(), column, null));
      }
      // check if generation strategy is defined
      if (generationType != null) {
  			// The table strategy needs a generator declared somewhere in the unit under the given
  			// name.
  			if (generationType == GenerationType.TABLE) {
  				String generatorName = id.getGeneratedValue().getGenerator();
  				TableGenerator tableGenerator = tgMap.get(generatorName);
  				if (tableGenerator == null) {
  					throw new ORMException("The table generator with name '" +
  							generatorName + "' specified for id '" + fieldName +
  							"' of persistent class '" +
  							persistentClass.getPersistentClassId() +
  							"' is not defined in the persistence unit");
  				}
          ORMUtils.checkTableGeneratorForCatalog(tableGenerator, persistentClass.getPersistentClassId());
  				String pkColumnValue;
  				if (tableGenerator.getPkColumnValue() != null) {
  					pkColumnValue = tableGenerator.getPkColumnValue();
  				} else {
  					// Without a pk column value the owner class name is the row key in the
  					// generator table.
  					pkColumnValue = ownerClass.getName();
  				}
          String tableName = tableGenerator.getTable();
          // Without an explicit table, the generator table name comes from the unit properties.
          if (tableName == null) {
            tableName = ORMUtils.getGeneratorTableName(properties);
          }
          com.sap.engine.lib.descriptors.jpa1.ormapping.UniqueConstraint[] uniqueConstraints =
              tableGenerator.getUniqueConstraint().toArray(new com.sap.engine.lib.descriptors.jpa1.ormapping.UniqueConstraint[
                tableGenerator.getUniqueConstraint().size()]);
  				generator = new TableGeneratorImpl(tableGenerator.getName(), tableName,
  		              tableGenerator.getSchema(), tableGenerator.getAllocationSize(),
  						    tableGenerator.getInitialValue(), pkColumnValue,
  						    tableGenerator.getPkColumnName(),
  						    tableGenerator.getValueColumnName(), uniqueConstraints);



  			} else if (generationType == GenerationType.AUTO) {
  				// table name for auto generator is obtained from
  				// configuration parameters
  				TableGeneratorImpl tableGenerator = (TableGeneratorImpl)
  							TableGeneratorImpl.createAutoTableGenerator(
                  ownerClass.getName(), ORMUtils.getGeneratorTableName(properties));
  				generator = tableGenerator;
  			} else if (generationType == GenerationType.SEQUENCE) {
          // The sequence strategy needs a named sequence generator; its sequence name, initial
          // value and allocation size are copied.
          String generatorName = id.getGeneratedValue().getGenerator();
          SequenceGenerator sequenceGenerator = sgMap.get(generatorName);
          if (sequenceGenerator == null) {
            throw new ORMException("The sequence generator with name '" +
                generatorName + "' specified for id '" + fieldName +
                "' of persistent class '" +
                persistentClass.getPersistentClassId() +
                "' is not defined in the persistence unit");
          }
          String sequenceName = sequenceGenerator.getSequenceName();
          generator = new SequenceGeneratorImpl(generatorName, sequenceName,
              sequenceGenerator.getInitialValue(), sequenceGenerator.getAllocationSize());
        } else if (generationType == GenerationType.IDENTITY) {
          // Identity keeps no generator object; the id field is only flagged.
          idFields.get(i).identity = true; 
        }
        else {
          throw new ORMException("Unsupported generator type: " + generationType);
        }
  		}
      if (generator != null) {
        idFields.get(i).generator = generator;
      }
      // The id field and its column take the same insertable and updatable flags from the id's
      // column element.
      idFields.get(i).isInsertable = ORMUtils.isInsertable(id.getColumn());
      idFields.get(i).isUpdatable = ORMUtils.isUpdatable(id.getColumn());
      column.isInsertable = ORMUtils.isInsertable(id.getColumn());
      column.isUpdatable = ORMUtils.isUpdatable(id.getColumn());
      // Primary key columns are never nullable, whatever the descriptor says.
      column.isNullable = false;
      ORMUtils.setLPS(id.getColumn(), column);
      column.setSinglePersistentField(idFields.get(i));
      // A repeated id name would replace the earlier entry in the map.
      idFieldsMap.put(fieldName, idFields.get(i));
  	}

    return idFieldsMap;
  }

  /**
   * Fields are enumerated from byte code, not from the descriptor, so persistable attributes with
   * no mapping element are mapped with default columns. processSingleAttribute classifies each
   * one.
   */
  protected Map<String, SinglePersistentField> parseSingleFields(Attributes atts,
      List<AttributeOverride> attributeOverride, PersistentClassImpl pc,
                                                ClassInfo ownerClass, EntityMappingsUtil entityMappings) throws ORMException {
    Map<String, SinglePersistentField> singleFields = new HashMap<String, SinglePersistentField>();

    if (pc.getAccessType() == AccessType.FIELD) {
      // Synthetic fields and methods are skipped.
      for (FieldInfo fi : ownerClass.getFields()) {
        if (!fi.isSynthetic()) {
          processSingleAttribute(atts, attributeOverride, pc, ownerClass, singleFields, fi, fi.getName(), fi.getType());
        }
      }
    }
    else { // assumes property or correctly parsed attribute access type
      for (MethodInfo mi : ownerClass.getMethods()) {
        if (!mi.isSynthetic()) {
          // isGetter returns the attribute name for a getter and null otherwise.
          String attributeName = ORMUtils.isGetter(mi, ownerClass, readResult);
          if (attributeName != null) {
            String attributeType = mi.getReturnType();
            processSingleAttribute(atts, attributeOverride, pc, ownerClass, singleFields, mi, attributeName, attributeType);
          }
        }
      }
    }
    return singleFields;
  }

  private void processSingleAttribute(Attributes atts, List<AttributeOverride> attributeOverride, PersistentClassImpl pc, ClassInfo ownerClass,
      Map<String, SinglePersistentField> singleFields, ElementInfo fi, String attributeName, String attributeType) throws ORMException {
    // Embedded, relationship and transient attributes are handled elsewhere or skipped; only
    // basic, version and unannotated persistable attributes become single fields here.
    if (ORMUtils.isEmbeddedId(atts, attributeName)) {
      return;
    }
    else if (ORMUtils.getEmbedded(atts, attributeName) != null) {
      return;
    }
    
    ColumnImpl column;
    SinglePersistentField field;
    Basic basic;
    if (ORMUtils.isRelationship(atts, attributeName)) {
      return;
    }
    else if (ORMUtils.isTransient(atts, attributeName)) {
      return;
    }
    if ((basic = ORMUtils.getBasic(atts, attributeName)) != null) {
      // A basic element on an attribute that cannot be persisted is an error, not a skip.
      field = parseBasic(basic, attributeOverride, pc, ownerClass);
      if (ORMUtils.isToBePersisted(fi, readResult)) {
        singleFields.put(field.getFieldName(), field);
      }
      else {
        throw new ORMException(
            "Attribute " + attributeType + " " + attributeName +
                " of class " + pc.getPersistentClassId() +
                " is denoted with basic but cannot be persisted");
      }
    } else {
      Version version;
      if ((version = ORMUtils.getVersion(atts, attributeName)) != null) {
        // Several version attributes would each be put into the map, with pc.version left on the
        // last one.
        pc.version = parseVersion(version, attributeOverride, pc, ownerClass);
        singleFields.put(pc.version.getFieldName(), pc.version);
      }
      else if (!ORMUtils.isPrimaryKeyField(attributeName, pc) && ORMUtils.isToBePersisted(fi, readResult)) {
        com.sap.engine.lib.descriptors.jpa1.ormapping.Column overriden =  ORMUtils.getOverridenColumn(attributeName, attributeOverride);
        column = ORMUtils.getColumn(attributeName, overriden, pc);
        // Enum types get an EnumFieldImpl built without an explicit enum type.
        if (ORMUtils.isEnum(attributeType, readResult)) {
          field = new EnumFieldImpl(attributeName, attributeType, pc, ownerClass.getName(), column);
        } else {
          field = new SinglePersistentFieldImpl(attributeName, attributeType, pc, ownerClass.getName(), column);
        }
        column.setSinglePersistentField(field);
        singleFields.put(attributeName, field);
      }
    }
  }
  
  /**
   * Like parseSingleFields, but for an embeddable's class, using the access type decided for the
   * embeddable; isId turns the attributes into id fields.
   */
  protected Collection<SinglePersistentField> parseEmbeddableSingleFields(
        IEmbeddableAttributes atts, PersistentClass pc, ClassInfo ownerClass,  List<AttributeOverride> attributeOverride,
        EntityMappingsUtil entityMappings, AccessType act, boolean isId) throws ORMException {
    List<SinglePersistentField> singleFields = new ArrayList<SinglePersistentField>();
    String fieldName;
    if (act == AccessType.FIELD) {
      for (FieldInfo fi : ownerClass.getFields()) {
        if (!fi.isSynthetic()) {
          fieldName = fi.getName();
          processEmbeddaleField(atts, pc, ownerClass, attributeOverride, singleFields, fi, fieldName, fi.getType(), isId);
        }
      }
    }
    else {
      for (MethodInfo mi : ownerClass.getMethods()) {
        if (!mi.isSynthetic()) {
          fieldName = ORMUtils.isGetter(mi, ownerClass, readResult);
          if (fieldName != null) {
            processEmbeddaleField(atts, pc, ownerClass, attributeOverride, singleFields, mi, fieldName, mi.getReturnType(), isId);
          }
        }
      }
    }

    return singleFields;
  }

  private void processEmbeddaleField(IEmbeddableAttributes atts, PersistentClass pc, ClassInfo ownerClass, List<AttributeOverride> attributeOverride,
        Collection<SinglePersistentField> singleFields, ElementInfo ei, String fieldName, String fieldType, boolean isId) throws ORMException {
    SinglePersistentField field;
    ColumnImpl column;
    Basic basic;
    // Three cases follow: a basic element, an unannotated attribute of a plain embeddable, and an
    // unannotated attribute of an embedded id.
    if (ORMUtils.isTransient(atts, fieldName)) {
      return;
    }
    else if ((basic = ORMUtils.getBasic(atts, fieldName)) != null) {
      if (isId) {
        field = parseEmbeddableIdAttribute(basic, pc, ownerClass.getName(), attributeOverride);
      }
      else {
        field = parseEmbeddableBasic(basic, pc, ownerClass.getName(), attributeOverride);
      }
      if (ORMUtils.isToBePersisted(ei, readResult)) {
        singleFields.add(field);
      }
      else {
        throw new ORMException(
            "The attribute >>" + fieldType + " " + fieldName +
                "<< of class " + pc.getPersistentClassId() +
                " is denoted with basic but cannot be persisted");
      }
    }
    else if (!isId) {
      if (!ORMUtils.isPrimaryKeyField(fieldName, pc) && ORMUtils.isToBePersisted(ei, readResult)) {
        if (isId) {
          throw new IllegalStateException();
        }

        com.sap.engine.lib.descriptors.jpa1.ormapping.Column overriden = ORMUtils.getOverridenColumn(fieldName, attributeOverride);
        column = ORMUtils.getColumn(fieldName, overriden, pc);
        SinglePersistentFieldImpl singleField;
        if (ORMUtils.isEnum(fieldType, readResult)) {
          singleField = new EnumFieldImpl(fieldName, fieldType, pc, ownerClass.getName(), column);
        } else {
          singleField = new SinglePersistentFieldImpl(fieldName, fieldType, pc, ownerClass.getName(), column);
        }
        // Flags come from the override alone, since unannotated attributes have no column element
        // of their own.
        singleField.isInsertable = ORMUtils.isInsertable(overriden);
        singleField.isUpdatable = ORMUtils.isUpdatable(overriden);
        column.isNullable = ORMUtils.isNullable(overriden);
        column.isInsertable = ORMUtils.isInsertable(overriden);
        column.isUpdatable = ORMUtils.isUpdatable(overriden);
        ORMUtils.setLPS(overriden, column);
        column.setSinglePersistentField(singleField);
        singleFields.add(singleField);
      }
    }
    else {
      // In an embedded id, only attributes whose type isPrimaryKey accepts are mapped.
      if (ORMUtils.isToBePersisted(ei, readResult) && ORMUtils.isPrimaryKey(fieldType)) {
        com.sap.engine.lib.descriptors.jpa1.ormapping.Column overriden = ORMUtils.getOverridenColumn(fieldName, attributeOverride);

        column = ORMUtils.getColumn(fieldName, overriden, pc);
        boolean isTemporal = ORMUtils.isJavaUtilDate(fieldType);
        // java.util.Date keys must be declared temporal explicitly, through a basic element.
        if (isTemporal) {
          throw new ORMException("Class '" + pc.getName() + "' has embedded id with temporal primary key '" +
              fieldName + "' of embeddable class '" + ownerClass.getName() + "' that is not annotated with temporal." +
              "The Temporal annotation must be specified for persistent fields or properties of type java.util.Date");
        }
        IdFieldImpl singleField = new IdFieldImpl(fieldName, fieldType, pc, ownerClass.getName(), column, null);

        singleField.isInsertable = ORMUtils.isInsertable(overriden);
        singleField.isUpdatable = ORMUtils.isUpdatable(overriden);
        column.isNullable = ORMUtils.isNullable(overriden);
        column.isInsertable = ORMUtils.isInsertable(overriden);
        column.isUpdatable = ORMUtils.isUpdatable(overriden);
        ORMUtils.setLPS(overriden, column);
        column.setSinglePersistentField(singleField);
        singleFields.add(singleField);
      }
    }
  }

  /**
   * Checks that the field or getter exists and is persistable under the class's access type before
   * building anything.
   */
  protected SinglePersistentField parseBasic(Basic basic, List<AttributeOverride> attributeOverride, PersistentClass persistentClass,
  		ClassInfo ownerClass) throws ORMException {
  	String fieldName = basic.getName();
  	String fieldType;
  	if (persistentClass.getAccessType() == AccessType.FIELD) {
  		FieldInfo fieldInfo = ORMUtils.getField(fieldName, ownerClass);
      if (fieldInfo == null) {
        throw new ORMException("Field with name " + fieldName + " not found in "
          + ownerClass.getName() + " class or doesn't confrom to requirements " +
          "that it cannot be public, transient, final or static");
      }
  		fieldType = fieldInfo.getType();
      if (!ORMUtils.isFieldToBePersisted(fieldInfo, readResult)) {
        throw new ORMException("Field '" + fieldInfo.getType() + " " + fieldInfo.getName() + "' of class '" +
          persistentClass.getPersistentClassId() +
          " is not persistent field according to spec");
      }
  	} else {
  		MethodInfo methodInfo = ORMUtils.getGetterMethod(fieldName, ownerClass);
      if (methodInfo == null) {
        throw new ORMException("Getter method with name " + fieldName + " not found in "
          + ownerClass.getName() + " class");
      }
  		fieldType = methodInfo.getReturnType();
      if (!ORMUtils.isMethodToBePersisted(methodInfo, readResult)) {
        throw new ORMException("Field '" + methodInfo.getReturnType() + " " + methodInfo.getName() + "' of class '" +
          persistentClass.getPersistentClassId() +
          " is not persistent field according to spec");
      }
  	}
  	boolean isLoadedLazily;
  	// Lazy only when a fetch type says so; the default is eager.
  	if (basic.getFetch() != null) {
  		isLoadedLazily = ORMUtils.isLoadedLazily(
  				basic.getFetch().name());
  	} else {
  		isLoadedLazily = false; // default
  	}
    com.sap.engine.lib.descriptors.jpa1.ormapping.Column overriden = ORMUtils.getOverridenColumn(fieldName, attributeOverride);
    ColumnImpl column = ORMUtils.getColumn(basic, overriden, persistentClass);

    SinglePersistentFieldImpl field;
    // An attribute is treated as enum if enumerated is set or its type is an enum; unannotated
    // enums default to ORDINAL.
    if (basic.getEnumerated() == null && !ORMUtils.isEnum(fieldType, readResult)) {
      // Lob is checked before temporal, so an element with both becomes a lob field.
      if (basic.getLob() != null) {
        field = new SinglePersistentFieldImpl(fieldName, fieldType,
          persistentClass, ownerClass.getName(), column);
        field.isLob = true;
      }
      else if (basic.getTemporal() != null) {
        field = new TemporalFieldImpl(fieldName, fieldType,
          persistentClass, ownerClass.getName(), column,
          ORMUtils.parseTemporalType(basic.getTemporal()));
      }
      else {
        field = new SinglePersistentFieldImpl(fieldName, fieldType,
          persistentClass, ownerClass.getName(), column);
      }
    }
    else {
      // it's enum
      String enumType;
      if (basic.getEnumerated() == null) {
        enumType = EnumType.ORDINAL.name();
      }
      else {
        enumType = basic.getEnumerated().name();
      }
      field = new EnumFieldImpl(fieldName, fieldType, persistentClass, ownerClass.getName(),
        column, ORMUtils.parseEnumType(enumType));
    }
    // An attribute override takes precedence over the basic column for all column flags.
    com.sap.engine.lib.descriptors.jpa1.ormapping.Column source;
    if (overriden != null) {
      source = overriden;
    } else {
      source = basic.getColumn();
    }
    field.isInsertable = ORMUtils.isInsertable(source);
    field.isUpdatable = ORMUtils.isUpdatable(source);
  	column.isNullable = ORMUtils.isNullable(source);
	  ORMUtils.setLPS(source, column);
    column.isInsertable = ORMUtils.isInsertable(source);
    column.isUpdatable = ORMUtils.isUpdatable(source);
    field.isLoadedLazily = isLoadedLazily;
  	column.setSinglePersistentField(field);
  	return field;
  }

  /**
   * Temporal keys are allowed; lob or enumerated attributes are rejected for embedded ids.
   */
  protected IdField parseEmbeddableIdAttribute(Basic basic, PersistentClass persistentClass, String embeddableClass, List<AttributeOverride> atts) throws ORMException {
    String fieldName = basic.getName();
    com.sap.engine.lib.descriptors.jpa1.ormapping.Column overriden = ORMUtils.getOverridenColumn(fieldName, atts);
    ColumnImpl column = ORMUtils.getColumn(basic, overriden, persistentClass);
    IdFieldImpl field;

    // The type is read from the embeddable's byte code, or by reflection when the read result
    // lacks the class.
    String fieldType = getFieldTypeByName(fieldName, embeddableClass,
      persistentClass.getAccessType());
    if (basic.getTemporal() != null) {
      field = new TemporalIdFieldImpl(fieldName, fieldType,
        persistentClass, embeddableClass, column, null,
        ORMUtils.parseTemporalType(basic.getTemporal()));
    } else if (basic.getLob() != null) {
      throw new ORMException("Enum field/property '" + fieldName + "' of embeddable class '" + embeddableClass +
                             "' cannot be used as embedded id in persistent class '" + persistentClass.getPersistentClassId() + "'");
    } else if (basic.getEnumerated() != null) {
      throw new ORMException("Enum field/property '" + fieldName + "' of embeddable class '" + embeddableClass +
                             "' cannot be used as embedded id in persistent class '" + persistentClass.getPersistentClassId() + "'");
    } else {
      field = new IdFieldImpl(fieldName, fieldType,
        persistentClass, embeddableClass, column, null);
    }

    // Fetch type
    FetchType descrFetchType;
    if (basic.getFetch() == null) {
      descrFetchType = FetchType.EAGER;
    } else {
      descrFetchType = basic.getFetch();
    }
    field.isLoadedLazily = ORMUtils.isLoadedLazily(
          descrFetchType.name());
    processColumnOverriding(basic.getColumn(), field, overriden, column);
    return field;
  }
  
  protected SinglePersistentFieldImpl parseEmbeddableBasic(Basic basic, PersistentClass persistentClass, String embeddableClass, List<AttributeOverride> atts) throws ORMException {
    String fieldName = basic.getName();

    com.sap.engine.lib.descriptors.jpa1.ormapping.Column overriden = ORMUtils.getOverridenColumn(fieldName, atts);
    ColumnImpl column = ORMUtils.getColumn(basic, overriden, persistentClass);

    SinglePersistentFieldImpl field;

    String fieldType = getFieldTypeByName(fieldName, embeddableClass,
      persistentClass.getAccessType());
    // The precedence here is temporal, then lob, then enum, then plain, whereas parseBasic checks
    // enum before lob and temporal.
    if (basic.getTemporal() != null) {
      field = new TemporalFieldImpl(fieldName, fieldType,
        persistentClass, embeddableClass, column,
        ORMUtils.parseTemporalType(basic.getTemporal()));
    } else if (basic.getLob() != null) {
      field = new SinglePersistentFieldImpl(fieldName, fieldType,
        persistentClass, embeddableClass, column);
      field.isLob = true;
    } else if (basic.getEnumerated() != null || ORMUtils.isEnum(fieldType, readResult)) {
      String enumType = basic.getEnumerated() != null ? basic.getEnumerated().name() : EnumType.ORDINAL.name();
      field = new EnumFieldImpl(fieldName, fieldType,
        persistentClass, embeddableClass, column, ORMUtils.parseEnumType(enumType));
    } else {
      field = new SinglePersistentFieldImpl(fieldName, fieldType,
        persistentClass, embeddableClass, column);
    }
    // Fetch type
    FetchType descrFetchType;
    if (basic.getFetch() == null) {
      descrFetchType = FetchType.EAGER;
    } else {
      descrFetchType = basic.getFetch();
    }
    field.isLoadedLazily = ORMUtils.isLoadedLazily(
          descrFetchType.name());
    processColumnOverriding(basic.getColumn(), field, overriden, column);
    return field;
  }
  
  private void processColumnOverriding(
      com.sap.engine.lib.descriptors.jpa1.ormapping.Column basicColumn,
      SinglePersistentFieldImpl field,
      com.sap.engine.lib.descriptors.jpa1.ormapping.Column overriden,
      ColumnImpl column) {
    // set isInsertable, isUpdatable, etc. - determines
    // which column is overriden
    column.setSinglePersistentField(field);
    // The chained assignment gives the column and the field the same value.
    column.isInsertable = field.isInsertable =
        (overriden != null)
        ? ORMUtils.isInsertable(overriden)
        : ORMUtils.isInsertable(basicColumn);
    column.isUpdatable = field.isUpdatable  =
        (overriden != null)
        ? ORMUtils.isUpdatable(overriden)
        : ORMUtils.isUpdatable(basicColumn);
    column.isNullable =
        (overriden != null)
        ? ORMUtils.isNullable(overriden)
        : ORMUtils.isNullable(basicColumn);
    ORMUtils.setLPS(basicColumn, overriden, column);
  }

  /**
   * Adapts entity or mapped-superclass Attributes to IEmbeddableAttributes by exposing only the
   * basic, embedded and transient lists, so they go through the same embedded-field parser as
   * embeddables.
   */
  private static class AttributesDelegate implements IEmbeddableAttributes {
    private final Attributes attributes;

    @Override
    public List<Basic> getBasic() {
      return attributes.getBasic();
    }

    @Override
    public List<Embedded> getEmbedded() {
      return attributes.getEmbedded();
    }

    @Override
    public List<Transient> getTransient() {
      return attributes.getTransient();
    }

    AttributesDelegate(Attributes other) {
      attributes = other;
    }
  }

  /**
   * Each embedded element is wrapped as IEmbedded and parsed. Results are keyed by attribute name,
   * and a repeated name keeps the last.
   */
  protected Map<String, EmbeddedPersistentField> parseEmbeddedFields(IEmbeddableAttributes atts,
                                                                     final PersistentClassImpl persistentClass, ClassInfo ownerClass, EntityMappingsUtil entityMappings, AccessType actOfEmbeddable, boolean isId)
      throws ORMException {
    Map<String, EmbeddedPersistentField> embeddedFields = new HashMap<String, EmbeddedPersistentField>();
    EmbeddedPersistentField embeddedField;
    for (final Embedded embedded : atts.getEmbedded()) {
      IEmbedded embedded2 = new IEmbedded() {
        @Override
        public List<AttributeOverride> getAttributeOverride() {
          return embedded.getAttributeOverride();
        }

        @Override
        public String getName() {
          return embedded.getName();
        }
      };
      embeddedField = parseEmbeddedField(persistentClass, ownerClass, entityMappings, actOfEmbeddable, embedded2, isId);

      embeddedFields.put(embedded.getName(), embeddedField);
    }
    return embeddedFields;
  }

  private EmbeddedPersistentField parseEmbeddedField(PersistentClassImpl persistentClass, ClassInfo ownerClass, EntityMappingsUtil entityMappings, AccessType actOfEmbeddable, IEmbedded embedded, boolean isId) throws ORMException {
    String attributeName = embedded.getName();
    String embeddedFieldClass;
    if (actOfEmbeddable == AccessType.FIELD) {
      // The embedded type is read from the field, or from the getter's return type, as the
      // embedding class's access type decides, and the modifiers must suit persistence.
      FieldInfo fi = ownerClass.getField(attributeName);
      embeddedFieldClass = fi.getType();
      if (!ORMUtils.areFieldModifiersOk(fi)) {
        throw new ORMException("Embedded attribute '" + attributeName + "' of class '" + persistentClass.getPersistentClassId() + "' modifiers does not " +
                               "conform with specification requirements for persistent fields");
      }
    }
    else {
      MethodInfo mi = ORMUtils.getGetterMethod(attributeName, ownerClass);
      embeddedFieldClass = mi.getReturnType();
      if (!ORMUtils.areMethodModifiersOk(mi)) {
        throw new ORMException("Embedded attribute '" + embedded.getName() + "' of class '" + persistentClass.getPersistentClassId() + "' modifiers does not " +
                               "conform with specification requirements for persistent property accessor method");
      }
    }

    return processEmbeddableField(persistentClass, ownerClass, entityMappings, attributeName, embeddedFieldClass, embedded, actOfEmbeddable, isId);
  }

  private EmbeddedPersistentField processEmbeddableField(PersistentClassImpl persistentClass, ClassInfo ownerClass,
                                                          EntityMappingsUtil entityMappings, String embeddedFieldName, String embeddedFieldClass, IEmbedded embedded,
                                                          AccessType actOfEmbeddingClass, boolean isId) throws ORMException {

    // The embedded type must be declared as an embeddable in the mappings.
    Embeddable embeddableClass = entityMappings.findEmbeddableClassByName(embeddedFieldClass);
    if (embeddableClass == null) {
      throw new ORMException("Embeddable class with name " + embeddedFieldClass + " not found amongst embeddable classes");
    }

    AccessType act;
    // The embeddable's own access element wins; otherwise it inherits the embedding class's access
    // type.
    if (embeddableClass.getAccess() != null) {
      act = ORMUtils.parseAccessType(embeddableClass.getAccess());
    }
    else {
      act = actOfEmbeddingClass;
    }

    IEmbeddableAttributes embeddableAttributes = ORMUtils.getEmbeddableAttributes(embeddableClass);
    List<AttributeOverride> attributeOverride = embedded != null ? embedded.getAttributeOverride() : null;

    ClassInfo embeddableClassInfo = getClassInfoByName(embeddedFieldClass);
    Collection<SinglePersistentField> singleFields = parseEmbeddableSingleFields(
        embeddableAttributes, persistentClass, embeddableClassInfo, attributeOverride, entityMappings, act, isId);

    // Nested embedded attributes are parsed recursively, with the embeddable's access type and the
    // same isId flag.
    Collection<EmbeddedPersistentField> nestedEmbeddedFields = parseEmbeddedFields(embeddableAttributes, persistentClass, embeddableClassInfo, entityMappings, act, isId).values();

    return new EmbeddedPersistentFieldImpl(embeddedFieldName, embeddedFieldClass, persistentClass, ownerClass.getName(), act, singleFields, nestedEmbeddedFields, isId);
  }

  private EmbeddedPersistentField parseEmbeddedIdField(final EmbeddedId embeddedId, final PersistentClassImpl persistentClass, EntityMappingsUtil entityMappings, ClassInfo ownerClass, AccessType actOfEmbeddable) throws ORMException {
    // parse annotated fields / properties of embeddedId class for this particular embeddedId
    IEmbedded embedded = new IEmbedded() {
      @Override
      public List<AttributeOverride> getAttributeOverride() {
        return embeddedId.getAttributeOverride();
      }

      @Override
      public String getName() {
        return embeddedId.getName();
      }
    };
    return parseEmbeddedField(persistentClass, ownerClass,
                                                                         entityMappings, actOfEmbeddable, embedded, true);
  }

  /**
   * Reflection fallback for classes missing from the read result; under property access an "is"
   * getter is accepted only for boolean or Boolean returns.
   */
  private Class<?> getFieldTypeByName(String fieldName, Class<?> ownerClass, AccessType accessType) throws ORMException {
    if (AccessType.FIELD.equals(accessType)) {
      try {
        // A missing field is rewrapped with the field and owner named.
        Field field = ORMUtils.getField(fieldName, ownerClass);
        return field.getType();
      } catch (NoSuchFieldException nsfe) {
        throw new ORMException("Field with name " + fieldName + " not found in " +
            ownerClass + " class", nsfe);
      }
    } else if (AccessType.PROPERTY.equals(accessType)) {
      String getterName = ORMUtils.getterMethodName(fieldName);
      String getterOptional = ORMUtils.optionalGetterMethodName(fieldName);
      try {
        // Class.getMethod finds public methods only, inherited ones included.
        return ownerClass.getMethod(getterName).getReturnType();
      } catch (NoSuchMethodException nsme) {
        try {
          // The optional getter is accepted only for boolean or Boolean returns.
          Class<?> returnType = ownerClass.getMethod(getterOptional).getReturnType();
          if (Boolean.class.equals(returnType) || boolean.class.equals(returnType)) {
            return returnType;  // valid
          }
          throw new ORMException("Getter method with name " + getterName +
            " not found in " + ownerClass + " class and getter method with" +
            " name " + getterOptional + " cannot be used for non boolean fields");
        }
        catch (NoSuchMethodException ne) {
          throw new ORMException("Getter method with name " + getterName +
            " not found in " + ownerClass + " class", nsme);
        }
      }
    }
    else {
      throw new ORMException("Unsupported access type: " + accessType);
    }
  }

  /**
   * May return null; parsePersistentClass checks for that case.
   */
  private ClassInfo getClassInfoByName(String className) {
    return readResult.getClass(className);
  }

  /**
   * Tries byte-code information first. Otherwise the class is loaded by name and inspected by
   * reflection, and the type's name is returned.
   */
  private String getFieldTypeByName(String fieldName, String className, AccessType accessType) throws ORMException {
    ClassInfo ci = getClassInfoByName(className);
    if (ci != null) {
      return ORMUtils.getFieldTypeByName(fieldName, ci, accessType);
    }

    return getFieldTypeByName(fieldName, ORMUtils.getClassByName(className), accessType).getName();
  }
  
  /**
   * Searches single fields only, so a relationship or embedded name fails. It throws rather than
   * returning null.
   */
  private SinglePersistentField getPersistentFieldByName(String fieldName, 
                                  PersistentClass persistentClass) throws ORMException {
    SinglePersistentField[] fields = persistentClass.getSingleFields();
  	for (SinglePersistentField field : fields) {
      if (field.getFieldName().equals(fieldName)) {
        return field;
      }
    }
    throw new ORMException("Field with name " + fieldName + " not found in " + 
                persistentClass.toString());
  }

  private GenerationType parseGenerationStrategy(Id id) {
    GenerationType type = null;
    // Null when the id has no generated value; with no strategy given, the strategy is AUTO.
    if (id.getGeneratedValue() != null) {
      GeneratedValue value = id.getGeneratedValue();
      if (value.getStrategy() != null) {
        type = GenerationType.valueOf(value.getStrategy().name());
    	} else {
    	  type = GenerationType.AUTO;
    	}
    }
    return type;
  }

  /**
   * Like the one-to-many default: owner table name upper-cased, an underscore, then the target's
   * table name.
   */
  private String getDefaultJoinTableName(JoinTable jt, PersistentClass pc, PersistenceUnit pu, String targetEntity) {
    // An explicit name is used as given; only the owner's table name is upper-cased in the
    // default.
    return (jt != null && jt.getName() != null)
                       ? jt.getName() : ORMUtils.toUpperCase(
            pc.getPrimaryTable().getTableName()) + "_" +
                pu.getPersistentClassById(targetEntity).getPrimaryTable().getTableName();
  }

  private DiscriminatorImpl parseDiscriminatorColumn(
      PersistentClass persistentClass, Entity entity) throws ORMException {
    DiscriminatorImpl discriminator = null;
    // Only single-table and joined hierarchies get a discriminator; default column is DTYPE of
    // type STRING.
    switch (persistentClass.getInheritanceStrategy()) {
    case SINGLE_TABLE:
    case JOINED:
      DiscriminatorColumn discColumn = entity.getDiscriminatorColumn();
      // Defaults apply attribute by attribute, so a column element giving only a type keeps the
      // DTYPE name.
      DiscriminatorType dcType = DiscriminatorType.STRING;
      String dcName = "DTYPE";
      if (discColumn != null) {
        if (discColumn.getName() != null) {
          dcName = discColumn.getName();
        }
        if (discColumn.getDiscriminatorType() != null) {
          dcType = DiscriminatorType.valueOf(discColumn.getDiscriminatorType().name());
        }
      }

      discriminator = new DiscriminatorImpl(
          dcName, persistentClass.getPrimaryTable(), dcType);
      ORMUtils.setDiscriminatorColumnAttributes(discColumn, discriminator);

      break;
    case TABLE_PER_CLASS:
    default:
      break;
    }
    return discriminator;
  }

  private Object parseDiscriminatorValue(PersistentClass pc, Entity entity) throws ORMException {
    // Abstract classes have no instances, so they carry no discriminator value.
    if (ORMUtils.isAbstract(getClassInfoByName(pc.getPersistentClassId()))) {
      return null;
    }

    // Example: with a STRING type and no value, the entity named Car gets the value Car.
    Object discValue = entity.getDiscriminatorValue();

    DiscriminatorType dcType = pc.getDiscriminator().getDiscriminatorType();
    // Only a STRING discriminator may default, and it defaults to the entity name; other types
    // must be given explicitly.
    if (discValue == null) {
      if (dcType != DiscriminatorType.STRING) {
        throw new ORMException("Discriminator column value is not specified" +
            " for persistent class with id '" + pc.getPersistentClassId() + "'");
      }
      // we use entity name as default discriminator column value for String type
      // as it's needed to be unique
      discValue = pc.getName();
    }
    return discValue;
  }

  /**
   * Listener order follows the descriptor.
   */
  private List<EntityListenerImpl> parseEntityListeners(List<EntityListener> entityListeners) throws ORMException {
  	ArrayList<EntityListenerImpl> list = new ArrayList<EntityListenerImpl>();
  	for (EntityListener listener : entityListeners) {
  		EntityListenerImpl impl = parseEntityListener(listener);
  		list.add(impl);
  	}
  	return list;
  }
  
  /**
   * One implementation exists per lifecycle event. It reads that event's callback method name from
   * a listener, entity or mapped-superclass element, and names the annotation used to find such a
   * method in a listener's byte code.
   */
  private interface CallBackProcessor {

    CallbackEvent getEvent();

    String getMethodName(EntityListener entityListener);

    String getAnnotationName();

    String getMethodName(Entity entity);

    String getMethodName(MappedSuperclass mappedSuperclass);

  }

  /**
   * Holds the event and the annotation's class name; the anonymous subclasses below supply the
   * three element-specific getters.
   */
  private abstract static class CallBackProcessorImpl implements CallBackProcessor {
    private final CallbackEvent event;
    private final String annotationName;

    private CallBackProcessorImpl(CallbackEvent e, Class<?> clazz) {
      event = e;
      annotationName = clazz.getName();
    }

    public String getAnnotationName() {
      return annotationName;
    }

    public CallbackEvent getEvent() {
      return event;
    }
  }

  /**
   * Each getter returns null when the element lacks this event, which lets callers skip the event.
   */
  private static final CallBackProcessor POST_LOAD_PROCESSOR = new CallBackProcessorImpl(CallbackEvent.POST_LOAD, PostLoad.class) {
    public String getMethodName(EntityListener entityListener) {
      if (entityListener.getPostLoad() == null) {
        return null;
      }
      return entityListener.getPostLoad().getMethodName();
    }

    public String getMethodName(Entity entity) {
      if (entity.getPostLoad() == null) {
        return null;
      }
      return entity.getPostLoad().getMethodName();
    }

    public String getMethodName(MappedSuperclass mappedSuperclass) {
      if (mappedSuperclass.getPostLoad() == null) {
        return null;
      }
      return mappedSuperclass.getPostLoad().getMethodName();
    }
  };
  private static final CallBackProcessor POST_PERSIST_PROCESSOR = new CallBackProcessorImpl(CallbackEvent.POST_PERSIST, PostPersist.class) {
    public String getMethodName(EntityListener entityListener) {
      if (entityListener.getPostPersist() == null) {
        return null;
      }
      return entityListener.getPostPersist().getMethodName();
    }

    public String getMethodName(Entity entity) {
      if (entity.getPostPersist() == null) {
        return null;
      }
      return entity.getPostPersist().getMethodName();
    }

    public String getMethodName(MappedSuperclass mappedSuperclass) {
      if (mappedSuperclass.getPostPersist() == null) {
        return null;
      }
      return mappedSuperclass.getPostPersist().getMethodName();
    }
  };
  private static final CallBackProcessor POST_REMOVE_PROCESSOR = new CallBackProcessorImpl(CallbackEvent.POST_REMOVE, PostRemove.class) {
    public String getMethodName(EntityListener entityListener) {
      if (entityListener.getPostRemove() == null) {
        return null;
      }
      return entityListener.getPostRemove().getMethodName();
    }

    public String getMethodName(Entity entity) {
      if (entity.getPostRemove() == null) {
        return null;
      }
      return entity.getPostRemove().getMethodName();
    }

    public String getMethodName(MappedSuperclass mappedSuperclass) {
      if (mappedSuperclass.getPostRemove() == null) {
        return null;
      }
      return mappedSuperclass.getPostRemove().getMethodName();
    }
  };
  private static final CallBackProcessor POST_UPDATE_PROCESSOR = new CallBackProcessorImpl(CallbackEvent.POST_UPDATE, PostUpdate.class) {
    public String getMethodName(EntityListener entityListener) {
      if (entityListener.getPostUpdate() == null) {
        return null;
      }
      return entityListener.getPostUpdate().getMethodName();
    }

    public String getMethodName(Entity entity) {
      if (entity.getPostUpdate() == null) {
        return null;
      }
      return entity.getPostUpdate().getMethodName();
    }

    public String getMethodName(MappedSuperclass mappedSuperclass) {
      if (mappedSuperclass.getPostUpdate() == null) {
        return null;
      }
      return mappedSuperclass.getPostUpdate().getMethodName();
    }
  };
  private static final CallBackProcessor PRE_PERSIST_PROCESSOR = new CallBackProcessorImpl(CallbackEvent.PRE_PERSIST, PrePersist.class) {
    public String getMethodName(EntityListener entityListener) {
      if (entityListener.getPrePersist() == null) {
        return null;
      }
      return entityListener.getPrePersist().getMethodName();
    }

    public String getMethodName(Entity entity) {
      if (entity.getPrePersist() == null) {
        return null;
      }
      return entity.getPrePersist().getMethodName();
    }

    public String getMethodName(MappedSuperclass mappedSuperclass) {
      if (mappedSuperclass.getPrePersist() == null) {
        return null;
      }
      return mappedSuperclass.getPrePersist().getMethodName();
    }
  };
  private static final CallBackProcessor PRE_REMOVE_PROCESSOR = new CallBackProcessorImpl(CallbackEvent.PRE_REMOVE, PreRemove.class) {
    public String getMethodName(EntityListener entityListener) {
      if (entityListener.getPreRemove() == null) {
        return null;
      }
      return entityListener.getPreRemove().getMethodName();
    }

    public String getMethodName(Entity entity) {
      if (entity.getPreRemove() == null) {
        return null;
      }
      return entity.getPreRemove().getMethodName();
    }

    public String getMethodName(MappedSuperclass mappedSuperclass) {
      if (mappedSuperclass.getPreRemove() == null) {
        return null;
      }
      return mappedSuperclass.getPreRemove().getMethodName();
    }
  };
  private static final CallBackProcessor PRE_UPDATE_PROCESSOR = new CallBackProcessorImpl(CallbackEvent.PRE_UPDATE, PreUpdate.class) {
    public String getMethodName(EntityListener entityListener) {
      if (entityListener.getPreUpdate() == null) {
        return null;
      }
      return entityListener.getPreUpdate().getMethodName();
    }

    public String getMethodName(Entity entity) {
      if (entity.getPreUpdate() == null) {
        return null;
      }
      return entity.getPreUpdate().getMethodName();
    }

    public String getMethodName(MappedSuperclass mappedSuperclass) {
      if (mappedSuperclass.getPreUpdate() == null) {
        return null;
      }
      return mappedSuperclass.getPreUpdate().getMethodName();
    }
  };

  /**
   * Fixed order of event processing. It affects only the order in which events are scanned, not
   * the order of callbacks within one event.
   */
  private static final CallBackProcessor[] CALL_BACK_PROCESSORS = {
			POST_LOAD_PROCESSOR, POST_PERSIST_PROCESSOR, POST_REMOVE_PROCESSOR, POST_UPDATE_PROCESSOR,
					PRE_PERSIST_PROCESSOR, PRE_REMOVE_PROCESSOR, PRE_UPDATE_PROCESSOR
	};

  /**
   * The listener class must be present in the read result so that its annotated methods can be
   * scanned.
   */
  private EntityListenerImpl parseEntityListener(EntityListener listener) throws ORMException {
  	String listenerClass = listener.getClazz();
	ClassInfo ci = readResult.getClass(listenerClass);
	if (ci == null) {
		throw new ORMException("ClassInfo for class '" + listenerClass + "' not available in byte code analysis read result");
	}
	
  	EntityListenerImpl entityListener = new EntityListenerImpl(listenerClass);
    for (CallBackProcessor processor : CALL_BACK_PROCESSORS) {
    	parseListener(listener, ci, entityListener, processor);
    }
  	return entityListener;
  }

  private void parseListener(EntityListener listener,
  	ClassInfo ci, EntityListenerImpl entityListener, CallBackProcessor processor) 
  throws ORMException {
    String name = processor.getMethodName(listener);
    // An XML callback method wins; otherwise the first method carrying the event annotation is
    // used.
    if (name == null) {
      // fall back to the first method annotated for this event
      for (MethodInfo mi : ci.getMethods()) {
        // Uses the order in which ClassInfo.getMethods returns methods.
        if (mi.getAnnotation(processor.getAnnotationName()) != null) {
          name = mi.getName();
          break;
        }
      }
    }
    if (name != null) {
      entityListener.callbacks.put(processor.getEvent(), name);
    }
  }

  private void addCallbacks(PersistentClassImpl persistentClass, Entity entity) {
    // The declaring class name is stored with each callback so that the method can be resolved on
    // the class that declares it.
    String declaringClassName = entity.getClazz();
    String methodName;

    for (CallBackProcessor processor : CALL_BACK_PROCESSORS) {
      if ((methodName = processor.getMethodName(entity)) != null) {
        addCallback(processor.getEvent(), persistentClass, declaringClassName, methodName);
      }
    }
  }

  private void addCallbacks(PersistentClassImpl persistentClass, MappedSuperclass parentMS) {
    String declaringClassName = parentMS.getClazz();
    String methodName;

    for (CallBackProcessor processor : CALL_BACK_PROCESSORS) {
      if ((methodName = processor.getMethodName(parentMS)) != null) {
        addCallback(processor.getEvent(), persistentClass, declaringClassName, methodName);
      }
    }
  }

  /**
   * The map and the per-event list are created on first use. Appending keeps the topmost class's
   * callbacks first.
   */
  private void addCallback(CallbackEvent event, PersistentClassImpl pc, 
                         	String declaringClassName, String methodName) {
    if (pc.callbackMethods == null) {
      pc.callbackMethods = new EnumMap<>(CallbackEvent.class);
    }
  	if (pc.callbackMethods.get(event) == null) {
  		pc.callbackMethods.put(event, new ArrayList<>());
  	}
  	pc.callbackMethods.get(event).add(
  			new EntityCallbackImpl(declaringClassName, methodName));
  }

  /**
   * Returns a flat collection of the nearest persistent descendants below superName.
   */
  private Collection<PersistentClass> getPersistentSubclasses(
			PersistenceUnit pu, String superName, Map<String, 
				List<String>> subclassesMap) {
  	Collection<PersistentClass> subclassesList = new ArrayList<PersistentClass> ();
  	List<String> subclassesNames = subclassesMap.get(superName);
  	// A subclass not in the unit (such as a mapped superclass) is skipped over and its own
  	// subclasses are collected in its place.
  	for (String subclassName : subclassesNames) {
  		PersistentClassImpl subPC = (PersistentClassImpl)
  					pu.getPersistentClassById(subclassName);
  		if (subPC != null) {
  			subclassesList.add(subPC);
  		} else {
  			subclassesList.addAll(
  					getPersistentSubclasses(pu, subclassName, subclassesMap));
  		}
  	}
  	return subclassesList;
  }

  /**
   * Named after the entity's table, with its schema; completeJoinTable adds the key columns.
   */
  protected SecondaryTableImpl parseJoinTable(Entity entity, EntityMappingsUtil entityMappings)
      throws ORMException {
    // join table for the joined inheritance strategy
    return new SecondaryTableImpl(ORMUtils.parseEntityTableName(entity),
            entityMappings.parseTableSchema(entity));
  }

  protected void completeJoinTable(Entity entity,
      EntityMappingsUtil entityMappings,
      PersistentClassImpl pc, PersistentClass superPC)
        throws ORMException {
    Column[] superPks = null;
    // A direct child of the root references the root's key columns; deeper children first collect
    // columns and then map them through the super's join table to the root keys.
    boolean superIsRootClass = superPC == pc.getPersistentRootClass();
    if (superIsRootClass) {
      IdField[] superIdFields = superPC.getSinglePKFields();
      superPks = new Column[superIdFields.length];
      for (int i = 0; i < superIdFields.length; i++) {
        superPks[i] = superIdFields[i].getColumn();
      }
    }
    else {
      superPks = ((JoinColumnsImpl) superPC.getJoinTable().getJoinColumns()).getAllPKColumns();
    }

    SecondaryTableImpl joinTable = pc.joinTable;
    List<Column> fkColumns = new ArrayList<Column>();

    List<PrimaryKeyJoinColumn> pkJoinColumns = entity.getPrimaryKeyJoinColumn();
    // Example: root key column ID gives a same-named ID column in the join table.
    if (pkJoinColumns.size() == 0) {
      // If there is no pk join columns use defaults
      for (int i = 0; i < superPks.length; i++) {
        Column superPkColumn = superPks[i];
        Column fkColumn = new ColumnImpl(superPkColumn.getColumnName(), joinTable);
        if (superIsRootClass) {
          joinTable.put(fkColumn, superPkColumn);
        }
        else {
          fkColumns.add(fkColumn);
        }
      }
    }
    else {
      // Validates the join columns against the super's keys and returns the keys that none of them
      // referenced.
      Map<String, Column> unmappedSuperPksMap = checkPKJoinColNameRefColName(superPC, pc, superPks, pkJoinColumns);
      
      for (PrimaryKeyJoinColumn pkJoinColumn : pkJoinColumns) {
        String columnName = pkJoinColumn.getName();
        if (columnName == null) {
          // this exception can occur if there
          // is no primary key on the root
          // class
          columnName = superPks[0].getColumnName();
        }
        String referencedColumnName = pkJoinColumn.getReferencedColumnName();
        Column superPkColumn;
        if (referencedColumnName == null) {
          // A missing referenced name defaults to the first super key column.
          superPkColumn = superPks[0];
        }
        else {
          superPkColumn = ORMUtils.getColumnByName(superPC, referencedColumnName);
        }

        ColumnImpl fkColumn = new ColumnImpl(columnName, joinTable);
        ORMUtils.setColumnDefinition(pkJoinColumn, fkColumn);
        if (superIsRootClass) {
          joinTable.put(fkColumn, superPkColumn);
        }
        else {
          fkColumns.add(fkColumn);
        }
      }
      // Super keys that no join column referenced get same-named columns.
      completeSecondaryTable(joinTable, unmappedSuperPksMap, fkColumns, superIsRootClass);
    }

    if (superIsRootClass) {
      return;
    }

    for (int i = 0; i < fkColumns.size(); i++) {
      Column fkColumn = fkColumns.get(i);
      Column rootPkColumn = superPC.getJoinTable().getJoinColumns().getFKColumn(fkColumn);
      joinTable.put(fkColumn, rootPkColumn);
    }
  }

  /**
   * If composite pk is defined pks should reference all pks from super
   * If there are more pk join columns than there are pk columns in super exception should be thrown
   *
   * @param superPc
   * @param pc
   * @param superPks
   * @param pkJoinColumns
   */
  private Map<String, Column> checkPKJoinColNameRefColName(
          PersistentClass superPc, PersistentClass pc, Column[] superPks,
          List<PrimaryKeyJoinColumn> pkJoinColumns)
        throws ORMException {
    // Keyed by column name so that each join column's reference can be checked and removed.
    Map<String, Column> unmappedSuperPksMap = new HashMap<String, Column>();
    for (Column superPk : superPks) {
      unmappedSuperPksMap.put(superPk.getColumnName(), superPk);
    }

    // More pk join columns than super keys is rejected; a null superPc means the check is for a
    // secondary table.
    if (pkJoinColumns.size() > superPks.length) {
      if (superPc == null) {
        throw new ORMException("Found redundant primary key join columns." +
            " For each primary key column from persistent class '" +
            pc.getPersistentClassId() + "' at most one appropriate primary key " +
            "join column should be specified in secondary table' metadata.");
      }
      // more pks than there are in super
      throw new ORMException("Found redundant primary key join columns." +
          " For each primary key column from persistent class '" +
          superPc.getPersistentClassId() + "' at most one appropriate primary key " +
          "join column should be specified in persistent class '" +
          pc.getPersistentClassId() + "'.");
    }

    for (PrimaryKeyJoinColumn pkJoinColumn : pkJoinColumns) {
      String refColumnName = pkJoinColumn.getReferencedColumnName();
      String columnName = pkJoinColumn.getName();
      if (columnName == null || refColumnName == null) {
        if (superPks.length != 1) {
          // for composite super pks both name and referencedColumnName should be
          // specified
          String msg = superPc == null
              ? " in secondary table metadata in persistent class '"
              : " in persistent class '";
          throw new ORMException("Found incomplete ' primary key join column '" +
              msg + pc.getPersistentClassId() + "'. Both 'name' and " +
              "'referencedColumnName' should be specified'.");
        }
        // with a single super pk a missing referencedColumnName means
        // the defaults are used
        if (refColumnName == null)
        {
          // Example: a single super key ID and a join column named EMP_ID without a referenced
          // name return an empty map, and the caller links EMP_ID to ID.
          return Collections.emptyMap();
        }
      }
      // Removing from the map both validates the reference and catches two join columns naming the
      // same key.
      if (unmappedSuperPksMap.remove(refColumnName) == null) {
        if (superPc == null) {
          throw new ORMException("The PK refered from referencedColumnName '" +
              refColumnName + "' of primary key join column in the secondary table " +
              "declared in persistent class '" + pc.getPersistentClassId() +
              "' doesn't exist or is already refered from another primary key join column.");
        }
        throw new ORMException("The PK refered from referencedColumnName '" +
            refColumnName + "' of primary key join column declared in persistent class '" +
            pc.getPersistentClassId() + "' doesn't exist in super persistent class '" +
            superPc.getPersistentClassId() + "' or is already refered from another primary key join column.");
      }
    }
    
    return unmappedSuperPksMap;
  }

  /**
   * Example: super keys A and B, with a join column referencing only A, give B a same-named
   * column.
   */
  private void completeSecondaryTable(SecondaryTableImpl joinTable, 
                                      Map<String, Column> unmappedSuperPksMap, List<Column> fkColumns, boolean fkColumnIsOk) {
    Iterator<Column> unmappedSuperPks = unmappedSuperPksMap.values().iterator();
    while (unmappedSuperPks.hasNext()) {
      Column unmappedSuperPk = unmappedSuperPks.next();

      // super pks not referenced by a pk join column get a default fk column
      Column fkColumn = new ColumnImpl(unmappedSuperPk.getColumnName(), joinTable);
      if (fkColumnIsOk) {
        joinTable.put(fkColumn, unmappedSuperPk);
      }
      else {
        fkColumns.add(fkColumn);
      }
    }
  }

  /**
   * Merges secondary tables to allow querying simple hierarchy.
   * During query creation if persistent class does not have primary table 
   * or join table specified, it's not included as one of the tables 
   * (it does not make sense to include null...). But we should
   * know all table names from class hierarchy, so we merge secondary tables
   * to each entity class.
   * 
   * Assumes TSI is ascending, traverses all graph nodes.
   * 
   */
  private void propagateMergedSecTablesToHierarchyIfSingleInh(
  		Map<String, List<String>> subclassesMap, PersistenceUnit pu) {
  	// For each single-table root, every class gets the secondary tables of its ancestors, its own
  	// and its descendants; the root ends with all tables of the hierarchy.
  	Iterator<String> hierarchyAllManagedClasses = 
  			subclassesMap.keySet().iterator();
  	// Iterates all names in the subclass map and acts only on roots of single-table hierarchies.
  	while (hierarchyAllManagedClasses.hasNext()) {
  		String mcName = hierarchyAllManagedClasses.next();
  		PersistentClassImpl rootPc = null;
  		if (isRootMc(subclassesMap, mcName) &&
  				(rootPc = 
  						(PersistentClassImpl) pu.getPersistentClassById(mcName)) != null
  				&& rootPc.getInheritanceStrategy()
  				== InheritanceType.SINGLE_TABLE) {
            // The accumulator starts with the root's own tables.
            List<com.sap.engine.services.orpersistence.model.
                ormappingmodel.SecondaryTable> accumulatedTablesFromHierarchyToGivenEntity =
                    new ArrayList<com.sap.engine.services.orpersistence.model.
                    	ormappingmodel.SecondaryTable>(Arrays.asList(rootPc.getSecondaryTables()));
    				
    			List<com.sap.engine.services.orpersistence.model.
    				ormappingmodel.SecondaryTable> givenBranchAllSecTables =
                            new ArrayList<com.sap.engine.services.orpersistence.model.
                               	ormappingmodel.SecondaryTable>(accumulatedTablesFromHierarchyToGivenEntity);

            List<String> children = subclassesMap.get(mcName);
            if (children != null) {
            	List<com.sap.engine.services.orpersistence.model.ormappingmodel.
            	  SecondaryTable> childrenAllSecTables = processMcChildrenMCsSecTables(children,
            	      subclassesMap, pu, accumulatedTablesFromHierarchyToGivenEntity);
            	givenBranchAllSecTables.addAll(childrenAllSecTables);
            }
            rootPc.secondaryTables = givenBranchAllSecTables.
            		toArray(new 
      				com.sap.engine.services.orpersistence.model.
      				ormappingmodel.SecondaryTable[
            		             					givenBranchAllSecTables.size()]);
  		}
  	}
  }
  
  /**
   * A name is a root if it appears in no subclass list.
   */
  private boolean isRootMc(Map<String, List<String>> subclassesMap, String pcName) {
  	// Scans every subclass list.
  	Iterator<List<String>> hierarchyIntermediateManagedClasses = 
				subclassesMap.values().iterator();
    while (hierarchyIntermediateManagedClasses.hasNext()) {
        if (hierarchyIntermediateManagedClasses.next().contains(pcName)) {
                return false;
        }
  	}    	
    return true;
  }
  
  @SuppressWarnings("unchecked")
  private List<com.sap.engine.services.orpersistence.model.
		ormappingmodel.SecondaryTable> 
		
		processMcChildrenMCsSecTables(
    List<String> managedClasses, Map<String, List<String>> subclassesMap,
    PersistenceUnit pu, 
    List<com.sap.engine.services.orpersistence.model.
    	ormappingmodel.SecondaryTable> accumulatedTablesFromHierarchyToGivenEntity) {
  	
  	List<com.sap.engine.services.orpersistence.model.
		ormappingmodel.SecondaryTable> allChildrenPCsSecTables =
  	    new ArrayList<com.sap.engine.services.orpersistence.model.
  	    	ormappingmodel.SecondaryTable>();
    Iterator<String> iterator = managedClasses.iterator();
    while (iterator.hasNext()) {
    	String mcName = iterator.next();
      PersistentClassImpl persistentClass = (PersistentClassImpl) pu.getPersistentClassById(mcName);
      // Names without a persistent class are skipped together with their subtree, since their
      // children are not visited.
      if (persistentClass == null) {
      	continue;
      }
      List<com.sap.engine.services.orpersistence.model.ormappingmodel.
      	SecondaryTable> pcOwnSecTables = 
      		new ArrayList<com.sap.engine.services.orpersistence.model.
      		ormappingmodel.SecondaryTable>(Arrays.asList(persistentClass.getSecondaryTables()));
  	  List<com.sap.engine.services.orpersistence.model.ormappingmodel.
  	    SecondaryTable> pcAllSecTables =
  	    		new ArrayList<com.sap.engine.services.orpersistence.model.ormappingmodel.
  	          		SecondaryTable>(accumulatedTablesFromHierarchyToGivenEntity);
  	  // merge past tables
  	  pcAllSecTables.addAll(pcOwnSecTables);        
      List<String> children = subclassesMap.get(mcName);
      if (children != null) {
        // only accumulated tables from upper hierarchy
      	// and own ones !! - not the sum of other branches 
      	// new for every pc !!!
      	List<com.sap.engine.services.orpersistence.model.ormappingmodel.
  	      SecondaryTable> newAccumulatedTablesFromHierarchyToGivenEntity = 
  	      	new ArrayList<com.sap.engine.services.orpersistence.model.ormappingmodel.
      			SecondaryTable>(accumulatedTablesFromHierarchyToGivenEntity);
  	      newAccumulatedTablesFromHierarchyToGivenEntity.addAll(pcOwnSecTables);  	      
        List<com.sap.engine.services.orpersistence.model.ormappingmodel.
        	SecondaryTable> childrenSecTables = processMcChildrenMCsSecTables(children, 
              subclassesMap, pu, newAccumulatedTablesFromHierarchyToGivenEntity);

        pcAllSecTables.addAll(childrenSecTables);
        pcOwnSecTables.addAll(childrenSecTables);
      }
      // Example: root R with table r, child C with c and grandchild G with g give G [r, c, g], C
      // [r, c, g] and R [r, c, g]. Siblings C1 and C2 instead get [r, c1] and [r, c2], and R gets
      // [r, c1, c2].
      persistentClass.secondaryTables = pcAllSecTables.
      		toArray(new com.sap.engine.services.orpersistence.model.ormappingmodel.
      		SecondaryTable[pcAllSecTables.size()]);
      // returns its own sec tables
      allChildrenPCsSecTables.addAll(pcOwnSecTables);
    }
    return allChildrenPCsSecTables;
  }

  /**
   * The order is the super's tables (joined subclasses only), then the declared tables, then the
   * class's own join table.
   */
  protected void setSecondaryTables(PersistentClassImpl persistentClass, PersistentClass superPC,
                                  Entity entity,
                                  EntityMappingsUtil entityMappings)
          throws ORMException {
    ArrayList<com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable> secTables = 
      new ArrayList<com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable>();
    // A joined subclass inherits the super's secondary tables, which include the super's join
    // table.
    if (persistentClass.getInheritanceStrategy() == InheritanceType.JOINED && superPC != null &&
            superPC.getSecondaryTables().length > 0) {
      secTables.addAll(Arrays.asList(superPC.getSecondaryTables()));
    }
    List<com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable> ownSecondaryTables = 
      parseSecondaryTables(entity.getSecondaryTable(), persistentClass, entityMappings);
    if (ownSecondaryTables.size() > 0) {
      secTables.addAll(ownSecondaryTables);
    }
    // For joined strategy the join table acts like a secondary table
    if (InheritanceType.JOINED == persistentClass.getInheritanceStrategy() && persistentClass.getJoinTable() != null) {
      secTables.add(persistentClass.getJoinTable());
    }
    persistentClass.secondaryTables = secTables.toArray(new com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable[secTables.size()]);
  }


	private static void setSapCompliance(Properties props, boolean isSAPApplication) {
		// containsKey sees only keys set directly, not those in the Properties defaults, so a
		// value present only as a default is shadowed by this write. The flag is stored as the
		// string "true" or "false".
		if (!props.containsKey("com.sap.jpa.compliance.sap-product-standard")) {
			String booleanString = Boolean.toString(isSAPApplication);
			props.setProperty("com.sap.jpa.compliance.sap-product-standard", booleanString);
		}
	}

}
