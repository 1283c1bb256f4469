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
public class UniqueConstraint {

	@XmlElement(name = "column-name")
	protected List<String> columnName;

	public List<String> getColumnName() {
		if (columnName == null) {
			columnName = new ArrayList<String>();
		}
		return columnName;
	}

	public void setColumnName(List<String> value) {
		this.columnName = value;
	}
}
