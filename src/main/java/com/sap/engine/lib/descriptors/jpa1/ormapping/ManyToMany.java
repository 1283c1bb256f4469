package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ManyToMany {

	@XmlElement(name = "order-by")
	protected String orderBy;

	@XmlElement(name = "map-key")
	protected MapKey mapKey;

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

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String value) {
		this.orderBy = value;
	}

	public MapKey getMapKey() {
		return mapKey;
	}

	public void setMapKey(MapKey value) {
		this.mapKey = value;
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
