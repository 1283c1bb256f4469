/*
 * Turns the JPA annotations found by a class-file reader into an orm.xml-shaped EntityMappings
 * object, optionally checked against and merged with XML metadata held by an EntityMappingsUtil.
 * convert sorts the read classes into entities, mapped superclasses and embeddables, joins them by
 * name with the classes the XML declares, and hands each class to parseEntity,
 * parseMappedSuperclass or parseEmbeddable. Those parsers settle an access type and then visit the
 * class's fields followed by its methods. Each member that carries a mapping annotation goes to a
 * process method, which appends a descriptor to a per-kind list, and the lists finally become the
 * class's Attributes. Annotations are looked up by fully qualified class name through the static
 * name constants, and the JPA_ANNOTATIONS set decides which of them make a member a persistent
 * attribute.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.lib.descriptors.jpa1.ormapping.Attributes;
import com.sap.engine.lib.descriptors.jpa1.ormapping.CascadeType;
import com.sap.engine.lib.descriptors.jpa1.ormapping.ColumnResult;
import com.sap.engine.lib.descriptors.jpa1.ormapping.DiscriminatorType;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EmptyType;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListener;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityMappings;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityResult;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EnumType;
import com.sap.engine.lib.descriptors.jpa1.ormapping.FetchType;
import com.sap.engine.lib.descriptors.jpa1.ormapping.FieldResult;
import com.sap.engine.lib.descriptors.jpa1.ormapping.GenerationType;
import com.sap.engine.lib.descriptors.jpa1.ormapping.InheritanceType;
import com.sap.engine.lib.descriptors.jpa1.ormapping.QueryHint;
import com.sap.engine.lib.descriptors.jpa1.ormapping.UniqueConstraint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.fake.EmbeddableAttributes2;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.AssociationOverride;
import javax.persistence.AssociationOverrides;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Enumerated;
import javax.persistence.ExcludeDefaultListeners;
import javax.persistence.ExcludeSuperclassListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Inheritance;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.MappedSuperclass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.PostLoad;
import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;
import javax.persistence.PrePersist;
import javax.persistence.PreRemove;
import javax.persistence.PreUpdate;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.SecondaryTable;
import javax.persistence.SecondaryTables;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.Version;

/**
 * Holds no instance fields, only static name constants and the JPA_ANNOTATIONS set, so one
 * instance can serve repeated conversions. Most helpers are protected, so a subclass can replace a
 * single step such as parseColumn or parseId while convert keeps the overall order of the steps.
 */
public class AnnotationConverter {

	/**
	 * Annotation records are keyed by the annotation's fully qualified class name, so every
	 * constant below is taken from Class.getName, for example javax.persistence.GeneratedValue
	 * here, and stays in step with the imported type.
	 */
	private static final String GENERATED_VALUE = GeneratedValue.class.getName();

	private static final String ENTITY_LISTENERS = EntityListeners.class.getName();
    
    private static final String EXCLUDE_SUPERCLASS_LISTENERS = ExcludeSuperclassListeners.class.getName();
    
    private static final String EXCLUDE_DEFAULT_LISTENERS = ExcludeDefaultListeners.class.getName();

	private static final String DISCRIMINATOR_COLUMN = DiscriminatorColumn.class.getName();
	
	private static final String DISCRIMINATOR_VALUE = DiscriminatorValue.class.getName();
	
	private static final String TABLE = Table.class.getName();
	
	private static final String EMBEDDABLE = Embeddable.class.getName();

	private static final String MAPPED_SUPERCLASS = MappedSuperclass.class.getName();

	private static final String ENTITY = Entity.class.getName();

	private static final String SEQUENCE_GENERATOR = SequenceGenerator.class.getName();

	private static final String TABLE_GENERATOR = TableGenerator.class.getName();

	private static final String TRANSIENT = Transient.class.getName();
	
	private static final String VERSION = Version.class.getName();
	
	private static final String TEMPORAL = Temporal.class.getName();

	private static final String ORDER_BY = OrderBy.class.getName();

	private static final String MAP_KEY = MapKey.class.getName();

	private static final String MANY_TO_MANY = ManyToMany.class.getName();

	private static final String MANY_TO_ONE = ManyToOne.class.getName();

	private static final String ONE_TO_MANY = OneToMany.class.getName();

	private static final String ONE_TO_ONE = OneToOne.class.getName();

	private static final String LOB = Lob.class.getName();

	private static final String JOIN_TABLE = JoinTable.class.getName();

	private static final String JOIN_COLUMNS = JoinColumns.class.getName();

	private static final String JOIN_COLUMN = JoinColumn.class.getName();

	private static final String ID = Id.class.getName();

	private static final String ENNUMERATED = Enumerated.class.getName();

	private static final String EMBEDDED_ID = EmbeddedId.class.getName();

	private static final String EMBEDDED = Embedded.class.getName();

	private static final String COLUMN = Column.class.getName();

	private static final String ASSOCIATION_OVERRIDES = AssociationOverrides.class.getName();

	private static final String ASSOCIATION_OVERRIDE = AssociationOverride.class.getName();

	private static final String ATTRIBUTE_OVERRIDES = AttributeOverrides.class.getName();

	private static final String ATTRIBUTE_OVERRIDE = AttributeOverride.class.getName();

	private static final String BASIC = Basic.class.getName();

	private static final String ID_CLASS = IdClass.class.getName();

	private static final String INHERITANCE = Inheritance.class.getName();

	private static final String PRIMARY_KEY_JOIN_COLUMNS = PrimaryKeyJoinColumns.class.getName();

	private static final String PRIMARY_KEY_JOIN_COLUMN = PrimaryKeyJoinColumn.class.getName();

	private static final String SECONDARY_TABLE = SecondaryTable.class.getName();

	private static final String SECONDARY_TABLES = SecondaryTables.class.getName();
	
	private static final String NAMED_NATIVE_QUERIES = NamedNativeQueries.class.getName();
	
	private static final String NAMED_NATIVE_QUERY = NamedNativeQuery.class.getName();
	
	private static final String SQL_RESULT_SET_MAPPINGS = SqlResultSetMappings.class.getName();
	
	private static final String SQL_RESULT_SET_MAPPING = SqlResultSetMapping.class.getName();
	
	private static final String NAMED_QUERIES = NamedQueries.class.getName();
	
	private static final String NAMED_QUERY = NamedQuery.class.getName();
	
	/**
	 * Version string stamped on each EntityMappings that convert returns. It is protected, so
	 * subclasses that build their own mappings can reuse it.
	 */
	protected static final String SCHEMA_VERSION = "1.0";
	
	/**
	 * Annotation-only conversion, with no XML to merge or check against.
	 */
	public EntityMappings convert(ReadResult readResult) throws ORMException {
		// Passing null for the XML helper switches off every XML check in the two-argument
		// convert. No class is skipped or rejected for conflicting XML, and parseEntity throws
		// ORMException as soon as an entity's access type cannot be derived from annotations.
		return convert(null,readResult);
	}

	/**
	 * Builds an orm.xml-shaped EntityMappings from the annotations found in readResult. When
	 * merged XML is given, it is consulted in three ways. Metadata-complete XML for the whole unit
	 * returns null, so annotations are ignored entirely. Metadata-complete classes are skipped.
	 * Classes the XML already declares are parsed again here, so annotation data is produced for
	 * them too.
	 */
	public EntityMappings convert(EntityMappingsUtil mergedXmlEntityMappingsUtil, ReadResult readResult) throws ORMException {
		// Created before the metadata-complete check and simply dropped when that check returns
		// null. The version is stamped only after the check has passed.
		EntityMappings entityMappings = new EntityMappings();
		// Returns null rather than an empty mapping. Callers must treat null as "annotations do
		// not apply".
		if(mergedXmlEntityMappingsUtil!=null)
			if(mergedXmlEntityMappingsUtil.isXmlMetaDataComplete()) {
				return null;
			}
				
		entityMappings.setVersion(SCHEMA_VERSION);
		
		// Three buckets filled by the classification loop below. They hold only annotated classes,
		// and classes known only from XML are added later by name.
		List<ClassInfo> entityInfos = new ArrayList<ClassInfo>(); 
		List<ClassInfo> mappedSuperclassInfos = new ArrayList<ClassInfo>(); 
		List<ClassInfo> embeddableInfos = new ArrayList<ClassInfo>();
		// Classification runs over every class before any parsing starts. A kind conflict found
		// for any class therefore aborts the conversion before a single class has been parsed.
		for(ClassInfo classInfo:readResult.getClasses().values()){
			if(mergedXmlEntityMappingsUtil!=null) {
				// A class whose XML entry is metadata-complete contributes nothing from its
				// annotations, not even its kind.
				if(mergedXmlEntityMappingsUtil.isPcMetadataComplete(classInfo))
					continue;
			}
				
			// The else-if chain picks only one kind per class by annotation, in the order entity,
			// mapped superclass, embeddable. A class annotated with more than one is silently
			// taken as the first.
			if (classInfo.getAnnotation(ENTITY) != null) {
				// One class may not be an entity in annotations while XML makes it a mapped
				// superclass or embeddable. The two checks below enforce the same rule for the
				// other two kinds.
				if(mergedXmlEntityMappingsUtil!=null)
					if(mergedXmlEntityMappingsUtil.getMsClasses().containsKey(classInfo.getName()) 
						||mergedXmlEntityMappingsUtil.getEmbeddables().containsKey(classInfo.getName()))
						throw new ORMException(
								"It is not allowed to specify one and the same Persistent class '"
										+ classInfo.getName()
										+ "' as an Entity and/or Mapped superclass and/or Embeddable.");
				
				entityInfos.add(classInfo);	
			}
			else if(classInfo.getAnnotation(MAPPED_SUPERCLASS) != null){	
				if(mergedXmlEntityMappingsUtil!=null)
					if(mergedXmlEntityMappingsUtil.getEntityClasses().containsKey(classInfo.getName()) 
						||mergedXmlEntityMappingsUtil.getEmbeddables().containsKey(classInfo.getName()))
						throw new ORMException(
								"It is not allowed to specify one and the same Persistent class '"
										+ classInfo.getName()
										+ "' as an Entity and/or Mapped superclass and/or Embeddable.");
				mappedSuperclassInfos.add(classInfo);	
			} 
			else if(classInfo.getAnnotation(EMBEDDABLE) != null) {
				if(mergedXmlEntityMappingsUtil!=null)
					if(mergedXmlEntityMappingsUtil.getMsClasses().containsKey(classInfo.getName()) 
							||mergedXmlEntityMappingsUtil.getEntityClasses().containsKey(classInfo.getName()))
							throw new ORMException(
								"It is not allowed to specify one and the same Persistent class '"
										+ classInfo.getName()
										+ "' as an Entity and/or Mapped superclass and/or Embeddable.");
				embeddableInfos.add(classInfo);							
			}
		}
		
		// Generators found on mapped superclasses collect here and end up on the EntityMappings
		// itself. Only the mapped-superclass loop adds to these two lists.
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.SequenceGenerator> globalSequenceGenerators = new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.SequenceGenerator>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.TableGenerator> globalTableGenerators = new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.TableGenerator>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Entity> entityList= 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Entity>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable> embeddableList =
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable>();
		
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass> msList =
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass>();
		
		//parse entities
		Map<String, com.sap.engine.lib.descriptors.jpa1.ormapping.Entity> entities = mergedXmlEntityMappingsUtil!=null ? mergedXmlEntityMappingsUtil.getEntityClasses() : new HashMap<String, com.sap.engine.lib.descriptors.jpa1.ormapping.Entity>();
		// Keyed by class name, so a class declared both in XML and by annotation is parsed once.
		// XML names are entered first and annotated classes overwrite them with the same
		// ClassInfo. An XML-only name that readResult does not contain raises an ORMException.
		Map<String, ClassInfo> mergedXmlAndAnnoEntities = new HashMap< String, ClassInfo>();
		// Each XML entity name must resolve to a ClassInfo in readResult. Example: the XML lists a
		// class named Order that the read classes do not contain, so getClass returns null and
		// conversion stops with ORMException.
		for(String entityClassName:entities.keySet()){
			ClassInfo entityClassInfo = readResult.getClass(entityClassName);
			if(entityClassInfo == null) {
				throw new ORMException("ClassInfo for class " + entityClassName + " not found in read result");
			}
			mergedXmlAndAnnoEntities.put(entityClassName, entityClassInfo);
		}
		for(ClassInfo entityClassInfo:entityInfos)
			mergedXmlAndAnnoEntities.put(entityClassInfo.getName(), entityClassInfo);
		
		// Iteration order follows HashMap, so the order of entities in the result is not the order
		// of the class files.
		for(ClassInfo entityClassInfo:mergedXmlAndAnnoEntities.values()){
			// For an entity known only from XML, entityAnno is null. parseEntity then leaves the
			// entity name unset.
			AnnotationRecord entityAnno = entityClassInfo.getAnnotation(ENTITY);
			com.sap.engine.lib.descriptors.jpa1.ormapping.Entity e = parseEntity(mergedXmlEntityMappingsUtil, readResult, entityClassInfo, entityAnno);
			entityList.add(e);
			
		}
		//parse ms
		Map<String, com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass> msClasses = mergedXmlEntityMappingsUtil!=null ? mergedXmlEntityMappingsUtil.getMsClasses() : new HashMap<String, com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass>();
		// Merged by name as for entities, with the annotated mapped superclasses entered after the
		// XML names.
		Map<String, ClassInfo> mergedXmlAndAnnoMsClasses = new HashMap< String, ClassInfo>();
		for (String msClassName : msClasses.keySet()){
			ClassInfo msClassInfo = readResult.getClass(msClassName);
			mergedXmlAndAnnoMsClasses.put(msClassName, msClassInfo);
		}
		for(ClassInfo msClassInfo:mappedSuperclassInfos)
			mergedXmlAndAnnoMsClasses.put(msClassInfo.getName(), msClassInfo);
		
		for(ClassInfo msClassInfo:mergedXmlAndAnnoMsClasses.values()){
			// The shared result object is passed in because parseMappedSuperclass re-installs the
			// named query lists on it through addNamedQueries and addNamedNativeQueries.
			com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass ms = parseMappedSuperclass(mergedXmlEntityMappingsUtil, readResult, msClassInfo, entityMappings);
			msList.add(ms);
				
			// Generators declared on a mapped superclass are hoisted to the global generator
			// lists, not kept on the superclass mapping. Generators on an entity stay on that
			// entity.
			AnnotationRecord sequenceGeneratorAnno = msClassInfo.getAnnotation(SEQUENCE_GENERATOR);
			if(sequenceGeneratorAnno!=null){
				globalSequenceGenerators.add(parseSequenceGenerator(sequenceGeneratorAnno));
			}	
			if(msClassInfo.getAnnotation(TABLE_GENERATOR) != null)
				globalTableGenerators.add(parseTableGenerator(msClassInfo.getAnnotation(TABLE_GENERATOR)));	
		}
		//parse embeddables
		Map<String, com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable> embeddables = mergedXmlEntityMappingsUtil!=null ? mergedXmlEntityMappingsUtil.getEmbeddables() : new HashMap<String, com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable>();
		// Same merge by name for embeddables. parseEmbeddable receives the XML helper so that an
		// XML entry can override the access type derived from annotations.
		Map<String, ClassInfo> mergedXmlAndAnnoEmbeddables = new HashMap< String, ClassInfo>();
		for(String embeddableClassName:embeddables.keySet()){
			ClassInfo embeddableClassInfo = readResult.getClass(embeddableClassName);
			mergedXmlAndAnnoEmbeddables.put(embeddableClassName, embeddableClassInfo);
		}
		for(ClassInfo embeddableClassInfo:embeddableInfos)
			mergedXmlAndAnnoEmbeddables.put(embeddableClassInfo.getName(), embeddableClassInfo);
		
		for(ClassInfo classInfo:mergedXmlAndAnnoEmbeddables.values()){
			embeddableList.add(parseEmbeddable(mergedXmlEntityMappingsUtil,classInfo));
		}
		
		// The five lists are installed only after every class has been parsed. An ORMException
		// from any class propagates out of convert, and the caller is left with no partial
		// EntityMappings.
		entityMappings.setEntity(entityList);
		entityMappings.setEmbeddable(embeddableList);
		entityMappings.setMappedSuperclass(msList);
		entityMappings.setSequenceGenerator(globalSequenceGenerators);
		entityMappings.setTableGenerator(globalTableGenerators);
		
		return entityMappings;
	}

