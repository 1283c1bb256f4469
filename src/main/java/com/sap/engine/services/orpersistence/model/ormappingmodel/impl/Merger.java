package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.lib.descriptors.jpa1.ormapping.AssociationOverride;
import com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Attributes;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Basic;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddableAttributes;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddedId;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Entity;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListener;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListeners;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityMappings;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Id;
import com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToMany;
import com.sap.engine.lib.descriptors.jpa1.ormapping.ManyToOne;
import com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass;
import com.sap.engine.lib.descriptors.jpa1.ormapping.NamedNativeQuery;
import com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery;
import com.sap.engine.lib.descriptors.jpa1.ormapping.OneToMany;
import com.sap.engine.lib.descriptors.jpa1.ormapping.OneToOne;
import com.sap.engine.lib.descriptors.jpa1.ormapping.PersistenceUnitDefaults;
import com.sap.engine.lib.descriptors.jpa1.ormapping.PersistenceUnitMetadata;
import com.sap.engine.lib.descriptors.jpa1.ormapping.SequenceGenerator;
import com.sap.engine.lib.descriptors.jpa1.ormapping.SqlResultSetMapping;
import com.sap.engine.lib.descriptors.jpa1.ormapping.TableGenerator;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Transient;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Version;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.validation.IssueCollector;
import com.sap.engine.services.orpersistence.model.validation.MessageResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Merger. <BR>
 * 
 * Merger can be used in two ways depending on what parameters are provided in
 * the merge() and mergeXmls() method calls: <br>
 * 1. Merging a set of *orm.xml files <br>
 * 2. Merging an (optional) list of *orm.xml files and one annotated set <br>
 */
public class Merger {
	public static final String MERGING_PROBLEM = "merger.1";
	public static final String CATALOG_MISMATCH = "merger.2";
	public static final String SCHEMA_MISMATCH = "merger.3";
	public static final String ACCESS_MISMATCH = "merger.4";
	private IssueCollector issueCollector;
	
	public Merger(IssueCollector issueCollector) {
	  this.issueCollector = issueCollector;
	}

	public Merger() {
	}

	/**
	 * Merges the XML descriptors in list order, then overlays them onto the converted annotations
	 * with XML taking precedence. Returns null only when the list is empty and no annotations are
	 * given. The first list element and the annotations object are modified in place.
	 */
	public <T extends EntityMappings> T merge(List<T> mappings, T convertedAnnotations) throws ORMException {
		// Merge all the mapping XMLs
		T xml = mappings.size() > 0 ? mappings.get(0) : null;
		for (int i = 1; i < mappings.size(); i++) {
			xml = this.<T> mergeXml(xml, mappings.get(i));
		}

		if (xml == null && convertedAnnotations == null) {
			return null;
		} else if (xml == null) {
			// If XMLs are empty return the converted annotations
			return fixPackage(convertedAnnotations);
		} else if (convertedAnnotations == null) {
			// If annotations are empty return the merged xmls
			return mappings.size() == 1 ? this.<T> fixPackage(xml) : xml;			
		} else {
			// Matching the element names the XMLs override the corresponding
			// annotations
			return mergeAnnotations(xml, convertedAnnotations);
		}
	}

	/**
	 * Same XML-only merge as merge() without annotations. An empty list passes null to fixPackage,
	 * which then fails on em.getPackage().
	 */
	public <T extends EntityMappings> T mergeXmls(List<T> mappings) throws ORMException {
	
		T xml = mappings.size() > 0 ? mappings.get(0) : null;
		for (int i = 1; i < mappings.size(); i++) {
			xml = this.<T> mergeXml(xml, mappings.get(i));
		}
		// A single mapping never went through mergeXml, so it is package-qualified here instead.
		return mappings.size() == 1 ? this.<T> fixPackage(xml) : xml;
	}

	/**
	 * Merges xml data with annoatations.<br>
	 * 
	 * Spec merging rules:<i>The first [entity] element encountered takes
	 * precedence and any subsequently specified [entity] element on an entity
	 * or attribute is ignored </i>. <br>
	 * 
	 * Merges the two xml persistence descriptors at the given o/r mapping
	 * elements layer (entityMappings, entities, mappedSuperclasses, embeddables,
	 * attributes). <br>
	 * 
	 * Spec merging rules: <br>
	 * metadata-complete override; <br>
	 * 
	 * globals and defaults accumulate; <br>
	 * 
	 * local settings override global settings; <br>
	 * 
	 * no optional flags for overriding; <br>
	 * 
	 * XML descriptor override annotations; <br>
	 * 
	 * defaulting mechanism.<br>
	 * 
	 * @param xml
	 *            xml persistence descriptor
	 * @param anno
	 *            annotated persistence descriptor
	 * @throws ORMException
	 */
	private <T extends EntityMappings> T mergeAnnotations(T xml, T anno) throws ORMException {
		// A metadata-complete flag in the merged XML makes the annotations be dropped entirely.
		// Here presence of the value is enough, whatever its content, and the XML is returned
		// without package fixing.
		if (xml.getPersistenceUnitMetadata() != null && xml.getPersistenceUnitMetadata().getXmlMappingMetadataComplete() != null) {
			return xml;
		}

		// Both sides are package-qualified before matching, because entities, superclasses and
		// embeddables are paired by class name and a short name would not match its qualified
		// counterpart.
		fixPackage(xml);
		fixPackage(anno);

		// Embeddables and entities are merged before the mapping-level queries and generators,
		// because the entity merge checks query names against the mapping-level lists of the XML
		// as they stand at that point.
		mergeEmbeddables(xml, anno);
		mergeEntities(xml, anno);

		mergeMappedSuperclasses(xml, anno);		

		// Mapping-level named queries from the annotations are added only when no XML query of
		// either kind already uses the name, so XML always wins on a name clash.
		mergeMSNamedNativeQuery(xml, anno);
		mergeMSNamedQuery(xml, anno);

		unifySequenceGenerator(xml, anno);
		unifySqlResultSetMapping(xml, anno);
		unifyTableGenerator(xml, anno);

		return xml;
	}

	/**
	 * Merges two o/r mapping files (the persistence descriptors). <br>
	 * This is performed at the entityMappings layer presuming two persistence
	 * descriptors (xml elements) look like: <BR>
	 * <entity-mappings> <entity></entity> <BR>
	 * <entity></entity> </entity-mappings> <BR>
	 * and thus the merging is done at the <i>entity-mappings</i> level.<br>
	 * vs. when :</p> <BR>
	 * entityMappings<BR>
	 * +---entities| +-----entity <BR>
	 * @param em1
	 *            first persistence descriptor
	 * @param em2
	 *            second persistence descriptor
	 * @throws ORMException
	 */
	private <T extends EntityMappings> T mergeXml(T em1, T em2) throws ORMException {
		// Every step mutates and returns em1, so across a list of mappings the first element
		// accumulates all later ones. All mappings must share one version, schema, catalog and
		// access, or the merge fails with an ORMException.
		compareVersion(em1, em2);

		// Qualification runs before the duplicate checks in the unify steps, so "Foo" in one file
		// and "pkg.Foo" in another are detected as the same class.
		fixPackage(em1);
		fixPackage(em2);

		checkSchema(em1.getSchema(), em2.getSchema());
		checkCatalog(em1.getCatalog(), em2.getCatalog());

		// Access is compared by enum name so that a missing access on one side counts as a
		// mismatch against a set value on the other.
		String em1Access = em1.getAccess() != null ? em1.getAccess().name() : null;
		String em2Access = em2.getAccess() != null ? em2.getAccess().name() : null;
		this.checkAccess(em1Access, em2Access);


		// Unlike the annotation merge, two XML files may not both describe the same class or query
		// name; any repeat throws instead of overriding.
		unifyEmbeddable(em1, em2);

		unifyEntities(em1, em2);
		unifyMappedSuperclass(em1, em2);
		unifyNamedNativeQuery(em1, em2);
		unifyNamedQuery(em1, em2);
		unifyPersistenceUnitMetadata(em1, em2);
		unifySequenceGenerator(em1, em2);
		unifySqlResultSetMapping(em1, em2);
		unifyTableGenerator(em1, em2);
		
		return em1;
	}

