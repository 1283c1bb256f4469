package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PersistenceUnitMetadata {

	@XmlElement(name = "description")
	protected String description;

	@XmlElement(name = "xml-mapping-metadata-complete")
	protected EmptyType xmlMappingMetadataComplete;

	@XmlElement(name = "persistence-unit-defaults")
	protected PersistenceUnitDefaults persistenceUnitDefaults;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public EmptyType getXmlMappingMetadataComplete() {
		return xmlMappingMetadataComplete;
	}

	public void setXmlMappingMetadataComplete(EmptyType value) {
		this.xmlMappingMetadataComplete = value;
	}

	public PersistenceUnitDefaults getPersistenceUnitDefaults() {
		return persistenceUnitDefaults;
	}

	public void setPersistenceUnitDefaults(PersistenceUnitDefaults value) {
		this.persistenceUnitDefaults = value;
	}
}
