package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FieldResult {

	@XmlAttribute(name = "name")
	protected String name;

	@XmlAttribute(name = "column")
	protected String column;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String value) {
		this.column = value;
	}
}