	protected List<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery> parseNamedQueries(ClassInfo classInfo) {
		AnnotationRecord namedQueryAnno = classInfo.getAnnotation(NAMED_QUERY); 
		AnnotationRecord namedQueriesAnno = classInfo.getAnnotation(NAMED_QUERIES);
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery> queryList = new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery>();

		if(namedQueryAnno!=null){
			queryList.add(parseNamedQuery(namedQueryAnno));
			
		}
		
		if(namedQueriesAnno!=null)
			for( AnnotationRecord.Member member : namedQueriesAnno.getMember("value").getMemberArrayValue()){
				if(member.getAnnotationValue()!=null)
					queryList.add(parseNamedQuery(member.getAnnotationValue()));
			}
		return queryList;
		
	}

	/**
	 * Same combination rule as for named queries: the single mapping first, then the container's
	 * entries.
	 */
	private List<com.sap.engine.lib.descriptors.jpa1.ormapping.SqlResultSetMapping> parseSqlResultSetMappings(ClassInfo classInfo) {
		AnnotationRecord sqlResultSetMappingAnno = classInfo.getAnnotation(SQL_RESULT_SET_MAPPING); 
		AnnotationRecord sqlResultSetMappingsAnno = classInfo.getAnnotation(SQL_RESULT_SET_MAPPINGS);
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.SqlResultSetMapping> sqlResultSetMappingList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.SqlResultSetMapping>();

		if(sqlResultSetMappingAnno!=null){
			sqlResultSetMappingList.add(parseSqlResultSetMapping(sqlResultSetMappingAnno));
			
		}
		
		if(sqlResultSetMappingsAnno!=null)
			for( AnnotationRecord.Member member : sqlResultSetMappingsAnno.getMember("value").getMemberArrayValue()){
				if(member.getAnnotationValue()!=null)
					sqlResultSetMappingList.add(parseSqlResultSetMapping(member.getAnnotationValue()));
			}
		return sqlResultSetMappingList;
	}

	/**
	 * name is read without a null check, so a record lacking it throws NullPointerException.
	 * columns and entities are optional.
	 */
	private com.sap.engine.lib.descriptors.jpa1.ormapping.SqlResultSetMapping parseSqlResultSetMapping(AnnotationRecord anno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.SqlResultSetMapping rm = new com.sap.engine.lib.descriptors.jpa1.ormapping.SqlResultSetMapping();
		rm.setName(anno.getMember("name").getStringValue());
		AnnotationRecord.Member columnsMember = anno.getMember("columns");
		if( columnsMember!=null ) {
			AnnotationRecord.Member[] columns = columnsMember.getMemberArrayValue();
			// Positional add(i, ...) on an empty list sized to the array simply appends in order.
			// Result i therefore matches annotation i, and an empty array gives an empty list.
			List<ColumnResult> columnResults = new ArrayList<ColumnResult>(columns.length);
			for( int i = 0; i < columns.length; i++) {
				// Each array entry must hold a nested annotation, and parseColumnResult reads that
				// annotation's name member directly.
				columnResults.add(i, parseColumnResult(columns[i].getAnnotationValue()));
			}
			rm.setColumnResult(columnResults);
		}
		
		AnnotationRecord.Member entitiesMember = anno.getMember("entities");
		if( entitiesMember!=null ) {
			AnnotationRecord.Member[] entities = entitiesMember.getMemberArrayValue();
			List<EntityResult> entityResults = new ArrayList<EntityResult>(entities.length);
			for( int i = 0; i < entities.length; i++) {
				entityResults.add(i, parseEntityResult(entities[i].getAnnotationValue()));
			}
			rm.setEntityResult(entityResults);
		}
		return rm;
	}

	/**
	 * entityClass is required in the same way, while fields and discriminatorColumn are optional.
	 */
	private EntityResult parseEntityResult(AnnotationRecord anno) {
		EntityResult er = new EntityResult();
		er.setEntityClass(anno.getMember("entityClass").getStringValue());
		AnnotationRecord.Member fieldsMember = anno.getMember("fields");
		if( fieldsMember!=null ) {
			AnnotationRecord.Member[] fields = fieldsMember.getMemberArrayValue();
			List<FieldResult> fieldResults= new ArrayList<FieldResult>(fields.length);
			for( int i = 0; i < fields.length; i++) {
				fieldResults.add(i, parseFieldResult(fields[i].getAnnotationValue()));
			}
			er.setFieldResult(fieldResults);
		}
		
		AnnotationRecord.Member discriminatorMember = anno.getMember("discriminatorColumn");
		// The discriminator column is optional and copied as a plain string when present.
		if( discriminatorMember != null )
			er.setDiscriminatorColumn(discriminatorMember.getStringValue());
		return er;
	}

	private FieldResult parseFieldResult(AnnotationRecord anno) {
		FieldResult fr = new FieldResult();
		fr.setName(anno.getMember("name").getStringValue());
		fr.setColumn(anno.getMember("column").getStringValue());
		return fr;
	}
	
	private ColumnResult parseColumnResult(AnnotationRecord anno) {
		ColumnResult fr = new ColumnResult();
		fr.setName(anno.getMember("name").getStringValue());
		return fr;
	}


	/**
	 * A missing hints member yields the shared immutable empty list. Callers must not add to it.
	 */
	private static List<QueryHint> parseHints(AnnotationRecord anno) {
		AnnotationRecord.Member hintRecord = anno.getMember("hints");
		if( hintRecord == null )
			return Collections.EMPTY_LIST;
		AnnotationRecord.Member[] hintMembers = hintRecord.getMemberArrayValue();
		List<QueryHint> hints = new ArrayList<QueryHint>(hintMembers.length);
		// Each hint is a nested annotation whose name and value members are both required. The
		// resulting QueryHint list keeps the annotation's order.
		for( int i = 0; i < hintMembers.length; i++) {
			QueryHint qHint = new QueryHint();
			AnnotationRecord hint = hintMembers[i].getAnnotationValue();
			qHint.setName(hint.getMember("name").getStringValue());
			qHint.setValue(hint.getMember("value").getStringValue());
			hints.add(i, qHint);
		}
		return hints;
	}

	/**
	 * Query text and name are required members and are read before anything is set, so a record
	 * lacking either throws before the NamedQuery is filled. The hints may be the shared empty
	 * list from parseHints, so code that later adds hints to nq must replace that list first.
	 */
	protected com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery parseNamedQuery(AnnotationRecord anno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery nq = new com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery();
		String query = anno.getMember("query").getStringValue();
		String name = anno.getMember("name").getStringValue();
		nq.setName(name);
		nq.setQuery(query);
		nq.setHint(parseHints(anno));
		return nq;
	}
	
	private List<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery> parseNamedNativeQueries(ClassInfo classInfo) {
		AnnotationRecord namedNativeQueryAnno = classInfo.getAnnotation(NAMED_NATIVE_QUERY); 
		AnnotationRecord namedNativeQueriesAnno = classInfo.getAnnotation(NAMED_NATIVE_QUERIES);
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery> queryList = new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery>();

		if(namedNativeQueryAnno != null){
			queryList.add(parseNamedNativeQuery(namedNativeQueryAnno));		
		}
		
		if(namedNativeQueriesAnno!=null)
			for( AnnotationRecord.Member member : namedNativeQueriesAnno.getMember("value").getMemberArrayValue()){
				if(member.getAnnotationValue()!=null)
					queryList.add(parseNamedNativeQuery(member.getAnnotationValue()));
			}
		return queryList;
		
	}

	/**
	 * resultClass and resultSetMapping are both optional and copied only when the record holds
	 * them.
	 */
	private com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery parseNamedNativeQuery(AnnotationRecord anno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery nnq = new com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery();
		// Query text and name are required here as well. Only resultClass and resultSetMapping are
		// optional.
		nnq.setQuery(anno.getMember("query").getStringValue());
		nnq.setName(anno.getMember("name").getStringValue());
		AnnotationRecord.Member resultClassMember = anno.getMember("resultClass");
		if( resultClassMember != null )
			nnq.setResultClass(resultClassMember.getStringValue());
		AnnotationRecord.Member mappingsMember = anno.getMember("resultSetMapping");
		if( mappingsMember != null ) {
			String resultSetMapping = mappingsMember.getStringValue();
			nnq.setResultSetMapping(resultSetMapping);
		}
		nnq.setHint(parseHints(anno));
		return nnq;
	}

	protected boolean isEntity(ClassInfo classInfo) {
		return classInfo.getAnnotations().get(ENTITY)!=null;
	}

	/**
	 * Decides access from where mapping annotations sit on this one class. Fields only gives FIELD
	 * and getters only gives PROPERTY. Annotations on both throw ORMException. Annotations on
	 * neither return null, and callers then walk up to a superclass or fall back to XML.
	 */
	public static AccessType getAccessType(ClassInfo classInfo)
			throws ORMException {
		// Both scans call isAnnotated with determineAccessType set, so @Transient alone does not
		// count. Example: fields carrying only @Transient and getters carrying nothing give false
		// and false, hence null.
		boolean isFieldAnnotated = isFieldAnnotated(classInfo);
		boolean isPropertyAnnotated = isPropertyAnnotated(classInfo);
		if (isFieldAnnotated && isPropertyAnnotated) {
			throw new ORMException(
					"Cannot determine access type of PersistentClass '"
							+ classInfo.getName()
							+ "', because annotations are present on both fields and properties");
		} else if (isFieldAnnotated) {
			return AccessType.FIELD;
		} else {
			if (isPropertyAnnotated) {
				return AccessType.PROPERTY;
			}
		}
		return null;
	}