	/**
	 * Both values null counts as equal; exactly one null counts as a mismatch.
	 */
	protected static void checkAccess(String access1, String access2) throws ORMException {
		if (!areEqual(access1, access2)) {
			throwMismatchVauesMessage(ACCESS_MISMATCH, access1, access2);
		}
	}

	private void checkCatalog(String catalog1, String catalog2) throws ORMException {
		if (!areEqual(catalog1, catalog2)) {
			throwMismatchVauesMessage(CATALOG_MISMATCH, catalog1, catalog2);
		}
	}

	private void checkSchema(String schema1, String schema2) throws ORMException {
		if (!areEqual(schema1, schema2)) {
			throwMismatchVauesMessage(SCHEMA_MISMATCH, schema1, schema2);
		}
	}

	/**
	 * String.valueOf turns a null side into the text "null", so the message still shows which file
	 * lacked the value.
	 */
	private static void throwMismatchVauesMessage(String messageKey, String value1, String value2) throws ORMException {
		Properties props = new Properties();
		props.put("FIRST_XML_VALUE", String.valueOf(value1));
		props.put("SECOND_XML_VALUE", String.valueOf(value2));
		throw new ORMException(MessageResolver.formatMessage(messageKey, props));
	}

	/**
	 * Merges the embeddables of two entity mappings.<br>
	 * Throws exception if the two embeddables have the same entity class name.
	 * 
	 * @param em1
	 *            first entity mappings
	 * @param em2
	 *            second entity mappings
	 * @throws ORMException
	 */
	private void unifyEmbeddable(EntityMappings em1, EntityMappings em2) throws ORMException {

		List<Embeddable> emb1 = em1.getEmbeddable();
		List<Embeddable> emb2 = em2.getEmbeddable();
		if (emb1 == null && emb2 == null) {
			return;
		}
		// An empty first list is replaced by the second list object itself, so both mappings then
		// share one list.
		if (emb1 == null || emb1.size() == 0) {
			em1.setEmbeddable(emb2);
			return;
		}
		if (emb2 != null && emb2.size() > 0) {
			for (Embeddable emb : emb2) {
				for (Embeddable other : emb1) {
					// Matches on class name only. A repeat throws even if the two definitions are
					// identical.
					if (emb.getClazz().equals(other.getClazz())) {
						throw new ORMException("Found conflicting data for embeddable class '" + other.getClazz() + "'.");
					}
				}
			}
			// Appends em2's elements into em1's own list, so the list instances are shared between
			// both mappings afterwards.
			emb1.addAll(emb2);
		}
	}

	/**
	 * Merges the mapped superclasses of two entity mappings.<br>
	 * Throws exception if the 2 mapped superclasses have the same entity class
	 * name.
	 * 
	 * @param em1
	 *            first entity mappings
	 * @param em2
	 *            second entity mappings
	 * @throws ORMException
	 */
	private void unifyMappedSuperclass(EntityMappings em1, EntityMappings em2) throws ORMException {

		List<MappedSuperclass> ms1 = em1.getMappedSuperclass();
		List<MappedSuperclass> ms2 = em2.getMappedSuperclass();
		if (ms1 == null && ms2 == null) {
			return;
		}
		// As with embeddables, an empty first list is replaced by em2's list object, not a copy.
		if (ms1 == null || ms1.size() == 0) {
			em1.setMappedSuperclass(ms2);
			return;
		}
		if (ms2 != null && ms2.size() > 0) {
			for (MappedSuperclass emb : ms2) {
				for (MappedSuperclass other : ms1) {
					if (emb.getClazz().equals(other.getClazz())) {
						throw new ORMException("Found conflicting data for mapped superclass '" + emb.getClazz() + "'.");
					}
				}
			}
			ms1.addAll(ms2);
		}
	}

	/**
	 * Throws exception if the 2 named native queries have the same name.
	 * 
	 * @param em1
	 *            first entity mappings
	 * @param em2
	 *            second entity mappings
	 * @throws ORMException
	 */
	private void unifyNamedNativeQuery(EntityMappings em1, EntityMappings em2) throws ORMException {

		List<NamedNativeQuery> nq1 = em1.getNamedNativeQuery();
		List<NamedNativeQuery> nq2 = em2.getNamedNativeQuery();
		if (nq1 == null && nq2 == null) {
			return;
		}
		// Query names are compared across both files; a name already defined in em1 may not appear
		// again in em2.
		if (nq1 == null || nq1.size() == 0) {
			em1.setNamedNativeQuery(nq2);
		} else if (nq2 == null || nq2.size() == 0) {
			// keep em1
		} else {
			for (NamedNativeQuery nq : nq2) {
				for (NamedNativeQuery other : nq1) {
					if (nq.getName().equals(other.getName())) {
						throw new ORMException("Found conflicting data for named native query '" + nq.getName() + "'.");
					}
				}
			}
			nq1.addAll(nq2);
		}
	}

	/**
	 * Throws exception if the 2 named queries have the same name.
	 * 
	 * @param em1
	 *            first entity mappings
	 * @param em2
	 *            second entity mappings
	 * @throws ORMException
	 */
	private void unifyNamedQuery(EntityMappings em1, EntityMappings em2) throws ORMException {

		List<NamedQuery> nq1 = em1.getNamedQuery();
		List<NamedQuery> nq2 = em2.getNamedQuery();
		if (nq1 == null && nq2 == null) {
			return;
		}
		// Named queries are checked only against other named queries here; a clash with a native
		// query of the same name is not detected at this level.
		if (nq1 == null || nq1.size() == 0) {
			em1.setNamedQuery(nq2);
		} else if (nq2 == null || nq2.size() == 0) {
			// keep em1
		} else {
			for (NamedQuery nq : nq2) {
				for (NamedQuery other : nq1) {
					if (nq.getName().equals(other.getName())) {
						throw new ORMException("Found conflicting data for named query '" + nq.getName() + "'.");
					}
				}
			}
			nq1.addAll(nq2);
		}
	}

	/**
	 * Merges the entities of two entity mappings.<br>
	 * Throws exception if the 2 entities have the same entity class name.
	 * 
	 * @param em1
	 *            first entity mappings
	 * @param em2
	 *            second entity mappings
	 * @throws ORMException
	 */
	private void unifyEntities(EntityMappings em1, EntityMappings em2) throws ORMException {
		List<Entity> entity1 = em1.getEntity();
		List<Entity> entity2 = em2.getEntity();
		if (entity1 == null && entity2 == null) {
			return;
		}
		// Unlike the other unify steps, an empty but non-null first list is kept and filled via
		// addAll rather than replaced.
		if (entity1 == null) {
			em1.setEntity(entity2);
		} else if (entity2 != null) {
			for (Entity ent : entity2) {
				for (Entity other : entity1) {
					// Entities are matched by class name only; a second definition of the same
					// class in another file throws.
					if (ent.getClazz().equals(other.getClazz())) {
						throw new ORMException("Found conflicting data for entity class '" + ent.getClazz() + "'.");
					}
				}
			}
			entity1.addAll(entity2);
		}
	}

