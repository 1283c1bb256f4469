package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class JoinColumn {

	@XmlAttribute(name = "name")
	protected String name;

	@XmlAttribute(name = "referenced-column-name")
	protected String referencedColumnName;

	@XmlAttribute(name = "unique")
	protected Boolean unique;

	@XmlAttribute(name = "nullable")
	protected Boolean nullable;

	@XmlAttribute(name = "insertable")
	protected Boolean insertable;

	@XmlAttribute(name = "updatable")
	protected Boolean updatable;

	@XmlAttribute(name = "column-definition")
	protected String columnDefinition;

	@XmlAttribute(name = "table")
	protected String table;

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

	public Boolean isUnique() {
		return unique;
	}

	public void setUnique(Boolean value) {
		this.unique = value;
	}

	public Boolean isNullable() {
		return nullable;
	}

	public void setNullable(Boolean value) {
		this.nullable = value;
	}

	public Boolean isInsertable() {
		return insertable;
	}

	public void setInsertable(Boolean value) {
		this.insertable = value;
	}

	public Boolean isUpdatable() {
		return updatable;
	}

	public void setUpdatable(Boolean value) {
		this.updatable = value;
	}

	public String getColumnDefinition() {
		return columnDefinition;
	}

	public void setColumnDefinition(String value) {
		this.columnDefinition = value;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String value) {
		this.table = value;
	}
}