	/**
	 * Every member is optional and copied only when present. uniqueConstraints becomes one
	 * UniqueConstraint per nested annotation.
	 */
	protected com.sap.engine.lib.descriptors.jpa1.ormapping.Table getPrimaryTable(
			AnnotationRecord tableAnno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.Table table = new com.sap.engine.lib.descriptors.jpa1.ormapping.Table();
		if (tableAnno.getMember("name") != null)
			table.setName(tableAnno.getMember("name").getStringValue());
		if (tableAnno.getMember("catalog") != null) {
			table.setCatalog(tableAnno.getMember("catalog").getStringValue());
		}
		if (tableAnno.getMember("schema") != null) {
			table.setSchema(tableAnno.getMember("schema").getStringValue());
		}
		if (tableAnno.getMember("uniqueConstraints") != null) {
			table.setUniqueConstraint(parseUniqueConstraints(tableAnno
					.getMember("uniqueConstraints").getMemberArrayValue()));
		}
		return table;
	}

	protected com.sap.engine.lib.descriptors.jpa1.ormapping.Entity parseEntity(EntityMappingsUtil mergedXmlEntityMappingsUtil, 
			ReadResult readResult,ClassInfo classInfo,
			AnnotationRecord entityAnno)	throws ORMException {
		com.sap.engine.lib.descriptors.jpa1.ormapping.Entity entity = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.Entity();
		// The class name is set for every entity, including one known only from XML that has no
		// @Entity record.
		entity.setClazz(classInfo.getName());
		// Reused as a scratch variable by the assignments inside the conditions below. Each test
		// reassigns it before reading it.
		AnnotationRecord.NamedMember member;
		
		if (entityAnno != null && (member = entityAnno.getMember("name")) != null) {
			entity.setName(member.getStringValue());
			
		}
		
		AnnotationRecord tableAnno = classInfo.getAnnotation(TABLE);
		if (tableAnno != null) {
			entity.setTable(getPrimaryTable(tableAnno));
		}
		
		AnnotationRecord secondaryTableAnno = classInfo.getAnnotation(SECONDARY_TABLE);
		AnnotationRecord secondaryTablesAnno = classInfo.getAnnotation(SECONDARY_TABLES);
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.SecondaryTable> secondaryTables = new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.SecondaryTable>();
						
		// @SecondaryTables wins. When present, a single @SecondaryTable on the same class is
		// ignored.
		if (secondaryTablesAnno != null) {
			// Add SecondaryTables to PersistentClass.
			if ((member = secondaryTablesAnno.getMember("value")) != null) {
				// Reached only when the container has a value member. A @SecondaryTables record
				// without one leaves the list empty, and a single @SecondaryTable beside it is
				// still ignored.
				secondaryTables.addAll(Arrays.asList(getSecondaryTables(member.getMemberArrayValue())));
			}
		} else if (secondaryTableAnno != null) {
			// Add SecondaryTable to PersistentClass.
			secondaryTables.add(getSecondaryTable(secondaryTableAnno));
		}
		// Set even when empty, so every entity produced here carries a secondary table list.
		entity.setSecondaryTable(secondaryTables);
		
		

		// If both @PrimaryKeyJoinColumn and @PrimaryKeyJoinColumns are present, the plural form is
		// applied second and replaces the single one.
		AnnotationRecord pkJoinColumnAnno = classInfo.getAnnotation(PRIMARY_KEY_JOIN_COLUMN);
		// singletonList is immutable. Code that later adds a primary key join column to this
		// entity must copy the list first.
		if(pkJoinColumnAnno!=null){
			List<com.sap.engine.lib.descriptors.jpa1.ormapping.PrimaryKeyJoinColumn> pkJoinCols = 
				Collections.singletonList(getPrimaryKeyJoinColumn(pkJoinColumnAnno));
			entity.setPrimaryKeyJoinColumn(pkJoinCols);
			
				
		}
		
		AnnotationRecord pkJoinColumnsAnno = classInfo.getAnnotation(PRIMARY_KEY_JOIN_COLUMNS);			
		if(pkJoinColumnsAnno!=null){
			// The container's value member is required here. Each nested annotation becomes one
			// PrimaryKeyJoinColumn, in array order.
			List<com.sap.engine.lib.descriptors.jpa1.ormapping.PrimaryKeyJoinColumn> pkJoinCols = getPrimaryKeyJoinColumns(pkJoinColumnsAnno.getMember("value").getMemberArrayValue());
			entity.setPrimaryKeyJoinColumn(pkJoinCols);
		}
		
		AnnotationRecord idClassAnno = classInfo.getAnnotation(ID_CLASS);
		// Both @IdClass and its value are needed before an IdClass is set.
		if(idClassAnno!=null && (member = idClassAnno.getMember("value")) != null){
			com.sap.engine.lib.descriptors.jpa1.ormapping.IdClass idClass = 
				new com.sap.engine.lib.descriptors.jpa1.ormapping.IdClass();
			// The IdClass is attached before its class name is filled in. This works because the
			// same object is mutated afterwards.
			entity.setIdClass(idClass);
			idClass.setClazz(member.getStringValue());
		}
		AnnotationRecord inheritanceAnno = classInfo.getAnnotation(INHERITANCE);
		if (inheritanceAnno != null) {
			com.sap.engine.lib.descriptors.jpa1.ormapping.Inheritance inheritance = new com.sap.engine.lib.descriptors.jpa1.ormapping.Inheritance();
            AnnotationRecord.NamedMember member2;
			// The enum literal from the annotation is mapped by name onto the descriptor enum.
			// Enum.valueOf throws IllegalArgumentException if the descriptor enum lacks that
			// constant.
			if ((member2 = inheritanceAnno.getMember("strategy")) != null) {
				// Example: strategy JOINED on @Inheritance yields the literal JOINED, which
				// valueOf maps to InheritanceType.JOINED of the descriptor enum. Without a
				// strategy member the Inheritance is still set, with no strategy.
				inheritance.setStrategy(Enum.valueOf(InheritanceType.class,
						member2.getEnumConstantValue().getEnumerationLiteral()));
			}
			entity.setInheritance(inheritance);
		}
		AnnotationRecord discriminatorValueAnno = classInfo.getAnnotation(DISCRIMINATOR_VALUE);
		// Only a value member sets anything. A @DiscriminatorValue record without one is ignored.
		if (discriminatorValueAnno != null && (member = discriminatorValueAnno.getMember("value")) != null) {
			entity.setDiscriminatorValue(member.getStringValue());
		}	
		AnnotationRecord discriminatorColumnAnno = classInfo.getAnnotation(DISCRIMINATOR_COLUMN);
		if(discriminatorColumnAnno!=null){
			com.sap.engine.lib.descriptors.jpa1.ormapping.DiscriminatorColumn dc =
				new com.sap.engine.lib.descriptors.jpa1.ormapping.DiscriminatorColumn();
			// Attached first and filled afterwards. All four members are optional, and length is
			// read as an int.
			entity.setDiscriminatorColumn(dc);
			
			if ((member = discriminatorColumnAnno.getMember("name")) != null) {
				dc.setName(member.getStringValue());
			}
			if ((member = discriminatorColumnAnno.getMember("discriminatorType")) != null) {
				// Example: a STRING literal maps by name onto DiscriminatorType.STRING. A literal
				// the descriptor enum lacks throws IllegalArgumentException.
				dc.setDiscriminatorType(Enum.valueOf(DiscriminatorType.class,
						member.getEnumConstantValue().getEnumerationLiteral()));
			}
			if ((member = discriminatorColumnAnno.getMember("columnDefinition")) != null) {
				dc.setColumnDefinition(member.getStringValue());
			}
			if ((member = discriminatorColumnAnno.getMember("length")) != null) {
				dc.setLength(member.getIntValue());
			}
		}
		AnnotationRecord sequenceGeneratorAnno = classInfo.getAnnotation(SEQUENCE_GENERATOR);
		if(sequenceGeneratorAnno!=null){
			entity.setSequenceGenerator(parseSequenceGenerator(sequenceGeneratorAnno));	
		}	
		if(classInfo.getAnnotation(TABLE_GENERATOR) != null)
			entity.setTableGenerator(parseTableGenerator(classInfo.getAnnotation(TABLE_GENERATOR)));
		
		// Handed to the entity at once, yet the attribute loop below keeps appending member-level
		// overrides to it. Those overrides appear on the entity because it holds the same list
		// object. The resulting order is the class-level single override, then the container's
		// entries, then member overrides in field-then-method order.
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride> attributeOverride = 
				new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride>();		
		if(classInfo.getAnnotation(ATTRIBUTE_OVERRIDE)!=null) {
			AnnotationRecord attributeOverrideAnno = classInfo.getAnnotation(ATTRIBUTE_OVERRIDE);
			attributeOverride.add(parseAttributeOverride(attributeOverrideAnno));
		}
	
		if(classInfo.getAnnotation(ATTRIBUTE_OVERRIDES)!=null) {
			attributeOverride.addAll(parseAttributeOverrides(classInfo.getAnnotation(ATTRIBUTE_OVERRIDES)));
		}
		entity.setAttributeOverride(attributeOverride);
		// Association overrides are read only from the class. Unlike attribute overrides,
		// member-level @AssociationOverride annotations are not collected into this list.
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.AssociationOverride> associationOverride = 
				new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.AssociationOverride>();	
		if (classInfo.getAnnotation(ASSOCIATION_OVERRIDE) != null) {
			AnnotationRecord associationOverrideAnno = classInfo.getAnnotation(ASSOCIATION_OVERRIDE);
			associationOverride.add(this.parseAssociationOverride(associationOverrideAnno));
		}
		if(classInfo.getAnnotation(ASSOCIATION_OVERRIDES)!=null) {
			associationOverride.addAll(parseAssociationOverrides(classInfo.getAnnotation(ASSOCIATION_OVERRIDES)));
		}
		
		// Walks up the superclass chain until a managed class (entity, mapped superclass or
		// embeddable, by annotation or XML) yields an access type. Unmanaged classes in between
		// are skipped, not treated as a decision. The walk stops at java.lang.Object or at a null
		// name, so a hierarchy with no annotated attributes ends with accessType still null.
		ClassInfo candidate = classInfo;
		AccessType accessType = null;
		while (accessType == null && candidate != null) {
			String className = candidate.getName();
			if (className == null || "java.lang.Object".equals(className)) {
				break;
			} else if (!isManagedClass(mergedXmlEntityMappingsUtil, readResult,
					className)) {
				// Example: entity B has no annotated members, its superclass P is an unmanaged
				// plain class, and P's superclass M is a mapped superclass with annotated fields.
				// The walk skips P and takes FIELD from M.
				candidate = candidate.getSuperclass();
				continue;
			}
			// getAccessType throws ORMException when the candidate mixes field and property
			// mapping annotations. This happens even when the candidate is a superclass rather
			// than the entity itself.
			accessType = getAccessType(candidate);
			candidate = candidate.getSuperclass();
		}
		
		// With no XML, an undetermined access type is fatal. With XML, the entity's XML access
		// setting and its class hierarchy decide instead. If the class has no XML entry either,
		// accessType stays null, and the first annotated attribute below then triggers the
		// IllegalStateException.
		if (accessType == null) {
			if (mergedXmlEntityMappingsUtil == null) {
				throw new ORMException("Cannot determine access type of PersistentClass '"
								+ classInfo.getName() + "'.");
			} else {
				com.sap.engine.lib.descriptors.jpa1.ormapping.Entity xmlDataForEntity = mergedXmlEntityMappingsUtil
						.findEntityClass(classInfo.getName());
				if (xmlDataForEntity != null) {
					accessType = mergedXmlEntityMappingsUtil
							.getExistingPersistentClassAccessType(xmlDataForEntity.getAccess(), false,
									 classInfo,
									mergedXmlEntityMappingsUtil.getAscendingClassHierarchy(classInfo));
				}
			}
		}
	
		ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Id> idList =
				new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Id>();
		
		//only one EmbeddedId is allowed
		com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddedId embeddedId = null;
		
		Attributes attributes = new Attributes();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Basic> basicList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Basic>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Version> versionList =
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Version>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Transient> transientList =
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Transient>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded> embeddedList =
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.OneToOne> o2oList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.OneToOne>();
		
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.OneToMany> o2mList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.OneToMany>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToOne> m2oList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToOne>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToMany> m2mList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToMany>();

		//parse attributes
		ElementInfo[] fieldInfo = classInfo.getFields();
		ElementInfo[] methodInfo = classInfo.getMethods();
		ElementInfo[] elementInfo = new ElementInfo[fieldInfo.length + methodInfo.length];
		System.arraycopy(fieldInfo, 0, elementInfo, 0, fieldInfo.length);
		System.arraycopy(methodInfo, 0, elementInfo, fieldInfo.length, methodInfo.length);
		
		for (ElementInfo ei : elementInfo){
			// Members without any annotation are passed over before any lookup, so they never
			// become attributes, not even as transient.
			if(!ei.getAnnotations().isEmpty()){
				Map<String, AnnotationRecord> annoMap = ei.getAnnotations();
				// Elements with only non-mapping annotations (for example callbacks) are not
				// treated as attributes. Generator annotations on them are still read below.
				if (isAnnotated(annoMap.keySet(), false)) {
					
					// Under FIELD access, annotated getters are ignored, and under PROPERTY
					// access, annotated fields are. Only the side that matches the access type
					// contributes attributes.
					if( (ei instanceof MethodInfo && accessType == AccessType.FIELD) || 
							(ei instanceof FieldInfo && accessType == AccessType.PROPERTY))
						continue;
					
					// Reached only for members on the access side. The continue for a skipped
					// member leaves the whole loop body, so the generator checks further down are
					// bypassed for it as well.
					String name;
					if (accessType == AccessType.FIELD) {
						// Under FIELD access the field's own name is the attribute name.
						name = ei.getName();
					} else if (accessType == AccessType.PROPERTY) {
						// Under PROPERTY access the attribute name is derived from the accessor
						// name by ORMUtils.stripPrefix, not taken from the method name as it
						// stands.
						name = ORMUtils.stripPrefix(ei,classInfo);	
					}  else {
						// Reached only when accessType is still null after both the superclass
						// walk and the XML lookup. A class with no mapping-annotated members never
						// gets here, so it converts without error and with an undetermined access
						// type.
						throw new IllegalStateException(
								"Undefined access type for entity >>"
										+ classInfo.getName() + "<<");
					}

					// Precedence when an element carries several mapping annotations: transient,
					// then id, embedded id, version, the four relationships, embedded. Anything
					// else falls through to basic, including elements that carry only @Column,
					// @Lob, @Temporal and the like.
					if (isTransient(annoMap, ei)) {
						processTransient(transientList, name);
					} else if (annoMap.containsKey(ID)) {
						// processId delegates to parseId, which also reads the column, generator,
						// generated-value and temporal annotations on the same member.
						processId(classInfo, accessType, idList, annoMap,name);
					} else if (annoMap.containsKey(EMBEDDED_ID)) {
						// Each @EmbeddedId overwrites the previous one, so only the last one in
						// field-then-method order is kept.
						embeddedId = processEmbeddedId(annoMap,name);
					} else if (isVersion(annoMap)) {
						processVersion(versionList, annoMap, name);
					} else if (annoMap.containsKey(MANY_TO_ONE)){
						processManyToOne(m2oList,annoMap,name);
					} else if (annoMap.containsKey(ONE_TO_MANY)){				
						processOneToMany(o2mList,annoMap, name);
					} else if (annoMap.containsKey(ONE_TO_ONE)){
						processOneToOne(classInfo, o2oList, annoMap, name);
					} else if (annoMap.containsKey(MANY_TO_MANY)){
						processManyToMany(m2mList, annoMap, name);
					} else if (annoMap.containsKey(EMBEDDED)){
						processEmbedded(embeddedList, annoMap, name);
					} else{
						// Example: a field carrying only @Column with name AMT passes isAnnotated
						// through COLUMN and matches none of the branches above. It becomes a
						// Basic named after the field, with that column.
						processBasic(basicList,annoMap,name);	
					} 
					//attribute overrides declared on the attribute are collected at entity level
					if (annoMap.containsKey(ATTRIBUTE_OVERRIDE)) {
						AnnotationRecord attributeOverrideAnno = annoMap.get(ATTRIBUTE_OVERRIDE);	
						attributeOverride.add(parseAttributeOverride(attributeOverrideAnno));
					}
					if(annoMap.containsKey(ATTRIBUTE_OVERRIDES))
					{
						attributeOverride.addAll(parseAttributeOverrides(annoMap.get(ATTRIBUTE_OVERRIDES)));
					}
					
				}
				
				// A generator declared on any annotated member, not only on an id, becomes the
				// entity's generator. A later member overwrites an earlier one, and either
				// overwrites one declared on the class.
				if(annoMap.containsKey(TABLE_GENERATOR))
					entity.setTableGenerator(parseTableGenerator(annoMap.get(TABLE_GENERATOR)));
				
				if(annoMap.containsKey(SEQUENCE_GENERATOR))
					entity.setSequenceGenerator(parseSequenceGenerator(annoMap.get(SEQUENCE_GENERATOR)));		
					
			}
		}		
		// @Id attributes take precedence: if any exist, a collected @EmbeddedId is dropped.
		if(idList.size() > 0)
			attributes.setId(idList);
		else if(embeddedId!=null)
			attributes.setEmbeddedId(embeddedId);
		// Id and embedded id may stay unset, but the eight remaining lists are installed even when
		// empty. Each of those Attributes lists is therefore non-null on return.
		attributes.setBasic(basicList);	
		attributes.setVersion(versionList);
		attributes.set_transient(transientList);
		attributes.setEmbedded(embeddedList);
		attributes.setOneToOne(o2oList);	
		attributes.setOneToMany(o2mList);
		attributes.setManyToOne(m2oList);
		attributes.setManyToMany(m2mList);
		entity.setAttributes(attributes);
		entity.setAssociationOverride(associationOverride);
		
		// EmptyType serves as a presence marker here. It is set when the class carries the
		// annotation and left unset otherwise.
		if (classInfo.getAnnotation(EXCLUDE_DEFAULT_LISTENERS) != null)
			entity.setExcludeDefaultListeners(new EmptyType());
		if (classInfo.getAnnotation(EXCLUDE_SUPERCLASS_LISTENERS) != null)
			entity.setExcludeSuperclassListeners(new EmptyType());
		// Each listener class named in the annotation must be present in readResult, or
		// getEntityListeners throws ORMException.
		if (classInfo.getAnnotation(ENTITY_LISTENERS) != null)
			entity.setEntityListeners(getEntityListeners(readResult, 
				classInfo.getAnnotation(ENTITY_LISTENERS)));
		setCallbacks(classInfo, entity);
		
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery> queries =
				parseNamedQueries(classInfo);
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery> nativeQueries =
				parseNamedNativeQueries(classInfo);
		// Named and native queries are set only when non-empty. An entity without them keeps
		// whatever value the descriptor starts with.
		if( queries.size() > 0 )
			entity.setNamedQuery(queries);
		if( nativeQueries.size() > 0 )
			entity.setNamedNativeQuery(nativeQueries);
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.SqlResultSetMapping> sqlResultSetMappings =
				parseSqlResultSetMappings(classInfo);
		if( sqlResultSetMappings.size() > 0 )
			entity.setSqlResultSetMapping(sqlResultSetMappings);
		// The list is installed again without the size test, so the entity carries it even when it
		// is empty. The conditional call just above therefore has no further effect.
		entity.setSqlResultSetMapping(sqlResultSetMappings);
		return entity;
	}

