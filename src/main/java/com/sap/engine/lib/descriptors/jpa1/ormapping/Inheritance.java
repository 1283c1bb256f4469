package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Inheritance {

	@XmlAttribute(name = "strategy")
	protected InheritanceType strategy;

	public InheritanceType getStrategy() {
		return strategy;
	}

	public void setStrategy(InheritanceType value) {
		this.strategy = value;
	}
}
