package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PostPersist {

	@XmlElement(name = "description")
	protected String description;

	@XmlAttribute(name = "method-name")
	protected String methodName;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String value) {
		this.methodName = value;
	}
}