	/**
	 * Overrides on the embedded id are kept on the embedded id itself. The entity loop also copies
	 * them to the entity-level list.
	 */
	private com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddedId processEmbeddedId(
			Map<String, AnnotationRecord> annoMap, String name) {
		// The single-argument overload builds the id with just its name. This overload adds the
		// member's own attribute overrides on top.
		com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddedId embeddedId = 
			processEmbeddedId(name);
		
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride> override = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride>();
			
		if(annoMap.containsKey(ATTRIBUTE_OVERRIDE)) {
			AnnotationRecord attributeOverrideAnno = annoMap.get(ATTRIBUTE_OVERRIDE);
			override.add(parseAttributeOverride(attributeOverrideAnno));
		}
				
		if(annoMap.containsKey(ATTRIBUTE_OVERRIDES)) {
			override.addAll(parseAttributeOverrides(annoMap.get(ATTRIBUTE_OVERRIDES)));
		}
		
		// Set even when empty, so the embedded id always carries an override list.
		embeddedId.setAttributeOverride(override);
			
		return embeddedId;
	}

	private void processManyToOne(
			Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToOne> m2oList,
			Map<String, AnnotationRecord> annoMap, String name) {
		
		com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToOne manyToOne = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToOne();
		manyToOne.setName(name);
		AnnotationRecord m2oAnno = annoMap.get(MANY_TO_ONE);
		manyToOne.setTargetEntity(this.getTargetEntity(m2oAnno));
		
		AnnotationRecord.NamedMember member;
		if ((member = m2oAnno.getMember("fetch")) != null) 
			manyToOne.setFetch(getFetchType(member));
		
		if ((member = m2oAnno.getMember("cascade")) != null) 
			manyToOne.setCascade(getCascade(member));
		
		//join columns from @JoinColumn or @JoinColumns on the attribute
		manyToOne.setJoinColumn(getJoinColumns(annoMap));
		
		// Join columns and a join table can both be set when the member carries both annotations.
		// Nothing here rejects that combination.
		if(annoMap.containsKey(JOIN_TABLE)){
			
			com.sap.engine.lib.descriptors.jpa1.ormapping.JoinTable jt= this.getJoinTable(annoMap.get(JOIN_TABLE));
			manyToOne.setJoinTable(jt);
		}	
		m2oList.add(manyToOne);
	}

	private com.sap.engine.lib.descriptors.jpa1.ormapping.JoinTable getJoinTable(
			Map<String, AnnotationRecord> annoMap) {
		
		if(annoMap.containsKey(JOIN_TABLE)){
			return this.getJoinTable(annoMap.get(JOIN_TABLE));
		}
		return null;
	}

	private List<com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn> getJoinColumns(
			Map<String, AnnotationRecord> annoMap) {
		
		// @JoinColumn takes precedence over @JoinColumns. The single-element list returned is
		// immutable, as is the empty list when neither is present.
		if (annoMap.containsKey(JOIN_COLUMN)) {
			AnnotationRecord jcAnno = annoMap.get(JOIN_COLUMN);
			com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn jc = getJoinColumn(jcAnno);
			return Collections.singletonList(jc);
		}
		
		if (annoMap.containsKey(JOIN_COLUMNS)) {
			AnnotationRecord jcAnno = annoMap.get(JOIN_COLUMNS);
			AnnotationRecord.Member[] jcMember = jcAnno.getMember("value")
					.getMemberArrayValue();
			List<com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn> joinColumns =
				new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn>(jcMember.length);
			for (int i = 0; i < jcMember.length; i++) {
				joinColumns.add(getJoinColumn(jcMember[i].getAnnotationValue()));
			}
			return joinColumns;
		}
		// Always returns a list, never null, so callers can set it without a check.
		return Collections.emptyList();
	}

	private void processTransient(
			Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.Transient> transientList,
			String name) {
		//Processing Transient attribute		
		com.sap.engine.lib.descriptors.jpa1.ormapping.Transient t = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.Transient();
		// Only the name is recorded. Other annotations on a transient member, such as @Column, are
		// not carried over.
		t.setName(name);
		
		transientList.add(t);
	}

