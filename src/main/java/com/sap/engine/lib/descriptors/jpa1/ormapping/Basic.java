package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Basic {

	@XmlElement(name = "column")
	protected Column column;

	@XmlElement(name = "lob")
	protected Lob lob;

	@XmlElement(name = "temporal")
	protected TemporalType temporal;

	@XmlElement(name = "enumerated")
	protected EnumType enumerated;

	@XmlAttribute(name = "name")
	protected String name;

	@XmlAttribute(name = "fetch")
	protected FetchType fetch;

	public Column getColumn() {
		return column;
	}

	public void setColumn(Column value) {
		this.column = value;
	}

	public Lob getLob() {
		return lob;
	}

	public void setLob(Lob value) {
		this.lob = value;
	}

	public TemporalType getTemporal() {
		return temporal;
	}

	public void setTemporal(TemporalType value) {
		this.temporal = value;
	}

	public EnumType getEnumerated() {
		return enumerated;
	}

	public void setEnumerated(EnumType value) {
		this.enumerated = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public FetchType getFetch() {
		return fetch;
	}

	public void setFetch(FetchType value) {
		this.fetch = value;
	}
}
