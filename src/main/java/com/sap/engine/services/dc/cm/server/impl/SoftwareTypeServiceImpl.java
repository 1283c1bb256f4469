package com.sap.engine.services.dc.cm.server.impl;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sap.engine.services.dc.cm.server.SoftwareTypeRequest;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.SoftwareType;

/**
 * The software types of deploy-references.xml (software-type elements, by name and optional
 * sub-type, each with its attribute elements) and the sets the Deploy Controller asks for, taken
 * from their attributes: deployPhase offline or post-online, rolling, isDBContent or isDBSchema,
 * unsupportedForUndeploy.
 */
final class SoftwareTypeServiceImpl implements SoftwareTypeService {

	private final Map<SoftwareType, Map<String, String>> types = new LinkedHashMap<SoftwareType, Map<String, String>>();

	SoftwareTypeServiceImpl(Document deployReferences) {
		NodeList elements = deployReferences.getDocumentElement().getElementsByTagName("software-type");
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			String subType = element.getAttribute("sub-type");
			SoftwareType type = RepositoryComponentsFactory.getInstance().createSoftwareType(
					element.getAttribute("name"), subType.length() == 0 ? null : subType);
			Map<String, String> attributes = new HashMap<String, String>();
			NodeList attributeElements = element.getElementsByTagName("attribute");
			for (int j = 0; j < attributeElements.getLength(); j++) {
				Element attribute = (Element) attributeElements.item(j);
				attributes.put(attribute.getAttribute("name"), attribute.getAttribute("value"));
			}
			types.put(type, attributes);
		}
	}

	/**
	 * The shipped deploy-references.xml of the class path.
	 */
	static Document readDefault() {
		InputStream in = SoftwareTypeServiceImpl.class.getClassLoader().getResourceAsStream(
				SoftwareTypeRequest.DEFAULT_DEPLOY_REFERENCES_XML);
		if (in == null) {
			throw new IllegalStateException("ASJ.dpl_dc.003362 " + SoftwareTypeRequest.DEFAULT_DEPLOY_REFERENCES_XML + " is missing.");
		}
		try {
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("ASJ.dpl_dc.003363 Cannot read " + SoftwareTypeRequest.DEFAULT_DEPLOY_REFERENCES_XML + ".", e);
		}
	}

	public Set<SoftwareType> getOfflineSoftwareTypes() {
		return byValue("deployPhase", "offline");
	}

	public Set<SoftwareType> getPostOnlineSoftwareTypes() {
		return byValue("deployPhase", "post-online");
	}

	public Set<SoftwareType> getRollingSoftwareTypes() {
		return getSoftwareTypesByAttribute("rolling");
	}

	public Set<SoftwareType> getDBSoftwareTypes() {
		Set<SoftwareType> result = getSoftwareTypesByAttribute("isDBContent");
		result.addAll(getSoftwareTypesByAttribute("isDBSchema"));
		return result;
	}

	public Set<SoftwareType> getUnsupportedForUndeploySoftwareTypes() {
		return getSoftwareTypesByAttribute("unsupportedForUndeploy");
	}

	public Set<SoftwareType> getSoftwareTypesByAttribute(String attributeName) {
		return byValue(attributeName, null);
	}

	public Map getSoftwareTypeAttributes(SoftwareType softwareType) {
		Map<String, String> attributes = types.get(softwareType);
		return attributes == null ? Collections.EMPTY_MAP : Collections.unmodifiableMap(attributes);
	}

	/**
	 * The types that have the attribute, with the value when one is given.
	 */
	private Set<SoftwareType> byValue(String attributeName, String value) {
		Set<SoftwareType> result = new HashSet<SoftwareType>();
		for (Iterator<Map.Entry<SoftwareType, Map<String, String>>> iter = types.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<SoftwareType, Map<String, String>> entry = iter.next();
			String actual = entry.getValue().get(attributeName);
			if (actual != null && (value == null || value.equals(actual))) {
				result.add(entry.getKey());
			}
		}
		return result;
	}
}
