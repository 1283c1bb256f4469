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
public class AssociationOverride {

	@XmlElement(name = "description")
	protected String description;

	@XmlElement(name = "join-column")
	protected List<JoinColumn> joinColumn;

	@XmlAttribute(name = "name")
	protected String name;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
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

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
