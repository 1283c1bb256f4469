package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Id {

	@XmlElement(name = "column")
	protected Column column;

	@XmlElement(name = "generated-value")
	protected GeneratedValue generatedValue;

	@XmlElement(name = "temporal")
	protected TemporalType temporal;

	@XmlElement(name = "table-generator")
	protected TableGenerator tableGenerator;

	@XmlElement(name = "sequence-generator")
	protected SequenceGenerator sequenceGenerator;

	@XmlAttribute(name = "name")
	protected String name;

	public Column getColumn() {
		return column;
	}

	public void setColumn(Column value) {
		this.column = value;
	}

	public GeneratedValue getGeneratedValue() {
		return generatedValue;
	}

	public void setGeneratedValue(GeneratedValue value) {
		this.generatedValue = value;
	}

	public TemporalType getTemporal() {
		return temporal;
	}

	public void setTemporal(TemporalType value) {
		this.temporal = value;
	}

	public TableGenerator getTableGenerator() {
		return tableGenerator;
	}

	public void setTableGenerator(TableGenerator value) {
		this.tableGenerator = value;
	}

	public SequenceGenerator getSequenceGenerator() {
		return sequenceGenerator;
	}

	public void setSequenceGenerator(SequenceGenerator value) {
		this.sequenceGenerator = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
