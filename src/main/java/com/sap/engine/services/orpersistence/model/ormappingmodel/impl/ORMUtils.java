/*
 * Static helpers that turn JPA mapping descriptors and scanned class metadata into parts of the
 * object-relational mapping model. Descriptor lookups by name do a linear search and return the
 * first match or null. Default-resolution helpers work out column names, tables, cascades and the
 * insertable, updatable and nullable flags. Column-attribute copiers write into ColumnImpl and may
 * append unique constraints to the owning TableImpl. Class inspection over ClassInfo, MethodInfo
 * and FieldInfo picks persistable fields and getters by modifier bits and by type-name sets built
 * in static initializers. When a class is not in the ReadResult, these checks fall back to
 * reflection through the system class loader, which throws ORMException when the class cannot be
 * loaded.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.lib.descriptors.jpa1.Persistence;
import com.sap.engine.lib.descriptors.jpa1.ormapping.AssociationOverride;
import com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Attributes;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Basic;
import com.sap.engine.lib.descriptors.jpa1.ormapping.CascadeType;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Column;
import com.sap.engine.lib.descriptors.jpa1.ormapping.DiscriminatorColumn;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddableAttributes;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddedId;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Entity;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Id;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Inheritance;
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
import com.sap.engine.lib.descriptors.jpa1.ormapping.SequenceGenerator;
import com.sap.engine.lib.descriptors.jpa1.ormapping.SqlResultSetMapping;
import com.sap.engine.lib.descriptors.jpa1.ormapping.TableGenerator;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Transient;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Version;
import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.HelperTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;
import com.sap.engine.services.orpersistence.model.ormappingmodel.UniqueConstraint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.fake.EmbeddableAttributes2;
import com.sap.engine.services.orpersistence.model.ormappingmodel.fake.IEmbeddableAttributes;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.persistence.EnumType;
import javax.persistence.FetchType;
import javax.persistence.InheritanceType;
import javax.persistence.TemporalType;

public class ORMUtils {

	/**
	 * Adapts a plain EmbeddableAttributes to IEmbeddableAttributes. Basic and transient lists come
	 * from the wrapped object, while embedded always reports an empty list, so callers never see
	 * embedded members through this adapter. getEmbeddableAttributes creates it when the
	 * attributes are not an EmbeddableAttributes2.
	 */
	static class EmbeddableAttributesDelegate implements IEmbeddableAttributes {

		private final EmbeddableAttributes attributes;
		
		public List<Basic> getBasic() {
			return this.attributes.getBasic();
		}

		public List<Embedded> getEmbedded() {
			// The shared immutable empty list rejects additions, so callers must treat the result
			// as read-only.
			return Collections.emptyList();
		}

		public List<Transient> getTransient() {
			return this.attributes.getTransient();
		}
		
		EmbeddableAttributesDelegate(EmbeddableAttributes other) {
			this.attributes = other;
		}
		
	}
	/**
	 * The loader behind getClassByName, and through it the reflective fallbacks in isEnum,
	 * isAssignableFrom and classImplementsInterface. A class visible only to another loader ends
	 * in an ORMException there.
	 */
	protected static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();

	/**
	 * Gets the class name without package prefix
	 *
	 * @param className - the class name with package prefix
	 * @return - the unqualified class name
	 */
	public static String getUnqualifiedClassName(String className) {
		// lastIndexOf gives -1 when there is no dot, so adding 1 starts at 0 and the whole name is
		// returned. For example "com.x.Order" gives "Order" and "Order" stays "Order"; a null name
		// throws NullPointerException.
		return className.substring(className.lastIndexOf(".") + 1);
	}

	/**
	 * Gets entity name by first looking at name attribute, where the user can
	 * specify name. If the name attribute is not set, the class name without
	 * package prefix is taken as default.
	 */
	public static String getEntityName(Entity entity) {
		// Only a null name falls back to the class name; an explicitly given name, even an empty
		// one, is kept as is.
		String entityName = entity.getName();
		if (entityName == null) {
			entityName = getUnqualifiedClassName(entity.getClazz());
		}
		return entityName;
	}

	/**
	 * The fixed English locale keeps the case mapping independent of the platform default locale;
	 * null passes through unchanged, and toLowerCase follows the same rule.
	 */
	public static String toUpperCase(String string) {
		if (string == null) {
			return null;
		}
		return string.toUpperCase(Locale.ENGLISH);
	}

	public static String toLowerCase(String string) {
		if (string == null) {
			return null;
		}
		return string.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Each find...ByName helper below follows this pattern: a null list yields null, the first
	 * element whose name equals the argument wins, and an element with a null name throws
	 * NullPointerException because its name is the receiver of equals.
	 */
	public static SequenceGenerator findSequenceGeneratorByName(List<SequenceGenerator> generators, String name) {
		if (generators != null) {
			for (SequenceGenerator sg : generators) {
				if (sg.getName().equals(name)) {
					return sg;
				}
			}
		}
		return null;
	}

	public static TableGenerator findTableGeneratorByName(List<TableGenerator> generators, String name) {
		if (generators != null) {
			for (TableGenerator tg : generators) {
				if (tg.getName().equals(name)) {
					return tg;
				}
			}
		}
		return null;
	}

	public static SqlResultSetMapping findSqlResultSetMappingByName(List<SqlResultSetMapping> mapping, String name) {
		if (mapping != null) {
			for (SqlResultSetMapping rs : mapping) {
				if (rs.getName().equals(name)) {
					return rs;
				}
			}
		}
		return null;
	}

	public static AttributeOverride findAttributeOverrideByName(List<AttributeOverride> atts, String name) {
		if (atts != null) {
			for (AttributeOverride att : atts) {
				if (att.getName().equals(name)) {
					return att;
				}
			}
		}
		return null;
	}

	public static Basic findBasicByName(List<Basic> basic, String name) {
		if (basic != null) {
			for (Basic b : basic) {
				if (b.getName().equals(name)) {
					return b;
				}
			}
		}
		return null;
	}

	public static Version findVersionByName(List<Version> version, String name) {
		if (version != null) {
			for (Version v : version) {
				if (v.getName().equals(name)) {
					return v;
				}
			}
		}
		return null;
	}

	public static ManyToOne findManyToOneByName(List<ManyToOne> m2os, String name) {
		if (m2os != null) {
			for (ManyToOne m2o : m2os) {
				if (m2o.getName().equals(name)) {
					return m2o;
				}
			}
		}
		return null;
	}

	public static ManyToMany findManyToManyByName(List<ManyToMany> m2ms, String name) {
		if (m2ms != null) {
			for (ManyToMany m2m : m2ms) {
				if (m2m.getName().equals(name)) {
					return m2m;
				}
			}
		}
		return null;
	}

	public static OneToOne findOneToOneByName(List<OneToOne> o2os, String name) {
		if (o2os != null) {
			for (OneToOne o2o : o2os) {
				if (o2o.getName().equals(name)) {
					return o2o;
				}
			}
		}
		return null;
	}

	public static OneToMany findOneToManyByName(List<OneToMany> o2ms, String name) {
		if (o2ms != null) {
			for (OneToMany o2m : o2ms) {
				if (o2m.getName().equals(name)) {
					return o2m;
				}
			}
		}
		return null;
	}

	public static AssociationOverride findAssociationOverrideByName(List<AssociationOverride> atts, String name) {
		if (atts != null) {
			for (AssociationOverride att : atts) {
				if (att.getName().equals(name)) {
					return att;
				}
			}
		}
		return null;
	}

	public static Id findIdByName(List<Id> ids, String name) {
		if (ids != null) {
			for (Id id : ids) {
				if (id.getName().equals(name)) {
					return id;
				}
			}
		}
		return null;
	}

	public static Embedded findEmbeddedByName(List<Embedded> embedded, String name) {
		if (embedded != null) {
			for (Embedded e : embedded) {
				if (e.getName().equals(name)) {
					return e;
				}
			}
		}
		return null;
	}

	public static Transient findTransientByName(List<Transient> trans, String name) {
		if (trans != null) {
			for (Transient t : trans) {
				if (t.getName().equals(name)) {
					return t;
				}
			}
		}
		return null;
	}

	public static NamedQuery findNamedQueryByName(List<NamedQuery> queries, String name) {
		if (queries != null) {
			for (NamedQuery query : queries) {
				if (query.getName().equals(name)) {
					return query;
				}
			}
		}
		return null;
	}

	public static NamedNativeQuery findNamedNativeQueryByName(List<NamedNativeQuery> queries, String name) {
		if (queries != null) {
			for (NamedNativeQuery query : queries) {
				if (query.getName().equals(name)) {
					return query;
				}
			}
		}
		return null;
	}

	/**
	 * This lookup matches on the entity's class attribute, not its entity name, and the argument
	 * is the receiver of equals, so a null name throws.
	 */
	public static Entity findEntityByName(String name, List<Entity> entities) {
		if (entities != null) {
			for (Entity ent : entities) {
				if (name.equals(ent.getClazz())) {
					return ent;
				}
			}
		}
		return null;
	}

	/**
	 * Unlike the find helpers above, the list is not null-checked, and the comparison is against
	 * each embeddable's class attribute.
	 */
	public static Embeddable findEmbeddableByName(String className,
			List<Embeddable> embeddableClasses) {
		for (Embeddable embeddableClass : embeddableClasses) {
			if (embeddableClass.getClazz().equals(className)) {
				return embeddableClass;
			}
		}
		return null;
	}

	/**
	 * Builds the cascade list in a fixed order: ALL, MERGE, PERSIST, REFRESH, REMOVE, adding one
	 * entry for each flag element present. cascadePersist forces PERSIST even without a cascade
	 * element, and PERSIST is still added at most once. For example, a cascade with all and remove
	 * set and cascadePersist true gives [ALL, PERSIST, REMOVE]; a null cascade with false gives an
	 * empty list.
	 */
	public static List<javax.persistence.CascadeType> getCascadeType(CascadeType cascade, boolean cascadePersist) {
		ArrayList<javax.persistence.CascadeType> cascadeType = new ArrayList<javax.persistence.CascadeType>();
		if (cascade != null) {
			if (cascade.getCascadeAll() != null) {
				cascadeType.add(javax.persistence.CascadeType.ALL);
			}
			if (cascade.getCascadeMerge() != null) {
				cascadeType.add(javax.persistence.CascadeType.MERGE);
			}
			if (cascade.getCascadePersist() != null || cascadePersist) {
				cascadeType.add(javax.persistence.CascadeType.PERSIST);
			}
			if (cascade.getCascadeRefresh() != null) {
				cascadeType.add(javax.persistence.CascadeType.REFRESH);
			}
			if (cascade.getCascadeRemove() != null) {
				cascadeType.add(javax.persistence.CascadeType.REMOVE);
			}
		} else {
			if (cascadePersist) {
				cascadeType.add(javax.persistence.CascadeType.PERSIST);
			}
		}
		return cascadeType;
	}

	/**
	 * Array form of getCascadeType; the element order of the list is kept.
	 */
	public static javax.persistence.CascadeType[] getCascadeTypeAsArray(CascadeType cascade, boolean cascadePersist) {
		List<javax.persistence.CascadeType> cascadeTypes = ORMUtils.getCascadeType(cascade, cascadePersist);
		return cascadeTypes.toArray(new javax.persistence.CascadeType[cascadeTypes.size()]);
	}

	/**
	 * Only the attributes object is null-checked; its embedded list is iterated directly.
	 */
	public static Embedded getEmbedded(Attributes attributes,
			String attributeName) {
		if (attributes != null) {
			for (Embedded embedded : attributes.getEmbedded()) {
				if (embedded.getName().equals(attributeName)) {
					return embedded;
				}
			}
		}
		return null;
	}

	/**
	 * No embedded id yields false; a null attributes object or a null attributeName with an
	 * embedded id present throws NullPointerException.
	 */
	public static boolean isEmbeddedId(Attributes attributes, String attributeName) {
		if (attributes.getEmbeddedId() == null) {
			return false;
		}
		return attributeName.equals(attributes.getEmbeddedId().getName());
	}

	public static Basic getBasic(Attributes atts, String attributeName) {
		if (atts != null) {
			for (Basic basic : atts.getBasic()) {
				if (basic.getName().equals(attributeName)) {
					return basic;
				}
			}
		}
		return null;
	}
	
	/**
	 * Overload for embeddable attributes. With the delegate, this searches the wrapped
	 * descriptor's basic list.
	 */
	public static Basic getBasic(IEmbeddableAttributes atts, String name) {
		if (atts != null) {
			for (Basic basic : atts.getBasic()) {
				if (basic.getName().equals(name)) {
					return basic;
				}
			}
		}
		return null;
	}

	/**
	 * The id list is null-checked but the attributes object itself is not, unlike getBasic and
	 * getVersion.
	 */
	public static Id getId(Attributes atts, String name) {
		if (atts.getId() != null) {
			for (Id id : atts.getId()) {
				if (id.getName().equals(name)) {
					return id;
				}
			}
		}
		return null;
	}

	public static Version getVersion(Attributes attributes, String name) {
		if (attributes != null) {
			for (Version version : attributes.getVersion()) {
				if (version.getName().equals(name)) {
					return version;
				}
			}
		}
		return null;
	}

	/**
	 * Checks the relationship lists in the order many-to-many, one-to-one, one-to-many,
	 * many-to-one, skipping any that are null, and returns true on the first name match. A null
	 * attributes object yields false.
	 */
	public static boolean isRelationship(Attributes atts, String name) {
		if (atts != null) {
			if (atts.getManyToMany() != null) {
				for (ManyToMany m2m : atts.getManyToMany()) {
					if (m2m.getName().equals(name)) {
						return true;
					}
				}
			}
			if (atts.getOneToOne() != null) {
				for (OneToOne o2o : atts.getOneToOne()) {
					if (o2o.getName().equals(name)) {
						return true;
					}
				}
			}
			if (atts.getOneToMany() != null) {
				for (OneToMany o2m : atts.getOneToMany()) {
					if (o2m.getName().equals(name)) {
						return true;
					}
				}
			}
			if (atts.getManyToOne() != null) {
				for (ManyToOne m2o : atts.getManyToOne()) {
					if (m2o.getName().equals(name)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the text between the first '<' and the last character, on the assumption that the
	 * type string ends with '>'. For example "java.util.List<com.x.Item>" gives "com.x.Item", and
	 * "java.util.List<java.util.Map<K,V>>" gives "java.util.Map<K,V>". A string with no '<' raises
	 * ORMException.
	 */
	public static String parseCollectionGenericType(String type) throws ORMException {
		int idx = type.indexOf("<");
		if (idx != -1) {
			return type.substring(idx + 1, type.length() - 1).trim();
		} else {
			throw new ORMException("Field type or method return type '" + type + "' is not defined using generics");
		}
	}

	/**
	 * Returns the text after the first comma up to the last character, so only the value type
	 * survives. For example "java.util.Map<java.lang.String, com.x.Item>" gives "com.x.Item"; with
	 * no comma an ORMException is raised.
	 */
	public static String parseMapGenericType(String type) throws ORMException {
		int idx = type.indexOf(",");
		if (idx != -1) {
			return type.substring(idx + 1, type.length() - 1).trim();
		} else {
			throw new ORMException("Field type or method return type '" + type + "' is not defined using generics");
		}
	}
	
	/**
	 * Resolution order: a table named on the column is resolved through getTableByName. Otherwise,
	 * under JOINED inheritance a class other than its persistent root gets its own join table.
	 * Every other case uses the primary table.
	 */
	public static Table getTable(Basic basic, PersistentClass persistentClass) throws ORMException {
		Column column;
		if ((column = basic.getColumn()) != null && column.getTable() != null) {
			return getTableByName(column.getTable(), persistentClass);
		}
		// Only the JOINED branch can change the result; every other strategy falls through to the
		// primary table.
		switch (persistentClass.getInheritanceStrategy()) {
			case JOINED: {
				if (persistentClass != persistentClass.getPersistentRootClass()) {
					return persistentClass.getJoinTable();
				}
				break;
			}
			default: break;
		}
		return persistentClass.getPrimaryTable();
	}

	/**
	 * Same table rules as the Basic overload, applied to a version attribute.
	 */
	public static Table getTable(Version version, PersistentClass persistentClass) throws ORMException {
		Column column;
		if ((column = version.getColumn()) != null && column.getTable() != null) {
			return getTableByName(column.getTable(), persistentClass);
		}
		switch (persistentClass.getInheritanceStrategy()) {
			case JOINED: {
				if (persistentClass != persistentClass.getPersistentRootClass()) {
					return persistentClass.getJoinTable();
				}
				break;
			}

			default: break;
		}
		return persistentClass.getPrimaryTable();
	}

	/**
	 * Ids ignore the inheritance strategy: without an explicit column table they always map to the
	 * primary table, even in a JOINED subclass.
	 */
	public static Table getTable(Id id, PersistentClass persistentClass) throws ORMException {
		Column column;
		return (column = id.getColumn()) != null && column.getTable() != null ? getTableByName(column.getTable(), persistentClass) : persistentClass.getPrimaryTable();
	}

	/**
	 * A null name, or one equal to the primary table's name by case-sensitive equals, yields the
	 * primary table. Any other name goes to the secondary-table search, so the result is null when
	 * no secondary table has that name.
	 */
	public static Table getTableByName(String tableName, PersistentClass pc) throws ORMException {
		Table table = pc.getPrimaryTable();
		if (tableName != null && !tableName.equals(table.getTableName())) {
			table = getSecondaryTableByName(pc, tableName);
		}
		return table;
	}

	/**
	 * Exact, case-sensitive match on table name; the secondary-table array is iterated without a
	 * null check, and null is returned when nothing matches.
	 */
	public static SecondaryTable getSecondaryTableByName(PersistentClass persistentClass, String secondaryTableName) {
		SecondaryTable[] secTables = persistentClass.getSecondaryTables();
		for (SecondaryTable secTable : secTables) {
			if (secTable.getTableName().equals(secondaryTableName)) {
				return secTable;
			}
		}
		return null;
	}

	/**
	 * An explicit column name is used verbatim; otherwise the attribute name is upper-cased with
	 * the English locale, so "firstName" gives "FIRSTNAME". The Id and Version overloads below
	 * apply the same rule.
	 */
	public static String getColumnName(Basic basic) {
		String name;
		return basic.getColumn() != null && (name = basic.getColumn().getName()) != null ? name : ORMUtils.toUpperCase(basic.getName());
	}

	public static String getColumnName(Id id) {
		String name;
		return id.getColumn() != null && (name = id.getColumn().getName()) != null ? name : ORMUtils.toUpperCase(id.getName());
	}

	public static String getColumnName(Version version) {
		String name;
		return version.getColumn() != null && (name = version.getColumn().getName()) != null ? name : ORMUtils.toUpperCase(version.getName());
	}

	/**
	 * An override whose name matches but has no column is skipped rather than ending the search,
	 * so a later override with the same name and a column can still be returned.
	 */
	public static Column getOverridenColumn(String fieldName, List<AttributeOverride> atts) {
		if (atts != null) {
			for (AttributeOverride attOverride : atts) {
				if (fieldName.equals(attOverride.getName())) {
					if (attOverride.getColumn() != null) {
						return attOverride.getColumn();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same rule as getOverridenColumn, applied to join-column lists of association overrides.
	 */
	public static List<JoinColumn> getOverridenJoinColumns(String fieldName, List<AssociationOverride> atts) {
		if (atts != null) {
			for (AssociationOverride assOverride : atts) {
				if (fieldName.equals(assOverride.getName())) {
					if (assOverride.getJoinColumn() != null) {
						return assOverride.getJoinColumn();
					}
				}
			}
		}
		return null;
	}

	/**
	 * A missing column or an unset flag means true; only an explicit Boolean value can make it
	 * false. isUpdatable and isNullable follow the same default.
	 */
	public static boolean isInsertable(Column col) {
		return col == null || col.isInsertable() == null ? true : col.isInsertable().booleanValue();
	}

	public static boolean isInsertable(JoinColumn col) {
		return col == null || col.isInsertable() == null ? true : col.isInsertable().booleanValue();
	}

	/**
	 * A present override wins outright, even if its own flag is unset. For example, an override
	 * with no insertable value gives true even when the original join column says false.
	 */
	public static boolean isInsertable(JoinColumn col, JoinColumn overriden) {
		return (overriden != null) ? ORMUtils.isInsertable(overriden) : ORMUtils.isInsertable(col);
	}

	public static boolean isUpdatable(Column col) {
		return col == null || col.isUpdatable() == null ? true : col.isUpdatable().booleanValue();
	}

	public static boolean isUpdatable(JoinColumn col) {
		return col == null || col.isUpdatable() == null ? true : col.isUpdatable().booleanValue();
	}

	/**
	 * The override replaces the original column entirely: no attribute from the original is merged
	 * in when an override exists.
	 */
	static void setLPS(Column col, Column overriden, ColumnImpl target) {
		if (overriden != null) {
			setLPS(overriden, target);
		} else {
			setLPS(col, target);
		}
	}

	/**
	 * Length defaults to 255 when unset. Precision, scale and column definition overwrite the
	 * target only when present, leaving any earlier target values otherwise. A true unique flag
	 * also adds a single-column unique constraint, so the target must already have its table set,
	 * and that table must be a TableImpl.
	 */
	static void setLPS(Column col, ColumnImpl target) {
		if (col == null) {
			return;
		}
		if (col.getLength() != null) {
			target.length = col.getLength();
		} else {
			target.length = 255;
		}
		if (col.getPrecision() != null) {
			target.precision = col.getPrecision();
		}
		if (col.getScale() != null) {
			target.scale = col.getScale();
		}
		if (col.isUnique() != null) {
			target.isUnique = col.isUnique();
			if (target.isUnique) {
				addUniqueConstraint(target);
			}
		}
		if (col.getColumnDefinition() != null) {
			target.columnDefinition = col.getColumnDefinition();
		}
	}

	/**
	 * Does nothing when either the descriptor or the target's column is null. Only the length
	 * (default 255) and the column definition are copied.
	 */
	static void setDiscriminatorColumnAttributes(DiscriminatorColumn dc, DiscriminatorImpl target) {
		ColumnImpl targetColumn = target.column;
		if (dc == null || targetColumn == null) {
			return;
		}
		if (dc.getLength() != null) {
			targetColumn.length = dc.getLength();
		} else {
			targetColumn.length = 255;
		}
		if (dc.getColumnDefinition() != null) {
			targetColumn.columnDefinition = dc.getColumnDefinition();
		}
	}

	/**
	 * For join columns only the unique flag is taken; a true value registers a single-column
	 * constraint on the target's table.
	 */
	static void setUnique(JoinColumn col, ColumnImpl target) {
		if (col == null) {
			return;
		}
		if (col.isUnique() != null) {
			target.isUnique = col.isUnique();
			if (target.isUnique) {
				addUniqueConstraint(target);
			}
		}
	}

	protected static void setColumnDefinition(JoinColumn col, ColumnImpl target) {
		if (col.getColumnDefinition() != null) {
			target.columnDefinition = col.getColumnDefinition();
		}
	}

	protected static void setColumnDefinition(PrimaryKeyJoinColumn col, ColumnImpl target) {
		if (col.getColumnDefinition() != null) {
			target.columnDefinition = col.getColumnDefinition();
		}
	}

	/**
	 * Copies the table's current constraints, adds one keyed by this column's name unless an equal
	 * one is already present, and writes the array back only in that case. Equality depends on
	 * UniqueConstraintImpl's equals, and the cast needs the column's table to be a TableImpl.
	 */
	protected static void addUniqueConstraint(ColumnImpl col) {
		UniqueConstraintImpl uc = new UniqueConstraintImpl(col.getColumnName());
		Collection<UniqueConstraint> constraints = new ArrayList<UniqueConstraint>();
		constraints.addAll(Arrays.asList(col.getTable().getUniqueConstraints()));
		if (!constraints.contains(uc)) {
			constraints.add(uc);
			((TableImpl) col.getTable()).uniqueConstraints = constraints.toArray(new UniqueConstraint[constraints.size()]);
		}
	}

	/**
	 * Merges the new constraints after the existing ones, skipping any already present by equals,
	 * and always replaces the table's array, even when nothing was added.
	 */
	protected static void addUniqueConstraint(TableImpl tableImpl, List<UniqueConstraint> newConstraints) {
		List<UniqueConstraint> constraints = new ArrayList<UniqueConstraint>();
		constraints.addAll(Arrays.asList(tableImpl.getUniqueConstraints()));
		for (UniqueConstraint constraint : newConstraints) {
			if (!constraints.contains(constraint)) {
				constraints.add(constraint);
			}
		}
		tableImpl.uniqueConstraints = constraints.toArray(new UniqueConstraint[constraints.size()]);
	}

	/**
	 * Same override-first rule as isInsertable(JoinColumn, JoinColumn).
	 */
	public static boolean isUpdatable(JoinColumn col, JoinColumn overriden) {
		return (overriden != null) ? ORMUtils.isUpdatable(overriden) : ORMUtils.isUpdatable(col);
	}

	public static boolean isNullable(Column col) {
		return col == null || col.isNullable() == null ? true : col.isNullable().booleanValue();
	}

	public static boolean isNullable(JoinColumn col) {
		return col == null || col.isNullable() == null ? true : col.isNullable().booleanValue();
	}

	/**
	 * Same override-first rule; an override with no nullable value yields true.
	 */
	public static boolean isNullable(JoinColumn col, JoinColumn overriden) {
		return (overriden != null) ? ORMUtils.isNullable(overriden) : ORMUtils.isNullable(col);
	}

	/**
	 * True when there is at least one Id or an EmbeddedId; an entity without attributes has none.
	 * The MappedSuperclass overload below applies the same test.
	 */
	public static boolean hasPrimaryKeysDefined(Entity entity) {
		if (entity.getAttributes() == null) {
			return false;
		}
		List<Id> id = entity.getAttributes().getId();
		EmbeddedId embeddedId = entity.getAttributes().getEmbeddedId();

		if (id != null && id.size() > 0) {
			return true;
		} else if (embeddedId != null) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hasPrimaryKeysDefined(MappedSuperclass ms) {
		if (ms.getAttributes() == null) {
			return false;
		}
		List<Id> id = ms.getAttributes().getId();
		EmbeddedId embeddedId = ms.getAttributes().getEmbeddedId();

		if (id != null && id.size() > 0) {
			return true;
		} else if (embeddedId != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Upper-cases only the first character: "name" gives "getName" and "uRL" gives "getURL". An
	 * empty attribute throws StringIndexOutOfBoundsException.
	 */
	public static String getterMethodName(String attribute) {
		return "get" + toUpperCase(attribute.substring(0, 1)) + attribute.substring(1);
	}

	public static String setterMethodName(String attribute) {
		return "set" + toUpperCase(attribute.substring(0, 1)) + attribute.substring(1);
	}

	/**
	 * Boolean-style accessor name: "active" gives "isActive".
	 */
	public static String optionalGetterMethodName(String attribute) {
		return "is" + ORMUtils.toUpperCase(attribute.substring(0, 1)) + attribute.substring(1);
	}

	/**
	 * Uses reflection's getDeclaredField, so private fields are found, and climbs the superclass
	 * chain on failure. At Object the exception raised there is rethrown to the caller.
	 */
	public static Field getField(String name, Class clazz) throws NoSuchFieldException {
		try {
			return clazz.getDeclaredField(name);
		} catch (NoSuchFieldException nsfe) {
			if (clazz == Object.class) {
				throw nsfe;
			} else {
				return getField(name, clazz.getSuperclass());
			}
		}
	}

	/**
	 * Finds the field by name and then drops it unless its modifiers pass areFieldModifiersOk, so
	 * a public, static, final or transient field comes back as null.
	 */
	public static FieldInfo getField(String name, ClassInfo classInfo) {
		final FieldInfo fi = getFieldByName(name, classInfo);
		if (areFieldModifiersOk(fi)) {
			return fi;
		} else {
			return null;
		}
	}

	public static FieldInfo getFieldByName(String name, ClassInfo classInfo) {
		for (FieldInfo fi : classInfo.getFields()) {
			if (fi.getName().equals(name)) {
				return fi;
			}
		}
		return null;
	}
	
	/**
	 * First method in getMethods order with that name, whatever its parameters or modifiers, so
	 * among overloads the first listed wins.
	 */
	public static MethodInfo getMethodByName(String name, ClassInfo classInfo) {
		for (MethodInfo mi : classInfo.getMethods()) {
			if (mi.getName().equals(name)) {
				return mi;
			}
		}
		return null;
	}
	
	/**
	 * Like getMethodByName, but skips methods whose modifiers fail areMethodModifiersOk, so a
	 * later overload can be returned instead.
	 */
	public static MethodInfo getMethod(String name, ClassInfo classInfo) {
		for (MethodInfo mi : classInfo.getMethods()) {
			if (mi.getName().equals(name) && areMethodModifiersOk(mi)) {
				return mi;
			}
		}
		return null;
	}

	/**
	 * A setter matches when it is named setX, passes the modifier check, takes exactly one
	 * parameter, returns "void" and has a parameter type string equal to attributeType. Generic
	 * types are compared only when both sides have one. For example, with attribute type
	 * java.util.List and generic type java.util.List<Item>, a setItems taking List<Other> is
	 * skipped but a raw setItems(List) is accepted.
	 */
	public static MethodInfo getSetterMethod(String attributeName, String attributeType, String genericAttributeType, ClassInfo classInfo) {
		final String setterMethodName = setterMethodName(attributeName);
		for (MethodInfo mi : classInfo.getMethods()) {
			if (mi.getName().equals(setterMethodName) && areMethodModifiersOk(mi)) {
				// Check signature
				String[] params = mi.getParameters();
				if ((params == null) ||
					(params.length != 1) ||
					(!mi.getReturnType().equals("void"))) {
					continue;
				}
				final String setterAttrType = params[0];
				// getParametrisedParameters is indexed in parallel with the parameters; a false
				// entry means the setter's generic type is treated as absent.
				final String setterGenericAttrType = (mi.getParametrisedParameters()[0]) ? mi.getGenericParameters()[0] : null;
				if ((genericAttributeType != null) && (setterGenericAttrType != null)) {
					// If both field attributes are parametrised and generic type is found
					if (!genericAttributeType.equals(setterGenericAttrType)) {
						continue;
					}
				}
				if (attributeType.equals(setterAttrType)) {
					return mi;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns null both when no getter exists and when the attribute is listed as transient in the
	 * descriptor.
	 */
	public static MethodInfo getNotTransientGetterMethod(String attributeName, Attributes atts, ClassInfo classInfo) {
		final MethodInfo getterMethod = getGetterMethod(attributeName, classInfo);
		if (getterMethod == null) {
			return null;
		}
		if (!isTransient(atts, attributeName)) {
			return getterMethod;
		} else {
			return null;
		}
	}

	/**
	 * Accepts getX or isX that take no parameters; isX is taken only when it returns boolean or
	 * java.lang.Boolean. The first candidate in method order wins. Unlike getMethod, no modifier
	 * check is made here, and the return type of getX is not examined.
	 */
	public static MethodInfo getGetterMethod(String attributeName, ClassInfo classInfo) {
		final String getterMethod = getterMethodName(attributeName);
		final String getterOptionalMethod =optionalGetterMethodName(attributeName);
		for (MethodInfo mi : classInfo.getMethods()) {
			if (mi.getName().equals(getterMethod) || mi.getName().equals(getterOptionalMethod)) {
				// Check signature
				String[] params = mi.getParameters();
				if ((params != null && params.length > 0) ||
					(mi.getName().equals(getterOptionalMethod) && !isBoolean(mi.getReturnType()))) {
					continue;
				}
				return mi;
			}
		}
		return null;
	}
	
	/**
	 * Tests the ABSTRACT bit using java.lang.reflect.Modifier constants, so ClassInfo modifiers
	 * are read with the reflection bit layout.
	 */
	public static boolean isAbstract(ClassInfo ci) {
		final int modifiers = ci.getModifiers();
		return ((modifiers & Modifier.ABSTRACT) != 0);
	}
	
	/**
	 * A method qualifies when it is public or protected and is neither transient, static nor
	 * final; private and package-private methods are rejected. The non-short-circuit & evaluates
	 * every test but gives the same result as &&.
	 */
	public static boolean areMethodModifiersOk(MethodInfo mi) {
		final int modifiers = mi.getModifiers();
		return ((modifiers & (Modifier.PUBLIC | Modifier.PROTECTED)) != 0) & ((modifiers & Modifier.TRANSIENT) == 0) & 
				((modifiers & Modifier.STATIC) == 0) & ((modifiers & Modifier.FINAL) == 0);
	}
	
	/**
	 * The opposite visibility rule to methods: a field qualifies only when it is not public and is
	 * neither transient, static nor final. For example, "private int x" passes and "public int y"
	 * is rejected.
	 */
	public static boolean areFieldModifiersOk(FieldInfo fi) {
		final int modifiers = fi.getModifiers();
		return ((modifiers & Modifier.PUBLIC) == 0) & ((modifiers & Modifier.TRANSIENT) == 0) & 
				((modifiers & Modifier.STATIC) == 0) & ((modifiers & Modifier.FINAL) == 0);
	}

	public static boolean isTransient(Attributes atts, String name) {
		if (atts != null) {
			for (Transient t : atts.getTransient()) {
				if (t.getName().equals(name)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean isTransient(IEmbeddableAttributes atts, String name) {
		if (atts != null) {
			for (Transient t : atts.getTransient()) {
				if (t.getName().equals(name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Null defaults to ORDINAL. Otherwise the string must name a constant exactly, such as
	 * "STRING" or "ORDINAL", or valueOf throws IllegalArgumentException.
	 */
	public static EnumType parseEnumType(String type) {
		return type != null ? EnumType.valueOf(type) : EnumType.ORDINAL;
	}
	
	/**
	 * Maps the descriptor enum to the javax.persistence one by constant name; null raises
	 * ORMException.
	 */
	public static TemporalType parseTemporalType(com.sap.engine.lib.descriptors.jpa1.ormapping.TemporalType type) throws ORMException {
		if (type != null) {
			return TemporalType.valueOf(type.name());				
		} else {
			throw new ORMException("The value >>" + type + "<< is no valid temporal type.");
		}
		
	}

	/**
	 * Maps by constant name, so a descriptor value with no counterpart in the model AccessType
	 * throws IllegalArgumentException.
	 */
	public static AccessType parseAccessType(com.sap.engine.lib.descriptors.jpa1.ormapping.AccessType accessType) {
		return AccessType.valueOf(accessType.name());
	}
	
	/**
	 * Defaults to SINGLE_TABLE when there is no inheritance element or strategy, and maps an
	 * explicit strategy by constant name. TABLE_PER_CLASS is then rejected with ORMException, so
	 * callers only ever receive SINGLE_TABLE or JOINED.
	 */
	public static InheritanceType getInheritanceStrategy(Entity entity) throws ORMException {
		InheritanceType inheritanceType = InheritanceType.SINGLE_TABLE;
		Inheritance inheritance = entity.getInheritance();
		if (inheritance != null && inheritance.getStrategy() != null) {
			String type = inheritance.getStrategy().name();
			if (type != null) {
				inheritanceType = InheritanceType.valueOf(type);
			}
		}
		if (inheritanceType == InheritanceType.TABLE_PER_CLASS) {
			throw new ORMException("Unsupported inheritance strategy " + inheritanceType + " for Entity " + entity.getName());
		}
		return inheritanceType;
	}
	
	/**
	 * With FIELD access the result comes from getField and may be null. Otherwise a getX passing
	 * the modifier check is preferred, then an isX only if it returns a boolean type; if neither
	 * qualifies, an ORMException naming getX is raised.
	 */
	public static ElementInfo getFieldByName(String fieldName, ClassInfo classInfo, AccessType accessType) throws ORMException {
		if (AccessType.FIELD == accessType) {
			return getField(fieldName, classInfo);
		} else {
			final String getterName = getterMethodName(fieldName);
			final MethodInfo getterInfo = getMethod(getterName, classInfo);
			if (getterInfo != null) {
				return getterInfo;
			}
			final String getterOptional = optionalGetterMethodName(fieldName);
			final MethodInfo optionalGetterInfo = getMethod(getterOptional, classInfo);
			if (optionalGetterInfo != null) {
				final String returnType = optionalGetterInfo.getReturnType();
				if (isBoolean(returnType)) {
					return optionalGetterInfo;
				}
			}
			throw new ORMException("Getter method with name " + getterName + " not found in " + classInfo.getName() + " class");
		}
	}
	
	/**
	 * Resolves the element first, so a property-access miss already fails inside getFieldByName.
	 */
	public static String getFieldTypeByName(String fieldName, ClassInfo classInfo, AccessType accessType) throws ORMException {
		final ElementInfo fieldOrMethodInfo = getFieldByName(fieldName, classInfo, accessType);
		return getFieldTypeByName(fieldName, classInfo, accessType, fieldOrMethodInfo);
	}
	
	/**
	 * The casts rely on accessType matching what getFieldByName returned: a FieldInfo for FIELD, a
	 * MethodInfo otherwise. For property access the getter's return type is taken as the field
	 * type.
	 */
	public static String getFieldTypeByName(String fieldName, ClassInfo classInfo, AccessType accessType, ElementInfo fieldOrMethodInfo) throws ORMException {
		if (fieldOrMethodInfo != null) {
			return (accessType == AccessType.FIELD) ? 
					((FieldInfo) fieldOrMethodInfo).getType() : 
					((MethodInfo) fieldOrMethodInfo).getReturnType();
		} else {
			throw new ORMException("Field with name " + fieldName + " not found in " + classInfo.getName() + 
					" class or doesn't confrom to requirements that it cannot be public, transient, final or static");
		}
	}
	
	/**
	 * Treats each adjacent pair as direct subclass then superclass, so the array runs from the
	 * most specific class upward. For example [C, B, A] records B -> [C] and A -> [B]; A does not
	 * list C. Lists are created on demand and duplicates are skipped, and arrays of length 0 or 1
	 * add nothing.
	 */
	public static void updateSubclassesMap(ClassInfo[] hierarchy, Map<String, List<String>> map) {
		for (int i = 0; i < hierarchy.length - 1; i++) {
			final String subclass = hierarchy[i].getName();
			final String superclass = hierarchy[i + 1].getName();
			List<String> subclasses;
			if (map.containsKey(superclass)) {
				subclasses = map.get(superclass);
			} else {
				subclasses = new ArrayList<String>();
				map.put(superclass, subclasses);
			}
			if (!subclasses.contains(subclass)) {
				subclasses.add(subclass);
			}
		}
	}
	
	/**
	 * Rejects a catalog in the persistence-unit defaults or on the entity-mappings root;
	 * getMappings is used without a null check.
	 */
	public static void checkPUDefaultsAndEntityMappingsForCatalog(EntityMappingsUtil mergedEntityMappings) throws ORMException {
		if (mergedEntityMappings.getPersistenceUnitMetadata() != null && 
			mergedEntityMappings.getPersistenceUnitMetadata().getPersistenceUnitDefaults() != null &&
			mergedEntityMappings.getPersistenceUnitMetadata().getPersistenceUnitDefaults().getCatalog() != null) {
			throw new ORMException("Catalog name is not supported and cannot be specified in <persistence-unit-defaults> section.");
		}
		if (mergedEntityMappings.getMappings().getCatalog() != null) {
			throw new ORMException("Catalog name is not supported and cannot be specified in <entity-mappings> section.");
		}
	}
	
	/**
	 * Only the primary table element is checked; a missing table element passes.
	 */
	public static void checkPrimaryTableForCatalog(Entity entity) throws ORMException {
		if (entity.getTable() != null && entity.getTable().getCatalog() != null) {
			throw new ORMException("Catalog name is not supported and cannot be specified for entity. " + 
									"Persistent class '" + entity.getClazz() + "' table '" + entity.getTable().getName() +
									"' has catalog with name '" + entity.getTable().getCatalog() + "' defined.");
		}
	}
	
	/**
	 * The secondary table is used without a null check, unlike checkJoinTableForCatalog.
	 */
	public static void checkSecTableForCatalog(com.sap.engine.lib.descriptors.jpa1.ormapping.SecondaryTable secTable, String pcID) throws ORMException {
		if (secTable.getCatalog() != null) {
			throw new ORMException("Catalog name is not supported and cannot be specified for secondary table. " + 
									"Persistent class '"+ pcID + "' secondary table '" + secTable.getName() +
									"' has catalog with name '" + secTable.getCatalog() + "' defined.");
		}
	}
	
	/**
	 * A null join table passes, so callers may hand in relationships that have none.
	 */
	public static void checkJoinTableForCatalog(JoinTable jt, String pcID) throws ORMException {
		if (jt != null && jt.getCatalog() != null) {
			throw new ORMException("Catalog name is not supported and cannot be specified for join table. " + 
									"Persistent class '"+ pcID + "' join table '" + jt.getName() +
									"' has catalog with name '" + jt.getCatalog() + "' defined.");
		}
	}
	
	/**
	 * The generator is used without a null check.
	 */
	public static void checkTableGeneratorForCatalog(TableGenerator tableGenerator, String pcID) throws ORMException {
		if (tableGenerator.getCatalog() != null) {
			throw new ORMException("Catalog name is not supported and cannot be specified for table generator. " + 
									"Persistent class '"+ pcID + "' table generator '" + tableGenerator.getName() +
									"' has catalog with name '" + tableGenerator.getCatalog() + "' defined.");
		}
	}
	
	/**
	 * An explicit table name is used verbatim; otherwise the entity name is upper-cased. For
	 * example, class "com.x.Order" with no entity name gives "ORDER".
	 */
	public static String parseEntityTableName(Entity entity) {
		return (entity.getTable() != null && entity.getTable().getName() != null) ? entity.getTable().getName() : toUpperCase(getEntityName(entity));
	}
	
	/**
	 * Keys are field names; when two fields share a name the later one in the array replaces the
	 * earlier, and iteration order is that of HashMap.
	 */
	public static <T extends PersistentField> Map<String, T> arrayAsMap(T[] arr) {
		Map<String, T> map = new HashMap<String, T>();
		for (T field : arr) {
			map.put(field.getFieldName(), field);
		}
		return map;
	}
	
	/**
	 * Null defaults to EAGER, so only the exact string "LAZY" gives true; any string that is not a
	 * FetchType constant throws IllegalArgumentException.
	 */
	public static boolean isLoadedLazily(String fetch) {
		FetchType fetchType = (fetch != null) ? FetchType.valueOf(fetch) : FetchType.EAGER;
		return fetchType == FetchType.LAZY;
	}
	
	/**
	 * Loads without initialising through the system loader and wraps ClassNotFoundException in
	 * ORMException, keeping the cause.
	 */
	public static Class<?> getClassByName(String className) throws ORMException {
		try {
			return LOADER.loadClass(className);
		} catch (ClassNotFoundException ex) {
			throw new ORMException("Class with name '" + className + "' not found", ex);
		}
	}

	/**
	 * An instance method, unlike the rest, and it searches only the class's single fields, not its
	 * primary-key fields. The column name match is case-sensitive, and a miss raises ORMException.
	 */
	public PersistentField getPersistentFieldByColumnName(PersistentClass pc, String name) throws ORMException {
		for (SinglePersistentField spf : pc.getSingleFields()) {
			if (spf.getColumn().getColumnName().equals(name)) {
				return spf;
			}
		}
		throw new ORMException("Single persistent field with column name " + name + " not found in persistent class " + pc);
	}
	
	/**
	 * Searches the primary table only.
	 */
	public static com.sap.engine.services.orpersistence.model.ormappingmodel.Column getColumnByName(PersistentClass pc, String columnName) throws ORMException {
		return getColumnByName(pc, columnName, pc.getPrimaryTable());
	}
	
	/**
	 * Searches in order: single primary-key fields, single fields, then single fields inside
	 * embedded fields. Each must match the name by case-sensitive equals and the table by
	 * identity. For a secondary table it then returns the primary-key column referenced by each
	 * join column, and for a helper table the foreign-key columns of the owning side and then the
	 * other side. Anything else raises ORMException.
	 */
	public static com.sap.engine.services.orpersistence.model.ormappingmodel.Column getColumnByName(PersistentClass pc, String columnName, Table table) throws ORMException {
		for (SinglePersistentField spf : pc.getSinglePKFields()) {
			if (spf.getColumn().getColumnName().equals(columnName) && spf.getColumn().getTable()  == table) {
				return spf.getColumn();
			}
		}
		for (SinglePersistentField spf : pc.getSingleFields()) {
			if (spf.getColumn().getColumnName().equals(columnName) && spf.getColumn().getTable() == table) {
				return spf.getColumn();
			}
		}
		for (EmbeddedPersistentField embeddedPersistentField : pc.getEmbeddedFields()) {
			for (SinglePersistentField singlePersistentField : embeddedPersistentField.getSingleFields()) {
				if (singlePersistentField.getColumn().getColumnName().equals(columnName) &&
					singlePersistentField.getColumn().getTable() == table) {
					return singlePersistentField.getColumn();
				}
			}
		}
		if (table instanceof SecondaryTable) {
			final SecondaryTable secTable = (SecondaryTable) table;
			final JoinColumns joinColumns = secTable.getJoinColumns();
			for (com.sap.engine.services.orpersistence.model.ormappingmodel.Column fkColumn : joinColumns.getAllFKColumns()) {
				final com.sap.engine.services.orpersistence.model.ormappingmodel.Column pkColumn = joinColumns.getPKColumn(fkColumn);
				if(columnName.equals(pkColumn.getColumnName())) {
					return pkColumn;
				}
			}
		}
		if (table instanceof HelperTable) {
			final HelperTable helperTable = (HelperTable) table;
			final JoinColumns owning = helperTable.getOwningSideJoinColumns();
			for (com.sap.engine.services.orpersistence.model.ormappingmodel.Column fkColumn : owning.getAllFKColumns()) {
				if(columnName.equals(fkColumn.getColumnName())) {
					return fkColumn;
				}
			}
			final JoinColumns inverse = helperTable.getOtherSideJoinColumns();
			for (com.sap.engine.services.orpersistence.model.ormappingmodel.Column fkColumn : inverse.getAllFKColumns()) {
				if(columnName.equals(fkColumn.getColumnName())) {
					return fkColumn;
				}
			}
		}
		throw new ORMException("Column with name '" + columnName + "' not found in table '" + table.getTableName() + "' of persistent class '" + pc.getPersistentClassId() +"'");
	}
	
	/**
	 * The default column is the upper-cased field name in the JOINED subclass's join table or else
	 * the primary table. Override name and table replace these independently. For example, field
	 * "amount" with an override naming only table "EXTRA" gives column "AMOUNT" in secondary table
	 * EXTRA.
	 */
	public static ColumnImpl getColumn(String fieldName, Column overridenColumn, PersistentClass pc) throws ORMException {
		String columnName = ORMUtils.toUpperCase(fieldName);
		Table table = (pc.getInheritanceStrategy() == InheritanceType.JOINED) && (pc != pc.getPersistentRootClass()) ? pc.getJoinTable() : pc.getPrimaryTable();
		if (overridenColumn != null) {
			if (overridenColumn.getName() != null) {
				columnName = overridenColumn.getName();
			}
			if (overridenColumn.getTable() != null) {
				table = ORMUtils.getTableByName(overridenColumn.getTable(), pc);
			}
		}
		return new ColumnImpl(columnName, table);
	}
	
	/**
	 * Starts from the basic attribute's own column name and table, then lets a non-null override
	 * name or table take precedence.
	 */
	public static ColumnImpl getColumn(Basic basic, Column overridenColumn, PersistentClass pc) throws ORMException {
		String columnName = ORMUtils.getColumnName(basic);
		Table table = ORMUtils.getTable(basic, pc);
		if (overridenColumn != null) {
			if (overridenColumn.getName() != null) {
				columnName = overridenColumn.getName();
			}
			if (overridenColumn.getTable() != null) {
				table = getTableByName(overridenColumn.getTable(), pc);
			}
		}
		return new ColumnImpl(columnName, table);
	}
	
	/**
	 * Same precedence as the Basic overload, starting from the version attribute's column.
	 */
	public static ColumnImpl getColumn(Version version, Column overridenColumn, PersistentClass pc) throws ORMException {
		String columnName = ORMUtils.getColumnName(version);
		Table table = ORMUtils.getTable(version, pc);
		if (overridenColumn != null) {
			if (overridenColumn.getName() != null) {
				columnName = overridenColumn.getName();
			}
			if (overridenColumn.getTable() != null) {
				table = getTableByName(overridenColumn.getTable(), pc);
			}
		}
		return new ColumnImpl(columnName, table);
	}

	/**
	 * Same precedence, but the starting table follows getTable(Id, ...), so it ignores the
	 * inheritance strategy.
	 */
	public static ColumnImpl getColumn(Id id, Column overridenColumn, PersistentClass pc) throws ORMException {
		String columnName = ORMUtils.getColumnName(id);
		Table table = ORMUtils.getTable(id, pc);
		if (overridenColumn != null) {
			if (overridenColumn.getName() != null) {
				columnName = overridenColumn.getName();
			}
			if (overridenColumn.getTable() != null) {
				table = getTableByName(overridenColumn.getTable(), pc);
			}
		}
		return new ColumnImpl(columnName, table);
	}
	
	/**
	 * Instance method that looks the basic up by field name and applies every matching override in
	 * array order. When several overrides match, the last one to set a name or table wins. The
	 * override array must not be null.
	 */
	public ColumnImpl getColumn(String fieldName, Attributes attributes, AttributeOverride[] attributeOverride, PersistentClass pc) throws ORMException {
		Basic basic = getBasic(attributes, fieldName);
		String columnName = ORMUtils.getColumnName(basic);
		Table table = ORMUtils.getTable(basic, pc);
		for (AttributeOverride attOverride : attributeOverride) {
			String overriden = attOverride.getName();
			if (fieldName.equals(overriden)) {
				if (attOverride.getColumn() != null) {
					if (attOverride.getColumn().getName() != null) {
						columnName = attOverride.getColumn().getName();
					}
					if (attOverride.getColumn().getTable() != null) {
						table = getTableByName(attOverride.getColumn().getTable(), pc);
					}
				}
			}
		}
		return new ColumnImpl(columnName, table);
	}
	
	/**
	 * EmbeddableAttributes2 instances are used directly through the cast, and all others are
	 * wrapped. As a result, only EmbeddableAttributes2 exposes embedded members to callers.
	 */
	public static IEmbeddableAttributes getEmbeddableAttributes(Embeddable embeddableClass) {
		EmbeddableAttributes attributes = embeddableClass.getAttributes();
		IEmbeddableAttributes embeddableAttributes;
		if (attributes instanceof EmbeddableAttributes2) {
			embeddableAttributes = (IEmbeddableAttributes) attributes;
		} else {
			embeddableAttributes = new EmbeddableAttributesDelegate(attributes);
		}
		return embeddableAttributes;
	}
	
	/**
	 * Removes "get" (tested first) or "is" and lower-cases the next character. For example
	 * "getFirstName" gives "firstName" and "isActive" gives "active". A name that is exactly "get"
	 * or "is" throws StringIndexOutOfBoundsException, and any other prefix raises ORMException.
	 */
	public static String stripPrefix(ElementInfo ei, ClassInfo ci) throws ORMException {
		final String methodName = ei.getName();
		int index;
		if (methodName.startsWith("get")) {
			index = "get".length();
		} else if (methodName.startsWith("is")) {
			index = "is".length();
		} else {
			throw new ORMException("Annotated method '" + ei.getName() + "' of class '" + ci.getName() + "' does not conform to getter method name requirements");
		}
		return methodName.substring(index, index + 1).toLowerCase(Locale.ENGLISH)	+ methodName.substring(index + 1);
	}
	
	/**
	 * Matches "java.lang.Boolean" or "boolean" only.
	 */
	public static boolean isBoolean(String type) {
		return Boolean.class.getCanonicalName().equals(type) ||
				boolean.class.getCanonicalName().equals(type);
	}
	
	/**
	 * Looks only at single primary-key fields, so attributes of an embedded id are not reported.
	 */
	public static boolean isPrimaryKeyField(String fieldName, PersistentClass pc) {
		for (IdField f : pc.getSinglePKFields()) {
			if (f.getFieldName().equals(fieldName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Older property key, consulted only when the newer generator table-name property is absent.
	 */
	@Deprecated
	final static String AUTO_TABLENAME = "com.sap.engine.services.orpersistence.generator.auto.tablename";
	
	/**
	 * Precedence: the com.sap.jpa.identity.generator.tablename property, then AUTO_TABLENAME, then
	 * "TMP_SEQUENCE"; null properties go straight to the default.
	 */
	static String getGeneratorTableName(Properties properties) {
		if (properties == null) {
			return "TMP_SEQUENCE";
		}
		String tableName = properties.getProperty("com.sap.jpa.identity.generator.tablename");
		if (tableName != null) {
			return tableName;
		}
		tableName = properties.getProperty(AUTO_TABLENAME);
		if (tableName != null) {
			return tableName;
		}
		return "TMP_SEQUENCE";		
	}
	
	/**
	 * Extracts all defined properties to a new instance of {@link java.util.Properties}.
	 * The method uses the {@link PersistenceUnit.Properties} element.
	 *
	 * @return the properties of the persistence unit
	 */
	public static Properties getProperties(Persistence.PersistenceUnit persistenceUnit) {
		// Copies each name and value pair; a repeated name keeps the last value. Properties is a
		// Hashtable, so a null name or value throws NullPointerException.
		Persistence.PersistenceUnit.Properties puProperties = persistenceUnit.getProperties();
		Properties properties = new Properties();
		for(Persistence.PersistenceUnit.Properties.Property puProp : puProperties.getProperty()) {
			properties.put(puProp.getName(), puProp.getValue());
		}

		return properties;
	}

	/**
	 * Same copy for the engine-specific persistence-unit descriptor; the properties element is
	 * read without a null check.
	 */
	public static Properties getProperties(com.sap.engine.lib.descriptors5.orpersistence.PersistenceUnit persistenceUnit) {
		Properties properties = new Properties();
		for (com.sap.engine.lib.descriptors5.orpersistence.Property puProp : persistenceUnit.getProperties().getProperty()) {
			properties.put(puProp.getName(), puProp.getValue());
		}
		return properties;
	}
	
	/**
	 * Types accepted as a simple key: primitives, wrappers, String, java.sql.Date, java.util.Date,
	 * byte[], BigDecimal and BigInteger. Class types are compared by canonical name and byte[] by
	 * its binary name "[B".
	 */
	public static boolean isPrimaryKey(String type) {
		return isPrimitive(type) ||
				isPrimitiveWrapper(type) ||
				String.class.getCanonicalName().equals(type) ||
				java.sql.Date.class.getCanonicalName().equals(type) ||
				isJavaUtilDate(type) ||
				isByteArray(type) ||
				BigDecimal.class.getCanonicalName().equals(type) ||
				BigInteger.class.getCanonicalName().equals(type);
	}
	
	/**
	 * byte[].class.getName() is "[B", so the source-style string "byte[]" does not match.
	 */
	public static boolean isByteArray(String type) {
		return byte[].class.getName().equals(type);		
	}
	
	/**
	 * Any '[' counts, so both "[B" and "byte[]" are treated as arrays.
	 */
	public static boolean isArray(String type) {
		return (type.indexOf("[") != -1);
	}
	
	/**
	 * Canonical wrapper names such as "java.lang.Integer"; filled by the static block below before
	 * any method can run.
	 */
	private static Set<String> PRIMITIVE_WRAPPER_TYPE_NAMES = new HashSet<String>(8);

	static {
		PRIMITIVE_WRAPPER_TYPE_NAMES.add(Boolean.class.getCanonicalName());
		PRIMITIVE_WRAPPER_TYPE_NAMES.add(Byte.class.getCanonicalName());
		PRIMITIVE_WRAPPER_TYPE_NAMES.add(Character.class.getCanonicalName());
		PRIMITIVE_WRAPPER_TYPE_NAMES.add(Short.class.getCanonicalName());
		PRIMITIVE_WRAPPER_TYPE_NAMES.add(Integer.class.getCanonicalName());
		PRIMITIVE_WRAPPER_TYPE_NAMES.add(Long.class.getCanonicalName());
		PRIMITIVE_WRAPPER_TYPE_NAMES.add(Float.class.getCanonicalName());
		PRIMITIVE_WRAPPER_TYPE_NAMES.add(Double.class.getCanonicalName());
	}

	/**
	 * Primitive keywords such as "int" and "boolean", which are the canonical names of the
	 * primitive classes.
	 */
	private static Set<String> PRIMITIVE_TYPE_NAMES = new HashSet<String>(8);

	static {
		PRIMITIVE_TYPE_NAMES.add(boolean.class.getCanonicalName());
		PRIMITIVE_TYPE_NAMES.add(byte.class.getCanonicalName());
		PRIMITIVE_TYPE_NAMES.add(char.class.getCanonicalName());
		PRIMITIVE_TYPE_NAMES.add(short.class.getCanonicalName());
		PRIMITIVE_TYPE_NAMES.add(int.class.getCanonicalName());
		PRIMITIVE_TYPE_NAMES.add(long.class.getCanonicalName());
		PRIMITIVE_TYPE_NAMES.add(float.class.getCanonicalName());
		PRIMITIVE_TYPE_NAMES.add(double.class.getCanonicalName());
	}

	private static String JAVA_UTIL_CALENDAR_NAME = java.util.Date.class.getCanonicalName();

	private static String JAVA_UTIL_DATE_NAME = java.util.Date.class.getCanonicalName();
	
	/**
	 * Uses binary names, so array entries take the JVM form, such as "[B" and "[Ljava.lang.Byte;",
	 * while plain classes are ordinary qualified names.
	 */
	private static final Set<String> OTHER_TYPE_NAMES;
	
	static {
		OTHER_TYPE_NAMES = new HashSet<String>(10);
		OTHER_TYPE_NAMES.add(byte[].class.getName());
		OTHER_TYPE_NAMES.add(Byte[].class.getName());
		OTHER_TYPE_NAMES.add(char[].class.getName());
		OTHER_TYPE_NAMES.add(Character[].class.getName());
		OTHER_TYPE_NAMES.add(String.class.getName());
		OTHER_TYPE_NAMES.add(BigInteger.class.getName());
		OTHER_TYPE_NAMES.add(BigDecimal.class.getName());
		OTHER_TYPE_NAMES.add(java.sql.Date.class.getName());
		OTHER_TYPE_NAMES.add(Time.class.getName());
		OTHER_TYPE_NAMES.add(Timestamp.class.getName());
	}

	public static boolean isPrimitiveWrapper(String type) {
		return ORMUtils.PRIMITIVE_WRAPPER_TYPE_NAMES.contains(type);
	}

	public static boolean isPrimitive(String type) {
		return PRIMITIVE_TYPE_NAMES.contains(type);
	}

	/**
	 * Both constants are built from java.util.Date's canonical name, so the test is true for
	 * "java.util.Date".
	 */
	public static boolean isTemporal(String type) {
		return JAVA_UTIL_DATE_NAME.equals(type) ||
				JAVA_UTIL_CALENDAR_NAME.equals(type);
	}


	public static boolean isJavaUtilDate(String type) {
		return JAVA_UTIL_DATE_NAME.equals(type);
	}

	/**
	 * Primitives, arrays and the OTHER_TYPE_NAMES set short-circuit to false. Otherwise a scanned
	 * ClassInfo is preferred, with reflection as the fallback, where an unloadable class raises
	 * ORMException. Wrappers and java.util.Date reach that lookup.
	 */
	public static boolean isEnum(String type, ReadResult readResult) throws ORMException {
		if (ORMUtils.isPrimitive(type) ||
			ORMUtils.isArray(type) ||
			ORMUtils.isOther(type)) {
			return false;
		}
		final ClassInfo ci = readResult.getClass(type);
		if (ci != null) {
			return ci.isEnum();
		} else {
			final Class clazz = ORMUtils.getClassByName(type);
			return clazz.isEnum();
		}
	}

	public static boolean isOther(String type) {
		return ORMUtils.OTHER_TYPE_NAMES.contains(type);
	}

	/**
	 * Primitives count as serializable without a lookup; everything else must be assignable to
	 * java.io.Serializable.
	 */
	public static boolean isSerializable(String type, ReadResult readResult) throws ORMException {
		if (!ORMUtils.isPrimitive(type)) {
			return isAssignableFrom(type, Serializable.class, readResult);
		}
		return true;
	}

	/**
	 * Prefers the scanned ClassInfo graph and uses reflection only when the ReadResult does not
	 * know the class.
	 */
	@SuppressWarnings("unchecked")
	public static boolean isAssignableFrom(String className, Class clazz, ReadResult readResult) throws ORMException {
		final ClassInfo ci = readResult.getClass(className);
		if (ci != null) {
			return classImplementsInterface(ci, clazz, readResult);
		} else {
			return clazz.isAssignableFrom(getClassByName(className));
		}
	}
	
	/**
	 * Recursive search that succeeds when the class itself has the interface's name. Each declared
	 * interface is then checked, recursively through the ReadResult or by reflective
	 * isAssignableFrom when it is absent there, and the superclass is checked last.
	 * java.lang.Object ends a branch with false. For example, a scanned class implementing
	 * java.util.List that is missing from the ReadResult is loaded reflectively, and
	 * Collection.isAssignableFrom(List) gives true.
	 */
	@SuppressWarnings("unchecked")
	public static boolean classImplementsInterface(ClassInfo clazz, Class iface, ReadResult readResult) throws ORMException {
		if ("java.lang.Object".equals(clazz.getName())) {
			return false;
		}
		if (clazz.getName().equals(iface.getName())) {
			return true;
		}
		for (String ifaceName : clazz.getInterfacesNames()) {
			final ClassInfo ifaceInfo = readResult.getClass(ifaceName);
			if (ifaceInfo == null) {
				//may not be present yet, revert to reflection
				final Class ifaceClass = ORMUtils.getClassByName(ifaceName);
				if (iface.isAssignableFrom(ifaceClass)) {
					return true;
				}
			} else if (classImplementsInterface(ifaceInfo, iface, readResult)) {
				return true;
			}
		}
		return (clazz.getSuperclass() == null) ? false : classImplementsInterface(clazz.getSuperclass(), iface, readResult);
	}

	/**
	 * True when the class reaches java.util.Collection through the scanned graph or reflection.
	 */
	@SuppressWarnings("unchecked")
	public static boolean isCollection(String className, ReadResult readResult) throws ORMException {
		return isAssignableFrom(className, Collection.class, readResult);
	}

	/**
	 * True when the class reaches java.util.Map through the scanned graph or reflection.
	 */
	@SuppressWarnings("unchecked")
	public static boolean isMap(String className, ReadResult readResult) throws ORMException {
		return isAssignableFrom(className, Map.class, readResult);
	}

	/**
	 * Returns the property name for a persistable getX, or for an isX returning a boolean type,
	 * and null otherwise. Any ORMException, for example from a return type that cannot be loaded,
	 * is also turned into null. Parameter counts are not checked here.
	 */
	public static String isGetter(MethodInfo mi, ClassInfo ci, ReadResult readResult) {
		try {
			if ((mi.getName().startsWith("get") || (mi.getName().startsWith("is") && isBoolean(mi.getReturnType()))) && isToBePersisted(mi, readResult)) {
				return stripPrefix(mi, ci);
			} else {
				return null;
			}
		} catch (ORMException ex) {
			return null;
		}
	}

  /**
   * The modifier test runs first, so a rejected method never triggers type lookups or class
   * loading.
   */
  public static boolean isMethodToBePersisted(MethodInfo mi, ReadResult readResult) throws ORMException {
    final String type = mi.getReturnType();
    if (!areMethodModifiersOk(mi)) {
      return false;
    }
    return isToBePersisted(readResult, type);
  }

    /**
     * The cheap name-set tests run before isEnum and isSerializable, which may consult the
     * ReadResult or load classes. For example, a scanned class "com.x.Money" implementing
     * Serializable is accepted only by the last test.
     */
    private static boolean isToBePersisted(ReadResult readResult, String type) throws ORMException {
        return isPrimitive(type) || isTemporal(type)
				|| isPrimitiveWrapper(type) || isEnum(type, readResult)
				|| isOther(type) || isSerializable(type, readResult);
    }

    /**
     * Dispatches on the element kind: a field uses its declared type and field modifier rules, a
     * method uses its return type and method modifier rules. Any other ElementInfo subtype throws
     * IllegalStateException.
     */
    public static boolean isToBePersisted(ElementInfo ei, ReadResult readResult) throws ORMException {
        final String type;
        if (ei instanceof FieldInfo) {
            final FieldInfo fi = (FieldInfo) ei;
            type = fi.getType();
            if (!areFieldModifiersOk(fi)) {
              return false;
            }
        } else if (ei instanceof MethodInfo) {
          final MethodInfo mi = (MethodInfo) ei;
          type = mi.getReturnType();
          if (!areMethodModifiersOk(mi)) {
            return false;
          }
        } else {
            throw new IllegalStateException("Unexpected ElementInfo type: " + ei.getClass().getName());
        }
        return isToBePersisted(readResult, type);
    }

	/**
	 * Field counterpart of isMethodToBePersisted, with field modifier rules applied before the
	 * type check.
	 */
	public static boolean isFieldToBePersisted(FieldInfo fi, ReadResult readResult) throws ORMException {
		final String type = fi.getType();
		if (!areFieldModifiersOk(fi)) {
			return false;
		}
		return isToBePersisted(readResult, type);
	}

  /**
   * Produces modifiers, return type, name and comma-separated parameters, for example "public
   * java.lang.String getName(java.lang.String, int)". With no modifiers the string begins with a
   * space, and the parameter array must not be null.
   */
  public static String getSignature(MethodInfo method) {
    StringBuilder buf = new StringBuilder(60);
    buf.append(Modifier.toString(method.getModifiers()) + ' ');
    buf.append(method.getReturnType() + ' ');
    buf.append(method.getName());
    buf.append('(');
    String[] params = method.getParameters();
    for (int i = 0; i < params.length; i++) {
      if (i > 0) {
        buf.append(", ");
      }
      buf.append(params[i]);
    }
    buf.append(')');
    return buf.toString();
  }

  /**
   * The writer is created with autoflush; the string is taken before the finally block closes the
   * writer, so closing does not affect the returned trace.
   */
  public static String getTrace(Throwable t) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw, true);
    t.printStackTrace(pw);
    pw.flush();
    try {
      return sw.toString();
    }
    finally {
      pw.close();
    }
  }
	
	/**
	 * Splits the property value on commas without trimming, so "a, b" yields "a" and " b", and
	 * empty tokens are dropped by StringTokenizer. A missing key returns the shared immutable
	 * empty set, so callers must not add to the result.
	 */
	static Set<String> getValueSet(Properties properties, String key) {
		final String values = properties.getProperty(key);
		if (values == null) {
			return Collections.EMPTY_SET;
		}
		final Set<String> set = new HashSet<String>();
		final StringTokenizer tokenizer = new StringTokenizer(values, ",");
		while (tokenizer.hasMoreTokens()) {
			set.add(tokenizer.nextToken());
		}
		return set;
	}
}
