package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Version {

	@XmlElement(name = "column")
	protected Column column;

	@XmlElement(name = "temporal")
	protected TemporalType temporal;

	@XmlAttribute(name = "name")
	protected String name;

	public Column getColumn() {
		return column;
	}

	public void setColumn(Column value) {
		this.column = value;
	}

	public TemporalType getTemporal() {
		return temporal;
	}

	public void setTemporal(TemporalType value) {
		this.temporal = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
