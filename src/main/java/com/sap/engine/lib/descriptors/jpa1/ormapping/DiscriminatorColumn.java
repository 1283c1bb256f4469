package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DiscriminatorColumn {

	@XmlAttribute(name = "name")
	protected String name;

	@XmlAttribute(name = "discriminator-type")
	protected DiscriminatorType discriminatorType;

	@XmlAttribute(name = "column-definition")
	protected String columnDefinition;

	@XmlAttribute(name = "length")
	protected Integer length;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public DiscriminatorType getDiscriminatorType() {
		return discriminatorType;
	}

	public void setDiscriminatorType(DiscriminatorType value) {
		this.discriminatorType = value;
	}

	public String getColumnDefinition() {
		return columnDefinition;
	}

	public void setColumnDefinition(String value) {
		this.columnDefinition = value;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer value) {
		this.length = value;
	}
}
