package com.sap.engine.services.webservices.espbase.mappings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a mapping descriptor (http://www.sap.com/webas/710/ws/ws-mapping-descriptor) into its
 * model. Its elements are those of the descriptor's schema (see the frm descriptors): the root
 * holds interface and service elements; an interface holds operation elements (with parameter
 * elements) and an implementation-link; a service holds an implementation-link; each of them holds
 * its settings as property elements, a property's name in its name attribute and its value as its
 * text.
 */
public class MappingFactory {

	public static MappingRules load(InputStream in) throws IOException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			root = factory.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("The mapping descriptor cannot be read: " + e.getMessage(), e);
		}
		MappingRules rules = new MappingRules();
		ArrayList<InterfaceMapping> interfaces = new ArrayList<InterfaceMapping>();
		for (Element i : children(root, "interface")) {
			InterfaceMapping mapping = new InterfaceMapping();
			readProperties(i, mapping);
			ArrayList<OperationMapping> operations = new ArrayList<OperationMapping>();
			for (Element o : children(i, "operation")) {
				OperationMapping operation = new OperationMapping();
				readProperties(o, operation);
				ArrayList<ParameterMapping> parameters = new ArrayList<ParameterMapping>();
				for (Element p : children(o, "parameter")) {
					ParameterMapping parameter = new ParameterMapping();
					readProperties(p, parameter);
					parameters.add(parameter);
				}
				operation.setParameter(parameters.toArray(new ParameterMapping[parameters.size()]));
				operations.add(operation);
			}
			mapping.setOperation(operations.toArray(new OperationMapping[operations.size()]));
			mapping.setImplementationLink(readImplementationLink(i));
			interfaces.add(mapping);
		}
		rules.setInterface(interfaces.toArray(new InterfaceMapping[interfaces.size()]));
		ArrayList<ServiceMapping> services = new ArrayList<ServiceMapping>();
		for (Element s : children(root, "service")) {
			ServiceMapping mapping = new ServiceMapping();
			readProperties(s, mapping);
			mapping.setImplementationLink(readImplementationLink(s));
			services.add(mapping);
		}
		rules.setService(services.toArray(new ServiceMapping[services.size()]));
		return rules;
	}

	private static ImplementationLink readImplementationLink(Element parent) {
		ArrayList<Element> links = children(parent, "implementation-link");
		if (links.isEmpty()) {
			return null;
		}
		ImplementationLink link = new ImplementationLink();
		readProperties(links.get(0), link);
		return link;
	}

	private static void readProperties(Element element, MappingContext context) {
		for (Element p : children(element, "property")) {
			context.setProperty(p.getAttribute("name"), p.getTextContent());
		}
	}

	private static ArrayList<Element> children(Element parent, String localName) {
		ArrayList<Element> result = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
				if (localName.equals(name)) {
					result.add((Element) n);
				}
			}
		}
		return result;
	}
}
