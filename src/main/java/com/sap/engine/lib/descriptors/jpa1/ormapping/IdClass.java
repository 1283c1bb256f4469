package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class IdClass {

	@XmlAttribute(name = "class")
	protected String clazz;

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String value) {
		this.clazz = value;
	}
}