	/**
	 * Expects both lists to be non-null; entries present on both sides are merged field by field
	 * with XML winning, and annotation-only entries are appended.
	 */
	private void mergeMappedSuperclasses(EntityMappings xml, EntityMappings anno) throws ORMException {
		List<MappedSuperclass> ms1 = xml.getMappedSuperclass();
		List<MappedSuperclass> ms2 = anno.getMappedSuperclass();
		for (MappedSuperclass ms : ms1) {
			MappedSuperclass foundMS = EntityMappingsUtil.findMappedSuperclassByName(ms.getClazz(), ms2);
			if (foundMS != null) {
				mergeMappedSuperclass(ms, foundMS);
			}
		}
		// Appends annotation-only superclasses; the lookup against ms1 sees entries added in
		// earlier iterations, so a duplicated annotation class is added once.
		for (MappedSuperclass ms : ms2) { // consider the not yet found
			if (EntityMappingsUtil.findMappedSuperclassByName(ms.getClazz(), ms1) == null) {
				ms1.add(ms);
			}
		}
	}

	/**
	 * Pairs embeddables by class name; both lists must be non-null.
	 */
	private void mergeEmbeddables(EntityMappings xml, EntityMappings anno) throws ORMException {
		List<Embeddable> em1 = xml.getEmbeddable();
		List<Embeddable> em2 = anno.getEmbeddable();
		for (Embeddable emb : em1) {
			Embeddable foundEmbeddable = ORMUtils.findEmbeddableByName(emb.getClazz(), em2);
			if (foundEmbeddable != null) {
				mergeEmbeddable(emb, foundEmbeddable, xml);
			}
		}
		for (Embeddable emb : em2) { // consider the not yet found
			if (ORMUtils.findEmbeddableByName(emb.getClazz(), em1) == null) {
				em1.add(emb);
			}
		}
	}

	private void mergeEntities(EntityMappings xml, EntityMappings anno) throws ORMException {
		List<Entity> entity1 = xml.getEntity();
		List<Entity> entity2 = anno.getEntity();
		// Entities in both sources are merged with XML values taking precedence.
		for (Entity entity : entity1) {
			Entity foundEntity = ORMUtils.findEntityByName(entity.getClazz(), entity2);
			if (foundEntity != null) {
				mergeEntity(entity, foundEntity, xml);
			}
		}
		// Annotation-only entities are added, but first their queries are pruned against the
		// mapping-level XML queries so an XML query of the same name wins.
		for (Entity entity : entity2) { // consider the not yet found
			if (ORMUtils.findEntityByName(entity.getClazz(), entity1) == null) {
				mergeNamedQuery(entity, xml);
				mergeNamedNativeQuery(entity, xml);
				entity1.add(entity);
			}
		}
	}

	/**
	 * Merges two mappedSuperClass elements for an entity.
	 * 
	 * @param xml
	 *            first mappedSuperClass
	 * @param anno
	 *            second mappedSuperClass
	 */
	private void mergeMappedSuperclass(MappedSuperclass xml, MappedSuperclass anno) {
		// If metadata-complete is set, the annotations are ignored for this
		// mapped superclass
		if (xml.isMetadataComplete() != null && xml.isMetadataComplete())
			return;

		// Scalar settings are copied from the annotations only where the XML leaves them unset.
		if (xml.getAccess() == null && anno.getAccess() != null) {
			xml.setAccess(anno.getAccess());
		}
		mergeAttributes(xml, anno);

		mergeEntityListeners(xml, anno);
		mergeExcludeDefaultListeners(xml, anno);
		mergeExcludeSuperclassListeners(xml, anno);

		if (xml.getIdClass() == null && anno.getIdClass() != null) {
			xml.setIdClass(anno.getIdClass());
		}

		// ignore PersistenceUnitMetadata settings
		mergePostLoad(xml, anno);
		mergePostPersist(xml, anno);
		mergePostRemove(xml, anno);
		mergePostUpdate(xml, anno);
		mergePrePersist(xml, anno);
		mergePreRemove(xml, anno);
		mergePreUpdate(xml, anno);
	}

	/**
	 * Merges two embeddable elements for an entity.
	 * 
	 * @param xml
	 *            first embeddable
	 * @param anno
	 *            second embeddable
	 * @param xmlMappings
	 *            entity mappings object where the embeddable resides
	 */
	private void mergeEmbeddable(Embeddable xml, Embeddable anno, EntityMappings xmlMappings) {
		// If metadata-complete is set, the annotations are ignored for this
		// embeddable
		if (xml.isMetadataComplete() != null && xml.isMetadataComplete())
			return;

		// The access value is read but not used; access is not merged for embeddables.
		xml.getAccess();
		mergeAttributes(xml, anno);
	}

	/**
	 * Merges two entities for an entity.
	 * 
	 * @param xml
	 *            entity from the xml descriptor
	 * @param anno
	 *            entity from the annotations
	 * @param xmlMappings
	 *            entity mappings object where the entity resides
	 */
	private void mergeEntity(Entity xml, Entity anno, EntityMappings xmlMappings) {
		// If metadata-complete is set, the annotations are ignored for this
		// entity
		if (xml.getMetadataComplete() != null && xml.getMetadataComplete())
			return;

		if (xml.getAccess() == null && anno.getAccess() != null) {
			xml.setAccess(anno.getAccess());
		}
		// Overrides, attributes and listeners follow the same rule: XML entries kept, annotation
		// entries added only where the XML has none for that name or slot.
		mergeAssociationOverride(xml, anno);
		mergeAttributeOverride(xml, anno);
		mergeAttributes(xml, anno);

		if (xml.getDiscriminatorColumn() == null && anno.getDiscriminatorColumn() != null) {
			xml.setDiscriminatorColumn(anno.getDiscriminatorColumn());
		}
		if (xml.getDiscriminatorValue() == null && anno.getDiscriminatorValue() != null) {
			xml.setDiscriminatorValue(anno.getDiscriminatorValue());
		}

		mergeEntityListeners(xml, anno);
		mergeExcludeDefaultListeners(xml, anno);
		mergeExcludeSuperclassListeners(xml, anno);

		if (xml.getIdClass() == null && anno.getIdClass() != null) {
			xml.setIdClass(anno.getIdClass());
		}
		if (xml.getInheritance() == null && anno.getInheritance() != null) {
			xml.setInheritance(anno.getInheritance());
		}
		if (xml.getName() == null && anno.getName() != null) {
			xml.setName(anno.getName());
		}
		// Entity-level queries from annotations are dropped when the name is already used at
		// entity or mapping level in the XML, by a query of either kind.
		mergeNamedNativeQuery(xml, anno, xmlMappings);
		mergeNamedQuery(xml, anno, xmlMappings);

		// ignore PersistenceUnitMetadata settings
		mergePostLoad(xml, anno);
		mergePostPersist(xml, anno);
		mergePostRemove(xml, anno);
		mergePostUpdate(xml, anno);
		mergePrePersist(xml, anno);
		mergePreRemove(xml, anno);
		mergePreUpdate(xml, anno);

		if (xml.getPrimaryKeyJoinColumn() == null && anno.getPrimaryKeyJoinColumn() != null) {
			xml.setPrimaryKeyJoinColumn(anno.getPrimaryKeyJoinColumn());
		}
		if (xml.getSecondaryTable() == null && anno.getSecondaryTable() != null) {
			xml.setSecondaryTable(anno.getSecondaryTable());
		}

		// A differently named annotation generator is not lost: it is promoted to the
		// mapping-level list unless a generator of that name already exists there.
		mergeSequenceGenerator(xml, anno, xmlMappings);
		mergeSqlResultSetMapping(xml, anno, xmlMappings);

		if (xml.getTable() == null && anno.getTable() != null) {
			xml.setTable(anno.getTable());
		}
		mergeTableGenerator(xml, anno, xmlMappings);
	}

