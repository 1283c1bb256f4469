package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PrimaryKeyJoinColumn {

	@XmlAttribute(name = "name")
	protected String name;

	@XmlAttribute(name = "referenced-column-name")
	protected String referencedColumnName;

	@XmlAttribute(name = "column-definition")
	protected String columnDefinition;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getReferencedColumnName() {
		return referencedColumnName;
	}

	public void setReferencedColumnName(String value) {
		this.referencedColumnName = value;
	}

	public String getColumnDefinition() {
		return columnDefinition;
	}

	public void setColumnDefinition(String value) {
		this.columnDefinition = value;
	}
}
