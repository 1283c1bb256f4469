/*
 * Validates and filters SCDL DOM trees. getComponents yields a composite's component elements; the
 * name checks then require unique name attributes among components and among each component's
 * services, throwing PluginException on a clash; getExposedServices keeps services that carry both
 * a binding.ws and a mode-matching interface. Only direct children are examined.
 */
package com.sap.engine.services.sca.plugins.ws.tools;

import com.sap.engine.interfaces.sca.spi.PluginException;
import com.sap.engine.services.sca.plugins.ws.WebServicePluginConstants;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class WSARGeneratorHelper {
	private static final String NAME_ATTRINUTE = "name";
	
	/**
	 * Wraps any exception from the uniqueness check, including one from a node lacking a name
	 * attribute, into a PluginException citing the SCDL URL; it never returns false.
	 */
	public static boolean searchForComponentsWithSameName(URL aUrl, List<Node> aComponents) 
			throws PluginException {
		try {
			searchForNodesWithSameName(aComponents);
		} catch(Exception e) {
			throw new PluginException("SCDL file: " + aUrl.toString() 
					+ " contain components with same name. Component name has to be " 
					+ "unique for SCA domain.");
		
		}
		return true;
	}

	/**
	 * Checks each component in list order and stops at the first one whose services clash.
	 */
	public static boolean searchForServicesWithSameName(List<Node> aComponents) 
	throws PluginException {
		Iterator<Node> i = aComponents.iterator();
		while (i.hasNext()) {
			Node component = i.next();
			searchForServicesWithSameName(component);
		}
		return true;
	}

	public static boolean searchForServicesWithSameName(Node aComponent) 
	throws PluginException {
		List<Node> services = new LinkedList<Node>();
		NodeList elements = aComponent.getChildNodes();
		for (int i = 0; i < elements.getLength(); i++) {
			Node e = elements.item(i);
			// Uses getNodeName, so a prefixed element such as sca:service is not collected.
			if (e.getNodeName().equals("service")) {
				services.add(e);
			}
		}
		try {
			searchForNodesWithSameName(services);
		} catch(Exception e) {
			throw new PluginException("Component " 
					+ aComponent.getAttributes().getNamedItem(NAME_ATTRINUTE).getNodeValue() 
					+ " has services with same name. Service name has to be unique in component scope.");
		}
		return true;
	}

	public static List<Node> getExposedServices(List<Node> aComponents, WebServicePluginConstants.WsarGeneratonMode aMode) {
		List<Node> exposedServices = new LinkedList<Node>();
		
		Iterator<Node> i = aComponents.iterator();
		while (i.hasNext()) {
			Node component = i.next();
			NodeList componentArtefacts = component.getChildNodes();
			
			for (int j = 0; j < componentArtefacts.getLength(); j++) {
				Node node = componentArtefacts.item(j);
				String nodeName = node.getNodeName();
				if (nodeName.equals("service")) {
					// Keeps a service only if it has both a binding.ws child and the interface
					// kind matching aMode.
					if (isExposedWS(node, aMode)) {
						exposedServices.add(node);
					}
				}
			}
		}
		return exposedServices;
	}
	
	private static void searchForNodesWithSameName(List<Node> aNodes) 
			throws Exception {
		int nodes = aNodes.size();
		Map<String, String> m = new HashMap<String, String>(nodes);
		Iterator<Node> i = aNodes.iterator();
		while(i.hasNext()) {
			m.put(i.next().getAttributes().getNamedItem(NAME_ATTRINUTE).getNodeValue(), "");
		}
		// Names are map keys, so repeated names collapse: names a, b, a give 3 nodes but 2 keys,
		// and that size mismatch throws.
		if (nodes != m.size()) {
			throw new Exception();
		}
	}

	/**
	 * Scans children by local name and stops once both an interface and a binding.ws are seen; DII
	 * mode accepts only interface.dii and WS mode only interface.wsdl. Children without a local
	 * name, such as text nodes, are skipped, and no children yields false.
	 */
	private static boolean isExposedWS(Node aNode, WebServicePluginConstants.WsarGeneratonMode aMode) {
		boolean result = false;
		boolean hasBinding = false;
		boolean hasInterface = false;

		NodeList nl = aNode.getChildNodes();
		if (nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				if (!hasInterface || !hasBinding){
					Node node = nl.item(i);
					String nodeName = node.getLocalName();
					if (nodeName != null) {
						if (nodeName.equals("interface.dii") && aMode == WebServicePluginConstants.WsarGeneratonMode.DII) { 
							hasInterface = true;
						}
						if (nodeName.equals("interface.wsdl") && aMode == WebServicePluginConstants.WsarGeneratonMode.WS) { 
							hasInterface = true;
						}
						if (nodeName.equals("binding.ws")) {
							hasBinding = true;
						}
					}
				}
				else
					break;
			}
			
			if (hasBinding && hasInterface)
				result = true;
		} else
			result = false;

		return result;
	}

	/**
	 * Collects direct children of the composite whose node name is exactly component, in document
	 * order.
	 */
	public static List<Node> getComponents(Node aComposite) {
		List<Node> c = new LinkedList<Node>();

		NodeList compositeArtefacts = aComposite.getChildNodes();
		for (int i = 0; i < compositeArtefacts.getLength(); i++) {
			Node node = compositeArtefacts.item(i);
			String nodeName = node.getNodeName();
			if (nodeName.equals("component"))
				c.add(node);
		}
		return c;
	}
	
}
