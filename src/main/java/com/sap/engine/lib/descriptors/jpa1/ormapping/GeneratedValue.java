package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GeneratedValue {

	@XmlAttribute(name = "strategy")
	protected GenerationType strategy;

	@XmlAttribute(name = "generator")
	protected String generator;

	public GenerationType getStrategy() {
		return strategy;
	}

	public void setStrategy(GenerationType value) {
		this.strategy = value;
	}

	public String getGenerator() {
		return generator;
	}

	public void setGenerator(String value) {
		this.generator = value;
	}
}
