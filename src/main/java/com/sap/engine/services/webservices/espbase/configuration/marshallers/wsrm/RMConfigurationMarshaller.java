/*
 * Converts reliable-messaging and related feature settings between DOM policy assertion elements
 * and PropertyType lists, and adds missing RM defaults. unmarshalAssertions handles RMAssertion in
 * the 200502 policy namespace by unpacking its timing children into properties in NS_RM_FEATURES;
 * it copies most other assertions as name, namespace and text properties. marshalAssertions
 * rebuilds one RMAssertion when the protocol property equals the 2005 protocol value, and writes
 * every property outside NS_RM_FEATURES back as a text element. The two applyDefaultProperties
 * overloads fill in default values only for properties not already present. The known-property
 * sets are built once in the static initializer and shared read-only by all instances.
 */
package com.sap.engine.services.webservices.espbase.configuration.marshallers.wsrm;

import com.sap.engine.services.webservices.espbase.configuration.Behaviour;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.ConfigurationMarshallerException;
import com.sap.engine.services.webservices.espbase.configuration.IConfigurationMarshaller;
import com.sap.engine.services.webservices.espbase.configuration.InterfaceData;
import com.sap.engine.services.webservices.espbase.configuration.OperationData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is responsible for transformation between WSP and RT.
 */

public class RMConfigurationMarshaller implements IConfigurationMarshaller {

	/**
	 * Matched together with NS_RM_POLICY_200502, this local name marks the single assertion whose
	 * child elements are unpacked instead of being copied as one plain property.
	 */
	public static final String RM_ASSERTION = "RMAssertion";

	/**
	 * Defaults are kept as strings so they can be stored directly as property values.
	 * marshalAssertions later writes the interval and timeout values into a Milliseconds
	 * attribute.
	 */
	public static final String DEF_INACTIVITY_TIMEOUT = "60000";
	public static final String DEF_RETRANSMISSION_INTERVAL = "20000";
	public static final String DEF_ACK_INTERVAL = "10000";
	public static final String DEF_SEQ_LIFETIME = "0";

	/**
	 * Both switches count as enabling RM. A value of "true" for "enabled" in NS_RM_FEATURES or for
	 * "enableWSRM" in NS_RM_FEATURE_NEW sets the enable flag in unmarshalAssertions and in the
	 * interface-level applyDefaultProperties.
	 */
	public static final String CONF_RM_ENABLED = "enabled";
	public static final String CONF_RM_ENABLED_NEW = "enableWSRM";
	public static final String CONF_RM_INACTIVITY_TIMEOUT = "InactivityTimeout";
	public static final String CONF_RM_ACK_INTERVAL = "AckInterval";
	public static final String CONF_RM_RETRY_COUNT = "RetryCount";
	public static final String CONF_RM_RETRANSMISSION_INTERVAL = "RetransmissionInterval";
	public static final String CONF_RM_EXPONENTIAL_BACKOFF = "ExponentialBackoff";
	public static final String CONF_RM_SEQ_LIFETIME = "SequenceLifetime";
	/**
	 * The value of this property decides what marshalAssertions does: only
	 * CONF_RM_PROTOCOL_2005_VERSION produces an RMAssertion. At binding level, the mere presence
	 * of the property triggers the list overload of applyDefaultProperties.
	 */
	public static final String CONF_RM_PROTOCOL_VER = "RMprotocol";

	public static final String CONF_TS_TRANSACTIONAL_PROCESSING = "EnableTransactionalProcessing";
	public static final String CONF_TS_COMMIT_HANDLING = "EnableCommitHandling";

	public static final String CONF_ME_BLOCKING_CALL = "EnableBlockingCall";
	public static final String CONF_RM_CALL_PROCESSING = "CallProcessing";
	public static final String CONF_RM_CALLBACK_PROCESSING = "CallbackProcessing";
	public static final String CONF_RM_TRANSPORT_PATTERN = "TransportPattern";
	public static final String CONF_RM_CS_HANDSHAKE = "CreateSequenceHandshake";
	public static final String CONF_RM_ABAP_BACKEND = "AbapBackend";
	public static final String CONF_RM_ACCEPT_OFFER = "AcceptOffer";

