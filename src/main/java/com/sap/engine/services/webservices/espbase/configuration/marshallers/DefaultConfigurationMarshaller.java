/*
 * Converts web service configuration properties (PropertyType values with a namespace, name and
 * value) to DOM assertion elements and back, and filters or converts properties between the NW04
 * and NY forms. All shared state is static and is built once when the class loads: two
 * unmodifiable QName sets for the known-properties and known-assertions queries, and two ignore
 * maps. marshalAssertions uses ignoredProperties and processPropertiesForNW04Features uses
 * ignoredPropertiesNW04, both through checkPropertyIgnore. unmarshalAssertions and
 * serializeSession check each assertion against the level ("interface" or "binding") and a fixed
 * set of allowed values, and throw ConfigurationMarshallerException on anything they do not
 * recognise. getDefaultRTConfigForDT and convertNW04CfgToNY turn enable switches into matching
 * binding-level properties.
 */
package com.sap.engine.services.webservices.espbase.configuration.marshallers;

import com.sap.engine.services.webservices.espbase.client.bindings.PublicProperties;
import com.sap.engine.services.webservices.espbase.configuration.Behaviour;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.BuiltInConfigurationConstants;
import com.sap.engine.services.webservices.espbase.configuration.ConfigurationMarshallerException;
import com.sap.engine.services.webservices.espbase.configuration.IConfigurationMarshaller;
import com.sap.engine.services.webservices.espbase.configuration.InterfaceData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.engine.services.webservices.espbase.configuration.ann.dt.AuthenticationEnumsAuthenticationLevel;
import com.sap.engine.services.webservices.espbase.configuration.ann.dt.TransportGuaranteeEnumsLevel;
import com.sap.engine.services.webservices.espbase.configuration.exceptions.ResourceAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DefaultConfigurationMarshaller implements IConfigurationMarshaller {
	public static final String TRANSPORT_BINDING_RT_NS = "http://www.sap.com/webas/710/soap/features/transportbinding/";

	public static final String ALTHOST_PROP = "altHost";

	public static final String ALTPORT_PROP = "altPort";

	public static final String ALTPATH_PROP = "altPath";

	public static final String SESSION_NS = "http://www.sap.com/webas/630/soap/features/session/";

	public static final String SESSION_ENABLESESSION_PROP = "enableSession";

	public static final String SESSION_SESSIONMETHOD_PROP = "SessionMethod";

	public static final String SESSION_ASSERTION = "Session";

	public static final String HTTPCOOKIES_VALUE = "httpCookies";

	/**
	 * Same URI as MESSAGEID_NS without the trailing slash; convertNW04CfgToNY tries this form when
	 * the slashed one finds nothing.
	 */
	public static final String MESSAGEID_NS_WITHOUT_SLASH = "http://www.sap.com/webas/640/soap/features/messageId";

	public static final String MESSAGEID_NS = "http://www.sap.com/webas/640/soap/features/messageId/";

	public static final String MESSAGEID_ENABLEMESSAGEID_PROP = "enableMessageId";

	public static final String MESSAGEID_MESSAGEIDPROTOCOL_PROP = "MessageIdProtocol";

	/**
	 * Holds the same string as MESSAGEID_NS; it is one of the two protocol values
	 * unmarshalAssertions accepts for MessageIdProtocol.
	 */
	public static final String MESSAGEID_VALUE = "http://www.sap.com/webas/640/soap/features/messageId/";
	public static final String ADDRESSING_VALUE = "http://schemas.xmlsoap.org/ws/2003/03/addressing/";

	public static final String TRUE_VALUE = "true";

	public static final String FALSE_VALUE = "false";

	public static final String PROTOCOLORDER_NS = "http://www.sap.com/webas/java/webservices/framework/";

	public static final String PROTOCOLORDER_PROPERTY = "protocol-order";

	public static final String ATTACHMENT_NS = "http://www.sap.com/710/features/attachment/";

	public static final String ATTACHMENT_ENABLED_PROP = "Enabled";

	public static final String TRANSPORT_BINDING_LOCAL_CALL = "LocalCall";

	public static final String XI_INTEGRATION_NS = "http://www.sap.com/xi/integration/";

	public static final String JAXRPC_HANDLER = "jax-rpc-handlers-config";

	/**
	 * Known property names, returned by getKnownProperties for any mode and consulted by
	 * isNW04Defined.
	 */
	static Set<QName> p_set;

	/**
	 * Known assertion names; unlike p_set this also holds the Session wrapper, transport guarantee
	 * Level and AuthenticationLevel, and lacks LocalCall, enableMTOM, the SOAP version names, the
	 * XI entry and the authentication-from-WSDL property.
	 */
	static Set<QName> assertion_set;

	/**
	 * An inner map of null means the whole namespace is ignored, and a level array of null means
	 * that name is ignored at every level.
	 */
	static Map<String, Map<String, String[]>> ignoredProperties; // namespace ->
																	// property name ->
																	// levels

	static Map<String, Map<String, String[]>> ignoredPropertiesNW04;

	static {
		Set<QName> tmpSet = new HashSet<QName>();
		tmpSet.add(new QName(TRANSPORT_BINDING_RT_NS, ALTHOST_PROP));
		tmpSet.add(new QName(TRANSPORT_BINDING_RT_NS, ALTPORT_PROP));
		tmpSet.add(new QName(TRANSPORT_BINDING_RT_NS, ALTPATH_PROP));
		tmpSet.add(new QName(SESSION_NS, SESSION_ENABLESESSION_PROP));
		tmpSet.add(new QName(SESSION_NS, SESSION_SESSIONMETHOD_PROP));
		tmpSet.add(new QName(MESSAGEID_NS, MESSAGEID_ENABLEMESSAGEID_PROP));
		tmpSet.add(new QName(MESSAGEID_NS, MESSAGEID_MESSAGEIDPROTOCOL_PROP));
		tmpSet.add(new QName(PROTOCOLORDER_NS, PROTOCOLORDER_PROPERTY));
		tmpSet.add(BuiltInConfigurationConstants.SOAPAPPLICATION_PROPERTY_QNAME);
		tmpSet.add(new QName(ATTACHMENT_NS, ATTACHMENT_ENABLED_PROP));
		tmpSet.add(new QName(TRANSPORT_BINDING_RT_NS,
				TRANSPORT_BINDING_LOCAL_CALL));
		tmpSet.add(new QName(TRANSPORT_BINDING_RT_NS, "enableMTOM"));
		tmpSet.add(new QName(PROTOCOLORDER_NS, JAXRPC_HANDLER));
		tmpSet.add(new QName(TRANSPORT_BINDING_RT_NS,
				"SoapVersionRT"));
		tmpSet.add(new QName(TRANSPORT_BINDING_RT_NS,
				"SoapVersionDT"));
		// Stored as a QName whose local part is literally "*"; QName equality compares the local
		// part as a string.
		tmpSet.add(new QName(XI_INTEGRATION_NS, "*"));
		tmpSet.add(PublicProperties.IS_AUTHENTICATION_FROM_WSDL);
		// Wrapped as unmodifiable because the same instance is handed out by getKnownProperties to
		// every caller.
		p_set = Collections.unmodifiableSet(tmpSet);

		// A fresh HashSet, so the adds below do not reach the set already wrapped into p_set.
		tmpSet = new HashSet<QName>();
		tmpSet.add(new QName(TRANSPORT_BINDING_RT_NS, ALTHOST_PROP));
		tmpSet.add(new QName(TRANSPORT_BINDING_RT_NS, ALTPORT_PROP));
		tmpSet.add(new QName(TRANSPORT_BINDING_RT_NS, ALTPATH_PROP));
		tmpSet.add(new QName(SESSION_NS, SESSION_ASSERTION));
		tmpSet.add(new QName(SESSION_NS, SESSION_ENABLESESSION_PROP));
		tmpSet.add(new QName(SESSION_NS, SESSION_SESSIONMETHOD_PROP));
		tmpSet.add(new QName(MESSAGEID_NS, MESSAGEID_ENABLEMESSAGEID_PROP));
		tmpSet.add(new QName(MESSAGEID_NS, MESSAGEID_MESSAGEIDPROTOCOL_PROP));
		tmpSet.add(new QName(PROTOCOLORDER_NS, PROTOCOLORDER_PROPERTY));
		tmpSet.add(BuiltInConfigurationConstants.SOAPAPPLICATION_PROPERTY_QNAME);
		tmpSet.add(new QName(ATTACHMENT_NS, ATTACHMENT_ENABLED_PROP));
		tmpSet.add(new QName(PROTOCOLORDER_NS, JAXRPC_HANDLER));

		tmpSet.add(new QName(
				"http://www.sap.com/webas/630/soap/features/transportguarantee/",
				"Level"));
		tmpSet
				.add(new QName(
						"http://www.sap.com/webas/630/soap/features/authentication/",
						"AuthenticationLevel"));

		assertion_set = Collections.unmodifiableSet(tmpSet);

		// Fills both ignore maps during class loading, so they exist before any marshal or filter
		// call reads them.
		initIgnoredProperties();
	}

	/**
	 * The mode argument is not consulted; every call returns the same shared set.
	 */
	public Set getKnownAssertions(int mode) {
		return assertion_set;
	}

	public Set getKnownProperties(int mode) {
		return p_set;
	}

	/**
	 * Turns each property that is not ignored at this level into one element, keeping input order.
	 * Properties in SESSION_NS are wrapped: SessionMethod=httpCookies becomes <sapsession:Session
	 * xmlns:sapsession=SESSION_NS><sapsession:SessionMethod>httpCookies</sapsession:SessionMethod></sapsession:Session>.
	 * Each session property gets its own wrapper. All other properties become a single element
	 * holding the value as text.
	 */
	public List marshalAssertions(PropertyType[] properties, Document rootDoc,
			String level, int mode) throws ConfigurationMarshallerException {
		List result = new ArrayList();
		for (int i = 0; i < properties.length; i++) {
			PropertyType pType = properties[i];
			String name = pType.getName();
			String nameSpace = pType.getNamespace();

			// With the current maps this drops every property in TRANSPORT_BINDING_RT_NS and
			// XI_INTEGRATION_NS, plus enableMessageId, protocol-order, the SOAP application
			// property and the authentication-from-WSDL property, whatever the level.
			if (isPropertyIgnored(nameSpace, name, level)) {
				continue;
			}

			if (SESSION_NS.equals(pType.getNamespace())) {
				String SESSION_PREF = "sapsession";
				Element newEl = rootDoc.createElementNS(SESSION_NS, "sapsession:Session");
				// Declares the prefix explicitly so the sapsession prefix is bound when the
				// element is serialized.
				newEl.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:sapsession", SESSION_NS);
				
				Element inner = rootDoc.createElementNS(SESSION_NS, SESSION_PREF + ":" + name);
				Text value = rootDoc.createTextNode(pType.get_value());
				inner.appendChild(value);
				newEl.appendChild(inner);
				result.add(newEl);
			} else {
				// The bare property name is used as the qualified name, so the element gets the
				// property's namespace with no prefix.
				Element newEl = rootDoc.createElementNS(pType.getNamespace(),
						name);
				Text value = rootDoc.createTextNode(pType.get_value());
				newEl.appendChild(value);
				result.add(newEl);
			}
		}
		return result;
	}

	/**
	 * Uses the map for assertion output.
	 */
	private boolean isPropertyIgnored(String namespace, String name,
			String level) {
		return checkPropertyIgnore(namespace, name, level, ignoredProperties);
	}

	/**
	 * Uses the smaller NW04 map, which keeps the transport binding, XI and enableMessageId entries
	 * that the other map drops.
	 */
	private boolean isPropertyIgnoredNW04(String namespace, String name,
			String level) {
		return checkPropertyIgnore(namespace, name, level,
				ignoredPropertiesNW04);
	}

	/**
	 * Looks the property up in three steps: namespace, then name, then level. A null found at any
	 * step means everything below it is ignored. Example: PROTOCOLORDER_NS with name
	 * "protocol-order" finds a one-entry map, the name is present and its level array is null, so
	 * the result is true. The same namespace with any other name returns false.
	 */
	private boolean checkPropertyIgnore(String namespace, String name,
			String level,
			Map<String, Map<String, String[]>> ignoredPropertiesMap) {
		Set<String> ignoredNamespaces = ignoredPropertiesMap.keySet();
		// Checks the key set rather than testing get() for null, because a key mapped to null
		// carries meaning here: it marks a fully ignored namespace.
		if (!ignoredNamespaces.contains(namespace)) {
			return false;
		}

		Map<String, String[]> nameToWSDLLevels = ignoredPropertiesMap
				.get(namespace);

		// entire namespace is explicitly ignored
		if (nameToWSDLLevels == null) {
			return true;
		}

		Set<String> ignoredNames = nameToWSDLLevels.keySet();
		// As at the namespace step, presence of the key is tested separately, because a null value
		// means every level is ignored.
		if (!ignoredNames.contains(name)) {
			return false;
		}

		String[] ignoredWSDLLevels = nameToWSDLLevels.get(name);

		// property is ignored on every level
		if (ignoredWSDLLevels == null) {
			return true;
		}

		// Levels are matched by exact string equality against the level passed in, such as
		// "interface" or "binding".
		for (String wsdlLevel : ignoredWSDLLevels) {
			if (wsdlLevel.equals(level)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Turns assertion elements back into properties. enableMessageId and enableSession are allowed
	 * only at "interface", with a value of true or false in any case. MessageIdProtocol and
	 * SessionMethod are allowed only at "binding", with fixed values. The two security levels are
	 * allowed only at "interface" and must match an enum constant. Anything else throws.
	 */
	public List unmarshalAssertions(Element[] assertions, String level, int mode)
			throws ConfigurationMarshallerException {
		List result = new ArrayList();
		// The transport guarantee and authentication level assertions are accepted only at
		// interface level; at any other level they fall through to the unknown-assertion error.
		boolean processDTSecurityProps = "interface".equals(level);
		for (int i = 0; i < assertions.length; i++) {
			Element el = assertions[i];
			String elNS = el.getNamespaceURI();
			String elName = el.getLocalName();
			// attachment and handler assertions are skipped
			if (ATTACHMENT_NS.equals(elNS) && ATTACHMENT_ENABLED_PROP.equals(elName)){
				continue;
			}
			if (PROTOCOLORDER_NS.equals(elNS) && JAXRPC_HANDLER.equals(elName)){
				continue;
			}
			// Used by every path except the Session wrapper, where serializeSession builds its own
			// replacement.
			PropertyType pType = new PropertyType();
			pType.setName(el.getLocalName());
			pType.setNamespace(el.getNamespaceURI());
			if (SESSION_NS.equals(elNS) && SESSION_ASSERTION.equals(elName)) {
				pType = serializeSession(el, level);
				result.add(pType);
			} else {
				Node child = el.getFirstChild();
				// The value must be the first child and must be a text node. An empty element
				// gives a null child and an element child fails the type check; both throw
				// webservices_2003. Surrounding whitespace is trimmed, so " true " is stored as
				// "true".
				if (child != null && child.getNodeType() == Node.TEXT_NODE) {
					String value = child.getNodeValue().trim();
					if (MESSAGEID_NS.equals(elNS)) {
						if (MESSAGEID_ENABLEMESSAGEID_PROP.equals(elName)) {
							if (!"interface".equals(level)) {
								throw new ConfigurationMarshallerException(
										ResourceAccessor.getResourceAccessor(),
										"webservices_2004", new Object[] { el,
												level, "interface" });
							}
							// The comparison ignores case, but the value is stored as written, so
							// "TRUE" stays in upper case; getDefaultRTConfigForDT and
							// processPropertiesForNW04Features compare against lowercase
							// "true"/"false" exactly.
							if (TRUE_VALUE.equalsIgnoreCase(value) || FALSE_VALUE.equalsIgnoreCase(value)) {
								pType.set_value(value);
							} else {
								throw new ConfigurationMarshallerException(
										ResourceAccessor.getResourceAccessor(),
										"webservices_2005", new Object[] {
												value, el });
							}
						} else if (MESSAGEID_MESSAGEIDPROTOCOL_PROP
								.equals(elName)) {
							if (!"binding".equals(level)) {
								throw new ConfigurationMarshallerException(
										ResourceAccessor.getResourceAccessor(),
										"webservices_2004", new Object[] { el,
												level, "binding" });
							}
							// Exact match against one of the two protocol URIs, trailing slash
							// included.
							if (MESSAGEID_VALUE.equals(value) || ADDRESSING_VALUE.equals(value)) {
								pType.set_value(value);
							} else {
								throw new ConfigurationMarshallerException(
										ResourceAccessor.getResourceAccessor(),
										"webservices_2005", new Object[] {
												value, el });
							}

						} else {
							throw new ConfigurationMarshallerException(
									ResourceAccessor.getResourceAccessor(),
									"webservices_2006", new Object[] { el });
						}
						
					} else if (SESSION_NS.equals(elNS)) {
						if (SESSION_ENABLESESSION_PROP.equals(elName)) {
							if (!"interface".equals(level)) {
								throw new ConfigurationMarshallerException(
										ResourceAccessor.getResourceAccessor(),
										"webservices_2004", new Object[] { el,
												level, "interface" });
							}
							if (TRUE_VALUE.equalsIgnoreCase(value) || FALSE_VALUE.equalsIgnoreCase(value)) {
								pType.set_value(value);
							} else {
								throw new ConfigurationMarshallerException(
										ResourceAccessor.getResourceAccessor(),
										"webservices_2005", new Object[] {
												value, el });
							}
						} else if (SESSION_SESSIONMETHOD_PROP
								.equals(elName)) {
							if (!"binding".equals(level)) {
								throw new ConfigurationMarshallerException(
										ResourceAccessor.getResourceAccessor(),
										"webservices_2004", new Object[] { el,
												level, "binding" });
							}
							// httpCookies is the only accepted session method and is compared
							// case-sensitively.
							if (HTTPCOOKIES_VALUE.equals(value)) {
								pType.set_value(value);
							} else {
								throw new ConfigurationMarshallerException(
										ResourceAccessor.getResourceAccessor(),
										"webservices_2005", new Object[] {
												value, el });
							}

						} else {
							throw new ConfigurationMarshallerException(
									ResourceAccessor.getResourceAccessor(),
									"webservices_2006", new Object[] { el });
						}
					} else if (processDTSecurityProps && "http://www.sap.com/webas/630/soap/features/transportguarantee/".equalsIgnoreCase(elNS) && "Level".equalsIgnoreCase(elName)) {
						TransportGuaranteeEnumsLevel[] allowedValues = TransportGuaranteeEnumsLevel.values();
						boolean allowed = false;
						// Accepts the value when any enum constant's toString matches it ignoring
						// case; the stored value keeps the input's spelling.
						for (TransportGuaranteeEnumsLevel l : allowedValues){
							if (l.toString().equalsIgnoreCase(value)){
								allowed = true;
								break;
							}
						}
						
						if (allowed){
							pType.set_value(value);
						} else {
							// Reports through a wrapped IllegalArgumentException that quotes the
							// value, not through a resource key.
							throw new ConfigurationMarshallerException(new IllegalArgumentException("Assertion {http://www.sap.com/webas/630/soap/features/transportguarantee/}Level has invalid value: [" + value + "]"));
						}
					} else if (processDTSecurityProps && "http://www.sap.com/webas/630/soap/features/authentication/".equalsIgnoreCase(elNS) && "AuthenticationLevel".equalsIgnoreCase(elName)){
						AuthenticationEnumsAuthenticationLevel[] allowedValues = AuthenticationEnumsAuthenticationLevel.values();
						boolean allowed = false;
						for (AuthenticationEnumsAuthenticationLevel l : allowedValues){
							if (l.toString().equalsIgnoreCase(value)){
								allowed = true;
								break;
							}
						}
						
						if (allowed){
							pType.set_value(value);
						} else {
							throw new ConfigurationMarshallerException(new IllegalArgumentException("Assertion {http://www.sap.com/webas/630/soap/features/authentication/}AuthenticationLevel has invalid value: [" + value + "]"));
						}
					} 					
					else {
						// Reached for any other namespace, including ones listed in p_set such as
						// the transport binding names.
						throw new ConfigurationMarshallerException(
								ResourceAccessor.getResourceAccessor(),
								"webservices_2006", new Object[] { "Namespace ["
										+ el.getNamespaceURI() + "], Name ["
										+ el.getLocalName() + "]" });
					}
				} else {
					throw new ConfigurationMarshallerException(
							ResourceAccessor.getResourceAccessor(),
							"webservices_2003", new Object[] { child, el });
				}
				// Added only after its value passed validation; any failure above throws before
				// this point, so no partial entry is left.
				result.add(pType);
			}

		}
		return result;
	}

	/**
	 * Unwraps a Session element to its first child element in SESSION_NS and validates that
	 * element the same way the inline session branch does. Example: at "interface",
	 * <sapsession:Session><sapsession:enableSession>true</sapsession:enableSession></sapsession:Session>
	 * yields {SESSION_NS}enableSession = "true". Any further inner elements are not read.
	 */
	private PropertyType serializeSession(Element el, String level)
			throws ConfigurationMarshallerException {
		if (SESSION_NS.equals(el.getNamespaceURI())) {
			// need to substitute element with inner
			NodeList nl = el.getChildNodes();
			boolean isFoundInner = false;
			for (int n = 0; n < nl.getLength(); n++) {
				Node node = nl.item(n);
				if (node instanceof Element) {
					Element tmpEl = (Element) node;
					if (SESSION_NS.equals(tmpEl.getNamespaceURI())) {
						// Reassigns el, so from here on all checks and the property's name and
						// namespace come from the inner element, not the wrapper.
						el = tmpEl;
						isFoundInner = true;
						break;
					}
				}
			}
			if (!isFoundInner) {
				throw new ConfigurationMarshallerException(ResourceAccessor
						.getResourceAccessor(), "webservices_2003", new Object[] {
						"null", el });
			}
		} else {
			// An unchecked exception, not ConfigurationMarshallerException, so callers catching
			// only the declared type will not catch it.
			throw new IllegalArgumentException("Expected '"
					+ SESSION_NS + "', found '" + el.getNamespaceURI() + "'");
		}
		PropertyType pType = new PropertyType();
		pType.setName(el.getLocalName());
		pType.setNamespace(el.getNamespaceURI());
		Node child = el.getFirstChild();
		if (child != null && child.getNodeType() == Node.TEXT_NODE) {
			String value = child.getNodeValue().trim();
			if (SESSION_ENABLESESSION_PROP.equals(el.getLocalName())) {
				if (!"interface".equals(level)) {
					throw new ConfigurationMarshallerException(
							ResourceAccessor.getResourceAccessor(),
							"webservices_2004", new Object[] { el, level,
									"interface" });
				}
				if (TRUE_VALUE.equalsIgnoreCase(value) || FALSE_VALUE.equalsIgnoreCase(value)) {
					pType.set_value(value);
				} else {
					throw new ConfigurationMarshallerException(
							ResourceAccessor.getResourceAccessor(), "webservices_2005", new Object[] {
									value, el });
				}
			} else if (SESSION_SESSIONMETHOD_PROP.equals(el
					.getLocalName())) {
				if (!"binding".equals(level)) {
					throw new ConfigurationMarshallerException(
							ResourceAccessor.getResourceAccessor(),
							"webservices_2004", new Object[] { el, level,
									"binding" });
				}
				if (HTTPCOOKIES_VALUE.equals(value)) {
					pType.set_value(value);
				} else {
					throw new ConfigurationMarshallerException(
							ResourceAccessor.getResourceAccessor(), "webservices_2005", new Object[] {
									value, el });
				}

			} else {
				throw new ConfigurationMarshallerException(
						ResourceAccessor.getResourceAccessor(),
						"webservices_2006", new Object[] { el });
			}
		} else {
			throw new ConfigurationMarshallerException(
					ResourceAccessor.getResourceAccessor(), "webservices_2003", new Object[] {
							child, el });
		}
		return pType;
	}

	public void applyDefaultProperties(List properties, String level, int mode)
			throws ConfigurationMarshallerException {
		if ("interface".equals(level)) {
		}
	}

	public boolean checkConfiguration(Behaviour behavior, List msgs, int mode)
			throws ConfigurationMarshallerException {
		return true;
	}

	/**
	 * True only for members of p_set, with the SOAP application property excluded explicitly even
	 * though p_set contains it. Example: {SESSION_NS}enableSession gives true, and the SOAP
	 * application QName gives false.
	 */
	public boolean isNW04Defined(QName prop, int mode) {
		if (BuiltInConfigurationConstants.SOAPAPPLICATION_PROPERTY_QNAME
				.equals(prop))
			return false;
		if (p_set.contains(prop)){
			return true;
		}else{
			return false;
		}			
	}

	/**
	 * Derives binding defaults from interface switches. At "interface", enableSession="true" adds
	 * SessionMethod=httpCookies and enableMessageId="true" adds MessageIdProtocol=MESSAGEID_VALUE.
	 * Any other level, or values that are not exactly "true", give an empty list.
	 */
	public List getDefaultRTConfigForDT(PropertyType[] dtPs, String level,
			int mode) throws ConfigurationMarshallerException {
		List res = new ArrayList();
		for (int i = 0; i < dtPs.length; i++) {
			PropertyType p = dtPs[i];
			if ("interface".equals(level)) {
				if (SESSION_NS.equals(p.getNamespace())
						&& SESSION_ENABLESESSION_PROP.equals(p.getName())
						&& TRUE_VALUE.equals(p.get_value())) {
					PropertyType n = new PropertyType();
					n.setNamespace(SESSION_NS);
					n.setName(SESSION_SESSIONMETHOD_PROP);
					n.set_value(HTTPCOOKIES_VALUE);
					res.add(n);
				}
				if (MESSAGEID_NS.equals(p.getNamespace())
						&& MESSAGEID_ENABLEMESSAGEID_PROP
								.equals(p.getName())
						&& TRUE_VALUE.equals(p.get_value())) {
					PropertyType n = new PropertyType();
					n.setName(MESSAGEID_MESSAGEIDPROTOCOL_PROP);
					n.setNamespace(MESSAGEID_NS);
					n.set_value(MESSAGEID_VALUE);
					res.add(n);
				}
			}
		}
		return res;
	}

	/**
	 * Returns the input properties, in their original order, minus those in ignoredPropertiesNW04
	 * and minus session and message id switches set to false.
	 */
	public List processPropertiesForNW04Features(Behaviour parent,
			PropertyType[] ps, String level, int mode)
			throws ConfigurationMarshallerException {
		ArrayList list = new ArrayList();
		for (int i = 0; i < ps.length; i++) {
			String namespace = ps[i].getNamespace();
			String name = ps[i].getName();
			String value = ps[i].get_value();

			if (isPropertyIgnoredNW04(namespace, name, level)) {
				continue;
			}

			// Only the exact lowercase "false" removes the switch; a value such as "FALSE" passes
			// through.
			if (SESSION_NS.equals(namespace)
					&& SESSION_ENABLESESSION_PROP.equals(name)
					&& FALSE_VALUE.equals(value)) {
				continue;
			}
			if (MESSAGEID_NS.equals(namespace)
					&& MESSAGEID_ENABLEMESSAGEID_PROP.equals(name)
					&& FALSE_VALUE.equals(value)) {
				continue;
			}

			list.add(ps[i]);
		}
		return list;
	}

	public boolean checkRTConfigurationAgainstDT(BindingData rt, InterfaceData dt,
			List msg, int mode) throws ConfigurationMarshallerException {
		return true;
	}

	/**
	 * Adds NY properties to ny's single property list and returns that same ny object. For
	 * interface data, a wildcard session or message id property in nw04 turns the matching enable
	 * switch on. For binding data, any SessionMethod entry yields SessionMethod=httpCookies,
	 * whatever its original value. ny must be of the same kind as nw04, or the cast fails.
	 */
	public Behaviour convertNW04CfgToNY(Behaviour nw04, Behaviour ny, int mode)
			throws ConfigurationMarshallerException {
		if (nw04 instanceof InterfaceData) {
			InterfaceData nw04_ID = (InterfaceData) nw04;
			InterfaceData ny_ID = (InterfaceData) ny;
			PropertyListType pl = nw04_ID.getSinglePropertyList();
			// session
			Object session = pl.getProperty(new QName(SESSION_NS, "*"));
			if (session != null) {
				PropertyType nySessP = new PropertyType();
				nySessP.setNamespace(SESSION_NS);
				nySessP.setName(SESSION_ENABLESESSION_PROP);
				nySessP.set_value(TRUE_VALUE);
				ny_ID.getSinglePropertyList().addProperty(nySessP);
			}
			// MessageId
			Object messID = pl.getProperty(new QName(MESSAGEID_NS, "*"));
			// Retries with the namespace spelled without the trailing slash.
			if (messID == null) {
				messID = pl.getProperty(new QName(MESSAGEID_NS_WITHOUT_SLASH, "*"));
			}
			if (messID != null) {
				PropertyType nyMIdP = new PropertyType();
				nyMIdP.setNamespace(MESSAGEID_NS);
				nyMIdP.setName(MESSAGEID_ENABLEMESSAGEID_PROP);
				nyMIdP.set_value(TRUE_VALUE);
				ny_ID.getSinglePropertyList().addProperty(nyMIdP);
			}

		}
		if (nw04 instanceof BindingData) {
			BindingData nw04_BD = (BindingData) nw04;
			BindingData ny_BD = (BindingData) ny;
			PropertyListType pl = nw04_BD.getSinglePropertyList();
			// sessionmethod
			Object sessMethod = pl.getProperty(SESSION_NS,
					SESSION_SESSIONMETHOD_PROP);
			if (sessMethod != null) {
				PropertyType nySessMethod = new PropertyType();
				nySessMethod.setName(SESSION_SESSIONMETHOD_PROP);
				nySessMethod.setNamespace(SESSION_NS);
				nySessMethod.set_value(HTTPCOOKIES_VALUE);
				ny_BD.getSinglePropertyList().addProperty(nySessMethod);
			}
		}
		return ny;
	}

	/**
	 * Builds both ignore maps. Every level array is null, so a listed name is ignored at every
	 * level. Each put installs a fresh one-entry map, so a second put under a namespace already
	 * present replaces the earlier entry rather than merging with it.
	 */
	private static void initIgnoredProperties() {
		ignoredProperties = new HashMap<String, Map<String, String[]>>();
		ignoredProperties.put(DefaultConfigurationMarshaller.PROTOCOLORDER_NS,
				propertyToWSDLLevelsMap(
						DefaultConfigurationMarshaller.PROTOCOLORDER_PROPERTY,
						null));
		ignoredProperties.put(
				BuiltInConfigurationConstants.SOAPAPPLICATION_PROPERTY_QNAME
						.getNamespaceURI(), propertyToWSDLLevelsMap(
				BuiltInConfigurationConstants.SOAPAPPLICATION_PROPERTY_QNAME
						.getLocalPart(), null));

		// A null value marks the whole namespace as ignored, and covers every property in it.
		ignoredProperties.put(
				DefaultConfigurationMarshaller.TRANSPORT_BINDING_RT_NS, null);
		ignoredProperties.put(
				DefaultConfigurationMarshaller.XI_INTEGRATION_NS, null);
		
		// enableMessageId is not serialized
		ignoredProperties.put(DefaultConfigurationMarshaller.MESSAGEID_NS,
				propertyToWSDLLevelsMap(
						DefaultConfigurationMarshaller.MESSAGEID_ENABLEMESSAGEID_PROP, null));					
		ignoredProperties.put(PublicProperties.IS_AUTHENTICATION_FROM_WSDL
				.getNamespaceURI(), propertyToWSDLLevelsMap(
				PublicProperties.IS_AUTHENTICATION_FROM_WSDL.getLocalPart(),
				null));						

		ignoredPropertiesNW04 = new HashMap<String, Map<String, String[]>>();
		ignoredPropertiesNW04.put(
				DefaultConfigurationMarshaller.PROTOCOLORDER_NS,
				propertyToWSDLLevelsMap(
						DefaultConfigurationMarshaller.PROTOCOLORDER_PROPERTY,
						null));
		ignoredPropertiesNW04.put(
				BuiltInConfigurationConstants.SOAPAPPLICATION_PROPERTY_QNAME
						.getNamespaceURI(), propertyToWSDLLevelsMap(
				BuiltInConfigurationConstants.SOAPAPPLICATION_PROPERTY_QNAME
						.getLocalPart(), null));
		
		ignoredPropertiesNW04.put(PublicProperties.IS_AUTHENTICATION_FROM_WSDL
				.getNamespaceURI(), propertyToWSDLLevelsMap(
				PublicProperties.IS_AUTHENTICATION_FROM_WSDL.getLocalPart(),
				null));
	}

	/**
	 * Builds a one-entry map from a property name to its ignored levels; passing null levels means
	 * ignored at every level, as checkPropertyIgnore reads it.
	 */
	private static Map<String, String[]> propertyToWSDLLevelsMap(
			String property, String[] levels) {
		Map<String, String[]> map = new HashMap<String, String[]>();
		map.put(property, levels);
		return map;
	}
}