	/*
	 * With the {@link Entity} and {@link MappedSuperclass} separation and using
	 * inheritance the code could be specialized with this method and place it
	 * in {@link mergeEntity}.
	 */
	private void mergeAttributes(Entity xml, Entity anno) {

		Attributes xmlAtts = xml.getAttributes();
		Attributes annoAtts = anno.getAttributes();

		// If either side has no attributes block, the annotation block is taken whole when
		// present; otherwise the XML block stays untouched.
		if (xmlAtts == null || annoAtts == null) {
			if (annoAtts != null) {
				xml.setAttributes(annoAtts);
			}
			return;
		}

		// Each attribute kind is merged by name: XML attributes win and annotation attributes are
		// added only where the XML has no attribute of that kind with that name.
		mergeId(xmlAtts, annoAtts);
		mergeEmbeddedId(xmlAtts, annoAtts);
		mergeBasic(xmlAtts, annoAtts);

		mergeVersion(xmlAtts, annoAtts);
		mergeManyToOne(xmlAtts, annoAtts);
		mergeOneToMany(xmlAtts, annoAtts);
		mergeOneToOne(xmlAtts, annoAtts);
		mergeManyToMany(xmlAtts, annoAtts);
		mergeEmbedded(xmlAtts, annoAtts);
		mergeTransient(xmlAtts, annoAtts);
	}

	/*
	 * With the {@link Entity} and {@link MappedSuperclass} separation and using
	 * inheritance the code could be specialized with this method and place it
	 * in {@link mergeMappedSuperclasses}.
	 */
	private void mergeAttributes(MappedSuperclass xml, MappedSuperclass anno) {

		Attributes xmlAtts = xml.getAttributes();
		Attributes annoAtts = anno.getAttributes();

		if (xmlAtts == null || annoAtts == null) {
			if (annoAtts != null) {
				xml.setAttributes(annoAtts);
			}
			return;
		}

		mergeId(xmlAtts, annoAtts);
		mergeEmbeddedId(xmlAtts, annoAtts);
		mergeBasic(xmlAtts, annoAtts);

		mergeVersion(xmlAtts, annoAtts);
		mergeManyToOne(xmlAtts, annoAtts);
		mergeOneToMany(xmlAtts, annoAtts);
		mergeOneToOne(xmlAtts, annoAtts);
		mergeManyToMany(xmlAtts, annoAtts);
		mergeEmbedded(xmlAtts, annoAtts);
		mergeTransient(xmlAtts, annoAtts);
	}

	/*
	 * With the {@link Entity} and {@link MappedSuperclass} separation and using
	 * inheritance the code could be specialized with this method and place it
	 * in {@link mergeEmbeddables}.
	 */
	private void mergeAttributes(Embeddable xml, Embeddable anno) {

		EmbeddableAttributes xmlAtts = xml.getAttributes();
		EmbeddableAttributes annoAtts = anno.getAttributes();

		if (xmlAtts == null || annoAtts == null) {
			if (annoAtts != null) {
				xml.setAttributes(annoAtts);
			}
			return;
		}

		mergeBasic(xmlAtts, annoAtts);
		mergeTransient(xmlAtts, annoAtts);
	}

	private void mergeId(Attributes xml, Attributes anno) {
		List<Id> xmlId = xml.getId();
		List<Id> annoId = anno.getId();
		// A missing XML id list is replaced by the annotation list; matching is by attribute name.
		if (xmlId == null || annoId == null) {
			if (annoId != null) {
				xml.setId(annoId);
			}
			return;
		}
		for (Id id : annoId) {
			if (ORMUtils.findIdByName(xmlId, id.getName()) == null) {
				xmlId.add(id);
			}
		}
	}

	private void mergeEmbeddedId(Attributes xml, Attributes anno) {
		EmbeddedId xmlId = xml.getEmbeddedId();
		EmbeddedId annoId = anno.getEmbeddedId();
		// When both have an embedded id, the XML one is kept and only its attribute overrides are
		// supplemented from the annotations.
		if (xmlId == null || annoId == null) {
			if (annoId != null) {
				xml.setEmbeddedId(annoId);
			}
			return;
		}

		xmlId.setAttributeOverride(mergeAttributeOverride(xmlId.getAttributeOverride(), annoId.getAttributeOverride()));
	}

	private void mergeVersion(Attributes xml, Attributes anno) {
		List<Version> xmlVersion = xml.getVersion();
		List<Version> annoVersion = anno.getVersion();
		// Assumes both version lists are non-null, as do the other per-kind merges below.
		for (Version v2 : annoVersion) {
			if (ORMUtils.findVersionByName(xmlVersion, v2.getName()) == null) {
				xmlVersion.add(v2);
			}
		}
	}

	private void mergeEmbedded(Attributes xml, Attributes anno) {
		List<Embedded> xmlEmbedded = xml.getEmbedded();
		List<Embedded> annoEmbedded = anno.getEmbedded();
		for (Embedded e2 : annoEmbedded) {
			if (ORMUtils.findEmbeddedByName(xmlEmbedded, e2.getName()) == null) {
				xmlEmbedded.add(e2);
			}
		}
	}

	private void mergeTransient(Attributes xml, Attributes anno) {
		List<Transient> xmlTransient = xml.getTransient();
		List<Transient> annoTransient = anno.getTransient();
		for (Transient t2 : annoTransient) {
			if (ORMUtils.findTransientByName(xmlTransient, t2.getName()) == null) {
				xmlTransient.add(t2);
			}
		}
	}

	private void mergeTransient(EmbeddableAttributes xml, EmbeddableAttributes anno) {
		List<Transient> xmlTransient = xml.getTransient();
		List<Transient> annoTransient = anno.getTransient();
		for (Transient t2 : annoTransient) {
			if (ORMUtils.findTransientByName(xmlTransient, t2.getName()) == null) {
				xmlTransient.add(t2);
			}
		}
	}

	private void mergeManyToOne(Attributes xml, Attributes anno) {
		List<ManyToOne> xmlM2O = xml.getManyToOne();
		List<ManyToOne> annoM2O = anno.getManyToOne();
		for (ManyToOne m2o : annoM2O) {
			if (ORMUtils.findManyToOneByName(xmlM2O, m2o.getName()) == null) {
				xmlM2O.add(m2o);
			}
		}
	}

	private void mergeManyToMany(Attributes xml, Attributes anno) {
		List<ManyToMany> xmlM2M = xml.getManyToMany();
		List<ManyToMany> annoM2M = anno.getManyToMany();
		for (ManyToMany m2m : annoM2M) {
			if (ORMUtils.findManyToManyByName(xmlM2M, m2m.getName()) == null) {
				xmlM2M.add(m2m);
			}
		}
	}

	private void mergeOneToMany(Attributes xml, Attributes anno) {
		List<OneToMany> xmlO2M = xml.getOneToMany();
		List<OneToMany> annoO2M = anno.getOneToMany();
		for (OneToMany o2m : annoO2M) {
			if (ORMUtils.findOneToManyByName(xmlO2M, o2m.getName()) == null) {
				xmlO2M.add(o2m);
			}
		}
	}

