package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Embeddable {

	@XmlElement(name = "description")
	protected String description;

	@XmlElement(name = "attributes")
	protected EmbeddableAttributes attributes;

	@XmlAttribute(name = "class")
	protected String clazz;

	@XmlAttribute(name = "access")
	protected AccessType access;

	@XmlAttribute(name = "metadata-complete")
	protected Boolean metadataComplete;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public EmbeddableAttributes getAttributes() {
		return attributes;
	}

	public void setAttributes(EmbeddableAttributes value) {
		this.attributes = value;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String value) {
		this.clazz = value;
	}

	public AccessType getAccess() {
		return access;
	}

	public void setAccess(AccessType value) {
		this.access = value;
	}

	public Boolean getMetadataComplete() {
		return metadataComplete;
	}

	public Boolean isMetadataComplete() {
		return metadataComplete;
	}

	public void setMetadataComplete(Boolean value) {
		this.metadataComplete = value;
	}
}
