package com.sap.engine.lib.descriptors.jpa1.ormapping;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityListeners {

	@XmlElement(name = "description")
	protected String description;

	@XmlElement(name = "entity-listener")
	protected List<EntityListener> entityListener;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public List<EntityListener> getEntityListener() {
		if (entityListener == null) {
			entityListener = new ArrayList<EntityListener>();
		}
		return entityListener;
	}

	public void setEntityListener(List<EntityListener> value) {
		this.entityListener = value;
	}
}
