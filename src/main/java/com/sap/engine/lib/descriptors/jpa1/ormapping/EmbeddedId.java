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
public class EmbeddedId {

	@XmlElement(name = "attribute-override")
	protected List<AttributeOverride> attributeOverride;

	@XmlAttribute(name = "name")
	protected String name;

	public List<AttributeOverride> getAttributeOverride() {
		if (attributeOverride == null) {
			attributeOverride = new ArrayList<AttributeOverride>();
		}
		return attributeOverride;
	}

	public void setAttributeOverride(List<AttributeOverride> value) {
		this.attributeOverride = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
