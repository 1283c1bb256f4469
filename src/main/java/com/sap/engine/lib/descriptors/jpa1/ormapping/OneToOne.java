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
public class OneToOne {

	@XmlElement(name = "primary-key-join-column")
	protected List<PrimaryKeyJoinColumn> primaryKeyJoinColumn;

	@XmlElement(name = "join-column")
	protected List<JoinColumn> joinColumn;

	@XmlElement(name = "join-table")
	protected JoinTable joinTable;

	@XmlElement(name = "cascade")
	protected CascadeType cascade;

	@XmlAttribute(name = "name")
	protected String name;

	@XmlAttribute(name = "target-entity")
	protected String targetEntity;

	@XmlAttribute(name = "fetch")
	protected FetchType fetch;

	@XmlAttribute(name = "mapped-by")
	protected String mappedBy;

	public List<PrimaryKeyJoinColumn> getPrimaryKeyJoinColumn() {
		if (primaryKeyJoinColumn == null) {
			primaryKeyJoinColumn = new ArrayList<PrimaryKeyJoinColumn>();
		}
		return primaryKeyJoinColumn;
	}

	public void setPrimaryKeyJoinColumn(List<PrimaryKeyJoinColumn> value) {
		this.primaryKeyJoinColumn = value;
	}

	public List<JoinColumn> getJoinColumn() {
		if (joinColumn == null) {
			joinColumn = new ArrayList<JoinColumn>();
		}
		return joinColumn;
	}

	public void setJoinColumn(List<JoinColumn> value) {
		this.joinColumn = value;
	}

	public JoinTable getJoinTable() {
		return joinTable;
	}

	public void setJoinTable(JoinTable value) {
		this.joinTable = value;
	}

	public CascadeType getCascade() {
		return cascade;
	}

	public void setCascade(CascadeType value) {
		this.cascade = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getTargetEntity() {
		return targetEntity;
	}

	public void setTargetEntity(String value) {
		this.targetEntity = value;
	}

	public FetchType getFetch() {
		return fetch;
	}

	public void setFetch(FetchType value) {
		this.fetch = value;
	}

	public String getMappedBy() {
		return mappedBy;
	}

	public void setMappedBy(String value) {
		this.mappedBy = value;
	}
}