	public static final String CONF_RM_PROTOCOL_2005_VERSION = "http://schemas.xmlsoap.org/ws/2005/02/rm";

	public static final String NS_RM_FEATURES =
		"http://www.sap.com/710/soap/features/reliableMessaging/";
	public static final String NS_RM_FEATURE_NEW =
		"http://www.sap.com/NW05/soap/features/wsrm/";
	public static final String NS_RM_POLICY_200502 =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/policy";
	/**
	 * Local names of RMAssertion children. unmarshalAssertions renames AcknowledgementInterval to
	 * AckInterval and BaseRetransmissionInterval to RetransmissionInterval; InactivityTimeout and
	 * ExponentialBackoff keep their names. marshalAssertions reverses the mapping.
	 */
	public static final String WSRM_INACTIVITY_TIMEOUT = "InactivityTimeout";
	public static final String WSRM_ACKNOWLEDGEMENT_INTERVAL =
		"AcknowledgementInterval";
	public static final String WSRM_BASE_RETRANSMISSION_INTERVAL =
		"BaseRetransmissionInterval";
	public static final String WSRM_EXPONENTIAL_BACKOFF = "ExponentialBackoff";
	
	public static final String NS_COMMIT_FEATURE = "http://www.sap.com/NW05/soap/features/commit/";
	public static final String NS_BLOCKING_FEATURE = "http://www.sap.com/NW05/soap/features/blocking/";
	public static final String NS_TRANSACTION_FEATURE = "http://www.sap.com/NW05/soap/features/transaction/";
	public static final String ENABLE_COMMIT_PROP = "enableCommit";	
	public static final String ENABLE_BLOCKING_PROP = "enableBlocking";
	public static final String RIF_FEATURE_NS = "http://www.sap.com/esi/NW05/rif/";
	public static final String MEP_PROPERTY = "mep";
	public static final String REQUIRED_PROP = "required";
	
	/**
	 * An Idempotency assertion element becomes a property named IdempotencyIdLocation in the same
	 * namespace. Its value comes from the idLocation attribute, or is "Default" when that
	 * attribute is absent.
	 */
	public static final String NS_IDEMPOTENCY = "http://www.sap.com/710/soap/features/idempotency/";
	public static final String IDEMPOTENCY_ASSERTION = "Idempotency";
	public static final String IDEMPOTENCY_PROPERTY = "IdempotencyIdLocation";
	public static final String IDEMPOTENCY_PROPERTY_DEFAULT_VALUE = "Default";
	public static final String IDEMPOTENCY_PROPERTY_OFF = "false";

	/**
	 * Used only to warn when an assertion has no child from which to take a value.
	 */
	private static final Location LOC = Location.getLocation(RMConfigurationMarshaller.class);

	/**
	 * Both fields are assigned once, in the static initializer, to unmodifiable sets of QName.
	 * getKnownAssertions and getKnownProperties return setProviderProperties for mode 2 and
	 * setClientProperties for every other mode; the two sets differ only by the Idempotency QName.
	 */
	static Set setClientProperties;
	static Set setProviderProperties;	
	
