package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SequenceGenerator {

	@XmlElement(name = "description")
	protected String description;

	@XmlAttribute(name = "name")
	protected String name;

	@XmlAttribute(name = "sequence-name")
	protected String sequenceName;

	@XmlAttribute(name = "initial-value")
	protected Integer initialValue;

	@XmlAttribute(name = "allocation-size")
	protected Integer allocationSize;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getSequenceName() {
		return sequenceName;
	}

	public void setSequenceName(String value) {
		this.sequenceName = value;
	}

	public Integer getInitialValue() {
		return initialValue;
	}

	public void setInitialValue(Integer value) {
		this.initialValue = value;
	}

	public Integer getAllocationSize() {
		return allocationSize;
	}

	public void setAllocationSize(Integer value) {
		this.allocationSize = value;
	}
}