	private void mergeOneToOne(Attributes xml, Attributes anno) {
		List<OneToOne> xmlO2O = xml.getOneToOne();
		List<OneToOne> annoO2O = anno.getOneToOne();
		for (OneToOne o2o : annoO2O) {
			if (ORMUtils.findOneToOneByName(xmlO2O, o2o.getName()) == null) {
				xmlO2O.add(o2o);
			}
		}
	}

	private void mergeBasic(Attributes xml, Attributes anno) {
		List<Basic> xmlBasic = xml.getBasic();
		List<Basic> annoBasic = anno.getBasic();
		for (Basic basic2 : annoBasic) {
			if (ORMUtils.findBasicByName(xmlBasic, basic2.getName()) == null) {
				xmlBasic.add(basic2);
			}
		}
	}

	private void mergeBasic(EmbeddableAttributes xml, EmbeddableAttributes anno) {
		List<Basic> xmlBasic = xml.getBasic();
		List<Basic> annoBasic = anno.getBasic();
		for (Basic basic2 : annoBasic) {
			if (ORMUtils.findBasicByName(xmlBasic, basic2.getName()) == null) {
				xmlBasic.add(basic2);
			}
		}
	}

	private void mergeExcludeDefaultListeners(Entity xml, Entity anno) {
		if (xml.getExcludeDefaultListeners() == null && anno.getExcludeDefaultListeners() != null) {
			xml.setExcludeDefaultListeners(anno.getExcludeDefaultListeners());
		}
	}

	private void mergeExcludeDefaultListeners(MappedSuperclass xml, MappedSuperclass anno) {
		if (xml.getExcludeDefaultListeners() == null && anno.getExcludeDefaultListeners() != null) {
			xml.setExcludeDefaultListeners(anno.getExcludeDefaultListeners());
		}
	}

	private void mergeExcludeSuperclassListeners(Entity xml, Entity anno) {
		if (xml.getExcludeSuperclassListeners() == null && anno.getExcludeSuperclassListeners() != null) {
			xml.setExcludeSuperclassListeners(anno.getExcludeSuperclassListeners());
		}
	}

	private void mergeExcludeSuperclassListeners(MappedSuperclass xml, MappedSuperclass anno) {
		if (xml.getExcludeSuperclassListeners() == null && anno.getExcludeSuperclassListeners() != null) {
			xml.setExcludeSuperclassListeners(anno.getExcludeSuperclassListeners());
		}
	}

	private void mergeEntityListeners(Entity xml, Entity anno) {
		if (xml.getEntityListeners() == null && anno.getEntityListeners() != null) {
			xml.setEntityListeners(anno.getEntityListeners());
		}
	}

	private void mergeEntityListeners(MappedSuperclass xml, MappedSuperclass anno) {
		if (xml.getEntityListeners() == null && anno.getEntityListeners() != null) {
			xml.setEntityListeners(anno.getEntityListeners());
		}
	}

	private void mergePostLoad(Entity xml, Entity anno) {
		if (xml.getPostLoad() == null && anno.getPostLoad() != null) {
			xml.setPostLoad(anno.getPostLoad());
		}
	}

	private void mergePostLoad(MappedSuperclass xml, MappedSuperclass anno) {
		if (xml.getPostLoad() == null && anno.getPostLoad() != null) {
			xml.setPostLoad(anno.getPostLoad());
		}
	}

	private void mergePostPersist(Entity xml, Entity anno) {
		if (xml.getPostPersist() == null && anno.getPostPersist() != null) {
			xml.setPostPersist(anno.getPostPersist());
		}
	}

	private void mergePostPersist(MappedSuperclass xml, MappedSuperclass anno) {
		if (xml.getPostPersist() == null && anno.getPostPersist() != null) {
			xml.setPostPersist(anno.getPostPersist());
		}
	}

	private void mergePostRemove(Entity xml, Entity anno) {
		if (xml.getPostRemove() == null && anno.getPostRemove() != null) {
			xml.setPostRemove(anno.getPostRemove());
		}
	}

	private void mergePostRemove(MappedSuperclass xml, MappedSuperclass anno) {
		if (xml.getPostRemove() == null && anno.getPostRemove() != null) {
			xml.setPostRemove(anno.getPostRemove());
		}
	}

	private void mergePostUpdate(Entity xml, Entity anno) {
		if (xml.getPostUpdate() == null && anno.getPostUpdate() != null) {
			xml.setPostUpdate(anno.getPostUpdate());
		}
	}

	private void mergePostUpdate(MappedSuperclass xml, MappedSuperclass anno) {
		if (xml.getPostUpdate() == null && anno.getPostUpdate() != null) {
			xml.setPostUpdate(anno.getPostUpdate());
		}
	}

	private void mergePrePersist(Entity xml, Entity anno) {
		if (xml.getPrePersist() == null && anno.getPrePersist() != null) {
			xml.setPrePersist(anno.getPrePersist());
		}
	}

	private void mergePrePersist(MappedSuperclass xml, MappedSuperclass anno) {
		if (xml.getPrePersist() == null && anno.getPrePersist() != null) {
			xml.setPrePersist(anno.getPrePersist());
		}
	}

	private void mergePreRemove(Entity xml, Entity anno) {
		if (xml.getPreRemove() == null && anno.getPreRemove() != null) {
			xml.setPreRemove(anno.getPreRemove());
		}
	}

	private void mergePreRemove(MappedSuperclass xml, MappedSuperclass anno) {
		if (xml.getPreRemove() == null && anno.getPreRemove() != null) {
			xml.setPreRemove(anno.getPreRemove());
		}
	}

	private void mergePreUpdate(Entity xml, Entity anno) {
		if (xml.getPreUpdate() == null && anno.getPreUpdate() != null) {
			xml.setPreUpdate(anno.getPreUpdate());
		}
	}

	private void mergePreUpdate(MappedSuperclass xml, MappedSuperclass anno) {
		if (xml.getPreUpdate() == null && anno.getPreUpdate() != null) {
			xml.setPreUpdate(anno.getPreUpdate());
		}
	}

	private void mergeSequenceGenerator(Entity xml, Entity anno, EntityMappings xmlMappings) {
		SequenceGenerator sg1 = xml.getSequenceGenerator();
		SequenceGenerator sg2 = anno.getSequenceGenerator();
		if (sg1 == null || sg2 == null) {
			if (sg2 != null) {
				xml.setSequenceGenerator(sg2);
			}
		} else {
			// Equal names mean the same generator, and the XML one is kept. A different name keeps
			// the XML generator on the entity and moves the annotation one to mapping level.
			if (!sg2.getName().equals(sg1.getName())) {
				List<SequenceGenerator> generators = xmlMappings.getSequenceGenerator();
				if (ORMUtils.findSequenceGeneratorByName(generators, sg2.getName()) == null) {
					// Builds a new list rather than adding into the existing one, and requires the
					// mapping-level list to be non-null.
					List<SequenceGenerator> updatedGenerators = new ArrayList<SequenceGenerator>();
					updatedGenerators.addAll(generators);
					updatedGenerators.add(sg2);
					xmlMappings.setSequenceGenerator(updatedGenerators);
				}
			}
		}
	}

	private void mergeTableGenerator(Entity xml, Entity anno, EntityMappings xmlMappings) {
		TableGenerator tg1 = xml.getTableGenerator();
		TableGenerator tg2 = anno.getTableGenerator();
		if (tg1 == null || tg2 == null) {
			if (tg2 != null) {
				xml.setTableGenerator(tg2);
			}
		} else {
			// Same rule as for sequence generators: the XML generator stays on the entity, and a
			// differently named annotation generator goes to mapping level unless its name is
			// already there.
			if (!tg2.getName().equals(tg1.getName())) {
				List<TableGenerator> generators = xmlMappings.getTableGenerator();
				if (ORMUtils.findTableGeneratorByName(generators, tg2.getName()) == null) {
					List<TableGenerator> updatedGenerators = new ArrayList<TableGenerator>();
					updatedGenerators.addAll(generators);
					updatedGenerators.add(tg2);
					xmlMappings.setTableGenerator(updatedGenerators);
				}
			}
		}
	}

