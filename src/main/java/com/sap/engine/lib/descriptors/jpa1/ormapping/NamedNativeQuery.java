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
public class NamedNativeQuery {

	@XmlElement(name = "description")
	protected String description;

	@XmlElement(name = "query")
	protected String query;

	@XmlElement(name = "hint")
	protected List<QueryHint> hint;

	@XmlAttribute(name = "name")
	protected String name;

	@XmlAttribute(name = "result-class")
	protected String resultClass;

	@XmlAttribute(name = "result-set-mapping")
	protected String resultSetMapping;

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

	public String getResultClass() {
		return resultClass;
	}

	public void setResultClass(String value) {
		this.resultClass = value;
	}

	public String getResultSetMapping() {
		return resultSetMapping;
	}

	public void setResultSetMapping(String value) {
		this.resultSetMapping = value;
	}
}
