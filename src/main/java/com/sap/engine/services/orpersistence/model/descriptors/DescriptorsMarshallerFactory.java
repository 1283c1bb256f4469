package com.sap.engine.services.orpersistence.model.descriptors;

import com.sap.engine.lib.descriptors5.orpersistence.Persistence;
import com.sap.engine.lib.descriptors5.orpersistence.PersistenceUnit;
import com.sap.engine.lib.descriptors5.orpersistence.Properties;
import com.sap.engine.lib.descriptors5.orpersistence.Property;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;

/**
 * Gives the marshaller of the persistence descriptors: a persistence.xml is read with the JDK's
 * DOM parser, element by element, into the descriptor classes.
 */
public final class DescriptorsMarshallerFactory {

	private static final DescriptorsMarshaller MARSHALLER = new DescriptorsMarshaller() {

		public Persistence buildPersistence(byte[] data, ErrorHandler errorHandler) throws Exception {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			if (errorHandler != null) {
				builder.setErrorHandler(errorHandler);
			}
			Document document = builder.parse(new ByteArrayInputStream(data));
			Element root = document.getDocumentElement();
			if (!"persistence".equals(root.getLocalName())) {
				throw new IllegalArgumentException("Not a persistence.xml: root element " + root.getLocalName());
			}
			Persistence persistence = new Persistence();
			persistence.setVersion(root.getAttribute("version"));
			List<PersistenceUnit> units = new ArrayList<PersistenceUnit>();
			for (Element unitElement : children(root, "persistence-unit")) {
				PersistenceUnit unit = new PersistenceUnit();
				unit.setName(unitElement.getAttribute("name"));
				if (unitElement.hasAttribute("transaction-type")) {
					unit.setTransactionType(unitElement.getAttribute("transaction-type"));
				}
				unit.setDescription(text(unitElement, "description"));
				unit.setProvider(text(unitElement, "provider"));
				unit.setJtaDataSource(text(unitElement, "jta-data-source"));
				unit.setNonJtaDataSource(text(unitElement, "non-jta-data-source"));
				unit.setMappingFile(texts(unitElement, "mapping-file"));
				unit.setJarFile(texts(unitElement, "jar-file"));
				unit.setClassElement(texts(unitElement, "class"));
				String exclude = text(unitElement, "exclude-unlisted-classes");
				if (exclude != null) {
					unit.setExcludeUnlistedClasses(exclude.length() == 0 || Boolean.valueOf(exclude));
				}
				List<Property> properties = new ArrayList<Property>();
				for (Element propertiesElement : children(unitElement, "properties")) {
					for (Element propertyElement : children(propertiesElement, "property")) {
						Property property = new Property();
						property.setName(propertyElement.getAttribute("name"));
						property.setValue(propertyElement.getAttribute("value"));
						properties.add(property);
					}
				}
				Properties unitProperties = new Properties();
				unitProperties.setProperty(properties.toArray(new Property[properties.size()]));
				unit.setProperties(unitProperties);
				units.add(unit);
			}
			persistence.setPersistenceUnit(units.toArray(new PersistenceUnit[units.size()]));
			return persistence;
		}
	};

	private DescriptorsMarshallerFactory() {
	}

	public static DescriptorsMarshaller getInstance() {
		return MARSHALLER;
	}

	private static List<Element> children(Element parent, String localName) {
		List<Element> result = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && localName.equals(node.getLocalName())) {
				result.add((Element) node);
			}
		}
		return result;
	}

	private static String text(Element parent, String localName) {
		List<Element> elements = children(parent, localName);
		return elements.isEmpty() ? null : elements.get(0).getTextContent().trim();
	}

	private static String[] texts(Element parent, String localName) {
		List<Element> elements = children(parent, localName);
		String[] result = new String[elements.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = elements.get(i).getTextContent().trim();
		}
		return result;
	}
}