	private void mergeNamedQuery(Entity xml, Entity anno, EntityMappings xmlMappings) {
		List<NamedQuery> queries1 = xml.getNamedQuery();
		List<NamedQuery> queries2 = anno.getNamedQuery();
		// Requires the XML entity's query list to be non-null, unlike the native-query variant
		// which tolerates null.
		List<NamedQuery> queries = new ArrayList<NamedQuery>(queries1);
		if (queries2 != null) {
			for (NamedQuery nq : queries2) {
				String queryName = nq.getName();
				// A name used by any XML query, native or not, on the entity or at mapping level
				// suppresses the annotation query, since query names share one namespace.
				if (ORMUtils.findNamedQueryByName(queries1, queryName) == null && ORMUtils.findNamedNativeQueryByName(xml.getNamedNativeQuery(), queryName) == null
						&& ORMUtils.findNamedQueryByName(xmlMappings.getNamedQuery(), queryName) == null
						&& ORMUtils.findNamedNativeQueryByName(xmlMappings.getNamedNativeQuery(), queryName) == null) {
					queries.add(nq);
				}
			}
		}
		xml.setNamedQuery(queries);
	}

	private void mergeNamedNativeQuery(Entity xml, Entity anno, EntityMappings xmlMappings) {
		List<NamedNativeQuery> queries1 = xml.getNamedNativeQuery();
		List<NamedNativeQuery> queries2 = anno.getNamedNativeQuery();
		List<NamedNativeQuery> queries = new ArrayList<NamedNativeQuery>();
		if (queries1 != null) {
			queries.addAll(queries1);
		}
		if (queries2 != null) {
			for (NamedNativeQuery nq : queries2) {
				String queryName = nq.getName();
				// Mirror of mergeNamedQuery for native queries, with the same four-way name check.
				if (ORMUtils.findNamedNativeQueryByName(queries1, queryName) == null && ORMUtils.findNamedQueryByName(xml.getNamedQuery(), queryName) == null
						&& ORMUtils.findNamedNativeQueryByName(xmlMappings.getNamedNativeQuery(), queryName) == null
						&& ORMUtils.findNamedQueryByName(xmlMappings.getNamedQuery(), queryName) == null) {
					queries.add(nq);
				}
			}
		}
		xml.setNamedNativeQuery(queries);
	}

	private void mergeMSNamedNativeQuery(EntityMappings xmlMappings, EntityMappings anno) {
		List<NamedNativeQuery> xmlQueries = xmlMappings.getNamedNativeQuery();
		List<NamedNativeQuery> annoQueries = anno.getNamedNativeQuery();
		List<NamedNativeQuery> queries = new ArrayList<NamedNativeQuery>();
		if (xmlQueries != null) {
			queries.addAll(xmlQueries);
		}
		if (annoQueries != null) {
			for (NamedNativeQuery nq : annoQueries) {
				String queryName = nq.getName();
				// Adds annotation native queries unless the name is already used by an XML native
				// or named query at mapping level.
				if (ORMUtils.findNamedNativeQueryByName(xmlQueries, queryName) == null && ORMUtils.findNamedQueryByName(xmlMappings.getNamedQuery(), queryName) == null) {
					queries.add(nq);
				}
			}
		}
		xmlMappings.setNamedNativeQuery(queries);
	}

	private void mergeMSNamedQuery(EntityMappings xmlMappings, EntityMappings anno) {
		List<NamedQuery> xmlQueries = xmlMappings.getNamedQuery();
		List<NamedQuery> annoQueries = anno.getNamedQuery();
		// Appends directly into the XML list, which therefore must be non-null; the annotation
		// list must also be non-null.
		for (NamedQuery nq : annoQueries) {
			String queryName = nq.getName();
			if (ORMUtils.findNamedNativeQueryByName(xmlMappings.getNamedNativeQuery(), queryName) == null
					&& ORMUtils.findNamedQueryByName(xmlQueries, queryName) == null) {
				xmlQueries.add(nq);
			}
		}
	}

	/**
	 * Used for annotation-only entities: removes their queries whose names the XML already defines
	 * at mapping level.
	 */
	private void mergeNamedQuery(Entity anno, EntityMappings xmlMappings) {
		List<NamedQuery> annoQueries = anno.getNamedQuery();
		List<NamedQuery> queries = new ArrayList<NamedQuery>();
		for (NamedQuery nq : annoQueries) {
			String queryName = nq.getName();
			if (ORMUtils.findNamedNativeQueryByName(xmlMappings.getNamedNativeQuery(), queryName) == null
					&& ORMUtils.findNamedQueryByName(xmlMappings.getNamedQuery(), queryName) == null) {
				queries.add(nq);
			}
		}
		anno.setNamedQuery(queries);
	}

	private void mergeNamedNativeQuery(Entity anno, EntityMappings xmlMappings) {
		List<NamedNativeQuery> annoQueries = anno.getNamedNativeQuery();
		List<NamedNativeQuery> queries = new ArrayList<NamedNativeQuery>();
		for (NamedNativeQuery nq : annoQueries) {
			String queryName = nq.getName();
			if (ORMUtils.findNamedNativeQueryByName(xmlMappings.getNamedNativeQuery(), queryName) == null
					&& ORMUtils.findNamedQueryByName(xmlMappings.getNamedQuery(), queryName) == null) {
				queries.add(nq);
			}
		}
		anno.setNamedNativeQuery(queries);
	}

	private void mergeSqlResultSetMapping(Entity xml, Entity anno, EntityMappings xmlMappings) {
		List<SqlResultSetMapping> rs1 = xml.getSqlResultSetMapping();
		List<SqlResultSetMapping> rs2 = anno.getSqlResultSetMapping();
		List<SqlResultSetMapping> mapping = new ArrayList<SqlResultSetMapping>();
		if (rs1 != null) {
			for (SqlResultSetMapping rs : rs1) {
				mapping.add(rs);
			}
		}
		if (rs2 != null) {
			for (SqlResultSetMapping rs : rs2) {
				// Annotation result-set mappings are added unless the XML entity or the XML
				// mapping level already has one with that name.
				if (ORMUtils.findSqlResultSetMappingByName(rs1, rs.getName()) == null
						&& ORMUtils.findSqlResultSetMappingByName(xmlMappings.getSqlResultSetMapping(), rs.getName()) == null) {
					mapping.add(rs);
				}
			}
		}
		xml.setSqlResultSetMapping(mapping);
	}

	private void mergeAttributeOverride(Entity xml, Entity anno) {
		List<AttributeOverride> att1 = xml.getAttributeOverride();
		List<AttributeOverride> att2 = anno.getAttributeOverride();
		xml.setAttributeOverride(mergeAttributeOverride(att1, att2));
	}

	/**
	 * Modifies and returns att1, which must be non-null; att2 must also be non-null.
	 */
	private List<AttributeOverride> mergeAttributeOverride(List<AttributeOverride> att1, List<AttributeOverride> att2) {
		for (AttributeOverride att : att2) {
			if (ORMUtils.findAttributeOverrideByName(att1, att.getName()) == null) {
				att1.add(att);
			}
		}
		return att1;
	}

