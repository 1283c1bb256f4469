package com.sap.engine.lib.descriptors.jpa1.ormapping;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SqlResultSetMapping {

	@XmlElement(name = "description")
	protected String description;

	@XmlElement(name = "entity-result")
	protected List<EntityResult> entityResult;

	@XmlElement(name = "column-result")
	protected List<ColumnResult> columnResult;

	@XmlAttribute(name = "name")
	protected String name;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public List<EntityResult> getEntityResult() {
		if (entityResult == null) {
			entityResult = new ArrayList<EntityResult>();
		}
		return entityResult;
	}

	public void setEntityResult(List<EntityResult> value) {
		this.entityResult = value;
	}

	public List<ColumnResult> getColumnResult() {
		if (columnResult == null) {
			columnResult = new ArrayList<ColumnResult>();
		}
		return columnResult;
	}

	public void setColumnResult(List<ColumnResult> value) {
		this.columnResult = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
