package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryHint {

	@XmlElement(name = "description")
	protected String description;

	@XmlAttribute(name = "name")
	protected String name;

	@XmlAttribute(name = "value")
	protected String value;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