	private void mergeAssociationOverride(Entity xml, Entity anno) {
		List<AssociationOverride> att1 = xml.getAssociationOverride();
		List<AssociationOverride> att2 = anno.getAssociationOverride();
		List<AssociationOverride> atts = new ArrayList<AssociationOverride>();
		if (att1 != null) {
			for (AssociationOverride att : att1) {
				atts.add(att);
			}
		}
		if (att2 != null) {
			for (AssociationOverride att : att2) {
				// Keeps XML association overrides and adds annotation ones whose names the XML
				// lacks; a null list on either side is tolerated.
				if (ORMUtils.findAssociationOverrideByName(att1, att.getName()) == null) {
					atts.add(att);
				}
			}
		}
		xml.setAssociationOverride(atts);
	}

	/**
	 * Merges the sequence generators of two entity mappings.<br>
	 * Throws exception if two sequence generators have the same name but are
	 * not equal.
	 * 
	 * @param em1
	 *            first entity mappings
	 * @param em2
	 *            second entity mappings
	 * @throws ORMException
	 */
	private void unifySequenceGenerator(EntityMappings em1, EntityMappings em2) throws ORMException {

		List<SequenceGenerator> sg1 = em1.getSequenceGenerator();
		List<SequenceGenerator> sg2 = em2.getSequenceGenerator();
		if (sg1 == null && sg2 == null) {
			return;
		}
		if (sg1 == null || sg1.size() == 0) {
			em1.setSequenceGenerator(sg2);
		} else if (sg2 == null || sg2.size() == 0) {
			// keep em1 List
		} else {
			// Keeps all em1 generators and appends each em2 generator whose name em1 lacks.
			// Example: em1 {A}, em2 {B, C} gives [A, B, C]. A same-named pair must be equal,
			// otherwise the merge fails.
			List<SequenceGenerator> generators = new ArrayList<SequenceGenerator>(sg1);
			for (SequenceGenerator sg : sg2) {
				SequenceGenerator other = ORMUtils.findSequenceGeneratorByName(sg1, sg.getName());
				if (other == null) {
					generators.add(sg);
				} else if (!sg.equals(other)) {
					throw new ORMException("Conflicting data for sequence generators with duplicating names '" + sg.getName() + "' found");
				}
			}
			em1.setSequenceGenerator(generators);
		}
	}

	/**
	 * Merges the table generators of two entity mappings.<br>
	 * Throws exception if two table generators have the same name but are not
	 * equal.
	 * 
	 * @param em1
	 *            first entity mappings
	 * @param em2
	 *            second entity mappings
	 * @throws ORMException
	 */
	private void unifyTableGenerator(EntityMappings em1, EntityMappings em2) throws ORMException {

		List<TableGenerator> tg1 = em1.getTableGenerator();
		List<TableGenerator> tg2 = em2.getTableGenerator();
		if (tg1 == null && tg2 == null) {
			return;
		}
		if (tg1 == null || tg1.size() == 0) {
			em1.setTableGenerator(tg2);
		} else if (tg2 == null || tg2.size() == 0) {
			// keep em1 List
		} else {
			// Same rule as for sequence generators. Example: em1 {T}, em2 {U, V}
			// yields [T, U, V]; a name shared by em1 and em2 must belong to equal generators.
			List<TableGenerator> generators = new ArrayList<TableGenerator>(tg1);
			for (TableGenerator tg : tg2) {
				TableGenerator other = ORMUtils.findTableGeneratorByName(tg1, tg.getName());
				if (other == null) {
					generators.add(tg);
				} else if (!tg.equals(other)) {
					throw new ORMException("Conflicting data for table generators with duplicating names '" + tg.getName() + "' found");
				}
			}
			em1.setTableGenerator(generators);
		}
	}

	private void unifySqlResultSetMapping(EntityMappings em1, EntityMappings em2) throws ORMException {
		List<SqlResultSetMapping> rsm1 = em1.getSqlResultSetMapping();
		List<SqlResultSetMapping> rsm2 = em2.getSqlResultSetMapping();

		if (rsm1 == null && rsm2 == null) {
			return;
		}
		if (rsm1 == null || rsm1.size() == 0) {
			em1.setSqlResultSetMapping(rsm2);
		} else if (rsm2 == null || rsm2.size() == 0) {
			// keep em1 List
		} else {
			List<SqlResultSetMapping> mapping = new ArrayList<SqlResultSetMapping>(rsm1);
			// Same rule as the generator unification: em1 mappings are kept, em2 mappings
			// whose name em1 lacks are appended, and a same-named pair that is not equal
			// throws.
			for (SqlResultSetMapping tg : rsm2) {
				SqlResultSetMapping other = ORMUtils.findSqlResultSetMappingByName(rsm1, tg.getName());
				if (other == null) {
					mapping.add(tg);
				} else if (!tg.equals(other)) {
					throw new ORMException("Conflicting data for sql result set mappings with duplicating names '" + tg.getName() + "' found");
				}
			}
			em1.setSqlResultSetMapping(mapping);
		}
	}

	/**
	 * Fixes all class names by prepending the package name if one is specified and
	 * if any class names is not already fully qualified.
	 * 
	 * @param em -
	 *            The EntityMapping object to fix.
	 * @return The fixed EntityMapping object.
	 */
	private <T extends EntityMappings> T fixPackage(T em) {
		// Without a package name nothing is changed; class names containing a dot are treated as
		// already qualified. Example: package "a.b" and class "Foo" give "a.b.Foo".
		String packageName = em.getPackage();
		if (packageName == null) {
			return em;
		}

		// fix query result class names
		fixNativeQueries(em.getNamedNativeQuery(), packageName);

		// fix entity and entity listener class names
		List<Entity> entities = em.getEntity();
		if (entities != null) {
			for (Entity entity : entities) {
				String className = entity.getClazz();
				// Calling this twice is harmless, since a qualified name contains a dot and is
				// left alone.
				if (!isPackageName(className)) {
					entity.setClazz(concatPackage(packageName, className));
				}
				fixNativeQueries(entity.getNamedNativeQuery(), packageName);
				fixTargetEntity(entity, packageName);
				EntityListeners lsnrs = entity.getEntityListeners();
				if (lsnrs != null) {
					fixEntityListeners(lsnrs, packageName);
				}
			}
		}

		// fix mapped superclass and its listener class names
		List<MappedSuperclass> superclasses = em.getMappedSuperclass();
		if (superclasses != null) {
			for (MappedSuperclass ms : superclasses) {
				String className = ms.getClazz();
				if (!isPackageName(className)) {
					ms.setClazz(concatPackage(packageName, className));
				}
				fixTargetEntity(ms, packageName);
				EntityListeners lsnrs = ms.getEntityListeners();
				if (lsnrs != null) {
					fixEntityListeners(lsnrs, packageName);
				}
			}
		}

		// fix embeddable class names
		List<Embeddable> embeddables = em.getEmbeddable();
		if (embeddables != null) {
			for (Embeddable emb : embeddables) {
				String className = emb.getClazz();
				if (!isPackageName(className)) {
					emb.setClazz(concatPackage(packageName, className));
				}
			}
		}
		return em;
	}

