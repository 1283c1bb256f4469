package com.sap.engine.lib.descriptors.jpa1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The persistence descriptor (persistence.xml, version 1.0 of the schema) as read by JAXB: its
 * version, persistence units and their properties.
 */
@XmlRootElement(name = "persistence", namespace = "http://java.sun.com/xml/ns/persistence")
@XmlAccessorType(XmlAccessType.FIELD)
public class Persistence {

	@XmlElement(name = "persistence-unit", namespace = "http://java.sun.com/xml/ns/persistence")
	protected List<PersistenceUnit> persistenceUnit;

	@XmlAttribute(name = "version")
	protected String version;

	public List<PersistenceUnit> getPersistenceUnit() {
		if (persistenceUnit == null) {
			persistenceUnit = new ArrayList<PersistenceUnit>();
		}
		return persistenceUnit;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * A persistence-unit element.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class PersistenceUnit {

		@XmlElement(name = "properties", namespace = "http://java.sun.com/xml/ns/persistence")
		protected Properties properties;

		public Properties getProperties() {
			return properties;
		}

		/**
		 * The properties element of a persistence unit.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		public static class Properties {

			@XmlElement(name = "property", namespace = "http://java.sun.com/xml/ns/persistence")
			protected List<Property> property;

			public List<Property> getProperty() {
				if (property == null) {
					property = new ArrayList<Property>();
				}
				return property;
			}

			/**
			 * A property element: a name and its value.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			public static class Property {

				@XmlAttribute(name = "name")
				protected String name;

				@XmlAttribute(name = "value")
				protected String value;

				public String getName() {
					return name;
				}

				public String getValue() {
					return value;
				}
			}
		}
	}
}
