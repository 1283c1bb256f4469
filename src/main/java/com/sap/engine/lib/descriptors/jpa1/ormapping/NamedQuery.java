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
public class NamedQuery {

	@XmlElement(name = "description")
	protected String description;

	@XmlElement(name = "query")
	protected String query;

	@XmlElement(name = "hint")
	protected List<QueryHint> hint;

	@XmlAttribute(name = "name")
	protected String name;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String value) {
		this.query = value;
	}

	public List<QueryHint> getHint() {
		if (hint == null) {
			hint = new ArrayList<QueryHint>();
		}
		return hint;
	}

	public void setHint(List<QueryHint> value) {
		this.hint = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