	/**
	 * Parses a mapped superclass much like an entity. It carries no table, inheritance, overrides
	 * or queries, and its generators are hoisted by convert.
	 */
	protected com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass parseMappedSuperclass(EntityMappingsUtil mergedXmlEntityMappingsUtil,
			ReadResult readResult, ClassInfo classInfo, EntityMappings entityMappings)
			throws ORMException {
		com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass ms = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass();
		// As for entities, the class name is set before anything else. @IdClass is handled in the
		// same way as in parseEntity.
		ms.setClazz(classInfo.getName());
		AnnotationRecord.NamedMember member;

		AnnotationRecord idClassAnno = classInfo.getAnnotation(ID_CLASS);
		if(idClassAnno!=null && (member = idClassAnno.getMember("value")) != null){
			
			com.sap.engine.lib.descriptors.jpa1.ormapping.IdClass idClass = 
				new com.sap.engine.lib.descriptors.jpa1.ormapping.IdClass();
			ms.setIdClass(idClass);
			idClass.setClazz(member.getStringValue());
		}
		
		// Same superclass walk as in parseEntity. Unmanaged classes are skipped, the first managed
		// class with field or property mapping annotations decides, and mixed annotations on any
		// visited managed class throw.
		ClassInfo candidate = classInfo;
		AccessType accessType = null;
		while (accessType == null && candidate != null) {
			String className = candidate.getName();
			if (className == null
					|| "java.lang.Object".equals(className)) {
				break;
			}
			else if (!isManagedClass(mergedXmlEntityMappingsUtil, readResult,
					className)) {
				candidate = candidate.getSuperclass();
				continue;
			}
			accessType = getAccessType(candidate);
			candidate = candidate.getSuperclass();
		}
		
		// Unlike entities, a mapped superclass with no determinable access type does not fail
		// here. It fails only later, inside the loop, if it actually has an annotated attribute. A
		// mapped superclass with no annotated members is accepted with null access.
		if (accessType == null && mergedXmlEntityMappingsUtil != null) {
			// Calls getPersistentClassAccessType, not the getExistingPersistentClassAccessType
			// method the entity path uses. Both receive the XML access value, the class and its
			// ascending hierarchy.
			com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass xmlDataForMS = mergedXmlEntityMappingsUtil.findMappedSuperclass(classInfo.getName());
			if(xmlDataForMS != null)
				accessType = mergedXmlEntityMappingsUtil
						.getPersistentClassAccessType(xmlDataForMS.getAccess(), false,
								 classInfo,
								mergedXmlEntityMappingsUtil.getAscendingClassHierarchy(classInfo));
		}
		
		ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Id> idList =
				new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Id>();
		
		//only one EmbeddedId is allowed
		com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddedId embeddedId = null;
		
		Attributes attributes = new Attributes();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Basic> basicList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Basic>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Version> versionList =
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Version>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Transient> transientList =
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Transient>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded> embeddedList =
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.OneToOne> o2oList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.OneToOne>();
		
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.OneToMany> o2mList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.OneToMany>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToOne> m2oList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToOne>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToMany> m2mList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToMany>();
		//MS cannot have queries
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery> namedQueries = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery>();	
		// Both lists stay empty through the whole method. No query annotation on the mapped
		// superclass is read.
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery> namedNativeQueries =
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery>();
		ElementInfo[] fieldInfo = classInfo.getFields();
		ElementInfo[] methodInfo = classInfo.getMethods();
		ElementInfo[] elementInfo = new ElementInfo[fieldInfo.length + methodInfo.length];
		System.arraycopy(fieldInfo, 0, elementInfo, 0, fieldInfo.length);
		System.arraycopy(methodInfo, 0, elementInfo, fieldInfo.length, methodInfo.length);
		
		for (ElementInfo ei : elementInfo) {
			Map<String, AnnotationRecord> annoMap = ei.getAnnotations();
			if (annoMap.size() > 0) {
				if (isAnnotated(annoMap.keySet(), false)) {
					String name = null;
					
					// The null check comes before the access-side skip. Any mapping-annotated
					// member, field or method, therefore fails when the access type is
					// undetermined.
					if (accessType == null) {
						throw new ORMException("Cannot determine access type for persistent class '" + classInfo + "'.");
					} else if( (ei instanceof MethodInfo && accessType == AccessType.FIELD) || 
							(ei instanceof FieldInfo && accessType == AccessType.PROPERTY)) {
						continue;
					} else if (accessType == AccessType.FIELD) {
						name = ei.getName();
					} else if (accessType == AccessType.PROPERTY) {
						name = ORMUtils.stripPrefix(ei,classInfo);
					} else {
						throw new IllegalStateException(
								"Undefined access type for entity >>"
										+ classInfo.getName() + "<<");
					}

					if (isTransient(annoMap, ei)) {
						processTransient(transientList, name);
					} else if (annoMap.containsKey(ID)) {
						processId(classInfo, accessType, idList, annoMap,name);
					} else if (annoMap.containsKey(EMBEDDED_ID)) {
						// The mapped-superclass path keeps no attribute overrides on an embedded
						// id.
						embeddedId = processEmbeddedId(name);
					} else if (isVersion(annoMap)) {
						processVersion(versionList, annoMap, name);
					} else if (annoMap.containsKey(MANY_TO_ONE)){
						processManyToOne(m2oList,annoMap,name);
					} else if (annoMap.containsKey(ONE_TO_MANY)){				
						processOneToMany(o2mList,annoMap, name);
					} else if (annoMap.containsKey(ONE_TO_ONE)){
						processOneToOne(classInfo, o2oList, annoMap, name);
					} else if (annoMap.containsKey(MANY_TO_MANY)){
						processManyToMany(m2mList, annoMap, name);
					} else if (annoMap.containsKey(EMBEDDED)){
						processEmbedded(embeddedList, annoMap, name);
					} else{
						processBasic(basicList,annoMap,name);	
					} 
					
				}
			}
		}		
		// Same precedence as for entities: any @Id attribute drops a collected embedded id.
		if(idList.size() > 0)
			attributes.setId(idList);
		else if(embeddedId!=null)
			attributes.setEmbeddedId(embeddedId);
		attributes.setBasic(basicList);	
		attributes.setVersion(versionList);
		attributes.set_transient(transientList);
		attributes.setEmbedded(embeddedList);
		attributes.setOneToOne(o2oList);	
		attributes.setOneToMany(o2mList);
		attributes.setManyToOne(m2oList);
		attributes.setManyToMany(m2mList);
		
		// With both lists empty, these calls leave the query contents of entityMappings unchanged
		// and only install them in new list objects. They run once per mapped superclass.
		addNamedQueries(namedQueries, entityMappings);
		addNamedNativeQueries(namedNativeQueries, entityMappings);
		
		ms.setAttributes(attributes);
		// Listener exclusions and entity listeners are read exactly as for entities, using
		// EmptyType as a presence marker.
		if (classInfo.getAnnotation(EXCLUDE_DEFAULT_LISTENERS) != null)
			ms.setExcludeDefaultListeners(new EmptyType());
		if (classInfo.getAnnotation(EXCLUDE_SUPERCLASS_LISTENERS) != null)
			ms.setExcludeSuperclassListeners(new EmptyType());
		if (classInfo.getAnnotation(ENTITY_LISTENERS) != null)
			ms.setEntityListeners(getEntityListeners(readResult, 
				classInfo.getAnnotation(ENTITY_LISTENERS)));
		setCallbacks(classInfo, ms);
		
		return ms;
	}

	/**
	 * The basic entry is added to the list before its lob, temporal, enumerated and column
	 * settings are filled in. This works because the same object is mutated afterwards.
	 */
	private void processBasic(
			Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.Basic> basicList, 
			Map<String, AnnotationRecord> annoMap,String name) {
		//Processing Basic attribute
		AnnotationRecord basicAnno = annoMap.get(BASIC);
		com.sap.engine.lib.descriptors.jpa1.ormapping.Basic basic = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.Basic();
		
		basic.setName(name);
		AnnotationRecord.NamedMember member;
		if (basicAnno != null 
			&& (member = basicAnno.getMember("fetch")) != null) {
				basic.setFetch(getFetchType(member));
		}
		basicList.add(basic);

		// @Lob, @Temporal and @Enumerated are mutually exclusive here. Only the first present, in
		// that order, is applied.
		if(annoMap.containsKey(LOB)){
			com.sap.engine.lib.descriptors.jpa1.ormapping.Lob lob = 
				new com.sap.engine.lib.descriptors.jpa1.ormapping.Lob();
			basic.setLob(lob);
		} else if(annoMap.containsKey(TEMPORAL)){
			 TemporalType.TIMESTAMP.name();
			 AnnotationRecord temporalAnno = annoMap.get(TEMPORAL);
			 // A @Temporal record without a value member sets nothing. Example: a DATE literal
			 // maps by name onto the descriptor's TemporalType.DATE.
			 if ((member = temporalAnno.getMember("value")) != null) {
				 	com.sap.engine.lib.descriptors.jpa1.ormapping.TemporalType temporalType =
				 		Enum.valueOf(com.sap.engine.lib.descriptors.jpa1.ormapping.TemporalType.class,
						member.getEnumConstantValue().getEnumerationLiteral());
					basic.setTemporal(temporalType);
			 }			
			

		} else if(annoMap.containsKey(ENNUMERATED)){
			// parseEnumType falls back to ORDINAL when the @Enumerated record has no value member.
			EnumType enumType = parseEnumType(annoMap.get(ENNUMERATED));
			basic.setEnumerated(enumType);
		}
		// @Column is applied independently of the lob, temporal or enumerated choice made above.
		if(annoMap.containsKey(COLUMN)){
			basic.setColumn(parseColumn(annoMap.get(COLUMN)));
		}
			
	}

	private void processEmbedded(
			Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded> embeddedList,
			Map<String, AnnotationRecord> annoMap, String name) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded embedded = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded();
		// When called from parseEntity, the same overrides also reach the entity-level list,
		// because the attribute loop reads them again from the same map.
		embedded.setName(name);

		List<com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride> override = 
				new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride>();
		if(annoMap.containsKey(ATTRIBUTE_OVERRIDE)) {
			AnnotationRecord attributeOverrideAnno = annoMap.get(ATTRIBUTE_OVERRIDE);
			override.add(parseAttributeOverride(attributeOverrideAnno));
		}
				
