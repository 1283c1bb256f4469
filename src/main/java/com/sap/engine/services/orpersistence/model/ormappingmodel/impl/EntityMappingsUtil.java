package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.lib.descriptors.jpa1.ormapping.Attributes;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Entity;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityMappings;
import com.sap.engine.lib.descriptors.jpa1.ormapping.JoinTable;
import com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToMany;
import com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass;
import com.sap.engine.lib.descriptors.jpa1.ormapping.PersistenceUnitMetadata;
import com.sap.engine.lib.descriptors.jpa1.ormapping.SecondaryTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.InheritanceType;

/**
 * Index over one ORM mapping descriptor: entities, mapped superclasses and embeddables keyed by
 * fully qualified class name, plus resolution of schema, access type and metadata-complete
 * defaults.
 */
public class EntityMappingsUtil {

  private final Map<String, Entity> entityMap = new HashMap<String, Entity>();
  private final Map<String, MappedSuperclass> msMap = new HashMap<String, MappedSuperclass>();
  private final Map<String, Embeddable> embeddableMap = new HashMap<String, Embeddable>();
  private final EntityMappings entityMappings;
  
  public EntityMappingsUtil(EntityMappings theEntityMappings) {
    entityMappings = theEntityMappings;
    // initialize the entity map
    for (Entity entity : entityMappings.getEntity()) {
      // A later entry with the same class name replaces an earlier one.
      entityMap.put(entity.getClazz(), entity);
    }
    // initialize the mapped superclass map
    for (MappedSuperclass superclass : entityMappings.getMappedSuperclass()) {
      msMap.put(superclass.getClazz(), superclass);
    }

    // initialize the embeddable map
    for (Embeddable embeddable : entityMappings.getEmbeddable()) {
      embeddableMap.put(embeddable.getClazz(), embeddable);
    }
    
  }
  
  public Entity findEntityClass(String name) {
    return entityMap.get(name);
  }

  /**
   * The live map is returned, so callers' changes affect lookups.
   */
  public Map<String, Entity> getEntityClasses() {
    return entityMap;
  }

  public Map<String, MappedSuperclass> getMsClasses() {
    return msMap;
  }

  public Map<String, Embeddable> getEmbeddables() {
    return embeddableMap;
  }

