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
public class EntityResult {

	@XmlElement(name = "field-result")
	protected List<FieldResult> fieldResult;

	@XmlAttribute(name = "entity-class")
	protected String entityClass;

	@XmlAttribute(name = "discriminator-column")
	protected String discriminatorColumn;

	public List<FieldResult> getFieldResult() {
		if (fieldResult == null) {
			fieldResult = new ArrayList<FieldResult>();
		}
		return fieldResult;
	}

	public void setFieldResult(List<FieldResult> value) {
		this.fieldResult = value;
	}

	public String getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(String value) {
		this.entityClass = value;
	}

	public String getDiscriminatorColumn() {
		return discriminatorColumn;
	}

	public void setDiscriminatorColumn(String value) {
		this.discriminatorColumn = value;
	}
}
