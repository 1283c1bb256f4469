package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PersistenceUnitDefaults {

	@XmlElement(name = "description")
	protected String description;

	@XmlElement(name = "schema")
	protected String schema;

	@XmlElement(name = "catalog")
	protected String catalog;

	@XmlElement(name = "access")
	protected AccessType access;

	@XmlElement(name = "cascade-persist")
	protected EmptyType cascadePersist;

	@XmlElement(name = "entity-listeners")
	protected EntityListeners entityListeners;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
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

	public EmptyType getCascadePersist() {
		return cascadePersist;
	}

	public void setCascadePersist(EmptyType value) {
		this.cascadePersist = value;
	}

	public EntityListeners getEntityListeners() {
		return entityListeners;
	}

	public void setEntityListeners(EntityListeners value) {
		this.entityListeners = value;
	}
}
