package com.sap.engine.lib.descriptors.jpa1.ormapping;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlRootElement(name = "entity-mappings")
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityMappings {

	@XmlElement(name = "description")
	protected String description;

	@XmlElement(name = "persistence-unit-metadata")
	protected PersistenceUnitMetadata persistenceUnitMetadata;

	@XmlElement(name = "package")
	protected String _package;

	@XmlElement(name = "schema")
	protected String schema;

	@XmlElement(name = "catalog")
	protected String catalog;

	@XmlElement(name = "access")
	protected AccessType access;

	@XmlElement(name = "sequence-generator")
	protected List<SequenceGenerator> sequenceGenerator;

	@XmlElement(name = "table-generator")
	protected List<TableGenerator> tableGenerator;

	@XmlElement(name = "named-query")
	protected List<NamedQuery> namedQuery;

	@XmlElement(name = "named-native-query")
	protected List<NamedNativeQuery> namedNativeQuery;

	@XmlElement(name = "sql-result-set-mapping")
	protected List<SqlResultSetMapping> sqlResultSetMapping;

	@XmlElement(name = "mapped-superclass")
	protected List<MappedSuperclass> mappedSuperclass;

	@XmlElement(name = "entity")
	protected List<Entity> entity;

	@XmlElement(name = "embeddable")
	protected List<Embeddable> embeddable;

	@XmlAttribute(name = "version")
	protected String version;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public PersistenceUnitMetadata getPersistenceUnitMetadata() {
		return persistenceUnitMetadata;
	}

	public void setPersistenceUnitMetadata(PersistenceUnitMetadata value) {
		this.persistenceUnitMetadata = value;
	}

	public String getPackage() {
		return _package;
	}

	public void setPackage(String value) {
		this._package = value;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String value) {
		this.schema = value;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String value) {
		this.catalog = value;
	}

	public AccessType getAccess() {
		return access;
	}

	public void setAccess(AccessType value) {
		this.access = value;
	}

	public List<SequenceGenerator> getSequenceGenerator() {
		if (sequenceGenerator == null) {
			sequenceGenerator = new ArrayList<SequenceGenerator>();
		}
		return sequenceGenerator;
	}

	public void setSequenceGenerator(List<SequenceGenerator> value) {
		this.sequenceGenerator = value;
	}

	public List<TableGenerator> getTableGenerator() {
		if (tableGenerator == null) {
			tableGenerator = new ArrayList<TableGenerator>();
		}
		return tableGenerator;
	}

	public void setTableGenerator(List<TableGenerator> value) {
		this.tableGenerator = value;
	}

	public List<NamedQuery> getNamedQuery() {
		if (namedQuery == null) {
			namedQuery = new ArrayList<NamedQuery>();
		}
		return namedQuery;
	}

	public void setNamedQuery(List<NamedQuery> value) {
		this.namedQuery = value;
	}

	public List<NamedNativeQuery> getNamedNativeQuery() {
		if (namedNativeQuery == null) {
			namedNativeQuery = new ArrayList<NamedNativeQuery>();
		}
		return namedNativeQuery;
	}

	public void setNamedNativeQuery(List<NamedNativeQuery> value) {
		this.namedNativeQuery = value;
	}

	public List<SqlResultSetMapping> getSqlResultSetMapping() {
		if (sqlResultSetMapping == null) {
			sqlResultSetMapping = new ArrayList<SqlResultSetMapping>();
		}
		return sqlResultSetMapping;
	}

	public void setSqlResultSetMapping(List<SqlResultSetMapping> value) {
		this.sqlResultSetMapping = value;
	}

	public List<MappedSuperclass> getMappedSuperclass() {
		if (mappedSuperclass == null) {
			mappedSuperclass = new ArrayList<MappedSuperclass>();
		}
		return mappedSuperclass;
	}

	public void setMappedSuperclass(List<MappedSuperclass> value) {
		this.mappedSuperclass = value;
	}

	public List<Entity> getEntity() {
		if (entity == null) {
			entity = new ArrayList<Entity>();
		}
		return entity;
	}

	public void setEntity(List<Entity> value) {
		this.entity = value;
	}

	public List<Embeddable> getEmbeddable() {
		if (embeddable == null) {
			embeddable = new ArrayList<Embeddable>();
		}
		return embeddable;
	}

	public void setEmbeddable(List<Embeddable> value) {
		this.embeddable = value;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}
}
