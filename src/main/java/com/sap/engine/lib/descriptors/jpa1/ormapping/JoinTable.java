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
public class JoinTable {

	@XmlElement(name = "join-column")
	protected List<JoinColumn> joinColumn;

	@XmlElement(name = "inverse-join-column")
	protected List<JoinColumn> inverseJoinColumn;

	@XmlElement(name = "unique-constraint")
	protected List<UniqueConstraint> uniqueConstraint;

	@XmlAttribute(name = "name")
	protected String name;

	@XmlAttribute(name = "catalog")
	protected String catalog;

	@XmlAttribute(name = "schema")
	protected String schema;

	public List<JoinColumn> getJoinColumn() {
		if (joinColumn == null) {
			joinColumn = new ArrayList<JoinColumn>();
		}
		return joinColumn;
	}

	public void setJoinColumn(List<JoinColumn> value) {
		this.joinColumn = value;
	}

	public List<JoinColumn> getInverseJoinColumn() {
		if (inverseJoinColumn == null) {
			inverseJoinColumn = new ArrayList<JoinColumn>();
		}
		return inverseJoinColumn;
	}

	public void setInverseJoinColumn(List<JoinColumn> value) {
		this.inverseJoinColumn = value;
	}

	public List<UniqueConstraint> getUniqueConstraint() {
		if (uniqueConstraint == null) {
			uniqueConstraint = new ArrayList<UniqueConstraint>();
		}
		return uniqueConstraint;
	}

	public void setUniqueConstraint(List<UniqueConstraint> value) {
		this.uniqueConstraint = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String value) {
		this.catalog = value;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String value) {
		this.schema = value;
	}
}