  /**
   * Return the position of the given class name in the submitted hierarchy. 
   * Return -1 if the class is not found in the hierarchy.
   * @param hierarchy
   * @param persistentClassName
   * @return
   */
  public int getPersistentClassIndex(ClassInfo[] hierarchy, String persistentClassName) {
    for (int i=0; i < hierarchy.length; i++) {
      if (hierarchy[i].getName().equals(persistentClassName)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * True whenever the cascade-persist element is present; its content is not inspected.
   */
  public boolean getCascadePersist() {
    boolean cascadePersist = false;
    if (entityMappings.getPersistenceUnitMetadata() != null &&
        entityMappings.getPersistenceUnitMetadata().getPersistenceUnitDefaults() != null &&
        entityMappings.getPersistenceUnitMetadata().getPersistenceUnitDefaults().getCascadePersist() != null) {
      cascadePersist = true;
    }
    return cascadePersist;
  }

  private AccessType getEntityMappingsAccess() {
    if (entityMappings.getAccess() == null) {
      return null;
    }
    return ORMUtils.parseAccessType(entityMappings.getAccess());
  }

  /**
   * Returns the Mapped Superclasses directly above the first class of the hierarchy,
   * up to the first class that is not a Mapped Superclass.
   * @param hierarchy
   * @return
   */
  public MappedSuperclass[] getMappedSuperclassesChainTillSuperPC(ClassInfo[] hierarchy) {
    return getMappedSuperclassesChainTillSuperPC(0, hierarchy);
  }
  
  /**
   * Returns the Mapped Superclasses directly above the class at the given index,
   * up to the first class that is not a Mapped Superclass.
   * @param currentEntityIndex
   * @param hierarchy
   * @return
   */
  private MappedSuperclass[] getMappedSuperclassesChainTillSuperPC(int currentEntityIndex, ClassInfo[] hierarchy) {
    
    Collection<MappedSuperclass> classes = new ArrayList<MappedSuperclass>();
    
    // Scanning stops at the first class that is not a mapped superclass, so mapped superclasses
    // above an entity in between are not returned.
    for(int i = currentEntityIndex + 1; i < hierarchy.length; i++) {  
      final MappedSuperclass ms = findMappedSuperclass(hierarchy[i].getName());
      if (ms == null) {
        break;
      } else {
        classes.add(ms);  
      }      
    }
    return classes.toArray(new MappedSuperclass[classes.size()]);
  }
  
  /**
   * Index 0 is the class itself, so the search starts at its nearest superclass.
   */
  public Entity getSuperEntity (ClassInfo[] hierarchy) {
    
    for (int i = 1; i < hierarchy.length; i++) {
      Entity entity = findEntityClass(hierarchy[i].getName());
      if (entity != null) {
        return entity;
      }
    }
    
    return null;
    
  }
  
  /**
   * returns the entity and mapped superclass hierarchy ordered from child class to root superclass.
   * @param classInfo
   * @return
   */
  public ClassInfo[] getAscendingClassHierarchy(ClassInfo classInfo) {
    // Non-persistent classes are skipped, so neighbouring entries need not be direct sub- and
    // superclass. For C extends plain B extends entity A, the result is [C, A] if C is mapped,
    // otherwise [A].
    List<ClassInfo> classes = new ArrayList<ClassInfo>();
    
    ClassInfo ci = classInfo;
    
    do {
      
        if (entityMap.containsKey(ci.getName()) || findMappedSuperclass(ci.getName()) != null) {
          classes.add(ci);
        }
        
        // The walk stops before Object, and also when a superclass cannot be resolved and
        // getSuperclass yields null.
        if ("java.lang.Object".equals(ci.getSuperclassName())) {
          break;
        }
        
        ci = ci.getSuperclass();
        
    } while (ci != null);
    
    return classes.toArray(new ClassInfo[classes.size()]);
  }

  /**
   * Same walk as the instance method, but against the given maps instead of this descriptor.
   */
  public static ClassInfo[] getAscendingClassHierarchy(ClassInfo classInfo, Map<String, Entity> entities, Map<String, MappedSuperclass> msClasses) {
    List<ClassInfo> classes = new ArrayList<ClassInfo>();
    
    ClassInfo ci = classInfo;
    
    do {
      
        if (entities.containsKey(ci.getName()) || msClasses.containsKey(ci.getName())) {
          classes.add(ci);
        }
        
        if ("java.lang.Object".equals(ci.getSuperclassName())) {
          break;
        }
        
        ci = ci.getSuperclass();
        
    } while (ci != null);
    
    return classes.toArray(new ClassInfo[classes.size()]);
  }
  
  /**
   * Executed on the owning side of a bidirectional M2M relationship.
   * Returns the attribute name on the target entity corresponding to a class attribute on the owning side of the relationship.
   * Checks the mappedBy of all M2M relationships on the target entity. Returns the matching attribute name or null if no match is found.
   * @param fieldName
   * @param targetEntityName
   * @return
   */
  public String getTargetM2MRelationshipName(String fieldName, String targetEntityName) {
    // Throws NullPointerException if the target name is not a mapped entity.
    Entity targetEntity = findEntityClass(targetEntityName);
    if (targetEntity.getAttributes() != null && targetEntity.getAttributes().getManyToMany() != null) {
      for (ManyToMany targetM2M : targetEntity.getAttributes().getManyToMany()) {
        if (fieldName.equals(targetM2M.getMappedBy())) {
          // found corresponding target relationship
          return targetM2M.getName();
        }
      }
    }
    return null;
  }
  
  public String parseJoinTableSchema (JoinTable jt) {
    
    // A schema on the join table overrides the descriptor-wide schema.
    String schema = entityMappings.getSchema();
    if (jt != null && jt.getSchema() != null) {
      schema = jt.getSchema();
    }
    return schema;
  }
  
  /**
   * Returns Mapped Superclass with the given fully qualified class name or null if not found.
   * @param className fully qualified name like "package1.package2.className" 
   * @return corresponding Mapped Superclass or null if not found.
   */
  public MappedSuperclass findMappedSuperclass(String className) {
    return msMap.get(className);
  }

  public static MappedSuperclass findMappedSuperclassByName (String className, List<MappedSuperclass> mappedSuperclasses) {
    
    for (MappedSuperclass superclass: mappedSuperclasses) {
      if (className.equals(superclass.getClazz())) {
        return superclass;
      }
    }
    
    return null;
    
  }

  public boolean isEmbedded(String type, String name, Attributes attributes) throws ORMException {
    // Embedded if the attribute is declared embedded in the XML attributes or its type is a
    // declared embeddable.
    return ORMUtils.getEmbedded(attributes, name) != null ||
           findEmbeddableClassByName(type) != null;
  }

  public Embeddable findEmbeddableClassByName (String className) {
    
    return ORMUtils.findEmbeddableByName(className, entityMappings.getEmbeddable());
    
  }

  public String parseSecondaryTableSchema (SecondaryTable secondaryTable) {
    
    String schema = entityMappings.getSchema();
    // secondaryTable must be non-null.
    if (secondaryTable.getSchema() != null) {
      schema = secondaryTable.getSchema();
    }
    return schema;
  }

  public String parseTableSchema (Entity entity) {
    // ORM descriptor Table schema has higher priority than 
    // ORM descriptor Entity Mappings schema
    if (entity.getTable() != null && entity.getTable().getSchema() != null) {
      return entity.getTable().getSchema();
    }
    
    if (entityMappings.getSchema() != null) {
      return entityMappings.getSchema();
    }
    
    // default schema from the persistence unit defaults
    return entityMappings.getPersistenceUnitMetadata() != null && 
           entityMappings.getPersistenceUnitMetadata().getPersistenceUnitDefaults() != null ?
           entityMappings.getPersistenceUnitMetadata().getPersistenceUnitDefaults().getSchema() 
           : null;
    
  }

  public Table getPrimaryTable (Entity entity, InheritanceType strategy, ClassInfo[] hierarchy, PersistenceUnit pu) throws ORMException {
    
    // Only SINGLE_TABLE and JOINED are handled; any other strategy, including null, is rejected.
    if (InheritanceType.SINGLE_TABLE != strategy && InheritanceType.JOINED != strategy) {
      throw new ORMException(InheritanceType.TABLE_PER_CLASS + " hierarchy is currently not supported");
    }
    
    // classes hierarchy is ordered from subclass to superclass in this method
    
    if (hierarchy.length > 1) {
      // this entity has superclasses and the inheritance strategy is either 
      // SINGLE_TABLE or JOINED; use the table of the root entity if there is one
      for (int i = hierarchy.length - 1; i > 0; i--) {
        String rootName = hierarchy[i].getName();
        Entity ent = findEntityClass(rootName);
        if (ent != null) {
          return pu.getPersistentClassById(rootName).getPrimaryTable();
        }
      }
    }
    
    // an entity with no entity superclasses - create a new table
    ORMUtils.checkPrimaryTableForCatalog(entity);
    String tableName = ORMUtils.parseEntityTableName(entity);
    String schemaName = parseTableSchema(entity);
    TableImpl tableImpl = new TableImpl(tableName, schemaName);
    
    return tableImpl;
  }

  public MappedSuperclass getRootMappedSuperclass (ClassInfo[] hierarchy) {
    // Returns null when the topmost class is not a mapped superclass; an empty hierarchy throws.
    return findMappedSuperclass(hierarchy[(hierarchy.length - 1)].getName());
  }

  public Entity getRootEntity (ClassInfo[] hierarchy) {
    for (int i = hierarchy.length - 1; i >= 0; i--) {
      Entity root = findEntityClass(hierarchy[i].getName());
      if (root != null) {
        return root;
      }
    }
    return null;
  }

  /**
   * 
   * @param pcAccessFromXml
   * @param pcMetaDataComplete
   * @param pc
   * @param hierarchy
   * @return
   * @throws ORMException if cannot determine access type
   */
  public AccessType getExistingPersistentClassAccessType (com.sap.engine.lib.descriptors.jpa1.ormapping.AccessType pcAccessFromXml,
                                                          Boolean pcMetaDataComplete,
                                                          ClassInfo pc,
                                                          ClassInfo[] hierarchy) throws ORMException {
    
    // Same resolution as getPersistentClassAccessType, but a missing access type is an error.
    AccessType accessType = getPersistentClassAccessType(pcAccessFromXml, pcMetaDataComplete, pc, hierarchy);
    if (accessType == null) {
      throw new ORMException("Cannot determine access type of PersistentClass '" + pc.getName() + "'.");
    }
    return accessType;
  }
  
  /**
   * 
   * @param pcAccessFromXml
   * @param pcMetaDataComplete
   * @param pc
   * @param hierarchy
   * @return null if access type cannot be determined.
   * @throws ORMException 
   */
  public AccessType getPersistentClassAccessType (com.sap.engine.lib.descriptors.jpa1.ormapping.AccessType pcAccessFromXml,
                                                  Boolean pcMetaDataComplete,
                                                  ClassInfo pc,
                                                  ClassInfo[] hierarchy) throws ORMException {
    
    // pc must be in hierarchy; an index of -1 would fail on the array access below.
    final int pcIndex = getPersistentClassIndex(hierarchy, pc.getName());
    
    // access type from annotations
    final AccessType pcAccessTypeFromAnno = (!isPCMetaDataComplete(pcMetaDataComplete) ? 
                                              AnnotationConverter.getAccessType(hierarchy[pcIndex]) : null);
    
    // Order of precedence: class XML access, class annotation, nearest superclass annotation,
    // descriptor access, persistence-unit default. An XML value that conflicts with the annotation
    // is rejected by checkAccess.
    if (pcAccessFromXml != null) {
      
      final AccessType pcAccessTypeFromXml = ORMUtils.parseAccessType(pcAccessFromXml);
      if (pcAccessTypeFromAnno != null) {
        // check if explicitly specified access type in the class annotations is the same as the one in the mapping xml
        Merger.checkAccess(pcAccessTypeFromAnno.name(), pcAccessTypeFromXml.name());
      }
      
      return pcAccessTypeFromXml;
    }
    
    // always annotation value if still not determined
    if (pcAccessTypeFromAnno != null) {
      return pcAccessTypeFromAnno;
    }
    
    for (int i = pcIndex + 1; i < hierarchy.length; i++) {
      Entity entity = findEntityClass(hierarchy[i].getName());
      MappedSuperclass ms = findMappedSuperclass(hierarchy[i].getName());
      
      // Each class above pc must be an entity or mapped superclass; otherwise ms is null and this
      // throws. Annotations of metadata-complete parents are ignored.
      if ( entity != null ? !isPCMetaDataComplete(entity.getMetadataComplete()) : !isPCMetaDataComplete(ms.isMetadataComplete()) ) {
        AccessType parentAccessType = AnnotationConverter.getAccessType(hierarchy[i]);
        if (parentAccessType != null) {
          return parentAccessType;
        }
      }
    }
    
    // explicitly specified access type in the mapping descriptor for all entity mappings
    final AccessType access = getEntityMappingsAccess();
    if (access != null) {
      return access;
    }
    
    // default access type from the persistence unit defaults
    final AccessType persistenceUnitDefaultAccess = getPersistenceUnitDefaultAccess();
    if (persistenceUnitDefaultAccess != null) {
      return persistenceUnitDefaultAccess;
    }
    
    return null;
    
  }
  
  /**
   * 
   * @param embeddableFromXml
   * @param embeddableClassInfo
   * @return
   * @throws ORMException 
   */
  public AccessType getEmbeddableClassAccessType (Embeddable embeddableFromXml,
                                                  ClassInfo embeddableClassInfo) throws ORMException {
    
    // Same precedence as for persistent classes, minus the superclass step.
    final Boolean embeddableMetaDataComplete = embeddableFromXml.isMetadataComplete();
    
    // access type from annotations
    final AccessType embeddableAccessTypeFromAnno = (!isPCMetaDataComplete(embeddableMetaDataComplete) ? 
        AnnotationConverter.getAccessType(embeddableClassInfo) : null);
    
    if (embeddableFromXml.getAccess() != null) {
      // Converted by enum constant name, so both AccessType enums must share constant names.
      final AccessType embeddableAccessTypeFromXml = AccessType.valueOf(embeddableFromXml.getAccess().name());
      if (embeddableAccessTypeFromAnno != null) {
        // check if explicitly specified access type in the class annotations is the same as the one in the mapping xml
        Merger.checkAccess(embeddableAccessTypeFromAnno.name(), embeddableAccessTypeFromXml.name());
      }
      
      return embeddableAccessTypeFromXml;
    }
    
    // always annotation value if still not determined
    if (embeddableAccessTypeFromAnno != null) {
      return embeddableAccessTypeFromAnno;
    }
    
    // explicitly specified access type in the mapping descriptor for all entity mappings
    final AccessType access = getEntityMappingsAccess();
    if (access != null) {
      return access;
    }
    
    // default access type from the persistence unit defaults
    final AccessType persistenceUnitDefaultAccess = getPersistenceUnitDefaultAccess();
    if (persistenceUnitDefaultAccess != null) {
      return persistenceUnitDefaultAccess;
    }
    
    return null;
    
  }
  
  private AccessType getPersistenceUnitDefaultAccess() {
    if (entityMappings.getPersistenceUnitMetadata() != null && entityMappings.getPersistenceUnitMetadata().getPersistenceUnitDefaults() != null) {
      if (entityMappings.getPersistenceUnitMetadata().getPersistenceUnitDefaults().getAccess() == null) {
        return null;
      }
      return AccessType.valueOf(entityMappings.getPersistenceUnitMetadata().getPersistenceUnitDefaults().getAccess().name());
    }
    
    return null;
    
  }
  
  /**
   * Descriptor-wide metadata-complete overrides the per-class flag; a null flag counts as false.
   */
  private boolean isPCMetaDataComplete(Boolean pcMetaDataComplete) {
    if (isXmlMetaDataComplete()) {
      return true;
    }
    
    return pcMetaDataComplete != null ? pcMetaDataComplete : false; 
  }

  public EntityMappings getMappings() {
    return entityMappings;
  }

  public PersistenceUnitMetadata getPersistenceUnitMetadata () {

    return entityMappings.getPersistenceUnitMetadata();
    
  }

  /**
   * Persistable only if the modifiers pass and the type is primitive, temporal, wrapper, enum,
   * another basic type, a declared embeddable or serializable.
   */
  public boolean isToBePersisted (ElementInfo ei, ReadResult readResult) throws ORMException {
    String type = null;
    
    // check field
    if (ei instanceof FieldInfo) {
      FieldInfo fi = (FieldInfo) ei;
      type = fi.getType();
      
      if (!ORMUtils.areFieldModifiersOk(fi)) {
        return false;
      }
    } else if (ei instanceof MethodInfo) {
      // check method
      MethodInfo mi = (MethodInfo) ei;
      type = mi.getReturnType();
      
      if (!ORMUtils.areMethodModifiersOk(mi)) {
        return false;
      }
    } else {
      // Only fields and methods are expected here.
      throw new IllegalStateException("Unexpected ElementInfo type: " + ei.getClass().getName());
    }
    
    // check the type
    return ORMUtils.isPrimitive(type) || // primitive
        ORMUtils.isTemporal(type) || // temporal
        ORMUtils.isPrimitiveWrapper(type) || ORMUtils.isEnum(type, readResult)  || // wrapper or enum
        ORMUtils.isOther(type) || // other basic types
        findEmbeddableClassByName(type) != null  || // embeddables
        ORMUtils.isSerializable(type, readResult); // serializable 
  
  }

  /**
   * Checks if the given method is a getter of the type getXXX() or isXXX() returning boolean,
   * without parameters and whose attribute is not transient.
   * @param mi
   * @param atts
   * @param ci
   * @param readResult
   * @return attribute name or null
   * @throws ORMException 
   */
  public String isNotTransientGetter (MethodInfo mi, Attributes atts, ClassInfo ci, ReadResult readResult) throws ORMException {
    
    // An is-prefix counts only with a boolean return type; get-prefix methods are accepted for any
    // return type.
    if (mi.getName().startsWith("get") || (mi.getName().startsWith("is") && ORMUtils.isBoolean(mi.getReturnType()))) { // is a getter
      String attributeName = ORMUtils.stripPrefix(mi, ci);
      
      // not persistent if the attribute is transient
      if (ORMUtils.isTransient(atts, attributeName)) {
        return null;
      }
      
      // a getter has no parameters
      if (mi.getParameters() == null || mi.getParameters().length == 0) {
        return attributeName;
      }
    }
    
    return null;
  }

  public boolean isPersistentGetter(MethodInfo mi,
                                    ReadResult readResult
                                    ) throws ORMException {
    
    return isToBePersisted(mi, readResult);

  }
  
  /**
   * Precedence: descriptor-wide flag, then the entity, mapped superclass or embeddable entry for
   * the class; unmapped classes are not complete.
   */
  public boolean isPcMetadataComplete (ClassInfo pc) {
    if (isXmlMetaDataComplete()) {
      return true;
    }
    
    Entity entity = entityMap.get(pc.getName());
    if (entity != null) {
      Boolean metaDataComplete = entity.getMetadataComplete();
      return metaDataComplete != null && metaDataComplete == true;
    }
    
    MappedSuperclass mappedSuperClass = msMap.get(pc.getName());
    if (mappedSuperClass != null) {
      Boolean metaDataComplete = mappedSuperClass.isMetadataComplete();
      return metaDataComplete != null && metaDataComplete == true;
    }
    
    Embeddable embeddable = embeddableMap.get(pc.getName());
    if (embeddable != null) {
      Boolean metaDataComplete = embeddable.isMetadataComplete();
      return metaDataComplete != null && metaDataComplete == true;
    }
    
    return false;
  }
  
  /**
   * Only presence of the element is tested; its content is not read.
   */
  public boolean isXmlMetaDataComplete () {
    if (entityMappings.getPersistenceUnitMetadata() != null && 
        entityMappings.getPersistenceUnitMetadata().getXmlMappingMetadataComplete() != null) {
      return true;
    }
    
    return false;
  }

}