		if(annoMap.containsKey(ATTRIBUTE_OVERRIDES)) {
			override.addAll(parseAttributeOverrides(annoMap.get(ATTRIBUTE_OVERRIDES)));
		}
		embedded.setAttributeOverride(override);
		embeddedList.add(embedded);		
	}

	private void processManyToMany(
			Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToMany> m2mList,
			Map<String, AnnotationRecord> annoMap,String name) {
		
		//Processing ManyToMany attribute
		com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToMany manyToMany = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToMany();
		manyToMany.setName(name);
		AnnotationRecord m2mAnno = annoMap.get(MANY_TO_MANY);			
		// mappedBy is optional and copied as a string when present.
		if (m2mAnno.getMember("mappedBy") != null) {
			manyToMany.setMappedBy(m2mAnno.getMember("mappedBy").getStringValue());
		}
		
		manyToMany.setTargetEntity(getTargetEntity(m2mAnno));
		
		
		if (m2mAnno.getMember("fetch") != null) {
			manyToMany.setFetch(getFetchType(m2mAnno.getMember("fetch")));
		}
		AnnotationRecord.NamedMember member;
		if ((member = m2mAnno.getMember("cascade")) != null) 
			manyToMany.setCascade(getCascade(member));
		// A @MapKey record without a name member sets no MapKey at all.
		if(annoMap.containsKey(MAP_KEY)){
			AnnotationRecord anno = annoMap.get(MAP_KEY);
				
			if ((member = anno.getMember("name")) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.MapKey mapKey = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.MapKey();
				mapKey.setName(member.getStringValue());
				manyToMany.setMapKey(mapKey);
			}
		}
		// The order-by text is copied verbatim. A @OrderBy record with no value member sets
		// nothing.
		if(annoMap.containsKey(ORDER_BY)){
			AnnotationRecord anno = annoMap.get(ORDER_BY);
			if((member = anno.getMember("value")) != null){
				manyToMany.setOrderBy(member.getStringValue());
			}
		}
		// No getJoinColumns call is made for ManyToMany. Only a @JoinTable on the member is read,
		// so a @JoinColumn on such a member is not carried over.
		if(annoMap.containsKey(JOIN_TABLE)){
			com.sap.engine.lib.descriptors.jpa1.ormapping.JoinTable jt= this.getJoinTable(annoMap.get(JOIN_TABLE));
			manyToMany.setJoinTable(jt);
		}
		m2mList.add(manyToMany);
	}

	private void processOneToOne(ClassInfo classInfo,
			Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.OneToOne> o2oList,
			Map<String, AnnotationRecord> annoMap, String name) {
		
		com.sap.engine.lib.descriptors.jpa1.ormapping.OneToOne oneToOne = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.OneToOne();
		oneToOne.setName(name);
		AnnotationRecord o2oAnno = annoMap.get(ONE_TO_ONE);
		if (o2oAnno.getMember("mappedBy") != null) {
			oneToOne.setMappedBy(o2oAnno.getMember("mappedBy").getStringValue());
		}
		
		oneToOne.setTargetEntity(getTargetEntity(o2oAnno));
		
		if (o2oAnno.getMember("fetch") != null) {
			oneToOne.setFetch(getFetchType(o2oAnno.getMember("fetch")));
		}
		AnnotationRecord.NamedMember member;
		if ((member = o2oAnno.getMember("cascade")) != null) 
			oneToOne.setCascade(getCascade(member));
		// Member-level @JoinColumn or @JoinColumns become the relation's join columns. An empty
		// immutable list results when neither is present.
		oneToOne.setJoinColumn(this.getJoinColumns(annoMap));
		if(annoMap.containsKey(JOIN_TABLE)){
			com.sap.engine.lib.descriptors.jpa1.ormapping.JoinTable jt= this.getJoinTable(annoMap.get(JOIN_TABLE));
			oneToOne.setJoinTable(jt);
		}
		// When both primary key join annotations are present, the container is applied second and
		// replaces the single column, as at class level.
		if(annoMap.containsKey(PRIMARY_KEY_JOIN_COLUMN)){
			AnnotationRecord pkJoinColumn = annoMap.get(PRIMARY_KEY_JOIN_COLUMN);
			List<com.sap.engine.lib.descriptors.jpa1.ormapping.PrimaryKeyJoinColumn> pkJoinCols =
				Collections.singletonList(getPrimaryKeyJoinColumn(pkJoinColumn));
			oneToOne.setPrimaryKeyJoinColumn(pkJoinCols);
		}
		if(annoMap.containsKey(PRIMARY_KEY_JOIN_COLUMNS)){
			AnnotationRecord pkJoinColumns = annoMap.get(PRIMARY_KEY_JOIN_COLUMNS);
			List<com.sap.engine.lib.descriptors.jpa1.ormapping.PrimaryKeyJoinColumn> pkJoinCols =
				getPrimaryKeyJoinColumns(pkJoinColumns.getMember("value").getMemberArrayValue());
			oneToOne.setPrimaryKeyJoinColumn(pkJoinCols);			
		}

		o2oList.add(oneToOne);		
	}

	private void processOneToMany(
			Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.OneToMany> o2mList,
			Map<String, AnnotationRecord> annoMap, String name) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.OneToMany oneToMany =
			new com.sap.engine.lib.descriptors.jpa1.ormapping.OneToMany();
		oneToMany.setName(name);
		AnnotationRecord o2mAnno = annoMap.get(ONE_TO_MANY);
		AnnotationRecord.NamedMember member;
		// Every member of @OneToMany is optional. mappedBy, fetch and cascade are set only when
		// present.
		if ((member = o2mAnno.getMember("mappedBy")) != null) {
			oneToMany.setMappedBy(member.getStringValue());
		}
		oneToMany.setTargetEntity(getTargetEntity(o2mAnno));
		if ((member = o2mAnno.getMember("fetch")) != null) {
			oneToMany.setFetch(getFetchType(member));
		}
		if ((member = o2mAnno.getMember("cascade")) != null) {
			oneToMany.setCascade(getCascade(member));
		}
		if(annoMap.containsKey(MAP_KEY)){
			AnnotationRecord anno = annoMap.get(MAP_KEY);
				
			if (anno.getMember("name") != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.MapKey mapKey = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.MapKey();
				mapKey.setName(anno.getMember("name").getStringValue());
				oneToMany.setMapKey(mapKey);
			}
		}
		if(annoMap.containsKey(ORDER_BY)){
			AnnotationRecord anno = annoMap.get(ORDER_BY);				
			if (anno.getMember("value") != null){
				oneToMany.setOrderBy(anno.getMember("value").getStringValue());
			}
		}

		// Unlike ManyToMany, OneToMany reads member-level join columns as well as a join table.
		oneToMany.setJoinColumn(getJoinColumns(annoMap));
		if(annoMap.containsKey(JOIN_TABLE)){
			com.sap.engine.lib.descriptors.jpa1.ormapping.JoinTable jt= this.getJoinTable(annoMap.get(JOIN_TABLE));
			oneToMany.setJoinTable(jt);
		}
		o2mList.add(oneToMany);		
	}

	private void processVersion(
			Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.Version> versionList,
			Map<String, AnnotationRecord> annoMap, String name) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.Version version = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.Version();
		// A version records only its name and an optional column. Other annotations on the member,
		// such as @Temporal, are not read here.
		version.setName(name);
		
		if(annoMap.containsKey(COLUMN))
			version.setColumn(parseColumn(annoMap.get(COLUMN)));
		
		versionList.add(version);
	}

	/**
	 * Builds a bare embedded id carrying only its name. The mapped-superclass path uses it
	 * directly, without overrides.
	 */
	private com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddedId processEmbeddedId(
			String name) {		
		com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddedId embeddedId = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddedId();			
		embeddedId.setName(name);
		return embeddedId;
		
	}

	/**
	 * Generator and column details are read by parseId. Access type is passed in but not used
	 * here.
	 */
	private void processId(ClassInfo classInfo, AccessType accessType,
			ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Id> idList,
			Map<String, AnnotationRecord> annoMap, String name) throws ORMException{	
		// Ids are appended in field-then-method order. A composite key with several @Id members
		// gives one Id per member.
		idList.add(parseId(annoMap,name,classInfo));
	}

	/**
	 * Appends the queries already on em to the given list, then installs that list on em. The
	 * caller's list becomes the live list held by em.
	 */
	protected void addNamedQueries(List<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery> namedQueries,
			EntityMappings em) {
		// addAll places em's existing queries after the caller's entries, and then the combined
		// list replaces em's list.
		namedQueries.addAll(em.getNamedQuery());
		em.setNamedQuery(namedQueries);
	}
	/**
	 * Same merge as addNamedQueries, for native queries.
	 */
	protected void addNamedNativeQueries(List<com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery> namedQueries,
			EntityMappings em) {
		namedQueries.addAll(em.getNamedNativeQuery());
		em.setNamedNativeQuery(namedQueries);
	}

	protected EnumType parseEnumType(AnnotationRecord anno) {
		// Defaults to ORDINAL when the record has no value member. Example: a STRING literal on
		// @Enumerated maps by name onto the descriptor's EnumType.STRING.
		EnumType enumType = EnumType.ORDINAL;
		AnnotationRecord.NamedMember member;
		if ((member = anno.getMember("value")) != null) 
			enumType = Enum.valueOf(EnumType.class,
				member.getEnumConstantValue().getEnumerationLiteral());
		return enumType;
	}

	protected com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride parseAttributeOverride(
			AnnotationRecord attributeOverrideAnno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride attributeOverride = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride();
		AnnotationRecord.NamedMember member;
		// Name and column are both optional. The column is a nested @Column record parsed by
		// parseColumn, so only its present members are copied.
		if ((member = attributeOverrideAnno.getMember("name")) != null) {
			attributeOverride.setName(member.getStringValue());
		}
		if ((member = attributeOverrideAnno.getMember("column")) != null) {
			com.sap.engine.lib.descriptors.jpa1.ormapping.Column column = parseColumn(member.getAnnotationValue());
			attributeOverride.setColumn(column);
		}
		return attributeOverride;
	}
	
	/**
	 * A container without a value member yields an empty collection.
	 */
	protected Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride> parseAttributeOverrides(
			AnnotationRecord attributeOverridesAnno) {
		Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride> atts = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride>();
		AnnotationRecord.NamedMember member;
		if	((member = attributeOverridesAnno.getMember("value"))	!= null){
			// Each entry of the container's array is a nested @AttributeOverride record, parsed in
			// order.
			for (AnnotationRecord.Member m : member.getMemberArrayValue()) {
				atts.add(parseAttributeOverride(m.getAnnotationValue()));
			}
		}
		return atts;
	}

	protected com.sap.engine.lib.descriptors.jpa1.ormapping.AssociationOverride parseAssociationOverride(
			AnnotationRecord associationOverrideAnno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.AssociationOverride associationOverride = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.AssociationOverride();
		AnnotationRecord.NamedMember member;
		if ((member = associationOverrideAnno.getMember("name")) != null) {
			associationOverride.setName(member.getStringValue());
		}
		// joinColumns becomes one JoinColumn per nested annotation, through the array overload of
		// getJoinColumns.
		if ((member = associationOverrideAnno.getMember("joinColumns")) != null) {
			List<com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn> joinColumns = 
				getJoinColumns(member.getMemberArrayValue());
			associationOverride.setJoinColumn(joinColumns);
		}	
		return associationOverride;
	}

	/**
	 * Same handling as parseAttributeOverrides, for associations.
	 */
	protected Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.AssociationOverride> parseAssociationOverrides(
			AnnotationRecord associationOverrideAnno) {
		Collection<com.sap.engine.lib.descriptors.jpa1.ormapping.AssociationOverride> atts = new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.AssociationOverride>();
		AnnotationRecord.NamedMember member;
		if ((member = associationOverrideAnno.getMember("value")) != null) {
			for (AnnotationRecord.Member m : member.getMemberArrayValue()) {
				atts.add(parseAssociationOverride(m.getAnnotationValue()));
			}
		}	
		return atts;
	}

	/**
	 * Builds the embeddable mapping. Only basic, embedded and transient attributes are produced.
	 */
	protected com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable parseEmbeddable(
			EntityMappingsUtil mergedXmlEntityMappingsUtil,
			ClassInfo classInfo) throws ORMException {
		com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable embeddable = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable();
		embeddable.setClazz(classInfo.getName());
		// Access type is taken from this class alone, with no superclass walk as for entities.
		// XML, when it has an entry for the embeddable, overrides it.
		AccessType accessType = getAccessType(classInfo);
		com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable embeddableFromXml = 
			(mergedXmlEntityMappingsUtil != null) ? mergedXmlEntityMappingsUtil
				.findEmbeddableClassByName(classInfo.getName()) : null;
		if (embeddableFromXml != null) {
			accessType = mergedXmlEntityMappingsUtil
					.getEmbeddableClassAccessType(embeddableFromXml, classInfo);
		}
		
		ElementInfo[] fieldInfo = classInfo.getFields();
		ElementInfo[] methodInfo = classInfo.getMethods();
		ElementInfo[] elementInfo = new ElementInfo[fieldInfo.length + methodInfo.length];
		System.arraycopy(fieldInfo, 0, elementInfo, 0, fieldInfo.length);
		System.arraycopy(methodInfo, 0, elementInfo, fieldInfo.length, methodInfo.length);
			
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Basic> basicList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Basic>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded> embeddedList = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded>();
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.Transient> transientList =
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.Transient>();
		// Attached to the embeddable before it is filled. The setters inside the loop mutate this
		// same object.
		EmbeddableAttributes2 attributes = new EmbeddableAttributes2();
		embeddable.setAttributes(attributes);
		

		for (ElementInfo ei : elementInfo){
			Map<String, AnnotationRecord> annoMap = ei.getAnnotations();
			
			if(annoMap.size() > 0){
				if (isAnnotated(annoMap.keySet(), false)) {

					String name = null;
	
					// Anything other than FIELD is treated as property access here, and null
					// access fails only once an annotated member is met.
					if (accessType == null) {
						throw new ORMException("Cannot determine access type of PersistentClass '" + classInfo.getName() + "'.");
					} else if (accessType == AccessType.FIELD) {
						name = ei.getName();
					} else {
						name = ORMUtils.stripPrefix(ei,classInfo);	
					}
					// Embeddables recognise only transient, embedded and basic. Relationship or id
					// annotations on an embeddable member are therefore recorded as basic. Unlike
					// entities, a Java transient modifier without @Transient is not treated as
					// transient here.
					if (annoMap.containsKey(TRANSIENT))
						processTransient(transientList, name);
					else if (annoMap.containsKey(EMBEDDED))
						processEmbedded(embeddedList, annoMap, name);
					else {
						processBasic(basicList,annoMap,name);					
					}
						
				}	
				
				// The attribute lists are shared and re-set on every annotated-or-not element with
				// annotations. An embeddable with no annotated members keeps its freshly created,
				// empty attributes.
				attributes.setBasic(basicList);
				attributes.setEmbedded(embeddedList);
				attributes.set_transient(transientList);			
			}
		}
	
		return embeddable;
	}

	/**
	 * Reads members through the named-member map, so only members present in the record are
	 * copied. Absent ones stay unset on the descriptor rather than taking annotation defaults.
	 */
	protected com.sap.engine.lib.descriptors.jpa1.ormapping.Column parseColumn(
			AnnotationRecord colAnno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.Column column = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.Column();
		// Members are looked up in the named-member map. A lookup that misses returns null and
		// leaves that column setting unset.
		Map<String, AnnotationRecord.NamedMember> map = colAnno
				.getNamedMembersMap();
		AnnotationRecord.NamedMember member;
		if ((member = map.get("name")) != null) {
			column.setName(member.getStringValue());
		}
		if ((member = map.get("table")) != null) {
			column.setTable(member.getStringValue());
		}
		if ((member = map.get("updatable")) != null) {
			// Boolean settings are read with getBooleanValue, while length, precision and scale
			// are read with getIntValue.
			column.setUpdatable(member.getBooleanValue());
		}
		if ((member = map.get("insertable")) != null) {
			column.setInsertable(member.getBooleanValue());
		}
		if ((member = map.get("nullable")) != null) {
			column.setNullable(member.getBooleanValue());
		}
		if ((member = map.get("length")) != null) {
			column.setLength(member.getIntValue());
		}
		if ((member = map.get("precision")) != null) {
			column.setPrecision(member.getIntValue());
		}
		if ((member = map.get("scale")) != null) {
			column.setScale(member.getIntValue());
		}
		if ((member = map.get("columnDefinition")) != null) {
			column.setColumnDefinition(member.getStringValue());
		}
		if ((member = map.get("unique")) != null) {
			column.setUnique(member.getBooleanValue());
		}
		return column;
	}

	protected com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListeners getEntityListeners(
			ReadResult readResult,
			AnnotationRecord entityListenersAnno) throws ORMException {
		
		com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListeners entityListeners =
			new com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListeners();
		AnnotationRecord.NamedMember member;
		// Without a value member, the result carries no listener list.
		if ((member = entityListenersAnno.getMember("value")) != null) {
			AnnotationRecord.Member[] listeners = member.getMemberArrayValue();
			List<EntityListener> entityListener = new ArrayList<EntityListener>(listeners.length);
			for (int i = 0; i < listeners.length; i++) {
				EntityListener tmpEntityListener = new EntityListener();
				// The listener is added to the list before it is filled, which works because
				// setEntityListener mutates the same object.
				entityListener.add(i, tmpEntityListener);
				// Each array entry's string value is taken as a class name and looked up in
				// readResult. A listener class missing there aborts the conversion with
				// ORMException.
				ClassInfo listenerClassInfo = readResult.getClass(listeners[i].getStringValue());
				if(listenerClassInfo == null) {
					throw new ORMException("ClassInfo for class " + listeners[i].getStringValue() + " not found in read result");
				}
				setEntityListener(listenerClassInfo, tmpEntityListener);
			}
			entityListeners.setEntityListener(entityListener);
		}
		return entityListeners;
	}

	/**
	 * These constants are read only inside methods, so unlike those used by JPA_ANNOTATIONS, their
	 * position in the class does not matter for static initialisation.
	 */
	private static final String PRE_PERSIST = PrePersist.class.getName();
	private static final String POST_PERSIST = PostPersist.class.getName();
	private static final String PRE_REMOVE = PreRemove.class.getName();
	private static final String POST_REMOVE = PostRemove.class.getName();
	private static final String PRE_UPDATE = PreUpdate.class.getName();
    private static final String POST_UPDATE = PostUpdate.class.getName();
	private static final String POST_LOAD = PostLoad.class.getName();

	/**
	 * Registers lifecycle callbacks declared on the class's own methods. One method may carry
	 * several callback annotations. For each callback type, the last method found wins.
	 */
	protected void setCallbacks(ClassInfo classInfo, 
			com.sap.engine.lib.descriptors.jpa1.ormapping.Entity entity) {
		
		// Only methods are scanned. Example: if methods onSave and audit both carry @PrePersist
		// and audit comes later in getMethods order, the PrePersist entry names audit.
		for (MethodInfo mi : classInfo.getMethods()) {
			Map<String, AnnotationRecord> annotations = mi.getAnnotations();
			if (annotations.isEmpty()) {
				continue;
			}
			String methodName = mi.getName();
			if (mi.getAnnotation(PRE_PERSIST) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PrePersist prePersist = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PrePersist();
				prePersist.setMethodName(methodName);
				entity.setPrePersist(prePersist);
			}
			if (mi.getAnnotation(POST_PERSIST) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostPersist postPersist =
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostPersist();
				postPersist.setMethodName(methodName);
				entity.setPostPersist(postPersist);
			}
			if (mi.getAnnotation(PRE_REMOVE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PreRemove preRemove = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PreRemove();
				preRemove.setMethodName(methodName);
				entity.setPreRemove(preRemove);
			}	
			if (mi.getAnnotation(POST_REMOVE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostRemove postRemove = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostRemove();
				postRemove.setMethodName(methodName);
				entity.setPostRemove(postRemove);
			}
			if (mi.getAnnotation(PRE_UPDATE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PreUpdate preUpdate = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PreUpdate();
				preUpdate.setMethodName(methodName);
				entity.setPreUpdate(preUpdate);
			}	
			if (mi.getAnnotation(POST_UPDATE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostUpdate postUpdate = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostUpdate();
				postUpdate.setMethodName(methodName);
				entity.setPostUpdate(postUpdate);
			}
			
			if (mi.getAnnotation(POST_LOAD) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostLoad postLoad = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostLoad();
				postLoad.setMethodName(methodName);
				entity.setPostLoad(postLoad);
			}
		}
	}
	
	/**
	 * Same rules as the entity variant, applied to a mapped superclass.
	 */
	protected void setCallbacks(ClassInfo classInfo, 
			com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass ms) {
		
		for (MethodInfo mi : classInfo.getMethods()) {
			Map<String, AnnotationRecord> annotations = mi.getAnnotations();
			if (annotations.isEmpty()) {
				continue;
			}
			String methodName = mi.getName();
			if (mi.getAnnotation(PRE_PERSIST) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PrePersist prePersist = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PrePersist();
				prePersist.setMethodName(methodName);
				ms.setPrePersist(prePersist);
			}
			if (mi.getAnnotation(POST_PERSIST) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostPersist postPersist = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostPersist();
				postPersist.setMethodName(methodName);
				ms.setPostPersist(postPersist);
			}
			if (mi.getAnnotation(PRE_REMOVE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PreRemove preRemove = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PreRemove();
				preRemove.setMethodName(methodName);
				ms.setPreRemove(preRemove);
			}	
			if (mi.getAnnotation(POST_REMOVE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostRemove postRemove = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostRemove();
				postRemove.setMethodName(methodName);
				ms.setPostRemove(postRemove);
			}
			if (mi.getAnnotation(PRE_UPDATE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PreUpdate preUpdate = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PreUpdate();
				preUpdate.setMethodName(methodName);
				ms.setPreUpdate(preUpdate);
			}	
			if (mi.getAnnotation(POST_UPDATE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostUpdate postUpdate = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostUpdate();
				postUpdate.setMethodName(methodName);
				ms.setPostUpdate(postUpdate);
			}
			
			if (mi.getAnnotation(POST_LOAD) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostLoad postLoad = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostLoad();
				postLoad.setMethodName(methodName);
				ms.setPostLoad(postLoad);
			}
		}
	}

	private static boolean isVersion(Map<String, AnnotationRecord> annoMap) {
		// Only the presence of @Version decides. Its column, if any, is read in processVersion.
		return annoMap.containsKey(VERSION);
	}

	protected boolean isTransient(Map<String, AnnotationRecord> annoMap, ElementInfo ei) {
		
		// Example: a field declared transient that carries @Column passes isAnnotated through
		// COLUMN and is then recorded here as transient rather than basic. A transient field with
		// no annotations at all is never visited.
		return annoMap.containsKey(TRANSIENT)
				|| (ei.getModifiers() & Modifier.TRANSIENT) != 0;
	}
	
	/**
	 * Unlike setCallbacks, methods without annotations are not skipped first. If two methods carry
	 * the same callback annotation, the later one in getMethods order replaces the earlier one.
	 */
	protected void setEntityListener(ClassInfo classInfo, 
			EntityListener entityListener) {
		// The listener's class name is set first. Each callback slot is then filled from that
		// class's methods.
		entityListener.setClazz(classInfo.getName());
		for (MethodInfo mi : classInfo.getMethods()) {
			String methodName = mi.getName();
			if (mi.getAnnotation(PRE_PERSIST) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PrePersist prePersist = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PrePersist();
				prePersist.setMethodName(methodName);
				entityListener.setPrePersist(prePersist);
			}
			if (mi.getAnnotation(POST_PERSIST) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostPersist postPersist = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostPersist();
				postPersist.setMethodName(methodName);
				entityListener.setPostPersist(postPersist);
			}
			if (mi.getAnnotation(PRE_REMOVE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PreRemove preRemove = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PreRemove();
				preRemove.setMethodName(methodName);
				entityListener.setPreRemove(preRemove);
			}	
			if (mi.getAnnotation(POST_REMOVE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostRemove postRemove = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostRemove();
				postRemove.setMethodName(methodName);
				entityListener.setPostRemove(postRemove);
			}
			if (mi.getAnnotation(PRE_UPDATE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PreUpdate preUpdate = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PreUpdate();
				preUpdate.setMethodName(methodName);
				entityListener.setPreUpdate(preUpdate);
			}	
			if (mi.getAnnotation(POST_UPDATE) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostUpdate postUpdate = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostUpdate();
				postUpdate.setMethodName(methodName);
				entityListener.setPostUpdate(postUpdate);
			}
			
			if (mi.getAnnotation(POST_LOAD) != null) {
				com.sap.engine.lib.descriptors.jpa1.ormapping.PostLoad postLoad = 
					new com.sap.engine.lib.descriptors.jpa1.ormapping.PostLoad();
				postLoad.setMethodName(methodName);
				entityListener.setPostLoad(postLoad);
			}
		}		
	}

	/**
	 * targetEntity is optional. Its member value is rendered with toString, and null means "infer
	 * from the attribute type".
	 */
	protected String getTargetEntity(AnnotationRecord anno) {
		
		// getMember is evaluated up to three times. A present member whose value is null also
		// yields null.
		return anno.getMember("targetEntity") != null && anno.getMember("targetEntity").getMemberValue() !=null ?
				anno.getMember("targetEntity").getMemberValue().toString() : null;
	}

	/**
	 * Every member is optional. joinColumns and inverseJoinColumns each become a fresh list in
	 * declaration order.
	 */
	protected com.sap.engine.lib.descriptors.jpa1.ormapping.JoinTable getJoinTable(
			AnnotationRecord jtAnno) {
		
		com.sap.engine.lib.descriptors.jpa1.ormapping.JoinTable jt = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.JoinTable();
		AnnotationRecord.NamedMember member;
		if ((member = jtAnno.getMember("name")) != null) {
			jt.setName(member.getStringValue());	
		}
		if ((member = jtAnno.getMember("joinColumns")) != null) {
			// Each member of @JoinTable is optional. The join columns and inverse join columns go
			// through the array overload of getJoinColumns.
			List<com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn> jc = getJoinColumns(member.getMemberArrayValue());
			jt.setJoinColumn(jc);
		}
		if ((member = jtAnno.getMember("inverseJoinColumns")) != null) {
			jt.setInverseJoinColumn(getJoinColumns(member.getMemberArrayValue()));	
		}	
		if ((member = jtAnno.getMember("catalog")) != null) {
			jt.setCatalog(member.getStringValue());	
		}
		if ((member = jtAnno.getMember("schema")) != null) {
			jt.setSchema(member.getStringValue());
		}
		if ((member = jtAnno.getMember("uniqueConstraints")) != null) {
			jt.setUniqueConstraint(parseUniqueConstraints(member.getMemberArrayValue()));
		}
		return jt;	
	}

	/**
	 * One join column per nested annotation, in the same order as the array.
	 */
	protected List<com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn> getJoinColumns(
			AnnotationRecord.Member[] members) {
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn> joinColumns = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn>(members.length);
		// Slot i receives the join column parsed from nested annotation i, so declaration order is
		// kept.
		for (int i = 0; i < members.length; i++) {
			joinColumns.add(i, getJoinColumn(members[i].getAnnotationValue()));
		}
		return joinColumns;
	}

	protected List<com.sap.engine.lib.descriptors.jpa1.ormapping.PrimaryKeyJoinColumn> getPrimaryKeyJoinColumns(
			AnnotationRecord.Member[] members) {
		List<com.sap.engine.lib.descriptors.jpa1.ormapping.PrimaryKeyJoinColumn> pkJoinColumns = 
			new ArrayList<com.sap.engine.lib.descriptors.jpa1.ormapping.PrimaryKeyJoinColumn>(members.length);
		for (int i = 0; i < members.length; i++) {
			// Each array entry is a nested @PrimaryKeyJoinColumn record, parsed by
			// getPrimaryKeyJoinColumn in order.
			pkJoinColumns.add(i, getPrimaryKeyJoinColumn(members[i].getAnnotationValue()));

		}
		return pkJoinColumns;
	}

	protected com.sap.engine.lib.descriptors.jpa1.ormapping.PrimaryKeyJoinColumn getPrimaryKeyJoinColumn(
			AnnotationRecord jcAnno) {
		// Name, referenced column name and column definition are each optional and copied only
		// when present.
		com.sap.engine.lib.descriptors.jpa1.ormapping.PrimaryKeyJoinColumn jc =
			new com.sap.engine.lib.descriptors.jpa1.ormapping.PrimaryKeyJoinColumn();
		AnnotationRecord.NamedMember member;
		if ((member = jcAnno.getMember("name")) != null) {
			jc.setName(member.getStringValue());
		}
		if ((member = jcAnno.getMember("referencedColumnName")) != null) {
			jc.setReferencedColumnName(member.getStringValue());
		}
		if ((member = jcAnno.getMember("columnDefinition")) != null) {
			jc.setColumnDefinition(member.getStringValue());
		}
		return jc;
	}

	/**
	 * Copies only the members the record holds. initialValue and allocationSize are taken as int.
	 */
	protected com.sap.engine.lib.descriptors.jpa1.ormapping.TableGenerator parseTableGenerator(
			AnnotationRecord tgAnno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.TableGenerator tg = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.TableGenerator();
		AnnotationRecord.NamedMember member;
		if ((member = tgAnno.getMember("name")) != null) {
			tg.setName(member.getStringValue());
		}
		if ((member = tgAnno.getMember("table")) != null) {
			tg.setTable(member.getStringValue());
		}		
		if ((member = tgAnno.getMember("pkColumnName")) != null) {
			tg.setPkColumnName(member.getStringValue());
		}	
		if ((member = tgAnno.getMember("valueColumnName")) != null) {
			tg.setValueColumnName(member.getStringValue());
		}
		if ((member = tgAnno.getMember("pkColumnValue")) != null) {
			tg.setPkColumnValue(member.getStringValue());
		}
		if ((member = tgAnno.getMember("initialValue")) != null) {
			tg.setInitialValue(member.getIntValue());
		}
		if ((member = tgAnno.getMember("allocationSize")) != null) {
			tg.setAllocationSize(member.getIntValue());
		}
		if ((member = tgAnno.getMember("schema")) != null) {
			tg.setSchema(member.getStringValue());
		}
		if ((member = tgAnno.getMember("catalog")) != null) {
			tg.setCatalog(member.getStringValue());
		}
		// Each nested unique constraint becomes one UniqueConstraint, in array order.
		if (tgAnno.getMember("uniqueConstraints") != null) {
			tg.setUniqueConstraint(parseUniqueConstraints(tgAnno.getMember("uniqueConstraints")
					.getMemberArrayValue()));
		}
		return tg;
	}

	protected List<UniqueConstraint> parseUniqueConstraints(
			AnnotationRecord.Member[] members) {
		
		
		// Gives one UniqueConstraint per element, in order. An empty array gives an empty list.
		List<UniqueConstraint> uniqueConstraints = new ArrayList<UniqueConstraint>(members.length);
		for (int i = 0; i < members.length; i++) {
			uniqueConstraints.add(i, parseUniqueConstraint(members[i]));
		}
		return uniqueConstraints;
	}

	/**
	 * columnNames is optional. Without it the constraint carries no column list.
	 */
	protected UniqueConstraint parseUniqueConstraint(AnnotationRecord.Member anno) {
		UniqueConstraint uq = new UniqueConstraint();
		AnnotationRecord.NamedMember member;
		// Each member wraps a nested @UniqueConstraint record, so getAnnotationValue is called
		// before columnNames is read. Example: column names A and B give the list [A, B].
		if ((member = anno.getAnnotationValue().getMember("columnNames")) != null) {
			AnnotationRecord.Member[] members = member.getMemberArrayValue();
			List<String> columnNames = new ArrayList<String>(members.length);
			for (int i = 0; i < members.length; i++) { 
				columnNames.add(i, members[i].getStringValue());
			}
			uq.setColumnName(columnNames);
		}
		return uq;
	}

	/**
	 * Copies only the members the record holds.
	 */
	protected com.sap.engine.lib.descriptors.jpa1.ormapping.SequenceGenerator parseSequenceGenerator(
			AnnotationRecord sequenceGeneratorAnno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.SequenceGenerator sg = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.SequenceGenerator();
		
		AnnotationRecord.NamedMember member;
		// Name, sequence name, initial value and allocation size are all optional. The two numbers
		// are read as int.
		if ((member = sequenceGeneratorAnno.getMember("name")) != null) {
			sg.setName(member.getStringValue());
		}
		if ((member = sequenceGeneratorAnno.getMember("sequenceName")) != null) {
			sg.setSequenceName(member.getStringValue());
		}
		if ((member = sequenceGeneratorAnno.getMember("initialValue")) != null) {
			sg.setInitialValue(member.getIntValue());
		}
		if ((member = sequenceGeneratorAnno.getMember("allocationSize")) != null) {
			sg.setAllocationSize(member.getIntValue());
		}
		return sg;		
	}

	/**
	 * Copies only the members the record holds.
	 */
	protected com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn getJoinColumn(AnnotationRecord jcAnno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn jc = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.JoinColumn();
		AnnotationRecord.NamedMember member;
		if ((member = jcAnno.getMember("name")) != null) {
			jc.setName(member.getStringValue());
		}
		if ((member = jcAnno.getMember("table")) != null) {
			jc.setTable(member.getStringValue());
		}
		if ((member = jcAnno.getMember("referencedColumnName")) != null) {
			jc.setReferencedColumnName(member.getStringValue());
		}
		if ((member = jcAnno.getMember("insertable")) != null) {
			jc.setInsertable(member.getBooleanValue());
		}
		if ((member = jcAnno.getMember("updatable")) != null) {
			jc.setUpdatable(member.getBooleanValue());
		}
		if ((member = jcAnno.getMember("nullable")) != null) {
			jc.setNullable(member.getBooleanValue());
		}
		if ((member = jcAnno.getMember("unique")) != null) {
			jc.setUnique(member.getBooleanValue());
		}
		if ((member = jcAnno.getMember("columnDefinition")) != null) {
			jc.setColumnDefinition(member.getStringValue());
		}
		return jc;
	}

	/**
	 * The array is sized to the member count, and each slot is filled by position.
	 */
	protected com.sap.engine.lib.descriptors.jpa1.ormapping.SecondaryTable[] getSecondaryTables(AnnotationRecord.Member[] tables) {
		
		// parseEntity wraps this array with Arrays.asList and copies it into its own list.
		com.sap.engine.lib.descriptors.jpa1.ormapping.SecondaryTable[] secondaryTables = 
			new com.sap.engine.lib.descriptors.jpa1.ormapping.SecondaryTable[tables.length];
		for (int i = 0; i < tables.length; i++) {
			secondaryTables[i] = getSecondaryTable(tables[i].getAnnotationValue());
		}
		return secondaryTables;
	}

	/**
	 * name is read without a null check, unlike the other secondary table members.
	 */
	protected com.sap.engine.lib.descriptors.jpa1.ormapping.SecondaryTable getSecondaryTable(
			AnnotationRecord secondaryTableAnno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.SecondaryTable secondaryTable = 
            new com.sap.engine.lib.descriptors.jpa1.ormapping.SecondaryTable();
		// The secondary table name is required. Catalog, schema, primary key join columns and
		// unique constraints are optional.
		secondaryTable.setName(secondaryTableAnno.getMember("name").getStringValue());
        AnnotationRecord.NamedMember member;         
		if ((member = secondaryTableAnno.getMember("catalog")) != null) {
			secondaryTable.setCatalog(member.getStringValue());
		}
		if ((member = secondaryTableAnno.getMember("schema")) != null) {
			secondaryTable.setSchema(member.getStringValue());
		}
		if ((member = secondaryTableAnno.getMember("pkJoinColumns")) != null) {
			secondaryTable.setPrimaryKeyJoinColumn(
                getPrimaryKeyJoinColumns(member.getMemberArrayValue()));
		}
		if ((member = secondaryTableAnno.getMember("uniqueConstraints")) != null) {
			secondaryTable.setUniqueConstraint(
                parseUniqueConstraints(member.getMemberArrayValue()));
		}
		return secondaryTable;
		
	}

	protected static boolean isFieldAnnotated(ClassInfo classInfo) {
		for (FieldInfo fi : classInfo.getFields()) {
			if (isAnnotated(fi.getAnnotations().keySet(), true)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks every method, not only getters. Any method with a mapping annotation implies property
	 * access.
	 */
	protected static boolean isPropertyAnnotated(ClassInfo classInfo) {
		// Example: @Id on field id and only @Transient on method getCache give true for fields and
		// false here, so getAccessType answers FIELD.
		for (MethodInfo mi : classInfo.getMethods()) {
			if (isAnnotated(mi.getAnnotations().keySet(), true)) {
				return true;
			}
		}
		return false;
	}
	
	private static final Set<String> JPA_ANNOTATIONS = new HashSet<String>(24);

	static {
		JPA_ANNOTATIONS.add(BASIC);
		JPA_ANNOTATIONS.add(ATTRIBUTE_OVERRIDE);
		JPA_ANNOTATIONS.add(ATTRIBUTE_OVERRIDES);
		JPA_ANNOTATIONS.add(ASSOCIATION_OVERRIDE);
		JPA_ANNOTATIONS.add(ASSOCIATION_OVERRIDES);
		JPA_ANNOTATIONS.add(COLUMN);
		JPA_ANNOTATIONS.add(EMBEDDED);
		JPA_ANNOTATIONS.add(EMBEDDED_ID);
		JPA_ANNOTATIONS.add(ENNUMERATED);
		JPA_ANNOTATIONS.add(ID);
		JPA_ANNOTATIONS.add(JOIN_COLUMN);
        JPA_ANNOTATIONS.add(JOIN_COLUMNS);
        JPA_ANNOTATIONS.add(JOIN_TABLE);
        JPA_ANNOTATIONS.add(LOB);
        JPA_ANNOTATIONS.add(ONE_TO_ONE);
        JPA_ANNOTATIONS.add(ONE_TO_MANY);
        JPA_ANNOTATIONS.add(MANY_TO_ONE);
        JPA_ANNOTATIONS.add(MANY_TO_MANY);
        JPA_ANNOTATIONS.add(MAP_KEY);
        JPA_ANNOTATIONS.add(ORDER_BY);
        JPA_ANNOTATIONS.add(PRIMARY_KEY_JOIN_COLUMN);
        JPA_ANNOTATIONS.add(PRIMARY_KEY_JOIN_COLUMNS);
        JPA_ANNOTATIONS.add(TEMPORAL);
		JPA_ANNOTATIONS.add(VERSION);
	}

	protected static boolean isAnnotated(Set<String> annos,
			boolean determineAccessType) {
		for (String anno : annos) {
			// Example: for a set holding only javax.persistence.Transient the result is false when
			// determineAccessType is true and true when it is false. A set containing
			// javax.persistence.Column gives true either way.
			if (JPA_ANNOTATIONS.contains(anno)
					|| (!determineAccessType && anno.equals(TRANSIENT))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each cascade literal sets its flag on the result. The same EmptyType instance is shared by
	 * all flags. Literals other than ALL, MERGE, PERSIST, REFRESH and REMOVE are ignored. An empty
	 * array gives a CascadeType with no flags set.
	 */
	protected CascadeType getCascade(AnnotationRecord.NamedMember annoMember) {
		AnnotationRecord.Member member[] = annoMember.getMemberArrayValue();
		CascadeType cascade = new CascadeType();
		// A single EmptyType instance serves every flag set by this call.
		EmptyType et = new EmptyType();
		
		for( AnnotationRecord.Member aMember : member ) {
			// Each array member is an enum constant. Its literal is compared with the JPA enum's
			// toString, which for these constants is the constant name, for example PERSIST.
			String ct = aMember.getEnumConstantValue().getEnumerationLiteral();
			if (javax.persistence.CascadeType.ALL.toString().equals(ct)) {
				cascade.setCascadeAll(et);
			} else if (javax.persistence.CascadeType.MERGE.toString().equals(ct)) {
				cascade.setCascadeMerge(et);
			} else if (javax.persistence.CascadeType.PERSIST.toString().equals(ct)) {
				cascade.setCascadePersist(et);
			} else if (javax.persistence.CascadeType.REFRESH.toString().equals(ct)) {
				cascade.setCascadeRefresh(et);
			} else if (javax.persistence.CascadeType.REMOVE.toString().equals(ct)) {
				cascade.setCascadeRemove(et);
			}
		}
		
		return cascade;
	}

	/**
	 * The annotation literal is mapped by name onto the descriptor FetchType.
	 */
	protected FetchType getFetchType(AnnotationRecord.NamedMember member) {
		// Example: a LAZY literal maps to the descriptor's FetchType.LAZY. A literal the
		// descriptor enum lacks throws IllegalArgumentException.
		return Enum.valueOf(FetchType.class, member
				.getEnumConstantValue().getEnumerationLiteral());
	}

	protected com.sap.engine.lib.descriptors.jpa1.ormapping.Id parseId(
			Map<String, AnnotationRecord> annoMap, String name, ClassInfo ci) throws ORMException{
		
		com.sap.engine.lib.descriptors.jpa1.ormapping.Id id =
			new com.sap.engine.lib.descriptors.jpa1.ormapping.Id();
		id.setName(name);	
		
		// The column is optional. Without @Column the id keeps no column settings.
		AnnotationRecord columnAnno = annoMap.get(COLUMN);
		if(columnAnno!=null)
			id.setColumn(parseColumn(columnAnno));
				
		// Generators placed on the id member are attached to the id itself. The entity loop also
		// copies them to the entity, because it reads the same annotation map.
		if(annoMap.containsKey(TABLE_GENERATOR)){
			id.setTableGenerator(parseTableGenerator(annoMap.get(TABLE_GENERATOR)));
		}
		
		if(annoMap.containsKey(SEQUENCE_GENERATOR)){	
			id.setSequenceGenerator(parseSequenceGenerator(annoMap.get(SEQUENCE_GENERATOR)));
		}
		
		AnnotationRecord genValueAnno = annoMap.get(GENERATED_VALUE);
		if (genValueAnno != null) {
			com.sap.engine.lib.descriptors.jpa1.ormapping.GeneratedValue genValue = 
				new com.sap.engine.lib.descriptors.jpa1.ormapping.GeneratedValue();
			// Attached before its members are filled. A @GeneratedValue without members gives a
			// GeneratedValue with neither generator nor strategy.
			id.setGeneratedValue(genValue);
			AnnotationRecord.NamedMember member;
			
			if ((member = genValueAnno.getMember("generator")) != null) {
				genValue.setGenerator(member.getStringValue());
			}
			if ((member = genValueAnno.getMember("strategy")) != null) {
				// Example: a SEQUENCE literal maps by name onto the descriptor's
				// GenerationType.SEQUENCE.
				genValue.setStrategy(Enum.valueOf(GenerationType.class,
						member.getEnumConstantValue().getEnumerationLiteral()));
			}
		}
		//parse temporal annotation on ID field
		AnnotationRecord temporalAnno = annoMap.get(TEMPORAL);
		if(temporalAnno!=null) {
			id.setTemporal(getTemporal(temporalAnno));
		}
		
		return id;
	}

	/**
	 * Returns null for a null annotation or one with no value member, so the caller sets no
	 * temporal type.
	 */
	protected static com.sap.engine.lib.descriptors.jpa1.ormapping.TemporalType getTemporal(AnnotationRecord temporalAnno) {
		com.sap.engine.lib.descriptors.jpa1.ormapping.TemporalType temporal = null;
		AnnotationRecord.NamedMember member;
		if (temporalAnno != null && (member = temporalAnno.getMember("value")) != null) {
			temporal = Enum.valueOf(com.sap.engine.lib.descriptors.jpa1.ormapping.TemporalType.class,
					member.getEnumConstantValue().getEnumerationLiteral());
		}
		return temporal;
	}

	private boolean isManagedClass(EntityMappingsUtil mergedXmlEntityMappingsUtil, ReadResult readResult,
			String className) {
		// A class counts as managed when it carries @Entity, @MappedSuperclass or @Embeddable, or
		// when the XML helper knows it under any of the three kinds. Example: a superclass with no
		// JPA annotations that the XML lists as a mapped superclass is managed, so the access walk
		// examines it. The name must resolve in readResult, since the result of getClass is used
		// directly.
		if (readResult.getClass(className).getAnnotation(ENTITY) == null
				&&
				readResult.getClass(className).getAnnotation(MAPPED_SUPERCLASS) == null
				&&
				readResult.getClass(className).getAnnotation(EMBEDDABLE) == null
				&&
				((mergedXmlEntityMappingsUtil == null) || (mergedXmlEntityMappingsUtil
						.findEntityClass(className) == null
						&& mergedXmlEntityMappingsUtil.findMappedSuperclass(className) == null
						&& mergedXmlEntityMappingsUtil.findEmbeddableClassByName(className) == null))
				) {
			return false;
		}
		return true;
	}

}