    static {        
        // Building into locals means the static fields only ever point at completed, wrapped sets.
        Set tmpClientSet = new HashSet();
        Set tmpProviderSet = new HashSet();
        
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_POLICY_200502, RMConfigurationMarshaller.RM_ASSERTION));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_INACTIVITY_TIMEOUT));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_RETRANSMISSION_INTERVAL));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_RETRY_COUNT));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_EXPONENTIAL_BACKOFF));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_ACK_INTERVAL));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_ENABLED));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURE_NEW, RMConfigurationMarshaller.CONF_RM_ENABLED_NEW));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_PROTOCOL_VER));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_TS_TRANSACTIONAL_PROCESSING));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_TS_COMMIT_HANDLING));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_SEQ_LIFETIME));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_CALL_PROCESSING));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_CALLBACK_PROCESSING));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_TRANSPORT_PATTERN));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_CS_HANDSHAKE));
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_RM_FEATURES, RMConfigurationMarshaller.CONF_RM_ABAP_BACKEND));	
		   
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_COMMIT_FEATURE, RMConfigurationMarshaller.ENABLE_COMMIT_PROP));	
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_BLOCKING_FEATURE, RMConfigurationMarshaller.ENABLE_BLOCKING_PROP));	 
		tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_TRANSACTION_FEATURE, RMConfigurationMarshaller.REQUIRED_PROP));	
		tmpClientSet.add(new QName(RMConfigurationMarshaller.RIF_FEATURE_NS, RMConfigurationMarshaller.MEP_PROPERTY));	                
		
		// the provider set is the client set without the Idempotency assertion
		tmpProviderSet.addAll(tmpClientSet);
		
		// expose read-only views of both sets
    	tmpClientSet.add(new QName(RMConfigurationMarshaller.NS_IDEMPOTENCY, RMConfigurationMarshaller.IDEMPOTENCY_ASSERTION));	                
    	// The wrap comes after the Idempotency QName is added, so the client view includes it. The
    	// provider copy was taken by addAll before that add, so it does not.
    	setClientProperties = Collections.unmodifiableSet(tmpClientSet);
    	setProviderProperties = Collections.unmodifiableSet(tmpProviderSet);
    }

	/**
	 * Walks the assertions in order and returns one property per copied assertion or recognised
	 * RMAssertion child, in that same order. Each assertion must have a non-null namespace URI and
	 * local name, because both are dereferenced directly. The Idempotency and enable-flag handling
	 * applies only at level "interface/operation": mode 1 converts Idempotency and records the
	 * enable flag, and mode 2 drops Idempotency.
	 */
	public List unmarshalAssertions(Element[] assertions, String level, int mode)
		throws ConfigurationMarshallerException {
		List result = new ArrayList();
		PropertyType propType;
		
		// These flags span the whole loop, and the conflict check runs only after the loop. As a
		// result the order of assertions does not matter: enableWSRM followed by Idempotency
		// throws just as the reverse order does.
		boolean idempotency = false;
		boolean enableWSRM = false;

		for (int i = 0; i < assertions.length; i++) { // for all assertions
			Element assertion = assertions[i];

			// Both parts must match. An element named RMAssertion in any other namespace falls
			// into this branch and is copied as an ordinary property.
			if (!assertion.getNamespaceURI().equals(NS_RM_POLICY_200502)
				|| !assertion.getLocalName().equals(RM_ASSERTION)) {
					// if the current assertion is different from RMAssertion
					if (RIF_FEATURE_NS.equals(assertion.getNamespaceURI())){
						// skip any assertion with namespace = "http://www.sap.com/esi/NW05/rif/"
						continue; 
					}
					String nameSpace = assertion.getNamespaceURI();
					String localName = assertion.getLocalName();
					
					// Any other level, such as "binding", goes straight to the generic copy below.
					// At such a level an Idempotency assertion is copied as a property named
					// Idempotency, taking its text.
					if ("interface/operation".equals(level)) {
						if (mode == 1){
							if(nameSpace.equals(NS_IDEMPOTENCY) && localName.equals(IDEMPOTENCY_ASSERTION) ){
								// Idempotency assertion is turned into the id location property
								idempotency = true;
								propType = new PropertyType();
								propType.setNamespace(NS_IDEMPOTENCY);
								propType.setName(IDEMPOTENCY_PROPERTY);
								NamedNodeMap nm = assertion.getAttributes();
								// The idLocation attribute is looked up by name. If it is missing,
								// or there are no attributes, the value falls back to "Default".
								if(nm != null && nm.getNamedItem("idLocation") != null){
									propType.set_value(safeTrim(nm.getNamedItem("idLocation").getNodeValue()));
								}else{
									propType.set_value(IDEMPOTENCY_PROPERTY_DEFAULT_VALUE);
								}
								result.add(propType);
								continue;
							}else{
								// check for enableWSRM or enabled property activated
								if (((nameSpace.equals(NS_RM_FEATURES) && localName.equals(CONF_RM_ENABLED)) || 
										(nameSpace.equals(NS_RM_FEATURE_NEW) && localName.equals(CONF_RM_ENABLED_NEW))) &&
										assertion.getFirstChild() != null &&
										"true".equals(assertion.getFirstChild().getNodeValue())){
									 // The test is an exact, untrimmed match: "True" or " true "
									 // does not set the flag. The assertion is not skipped here
									 // and is still copied below as a normal property.
									 enableWSRM = true;
								}
							}
						}else if(mode == 2){
							// Idempotency is not used here
							if(nameSpace.equals(NS_IDEMPOTENCY) && localName.equals(IDEMPOTENCY_ASSERTION) ){
								// In mode 2 the Idempotency assertion produces no property at all.
								continue;
							}
						}
					}
					
					// The value comes only from the first child node, trimmed: a text child "  5 "
					// yields "5". If the first child is an element, the DOM reports its node value
					// as null, so the property value is null.
					propType = new PropertyType();	
					propType.setName(localName);
					propType.setNamespace(nameSpace);				
					if (assertion.getFirstChild() == null) { // empty assertions get no value
						// The property is still added, with no value, after the warning.
						LOC.warningT("Property value not set because assertion is empty: namespace[" + nameSpace + "] localName[" + localName + "]");
					} else {
						propType.set_value(safeTrim(assertion.getFirstChild().getNodeValue()));
					}
					result.add(propType);
				continue;
			}

			// Only element children are considered, so whitespace text between them is ignored.
			// Unrecognised element names are skipped silently, and a repeated child yields a
			// second property with the same name.
			NodeList nodes = assertion.getChildNodes();
			for (int j = 0; j < nodes.getLength(); j++){
				Node child = nodes.item(j);
				if(child instanceof Element) {
					String localName = child.getLocalName(); 
					if(localName.equals(WSRM_INACTIVITY_TIMEOUT) || localName.equals(WSRM_BASE_RETRANSMISSION_INTERVAL) || localName.equals(WSRM_ACKNOWLEDGEMENT_INTERVAL) ) {
						propType = new PropertyType();
						propType.setNamespace(NS_RM_FEATURES);
						if(localName.equals(WSRM_INACTIVITY_TIMEOUT)){
							propType.setName(CONF_RM_INACTIVITY_TIMEOUT);	                        
						}else if(localName.equals(WSRM_ACKNOWLEDGEMENT_INTERVAL)){
							propType.setName(CONF_RM_ACK_INTERVAL);	                        
						}else if(localName.equals(WSRM_BASE_RETRANSMISSION_INTERVAL)){
							propType.setName(CONF_RM_RETRANSMISSION_INTERVAL);	                        
						}
						NamedNodeMap attrs = child.getAttributes();
						// The child must carry exactly one attribute, and that attribute's node
						// name must be exactly "Milliseconds". A second attribute, or no
						// attribute, rejects the whole call.
						if(attrs == null || attrs.getLength() != 1 || !attrs.item(0).getNodeName().equals("Milliseconds"))
							throw new ConfigurationMarshallerException(null, "Incorrect format of WS-RM assertion. Expected attribute was not found");
						// The value is trimmed but not checked to be a number: Milliseconds="
						// 60000 " yields "60000".
						propType.set_value(safeTrim(attrs.item(0).getNodeValue()));
						result.add(propType);
					}else if(localName.equals(WSRM_EXPONENTIAL_BACKOFF)) {
						propType = new PropertyType();
						propType.setNamespace(NS_RM_FEATURES);
						propType.setName(CONF_RM_EXPONENTIAL_BACKOFF);	                        
						// The element's presence alone means "true"; any content or attributes on
						// it are ignored.
						propType.set_value("true");
						result.add(propType);												
					}
				}
			}
		}
		
		// check configuration and configuration assertions
		if(idempotency && enableWSRM){
			// it's not valid together in configuration 
			throw new ConfigurationMarshallerException(null, "Simultaneous use of Idempotency and enableWSRM assertions is not supported");
		}
		// If no assertion matched, the list is empty rather than null.
		return result;
	}

	/**
	 * Returns the RMAssertion first, when one is built, followed by one text element per property
	 * outside NS_RM_FEATURES, in array order. properties must be a non-null array whose entries
	 * all have a non-null namespace.
	 */
	public List marshalAssertions(PropertyType[] properties, Document rootDoc, String level, int mode)
		throws ConfigurationMarshallerException {
		List result = new ArrayList();
		// obtainPropertyValue returns the first match. Any protocol value other than the exact
		// 2005 string skips the whole RMAssertion block.
		String rmVersion = obtainPropertyValue(properties, NS_RM_FEATURES, CONF_RM_PROTOCOL_VER);
		if(CONF_RM_PROTOCOL_2005_VERSION.equals(rmVersion)){
			String ackInterval = obtainPropertyValue(properties, NS_RM_FEATURES, CONF_RM_ACK_INTERVAL);
			String inactivityTimeout = obtainPropertyValue(properties, NS_RM_FEATURES, CONF_RM_INACTIVITY_TIMEOUT);
			String baseRetransmissingInterval = obtainPropertyValue(properties, NS_RM_FEATURES, CONF_RM_RETRANSMISSION_INTERVAL);
			String exponentialBackoff = obtainPropertyValue(properties, NS_RM_FEATURES, CONF_RM_EXPONENTIAL_BACKOFF);
			// The RMAssertion is added even when none of the four properties exists, giving an
			// empty element. Children always come out in the order InactivityTimeout,
			// BaseRetransmissionInterval, ExponentialBackoff, AcknowledgementInterval, whatever
			// the order of the properties.
			Element rmAssertion = rootDoc.createElementNS(NS_RM_POLICY_200502, RM_ASSERTION);
			if(inactivityTimeout != null){
				Element inActivEl = rootDoc.createElementNS(NS_RM_POLICY_200502, WSRM_INACTIVITY_TIMEOUT);
				// The attribute name is plain "Milliseconds", the exact node name that
				// unmarshalAssertions checks, so the value survives a round trip.
				Attr attribute = rootDoc.createAttribute("Milliseconds");
				attribute.setValue(inactivityTimeout);
				inActivEl.setAttributeNodeNS(attribute);
				rmAssertion.appendChild(inActivEl);               
			}
			if(baseRetransmissingInterval != null){
				Element baseRTIntvEl = rootDoc.createElementNS(NS_RM_POLICY_200502, WSRM_BASE_RETRANSMISSION_INTERVAL);
				Attr attribute = rootDoc.createAttribute("Milliseconds");
				attribute.setValue(baseRetransmissingInterval);
				baseRTIntvEl.setAttributeNodeNS(attribute);
				rmAssertion.appendChild(baseRTIntvEl);               
			}
			
			// Only "true" in any letter case emits the element; "false" or an absent property
			// omits it. Because unmarshalAssertions turns presence back into "true", a value of
			// "TRUE" comes back as "true".
			if(exponentialBackoff != null && "true".equalsIgnoreCase(exponentialBackoff)){
				Element exponBackoffEl = rootDoc.createElementNS(NS_RM_POLICY_200502, WSRM_EXPONENTIAL_BACKOFF);
				rmAssertion.appendChild(exponBackoffEl);               
			}
			
			if(ackInterval != null){
				Element ackIntervalEl = rootDoc.createElementNS(NS_RM_POLICY_200502, WSRM_ACKNOWLEDGEMENT_INTERVAL);
				Attr attribute = rootDoc.createAttribute("Milliseconds");
				attribute.setValue(ackInterval);
				ackIntervalEl.setAttributeNodeNS(attribute);
				rmAssertion.appendChild(ackIntervalEl);               
			}
			result.add(rmAssertion);
		}
		
		// Properties in NS_RM_FEATURES never become elements here; they appear only through
		// RMAssertion. So RetryCount or SequenceLifetime are not written, while enableWSRM in
		// NS_RM_FEATURE_NEW is written.
		for (int i = 0; i < properties.length; i++) { // for all properties
			PropertyType propType = properties[i];
			String name = propType.getName();
			String ns = propType.getNamespace();
			if (!ns.equals(NS_RM_FEATURES)){
				Element element = rootDoc.createElementNS(ns, name);
				element.appendChild(rootDoc.createTextNode(propType.get_value()));
				result.add(element);
			}
	    }
	    return result;
	}
	
	/**
	 * A linear scan in which the first match wins, returning null when nothing matches. Every
	 * entry's namespace and name must be non-null.
	 */
	private String obtainPropertyValue(PropertyType[] props, String ns, String name){
		for (PropertyType type : props) {
			if(type.getNamespace().equals(ns) && type.getName().equals(name))
				return type.get_value();
		}
		return null;
	}

	/**
	 * Acts only when level is exactly "binding" and a protocol-version property is already
	 * present; mode does not affect the outcome. Missing properties are appended to the end of the
	 * list, and existing values are left untouched whatever they hold.
	 */
	public void applyDefaultProperties(List properties, String level, int mode)
		throws ConfigurationMarshallerException {
		if (("binding".equals(level))
			&& (containsProperty(
				RMConfigurationMarshaller.NS_RM_FEATURES,
				RMConfigurationMarshaller.CONF_RM_PROTOCOL_VER,
				properties))) {
			if (!containsProperty(
				RMConfigurationMarshaller.NS_RM_FEATURES,
				RMConfigurationMarshaller.CONF_RM_INACTIVITY_TIMEOUT,
				properties)) {
				// Example: a list holding RMprotocol and AckInterval "5000" gains
				// InactivityTimeout "60000", RetransmissionInterval "20000", SequenceLifetime "0"
				// and ExponentialBackoff "true", while AckInterval stays "5000".
				properties.add(
					createProperty(
						RMConfigurationMarshaller.NS_RM_FEATURES,
						RMConfigurationMarshaller.CONF_RM_INACTIVITY_TIMEOUT,
						RMConfigurationMarshaller.DEF_INACTIVITY_TIMEOUT));
			}

			if (!containsProperty(
				RMConfigurationMarshaller.NS_RM_FEATURES,
				RMConfigurationMarshaller.CONF_RM_RETRANSMISSION_INTERVAL,
				properties)) {
				properties.add(
					createProperty(
						RMConfigurationMarshaller.NS_RM_FEATURES,
						RMConfigurationMarshaller.CONF_RM_RETRANSMISSION_INTERVAL,
						RMConfigurationMarshaller.DEF_RETRANSMISSION_INTERVAL));
			}

			if (!containsProperty(
				RMConfigurationMarshaller.NS_RM_FEATURES,
				RMConfigurationMarshaller.CONF_RM_ACK_INTERVAL,
				properties)) {
				properties.add(
					createProperty(
						RMConfigurationMarshaller.NS_RM_FEATURES,
						RMConfigurationMarshaller.CONF_RM_ACK_INTERVAL,
						RMConfigurationMarshaller.DEF_ACK_INTERVAL));
			}

			if (!containsProperty(
				RMConfigurationMarshaller.NS_RM_FEATURES,
				RMConfigurationMarshaller.CONF_RM_SEQ_LIFETIME,
				properties)) {
				properties.add(
					createProperty(
						RMConfigurationMarshaller.NS_RM_FEATURES,
						RMConfigurationMarshaller.CONF_RM_SEQ_LIFETIME,
						RMConfigurationMarshaller.DEF_SEQ_LIFETIME));
			}
			// default value for Exponential Backoff feature: true
			if (!containsProperty(
				RMConfigurationMarshaller.NS_RM_FEATURES,
				RMConfigurationMarshaller.CONF_RM_EXPONENTIAL_BACKOFF,
				properties)) {
				properties.add(
					createProperty(
						RMConfigurationMarshaller.NS_RM_FEATURES,
						RMConfigurationMarshaller.CONF_RM_EXPONENTIAL_BACKOFF,
						"true"));
			}
		}
	}
	
	/**
	 * For each interface operation whose enableWSRM flag (new namespace) or enabled flag (710
	 * namespace) is "true", sets the transport pattern and handshake on the binding operation of
	 * the same name and switches on WS-Addressing. If at least one operation matched, missing RM defaults
	 * are then added to the binding.
	 */
	public void applyDefaultProperties(InterfaceData intfData, BindingData bd, int mode) throws ConfigurationMarshallerException {
		// look for operations that have enableWSRM switched on
		OperationData[] ops = intfData.getOperation();
		// Set when any operation matches, so the binding defaults below are applied once, after
		// all operations have been visited.
		boolean b_enableWSRM = false;		
		for(int i = 0; i < ops.length; i++){
			String enabledWSRM = ops[i].getSinglePropertyList().getPropertyValue(NS_RM_FEATURE_NEW, CONF_RM_ENABLED_NEW);
			// The 710 namespace is checked with the older property name "enabled".
			String enabledWSRM_old = ops[i].getSinglePropertyList().getPropertyValue(NS_RM_FEATURES, CONF_RM_ENABLED);
			if("true".equals(enabledWSRM) || "true".equals(enabledWSRM_old)){
				b_enableWSRM = true;
				// we have operation which is enabled for RM - thus we have to add TRANSPORT_PATTERN and CREATE_SEQUENCE 
				 OperationData bOp = bd.getOperationData(ops[i].getName());
				 // Mode 2 sets the transport pattern to "Async" and every other mode to "Sync";
				 // the handshake is "Simplex" in both cases. overwritePropertyValue replaces any
				 // earlier value.
				 if(2 == mode){
					 bOp.getSinglePropertyList().overwritePropertyValue(NS_RM_FEATURES, CONF_RM_TRANSPORT_PATTERN, "Async");
					 bOp.getSinglePropertyList().overwritePropertyValue(NS_RM_FEATURES, CONF_RM_CS_HANDSHAKE, "Simplex");	 
				 }else{
					 bOp.getSinglePropertyList().overwritePropertyValue(NS_RM_FEATURES, CONF_RM_TRANSPORT_PATTERN, "Sync");
					 bOp.getSinglePropertyList().overwritePropertyValue(NS_RM_FEATURES, CONF_RM_CS_HANDSHAKE, "Simplex");	 
				 }
				 // enable WS-Addressing on the interface and the binding
				 intfData.getSinglePropertyList().overwritePropertyValue("http://www.sap.com/710/soap/features/WSAddressing/", "enabled", "true");
				 bd.getSinglePropertyList().overwritePropertyValue("http://www.sap.com/710/soap/features/WSAddressing/", "WSAProtocol", "http://www.w3.org/2005/03/addressing");
			}
		}
		
		// Unlike the list overload, this path does not need a protocol property to exist: it adds
		// the 2005 protocol value when none is present, then the same five defaults.
		if(b_enableWSRM){
			// set the missing RM default values on the binding
			PropertyListType rtList = bd.getSinglePropertyList();
			PropertyType p = rtList.getProperty(NS_RM_FEATURES, CONF_RM_PROTOCOL_VER);
			if(p == null){
				rtList.addProperty(NS_RM_FEATURES, CONF_RM_PROTOCOL_VER, CONF_RM_PROTOCOL_2005_VERSION);
			}			
			p = rtList.getProperty(NS_RM_FEATURES, CONF_RM_ACK_INTERVAL);
			if(p == null){
				rtList.addProperty(NS_RM_FEATURES, CONF_RM_ACK_INTERVAL, DEF_ACK_INTERVAL);
			}
			p = rtList.getProperty(NS_RM_FEATURES, CONF_RM_RETRANSMISSION_INTERVAL);
			if(p == null){
				rtList.addProperty(NS_RM_FEATURES, CONF_RM_RETRANSMISSION_INTERVAL, DEF_RETRANSMISSION_INTERVAL);
			}
			
			p = rtList.getProperty(NS_RM_FEATURES, CONF_RM_INACTIVITY_TIMEOUT);
			if(p == null){
				rtList.addProperty(NS_RM_FEATURES, CONF_RM_INACTIVITY_TIMEOUT, DEF_INACTIVITY_TIMEOUT);
			}  
			
			p = rtList.getProperty(NS_RM_FEATURES, CONF_RM_SEQ_LIFETIME);
			if(p == null){
				rtList.addProperty(NS_RM_FEATURES, CONF_RM_SEQ_LIFETIME, DEF_SEQ_LIFETIME);
			} 
			// default value for Exponential Backoff feature: true
			p = rtList.getProperty(NS_RM_FEATURES, CONF_RM_EXPONENTIAL_BACKOFF);
			if(p == null){
				rtList.addProperty(NS_RM_FEATURES, CONF_RM_EXPONENTIAL_BACKOFF, "true");
			}
		}
	}

	/**
	 * Accepts every configuration and adds no messages to msgs.
	 */
	public boolean checkConfiguration(Behaviour behavior, List msgs, int mode)
		throws ConfigurationMarshallerException {
		return true;
	}

	/**
	 * Returns false for every property and every mode.
	 */
	public boolean isNW04Defined(QName prop, int mode) {
		return false;
	}

	/**
	 * Builds a detached property. Callers add it to a list only after containsProperty has
	 * reported that it is absent, which keeps duplicates out.
	 */
	private PropertyType createProperty(
		String ns,
		String lName,
		String value) {
		PropertyType propType = new PropertyType();
		propType.setName(lName);
		propType.setNamespace(ns);
		propType.set_value(value);
		return propType;
	}

	/**
	 * A new empty list on each call, so a caller may add to it without affecting later calls.
	 */
	public List getDefaultRTConfigForDT(
		PropertyType[] dtPs,
		String level,
		int mode)
		throws ConfigurationMarshallerException {
		// return empty list here
		return new ArrayList();
	}

	/**
	 * Like getDefaultRTConfigForDT, returns a fresh empty list and ignores all of its arguments.
	 */
	public List processPropertiesForNW04Features(
		Behaviour parent,
		PropertyType[] ps,
		String level,
		int mode)
		throws ConfigurationMarshallerException {
		return new ArrayList();
	}

	public boolean checkRTConfigurationAgainstDT(
		BindingData rt,
		InterfaceData dt,
		List msg,
		int mode)
		throws ConfigurationMarshallerException {
		// return always true - no checks for RM configurations
		return true;
	}

	/**
	 * Assertions and properties share one set per mode: mode 2 gets the set without the
	 * Idempotency QName.
	 */
	public Set getKnownAssertions(int mode) {
		return (mode == 2 ? setProviderProperties : setClientProperties);
	}

	/**
	 * Returns the same object as getKnownAssertions for the same mode.
	 */
	public Set getKnownProperties(int mode) {
        return (mode == 2 ? setProviderProperties : setClientProperties);
	}

	/**
	 * Leaves ny unchanged and returns it as is; nw04 is not read.
	 */
	public Behaviour convertNW04CfgToNY(Behaviour nw04, Behaviour ny, int mode) throws ConfigurationMarshallerException {
		return ny;
	}
	
	/**
	 * Checks whether a certain '(namespace, localName)' pair appears in
	 * a list of PropertyType objects created with 'propertyType' rule of 'IConfig.xsd'.
	 *
	 * @param namespace the namespace name of the property being looked for
	 * @param localName the local name of the property being looked for
	 * @param properties the list of property objects
	 *
	 * @return true if the property is present in the list and false otherwise
	 */
	private boolean containsProperty(
		String namespace,
		String localName,
		List properties) {
		// Each element is cast to PropertyType, so any other kind of object in the list raises
		// ClassCastException. Each element's namespace must be non-null.
		for (int i = 0; (i < properties.size()); ++i) {
			PropertyType pType = (PropertyType) properties.get(i);

			if ((pType.getNamespace().equals(namespace))
				&& (pType.getName().equals(localName))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Lets callers trim values without a null check: null stays null, and " 20000 " becomes
	 * "20000".
	 */
	private String safeTrim(String stringToTrim) {
		if (stringToTrim == null) {
			return null;
		}
		return stringToTrim.trim();
	}

}