	/**
	 * Fixes target entity class names in relation mappings by prepending the
	 * package name if one is specified and if class name is not already fully
	 * qualified.
	 * 
	 * @param entity -
	 *            The class entity.
	 * @param packageName
	 *            The package name.
	 */
	private void fixTargetEntity(Entity entity, String packageName) {
		Attributes atts = entity.getAttributes();
		if (atts == null) {
			return;
		}
		List<ManyToMany> m2m = atts.getManyToMany();
		if (m2m != null) {
			for (ManyToMany rel : m2m) {
				String className = rel.getTargetEntity();
				// A missing target entity stays null so it can still be defaulted elsewhere.
				if ((className != null) && !isPackageName(className)) {
					rel.setTargetEntity(concatPackage(packageName, className));
				}
			}
		}
		List<ManyToOne> m2o = atts.getManyToOne();
		if (m2o != null) {
			for (ManyToOne rel : m2o) {
				String className = rel.getTargetEntity();
				if ((className != null) && !isPackageName(className)) {
					rel.setTargetEntity(concatPackage(packageName, className));
				}
			}
		}
		List<OneToMany> o2m = atts.getOneToMany();
		if (o2m != null) {
			for (OneToMany rel : o2m) {
				String className = rel.getTargetEntity();
				if ((className != null) && !isPackageName(className)) {
					rel.setTargetEntity(concatPackage(packageName, className));
				}
			}
		}
		List<OneToOne> o2o = atts.getOneToOne();
		if (o2o != null) {
			for (OneToOne rel : o2o) {
				String className = rel.getTargetEntity();
				if ((className != null) && !isPackageName(className)) {
					rel.setTargetEntity(concatPackage(packageName, className));
				}
			}
		}
	}

	/**
	 * Fixes target entity class names in relation mappings by prepending the
	 * package name if one is specified and if class name is not already fully
	 * qualified.
	 * 
	 * @param ms -
	 *            The class mapped Superclass.
	 * @param packageName
	 *            The package name.
	 */
	private void fixTargetEntity(MappedSuperclass ms, String packageName) {
		Attributes atts = ms.getAttributes();
		if (atts == null) {
			return;
		}
		List<ManyToMany> m2m = atts.getManyToMany();
		if (m2m != null) {
			for (ManyToMany rel : m2m) {
				String className = rel.getTargetEntity();
				if ((className != null) && !isPackageName(className)) {
					rel.setTargetEntity(concatPackage(packageName, className));
				}
			}
		}
		List<ManyToOne> m2o = atts.getManyToOne();
		if (m2o != null) {
			for (ManyToOne rel : m2o) {
				String className = rel.getTargetEntity();
				if ((className != null) && !isPackageName(className)) {
					rel.setTargetEntity(concatPackage(packageName, className));
				}
			}
		}
		List<OneToMany> o2m = atts.getOneToMany();
		if (o2m != null) {
			for (OneToMany rel : o2m) {
				String className = rel.getTargetEntity();
				if ((className != null) && !isPackageName(className)) {
					rel.setTargetEntity(concatPackage(packageName, className));
				}
			}
		}
		List<OneToOne> o2o = atts.getOneToOne();
		if (o2o != null) {
			for (OneToOne rel : o2o) {
				String className = rel.getTargetEntity();
				if ((className != null) && !isPackageName(className)) {
					rel.setTargetEntity(concatPackage(packageName, className));
				}
			}
		}
	}

	/**
	 * Fixes class names of all entity listeners by prepending the package name
	 * if one is specified and if the class name is not already fully qualified.
	 * 
	 * @param entityListeners -
	 *            The entity listeners to fix.
	 * @param packageName -
	 *            The package name.
	 */
	private void fixEntityListeners(EntityListeners entityListeners, String packageName) {
		List<EntityListener> listeners = entityListeners.getEntityListener();
		if (listeners != null) {
			for (EntityListener lsnr : listeners) {
				fixEntityListener(lsnr, packageName);
			}
		}
	}

	/**
	 * Fixes a class name of an entity listener by prepending the package name
	 * if one is specified and if the class name is not already fully qualified.
	 * 
	 * @param lsnr -
	 *            The entity listener
	 * @param packageName -
	 *            The package name.
	 */
	private void fixEntityListener(EntityListener lsnr, String packageName) {
		String className = lsnr.getClazz();
		if (!isPackageName(className)) {
			lsnr.setClazz(concatPackage(packageName, className));
		}
	}

	/**
	 * Fixes all class names by prepending the package name if one is specified
	 * and if any class names is not already fully qualified.
	 * 
	 * @param queries -
	 *            The list of NamedNativeQueries.
	 * @param packageName -
	 *            The package name.
	 */
	private void fixNativeQueries(List<NamedNativeQuery> queries, String packageName) {
		if ((queries == null) || (queries.size() == 0)) {
			return;
		}
		for (NamedNativeQuery query : queries) {
			fixResultClass(query, packageName);
		}
	}

	/**
	 * Fixes the class name of a native query result by prepending the package
	 * name if one is specified and if the class name is not already fully
	 * qualified.
	 * 
	 * @param query -
	 *            The NamedNativeQuery.
	 * @param packageName -
	 *            The package name.
	 */
	private void fixResultClass(NamedNativeQuery query, String packageName) {
		String resultClass = query.getResultClass();
		if (resultClass == null) {
			return;
		}
		if (!isPackageName(resultClass)) {
			query.setResultClass(concatPackage(packageName, resultClass));
		}
	}

	/**
	 * Checks whether a class name is already qualified by looking if it
	 * contains a dot.
	 * 
	 * @param name -
	 *            The class name.
	 */
	private boolean isPackageName(String name) {
		// Any dot counts as qualified, so a name like "Outer.Inner" is not prefixed. The name must
		// be non-null.
		return (name.indexOf(".") != -1);
	}

	/**
	 * Concatenates two strings with a dot (".").
	 * 
	 */
	private String concatPackage(String packageName, String className) {
		return (packageName + "." + className);
	}

	private void unifyPersistenceUnitMetadata(EntityMappings em1, EntityMappings em2) throws ORMException {
		PersistenceUnitMetadata md1 = em1.getPersistenceUnitMetadata();
		PersistenceUnitMetadata md2 = em2.getPersistenceUnitMetadata();
		// A metadata-complete value from the later file overwrites the earlier one, and it then
		// suppresses annotation merging in mergeAnnotations.
		if (md1 != null && md2 != null && md2.getXmlMappingMetadataComplete() != null) {
			md1.setXmlMappingMetadataComplete(md2.getXmlMappingMetadataComplete());
		}
		if (md1 != null && md2 != null) {
			unifyPersistenceUnitDefaults(md1, md2);
		} else if (md1 == null) {
			// If only em2 has metadata, em1 takes em2's object itself.
			em1.setPersistenceUnitMetadata(md2);
		}
	}

	private void unifyPersistenceUnitDefaults(PersistenceUnitMetadata md1, PersistenceUnitMetadata md2) throws ORMException {
		PersistenceUnitDefaults pud1 = md1.getPersistenceUnitDefaults();
		PersistenceUnitDefaults pud2 = md2.getPersistenceUnitDefaults();
		// Defaults may appear in at most one file of the persistence unit; a second set is an
		// error, not an override.
		if (pud1 != null && pud2 != null) {
			throw new ORMException("Only one <persistence-unit-defaults> section is allowed to be used within a given Persistence Unit.");
		}
		if (pud1 == null) {
			md1.setPersistenceUnitDefaults(pud2);
		}
	}

	private void compareVersion(EntityMappings em1, EntityMappings em2) throws ORMException {
		// em1's version must be non-null.
		if (!em1.getVersion().equals(em2.getVersion())) {
			throw new ORMException("Conflicting versions found! " + em1.getVersion() + " and " + em2.getVersion());
		}
	}

	private static boolean areEqual(Object o1, Object o2) {
		if (o1 == null && o2 == null) {
			return true;
		}
		if (o1 == null || o2 == null) {
			return false;
		}
		return o1.equals(o2);
	}
}
