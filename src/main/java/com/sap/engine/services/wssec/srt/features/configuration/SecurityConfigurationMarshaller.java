/*
 * Converts web service security settings between WS-Policy assertion elements and flat lists of
 * namespace/name/value properties, and helps convert older property sets into the current feature
 * model. When reading assertions, the namespace of the input elements picks one of two paths:
 * 2002/12 elements are mapped by hand-written converters, while 2007/02 elements are run through
 * an XSLT that emits Property elements. When writing assertions, defaults are merged in first, an
 * optional token service URL may be added, and the whole list is turned into a PropertyList
 * element and run through a second XSLT. Both XSLT transformers are static, built once on first
 * use and shared by all instances, so every transform runs under a lock on the transformer.
 * Default filling, validity checks and namespace conversion are handed to FeatureComposition and
 * RTimePropertyGenerator, with the side argument reduced to composition type 1 or 0.
 */
package com.sap.engine.services.wssec.srt.features.configuration;

import com.sap.bc.proj.jstartup.sadm.ShmAccessPoint;
import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.services.webservices.espbase.configuration.Behaviour;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.ConfigurationMarshallerException;
import com.sap.engine.services.webservices.espbase.configuration.IConfigurationMarshaller;
import com.sap.engine.services.webservices.espbase.configuration.InterfaceData;
import com.sap.engine.services.webservices.espbase.configuration.OperationData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.engine.services.wssec.srt.features.DefaultFeatureValues;
import com.sap.engine.services.wssec.srt.features.TransportGuaranteeFeature;
import com.sap.engine.services.wssec.srt.features.designtimetoruntime.RTimeConfigurationValidityCheckResult;
import com.sap.engine.services.wssec.srt.features.designtimetoruntime.RTimePropertyGenerator;
import com.sap.engine.services.wssec.srt.features.exception.CompositionCreationException;
import com.sap.engine.services.wssec.srt.features.exception.FeaturePropagationException;
import com.sap.engine.services.wssec.srt.features.grouping.FeatureComposition;
import com.sap.engine.services.wssec.srt.features.helper.PropertyListsHelper;
import com.sap.tc.logging.Location;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 *
 * Configuration marshaller which is called by the espbase runtime during design<->runtime 
 * serialization and de-serialization procedures. Translates security from WSDL to list of properties
 * and vice versa.  
 */
public class SecurityConfigurationMarshaller implements IConfigurationMarshaller{
		
	/**
	 * Used for every trace and warning the marshaller writes; failures are traced at severity 500
	 * before being wrapped in ConfigurationMarshallerException.
	 */
	static final Location LOCATION = Location.getLocation(SecurityConfigurationMarshaller.class);
	/**
	 * Namespace wildcards returned by getKnownProperties; filled in a static block and then
	 * wrapped so callers cannot change it.
	 */
	static Set<QName> securitySet;
	/**
	 * Namespace wildcards that isNW04Defined and convertNW04CfgToNY test against; a smaller,
	 * slash-free subset of securitySet.
	 */
	static Set<QName> nw04SecuritySet;
	/**
	 * Assertion QNames returned by getKnownAssertions, each with a concrete local name rather than
	 * a wildcard.
	 */
	static Set<QName> knownAssertions = new HashSet<QName>();
	
	/**
	 * Ends with a slash, so it equals only the slash form in securitySet; nw04SecuritySet holds
	 * just the slash-free form, which this constant never matches.
	 */
	public static final String AF_NS = "http://www.sap.com/webas/630/soap/features/authentication/";
	public static final String TRANSPORT_GUARANTEE_NS = "http://www.sap.com/webas/630/soap/features/transportguarantee/";
	
	public static final String TG_TLSTYPE = "TLSType";
	public static final String TG_INCOMING_SIGNATURE = "IncomingSignature";
	public static final String TG_OUTGOING_SIGNATURE = "OutgoingSignature";
	public static final String TG_INCOMING_ENCRYPTION = "IncomingEncryption";
	public static final String TG_OUTGOING_ENCRYPTION = "OutgoingEncryption";
	
	public static final String DIRECTION_ATTR = "Direction";
	public static final String INBOUND_DIRECTION = "inbound";
	public static final String OUTBOUND_DIRECTION = "outbound";
	public static final String INCOMING_MSG_AGE = "IncomingMessageAge";
	
	public static final String AGE = "Age";
	
	/**
	 * Elements in this namespace send unmarshalAssertions down the hand-written converter path.
	 */
	public static final String WSPOLICY_10_NS = "http://schemas.xmlsoap.org/ws/2002/12/secext";
	/**
	 * Elements in this namespace send unmarshalAssertions down the XSLT deserialization path.
	 */
	public static final String WSPOLICY_12_NS = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200702";
	public static final String WSPOLICY_10_TOKEN_TYPE = "TokenType";
	
	public static final String SECURITYTOKEN_ASSERTION = "SecurityToken";
	public static final String CONFIDENTIALITY_ASSERTION = "Confidentiality";
	public static final String INTERGRITY_ASSERTION = "Integrity";
	public static final String MESSAGEAGE_ASSERTION = "MessageAge";
	public static final String AUTHENTICATION_METHOD = "AuthenticationMethod";
	public static final String DECLARATIVE_SECURITY = "DeclarativeSecurity";
	
	public static final String ASYMMETRIC_BINDING = "AsymmetricBinding";
	public static final String SYMMETRIC_BINDING = "SymmetricBinding";
	public static final String TRANSPORT_BINDING = "TransportBinding";
	public static final String WSS_10 = "Wss10";
	public static final String SUPPORTING_TOKENS = "SupportingTokens";
	public static final String SIGNED_SUPPORTING_TOKENS = "SignedSupportingTokens";
	public static final String ENCRYPTED_SUPPORTING_TOKENS = "EncryptedSupportingTokens";
	public static final String SIGNED_ENCRYPTED_SUPPORTING_TOKENS = "SignedEncryptedSupportingTokens";
	public static final String SIGNED_PARTS = "SignedParts";
	public static final String ENCRYPTED_PARTS = "EncryptedParts";
	
	/**
	 * Built lazily on first use and then reused by every instance; each transform call runs inside
	 * a synchronized block on the transformer object.
	 */
	static Transformer transformer12deserialize = null;
	static Transformer transformer12serialize = null;
	
	/**
	 * Array contains information which authentication method has higher priority if multiple authentication 
	 * assertions are specified in the WS-Policy definition.
	 */
	private static String[] authMethodsAndPrios = {"wsse:SAMLAssertion","wsse:X509v3","wsse:UsernameToken",
		"sapsp:HTTPSSO2","sapsp:HTTPX509","sapsp:HTTPBasic"};
			
	static{
		// Four 2002/12 assertions and ten 2007/02 assertions go into one mutable set, which
		// getKnownAssertions returns directly, unwrapped.
		knownAssertions.add(new QName(WSPOLICY_10_NS, SECURITYTOKEN_ASSERTION));
		knownAssertions.add(new QName(WSPOLICY_10_NS, CONFIDENTIALITY_ASSERTION));
		knownAssertions.add(new QName(WSPOLICY_10_NS, INTERGRITY_ASSERTION));
		knownAssertions.add(new QName(WSPOLICY_10_NS, MESSAGEAGE_ASSERTION));
		
		knownAssertions.add(new QName(WSPOLICY_12_NS, ASYMMETRIC_BINDING));
		knownAssertions.add(new QName(WSPOLICY_12_NS, SYMMETRIC_BINDING));
		knownAssertions.add(new QName(WSPOLICY_12_NS, TRANSPORT_BINDING));
		knownAssertions.add(new QName(WSPOLICY_12_NS, WSS_10));
		knownAssertions.add(new QName(WSPOLICY_12_NS, SUPPORTING_TOKENS));
		knownAssertions.add(new QName(WSPOLICY_12_NS, SIGNED_SUPPORTING_TOKENS));
		knownAssertions.add(new QName(WSPOLICY_12_NS, ENCRYPTED_SUPPORTING_TOKENS));
		knownAssertions.add(new QName(WSPOLICY_12_NS, SIGNED_ENCRYPTED_SUPPORTING_TOKENS));
		knownAssertions.add(new QName(WSPOLICY_12_NS, SIGNED_PARTS));
		knownAssertions.add(new QName(WSPOLICY_12_NS, ENCRYPTED_PARTS));
	}
	
	
	static{
		// The slash and slash-free form of each namespace are both listed because set lookups need
		// the namespace to match exactly, and "*" stands for any local name.
		securitySet = new HashSet<QName>();
		securitySet.add(new QName(AF_NS, "*"));
		securitySet.add(new QName("http://www.sap.com/webas/630/soap/features/authentication", "*"));
		securitySet.add(new QName(TRANSPORT_GUARANTEE_NS, "*"));
		securitySet.add(new QName("http://www.sap.com/webas/630/soap/features/transportguarantee", "*"));
		securitySet.add(new QName("http://www.sap.com/webas/630/soap/features/wss/", "*"));
		securitySet.add(new QName("http://www.sap.com/webas/630/soap/features/wss", "*"));
		securitySet.add(new QName("http://www.sap.com/webas/630/soap/features/authorization/","*"));
		securitySet.add(new QName("http://www.sap.com/webas/630/soap/features/authorization","*"));
		securitySet.add(new QName("http://sap.com/webservices/authorization","*"));
		securitySet = Collections.unmodifiableSet(securitySet);
	}
	
	static{
		// Only slash-free namespaces appear here, so a property in AF_NS or TRANSPORT_GUARANTEE_NS
		// (both end with a slash) does not count as NW04-defined.
		nw04SecuritySet = new HashSet<QName>();
		nw04SecuritySet.add(new QName("http://www.sap.com/webas/630/soap/features/authentication", "*"));
		nw04SecuritySet.add(new QName("http://www.sap.com/webas/630/soap/features/transportguarantee", "*"));
		nw04SecuritySet.add(new QName("http://www.sap.com/webas/630/soap/features/wss", "*"));
		nw04SecuritySet.add(new QName("http://www.sap.com/webas/630/soap/features/authorization","*"));
		nw04SecuritySet.add(new QName("http://sap.com/webservices/authorization","*"));
		nw04SecuritySet = Collections.unmodifiableSet(nw04SecuritySet);
	}
	
	/**
	 * Returns a list of properties which are considered known to this marshaller during design<->runtime 
	 * contract transformations.
	 * 
	 *  GENERATION_MODE_DESIGN_TO_RUNTIME - the list of recognized know properties for design to runtime direction.
	 *  GENERATION_MODE_RUNTIME_TO_DESIGN - the list of recognized know properties for runtime to design direction.
	 *  
	 * @param side GENERATION_MODE_DESIGN_TO_RUNTIME if generating runtime properties out of design ones, GENERATION_MODE_RUNTIME_TO_DESIGN if 
	 * generating design properties out of runtime ones.
	 * @return Returns java.util.Set of javax.xml.namespace.QName objects. Every QName object represents a set of properties. If the string
	 * that represents the local name part of the qname is the special value "*" then all properties with the corresponding namespace
	 * attribute will pass the known property check. 
	 */
	public Set getKnownAssertions(int side){
		// The side argument is ignored; both directions get the same set.
		return knownAssertions;
	}
	
	public Set getKnownProperties(int side){
		// The side argument is ignored; both directions get the same wildcard set.
		return securitySet;
	}
	
	/**
	 * Translates ws-policy defined security attributes to the corresponding properties.
	 * 
	 * Should be able to parse the following WS-Policy constructions: 
	 * 
	 * *) [One or zero occurrences of 2002/12 foundation ws-policy assertions]
	 * <ws:SecurityToken>
	 * 		<wsp:Policy>
	 * 			<TokenType>token-Type</TokenType>
	 * 		</wsp:Policy>
	 * </ws:SecurityToken>
	 * ?
	 * <ws:Confidentiality Direction=['inbound' | 'outbound']>[mode] | <wsp:Policy>
	 * 		?  
	 *  </wsp:Policy> | nothing
	 * </ws:Confidentiality>
	 * ?
	 * <ws:Integrity Direction=['inbound' | 'outbound']>[mode] | <wsp:Policy> ? 
	 *  </wsp:Policy> | nothing
	 * </ws:Integrity>
	 * ?
	 * <ws:MessageAge Age="ageValue">[mode]</ws:MessageAge>
	 * ?
	 * [One or zero occurrences of 2007/02 security profile assertions]
	 * <ws-sp:SymmetricBinding>[mode] | <wsp:Policy> SOMETHING </wps:Policy>
	 * ?
	 * <ws-sp:AsymmetricBinding>[mode] | <wsp:Policy> SOMETHING </wps:Policy>
	 * ?
	 * <ws-sp:TransportBinding>[mode] | <wsp:Policy> SOMETHING </wps:Policy>
	 * ?
	 * <ws-sp:Wss10>[mode] | <wsp:Policy> </wps:Policy>
	 * ?
	 * <ws-sp:SupportingTokens>[mode] | <wsp:Policy> </wps:Policy>
	 * ?
	 * <ws-sp:SignedSupportingTokens>
	 * <ws-sp:EncryptedSupportingTokens>
	 * <ws-sp:SignedEncryptedSupportingTokens>
	 * ?
	 * <ws-sp:SignedParts>[mode] | <wsp:Policy> </wps:Policy>
	 * ?
	 * <ws-sp:EncryptedParts>[mode] | <wsp:Policy> </wps:Policy>
	 * ?
	 * 
	 * The majority of those parsed assertions are translated to ws-security related property pairs. 
	 * Policy alternatives are not supported. 
	 * 
	 *  
	 */
	public List unmarshalAssertions(Element[] arg0, String wsdlLevel, int side) throws ConfigurationMarshallerException{
		// Stays 0 unless an element in a supported namespace is found, then becomes 10 or 12 to
		// name the path to take.
		int discriminator = 0;
		if(arg0 == null) throw new IllegalArgumentException("Element[] arg0 is null");
		// The first element whose namespace is one of the two supported ones decides the path for
		// the whole array, and the loop stops there; elements with a null namespace are skipped.
		for(int i=0; i < arg0.length; i++){
			String namespace = arg0[i].getNamespaceURI();
			if (namespace != null) {
				if (namespace.equals(WSPOLICY_10_NS)) {
					discriminator = 10;
					break;
				}
				if (namespace.equals(WSPOLICY_12_NS)) {
					discriminator = 12;
					break;
				}
			}
		}
		// An empty array, or one with no element in either namespace, ends here with an exception
		// rather than an empty result.
		if(discriminator < 10){
			throw new ConfigurationMarshallerException(new IllegalArgumentException("Unsupported namespace"));
		}else{
			if(discriminator == 10){
				return unmarshalAssertions_WSPOLICY_10_NS(arg0, wsdlLevel, side);
			}else{
				return unmarshalAssertions_WSPOLICY_12_NS(arg0, wsdlLevel, side);
			}
		}
	}
	
		private List unmarshalAssertions_WSPOLICY_12_NS(Element[] arg0, String wsdlLevel, int side) throws ConfigurationMarshallerException{
		ArrayList resList = new ArrayList();
		// Only the "binding" level produces properties; for any other level, including null, an
		// empty list comes back.
		if("binding".equals(wsdlLevel)){
			try{
				// Loaded from the classpath only once; later calls reuse the same transformer
				// under its lock.
				if(transformer12deserialize == null){
					InputStream xsltIs = null;
					xsltIs = SecurityConfigurationMarshaller.class
							.getResourceAsStream("/com/sap/engine/services/wssec/policy/"
									+ "securitypolicy12/wssecpol12_deserialization.xslt");
					// A missing stylesheet resource raises an exception, which the catch below
					// traces and wraps a second time.
					if (xsltIs == null) {
						throw new ConfigurationMarshallerException(new FileNotFoundException(
								"Cannot load /com/sap/engine/services/wssec/policy/"
										+ "securitypolicy12/wssecpol12_deserialization.xslt"));
					}
					TransformerFactory tf = TransformerFactory.newInstance();
					transformer12deserialize = tf.newTransformer(new StreamSource(xsltIs));
				}
				for (int i = 0; i < arg0.length; i++) {
					DOMSource domSrc = new DOMSource(arg0[i]);
					DOMResult domResult = new DOMResult();					
					// sync cause transformer not thread safe
					synchronized (transformer12deserialize) {
						// The parameter is set inside the same lock as the transform, so a
						// parallel call cannot change it in between; it is true only when side is
						// 1.
						transformer12deserialize.setParameter("doClientDerivation",
								(side == 1));
						transformer12deserialize.transform(domSrc, domResult);
					}
					Document transformedDoc = (Document) domResult.getNode();
					// Every Property element anywhere in the output is read; each is expected to
					// carry name and namespace attributes and a text value.
					NodeList propertyNodes = transformedDoc.getElementsByTagName("Property");
					for (int j = 0; j < propertyNodes.getLength(); j++) {
						Node propertyNode = propertyNodes.item(j);
						Element propertyElement = (Element) propertyNode;
						PropertyType property = new PropertyType();
						property.setName(propertyElement.getAttribute("name"));
						property.setNamespace(propertyElement.getAttribute("namespace"));
						// Only the first child's node value is used, trimmed, so " true " becomes
						// "true"; a Property with no child, or whose first child is an element
						// (null node value), is dropped.
						Node textNode = propertyElement.getFirstChild();
						if (textNode != null) {
							String text = textNode.getNodeValue();
							if (text != null) {
								property.set_value(text.trim());
								resList.add(property);
							}
						}
					}
				}
				return resList;
			}catch(Exception e){
				LOCATION.traceThrowableT(500, "Error unmarshalling assertions", e);
				throw new ConfigurationMarshallerException(e);
			}
		}
		return resList;
		}
	
	private List unmarshalAssertions_WSPOLICY_10_NS(Element[] arg0, String wsdlLevel, int side) throws ConfigurationMarshallerException{
		List res = new ArrayList();
		// As on the 2007/02 path, only the "binding" level yields properties; any exception from
		// the converters is traced and wrapped.
		if("binding".equals(wsdlLevel)){
			try{
				// Each element is handed to all four converters, and each converter returns an
				// empty list unless the element's local name matches its assertion, so one element
				// adds properties from at most one converter.
				for(int i=0; i < arg0.length; i++){
					Element cE = arg0[i];
					List tmpList = securityTokenAssertionToProps(cE);
					res.addAll(tmpList);
					tmpList = confidentialityAssertionToInAndOutEncryption(cE);
					res.addAll(tmpList);
					tmpList = integrityAssertionToInAndOutSignatures(cE);
					res.addAll(tmpList);
					tmpList = mesageAgeAssertionToProperty(cE);
					res.addAll(tmpList);
				}
			}catch(Exception e){
				LOCATION.traceThrowableT(500, "Error unmarshalling assertions", e);
				throw new ConfigurationMarshallerException(e);
			}
		}
		// On side 1 the parsed result is adjusted: the authentication method is reduced to one
		// value and incoming and outgoing protection are swapped.
		if((side == 1) && 
				("binding".equals(wsdlLevel))){
			// Gathers every AuthenticationMethod value; deriveAFAuthMethod then builds one
			// replacement property, which is "sapsp:None" if there are none or if one of them is
			// "sapsp:None".
			ArrayList<String> auth = obtainAFValues(res);
			PropertyType authMethod = deriveAFAuthMethod(auth);
			// Removes every existing property with the same namespace and name as the derived one;
			// the i-- keeps the index on the entry that moved into the freed slot, so adjacent
			// duplicates are not skipped.
			for(int i=0; i < res.size(); i++){
				PropertyType oldAuthMethod = (PropertyType)res.get(i);
				if(oldAuthMethod.getName().equals(authMethod.getName()) &&
						oldAuthMethod.getNamespace().equals(authMethod.getNamespace())){
					res.remove(i);
					i--;
				}
			}
			res.add(authMethod);
			// switch in and out signature and encryption
			PropertyType inSign = containsProperty(res, 
					TRANSPORT_GUARANTEE_NS, TG_INCOMING_SIGNATURE);
			PropertyType outSign = containsProperty(res, 
					TRANSPORT_GUARANTEE_NS, TG_OUTGOING_SIGNATURE);
			PropertyType inEnc = containsProperty(res, 
					TRANSPORT_GUARANTEE_NS, TG_INCOMING_ENCRYPTION);
			PropertyType outEnc = containsProperty(res, 
					TRANSPORT_GUARANTEE_NS, TG_OUTGOING_ENCRYPTION);
			// All four lookups finish before any rename, so this is a swap: an IncomingSignature
			// becomes OutgoingSignature and the original OutgoingSignature becomes
			// IncomingSignature. Renaming between lookups would make a later lookup find an
			// already renamed property.
			if(inSign != null){
				inSign.setName(TG_OUTGOING_SIGNATURE);
			}
			if(outSign != null){
				outSign.setName(TG_INCOMING_SIGNATURE);
			}
			if(inEnc != null){
				inEnc.setName(TG_OUTGOING_ENCRYPTION);
			}
			if(outEnc != null){
				outEnc.setName(TG_INCOMING_ENCRYPTION);
			}
		}
		return res;
	}
	
	/**
	 * Translates properties into ws-policy security assertions.
	 * 
	 * @param arg0 Array of properties which values have to be used for generating of ws-security policy assertions.
	 * @param arg1 ws-security policy strucure will be generated in this document.
	 * @param wsdlLevel defines the level of the WSDL where the generated WS-Security Policy assertions will be 
	 * inserted.
	 * @param side the generation mode
	 * @return a list of generateg ws-ecurity policy constructions 
	 * @throws ConfigurationMarshallerException
	 */
	public List marshalAssertions(PropertyType[] arg0, Document arg1,
			String wsdlLevel, int side) throws ConfigurationMarshallerException {
		// Stays null until an active access point is found; later it becomes the value of the
		// SecurityTokenService.URL property.
		String httpsSTSUrl = null;
		if(arg0 == null) throw new IllegalArgumentException(" PropertyType[] arg0 is null");
		if(arg1 == null) throw new IllegalArgumentException("Document arg1 is null");
		ArrayList resList = new ArrayList();
		// An empty input returns an empty list right away, before any defaults are merged in.
		if(arg0.length < 1){
			// no need to generate anything
			return resList;
		}
		// Provider defaults are merged in first, so the lookups below and the stylesheet both see
		// the completed set.
		arg0 = DefaultFeatureValues.setDefaultProviderProperties(arg0);
		PropertyListType pl = new PropertyListType();
		pl.setProperty(arg0);
		String authMethod = pl.getPropertyValue(AF_NS,
				AUTHENTICATION_METHOD);
		// The access point lookup runs only when the secure conversation property is "true", in
		// any letter case.
		if("true".equalsIgnoreCase(pl.getPropertyValue(TRANSPORT_GUARANTEE_NS,
				TransportGuaranteeFeature.RT_SECURE_CONVERSATION))){
			// determine the https access point and set its value in the generated property set
			try {
				ShmAccessPoint[] httpsAccessPoints = ShmAccessPoint.getAllAccessPoints(17);
				// No URL is built when the authentication method is null or contains "none" in any
				// case. For "wsse:X509v3" the suffix is "/wssproc/wsse_x509v3?style=document".
				if(authMethod != null && !authMethod.toLowerCase(Locale.ENGLISH).contains("none")){
				String postFix = "/wssproc/" + authMethod.toLowerCase(Locale.ENGLISH).replace(":", "_") + "?style=document";
				if(httpsAccessPoints != null && httpsAccessPoints.length > 0){
					for(int i = 0; i < httpsAccessPoints.length; i++){
						// The first active access point wins; once httpsSTSUrl is set, the
						// condition skips every later entry.
						if(httpsAccessPoints[i].isActive() && httpsSTSUrl == null){
							httpsSTSUrl = "https://" + httpsAccessPoints[i].getAddress().getHostName() + ":"
									+ (httpsAccessPoints[i].getPort()) +
									postFix;
																	}
					}
				}
				// If nothing active was found, a second access point list is tried, and its port
				// plus one is used, as the warning says.
				if(httpsSTSUrl == null){
					LOCATION.warningT("Warning: no https port configured, assuming http port +1 for sts access url");
					httpsAccessPoints = ShmAccessPoint.getAllAccessPoints(16);
					if(httpsAccessPoints != null && httpsAccessPoints.length > 0){
						
						for(int i = 0; i < httpsAccessPoints.length; i++){
							if(httpsAccessPoints[i].isActive() && httpsSTSUrl == null){
								httpsSTSUrl = "https://" + httpsAccessPoints[i].getAddress().getHostName() + ":" 
								+ (httpsAccessPoints[i].getPort() + 1) +
								postFix;
							}
						}
					}
				}
				// add the value to the current property list
				if(httpsAccessPoints != null){
					// The property is added whenever a list was returned, even if no active point
					// set the URL. toArray allocates a new array because the list is one longer
					// than arg0.
					List<PropertyType> propertyList = new ArrayList<PropertyType>(Arrays.asList(arg0));
					PropertyType stsProperty =
						PropertyType.newInitializedInstance(TRANSPORT_GUARANTEE_NS, "SecurityTokenService.URL", httpsSTSUrl);
						 propertyList.add(stsProperty);
						arg0 = propertyList.toArray(arg0);	
				}
				}
			} catch (Exception ex) {
				// Any failure here is only traced; marshalling goes on without the token service
				// URL property.
				LOCATION.traceThrowableT(500, "Error obtaining SSL port", ex);
			} 
		}
		try{
		// Unlike the deserializing transformer, this one comes from TransformerFactoryImpl
		// directly; it is built once and shared under its lock.
		if(transformer12serialize == null){
			InputStream xsltIs = SecurityConfigurationMarshaller.class
					.getResourceAsStream("/com/sap/engine/services/wssec/policy/"
							+ "securitypolicy12/wssecpol12_serialization.xslt");
			if(xsltIs == null){
				throw new ConfigurationMarshallerException(new FileNotFoundException(
						"Cannot load /com/sap/engine/services/wssec/policy/"
						+ "securitypolicy12/wssecpol12_serialization.xslt"));		
			}
			TransformerFactory tf = new TransformerFactoryImpl();
			transformer12serialize = tf.newTransformer(new StreamSource(xsltIs));
		}
			// create a flat PropertyList
		Element propList = arg1.createElement("PropertyList");
		// Builds a detached PropertyList element in arg1 from every property except
		// DeclarativeSecurity in AF_NS; that exclusion needs both namespace and name to match.
		for(int i=0; i<arg0.length; i++){
			PropertyType property = arg0[i];
			// filter out the DeclarativeSecurity "auth feature" property
			if(!AF_NS.equals(property.getNamespace()) ||
					!"DeclarativeSecurity".equals(property.getName())){
				propList.appendChild(createPropertyElement(property, arg1));
			}
		}
		DOMResult domResult = new DOMResult();					
		DOMSource domSrc = new DOMSource(propList);
		// sync cause transformer not thread safe
		synchronized(transformer12serialize){
			// The transformer is shared across threads, so the transform runs under its monitor.
			transformer12serialize.transform(domSrc, domResult);
		}
		Document docNode = (Document) domResult.getNode();
		// import the doc element to arg1
		if (docNode.getDocumentElement() != null) {
			Element tmp = (Element) arg1.importNode(docNode.getDocumentElement(), true);
			resList.add(tmp);
		}
		return resList;
		}catch(Exception tce){
			LOCATION.traceThrowableT(500, "Error marshalling assertions", tce);
			throw new ConfigurationMarshallerException(tce);
		}
	}

	
	/**
	 * Produces e.g. <Property namespace="…/transportguarantee/" name="TLSType">value</Property>
	 * with no element namespace, the shape the serialization stylesheet reads.
	 */
	private Element createPropertyElement(PropertyType property, Document doc){
		Element propertyNode = doc.createElement("Property");
		propertyNode.setAttribute("namespace", property.getNamespace());
		propertyNode.setAttribute("name", property.getName());
		propertyNode.appendChild(doc.createTextNode(property.get_value()));
		return propertyNode;
	}
	
	public void applyDefaultProperties(List arg0, String level, int side) throws ConfigurationMarshallerException {
		// Only the "binding" level is changed; for any other level the list is left as it is. A
		// null level throws NullPointerException.
		if (level.equals("binding")) {
			int compositionType = translateMode(side);
			/*
			 * Workaround to handle default WS-Security policy definitions:
			 * 
			 * If the authentication method is "sapsp:None" and the "OutgoingSignature" (side == 1) /
			 * "IncomingSignature" (otherwise) feature property is "true"
			 * then the "AuthenticationMethod" property should be "wsse:X509v3". 
			 */
			PropertyType authenticationMethod = containsProperty(arg0, AF_NS,
					AUTHENTICATION_METHOD);
			// Example: AuthenticationMethod "sapsp:None" with OutgoingSignature "true" on side 1
			// becomes "wsse:X509v3"; on other sides IncomingSignature is checked.
			if (authenticationMethod != null && "sapsp:None".equals(authenticationMethod.get_value())) {
				String sigType = side == 1
						? TG_OUTGOING_SIGNATURE
						: TG_INCOMING_SIGNATURE;
				PropertyType signature = containsProperty(arg0, TRANSPORT_GUARANTEE_NS, sigType);
				if (signature != null && "true".equals(signature.get_value()))
					authenticationMethod.set_value("wsse:X509v3");
			}
			// The snapshot is taken after the rewrite above, so FeatureComposition sees the
			// adjusted authentication method.
			PropertyType[] props = (PropertyType[]) arg0.toArray(new PropertyType[0]); 
			PropertyListType pList = new PropertyListType();
			pList.setProperty(props);
			try{
			FeatureComposition configuration = new FeatureComposition(pList, compositionType);
			configuration.setDefaultValues();
			// A default is added only if no property with its namespace and name is already in
			// arg0, so existing values, including the rewritten one, always take precedence.
			List secProperties = Arrays.asList(configuration.toPropertyList().getProperty());
			for(int i=0; i < secProperties.size(); i++){
				PropertyType p =(PropertyType)secProperties.get(i);
				if(containsProperty(arg0, p.getNamespace(), p.getName()) == null){
					arg0.add(p);
				}
			}
			}catch(CompositionCreationException e){
				LOCATION.traceThrowableT(500, "Error applying default properties", e);
				throw new ConfigurationMarshallerException(e);
			}
		}
	}

	public Set findVariantsForBindingData(List arg0, BindingData arg1, int side) throws ConfigurationMarshallerException {
		// Always returns a new empty set, whatever the arguments.
		return new HashSet(); 
	}

	public boolean checkConfiguration(Behaviour arg0, List arg1, int side) throws ConfigurationMarshallerException {
		// there is no configuration which cannot be generated in security
		return true;
	}

	public boolean isNW04Defined(QName prop, int side) {
		QName qNameToCheck = new QName(prop.getNamespaceURI(), "*");
		if (nw04SecuritySet.contains(qNameToCheck))
			return true;
		else
			return false;
	}

	
	public List getDefaultRTConfigForDT(PropertyType[] dtPs, String level, int side)
			throws ConfigurationMarshallerException {
			// Only the "interface" level gets defaults; for other levels the result is an empty
			// mutable list.
			List res = new ArrayList();
		int compositionType = translateMode(side);
		if ("interface".equals(level)){
			try {
				PropertyListType dtPropertyList = new PropertyListType();
				dtPropertyList.setProperty(dtPs);
				FeatureComposition configuration = new FeatureComposition(dtPropertyList, compositionType);
				configuration.createDefaultRTConfigOutOfDT();
				PropertyListType rtPropertyList = configuration.toPropertyList();
				PropertyType[] rtPropertiesArray = rtPropertyList.getProperty();
				// Copied into an ArrayList so the caller can add to it, which the Arrays.asList
				// view would not allow.
				res = new ArrayList(Arrays.asList(rtPropertiesArray));
			} catch (CompositionCreationException e) {
				throw new ConfigurationMarshallerException(e);
			} catch (FeaturePropagationException e) {
				throw new ConfigurationMarshallerException(e);
			}
		}
		return res;
	}
	
	public List processPropertiesForNW04Features(Behaviour parent, PropertyType[] ps, String level, int side) throws ConfigurationMarshallerException {
		int compositionType = translateMode(side);
		List returnList = null;
		// The three handled levels return Arrays.asList views, which are fixed-size: callers may
		// replace entries but cannot add or remove any.
		if(level.equals("binding")){
			try{
				PropertyListType listTodownPort = new PropertyListType();
				listTodownPort.setProperty(ps);
				FeatureComposition downPort = new FeatureComposition(listTodownPort, compositionType);
				downPort.downport710To640Features();
				PropertyListType retList = downPort.toPropertyList();
				returnList = Arrays.asList(retList.getProperty());
			}catch(Exception e){
				throw new ConfigurationMarshallerException(e);
			}
		}else if(level.equals("binding/operation")){
			try {
				// At this level ps is ignored: parent must be a BindingData (a failed cast is
				// wrapped), and only the first operation of the downported binding supplies the
				// result.
				BindingData parent_BD = (BindingData) parent;
				PropertyListType listTodownPort = parent_BD.getSinglePropertyList();
				listTodownPort.setProperty(listTodownPort.getProperty());
				FeatureComposition downPort = new FeatureComposition(listTodownPort, compositionType);
				BindingData downported_BD = downPort.downport710To640Features();
				OperationData commonOp = downported_BD.getOperation()[0];
				returnList = Arrays.asList(commonOp.getSinglePropertyList().getProperty());
			}catch(Exception e){
				throw new ConfigurationMarshallerException(e);
			} 
		}else if(level.equals("interface")){
			try {
				PropertyListType listTodownPort = new PropertyListType();
				listTodownPort.setProperty(ps);
				FeatureComposition downPort = new FeatureComposition(listTodownPort, compositionType);
				// At interface level each feature that is present is switched to its NW04
				// namespace, and absent ones are skipped.
				if (downPort.getAuthenticationFeature() != null)
					downPort.getAuthenticationFeature().switchToNW04Namespace();
				if (downPort.getTransportGuaranteeFeature() != null)
					downPort.getTransportGuaranteeFeature().switchToNW04Namespace();
				if (downPort.getAuthorizationFeature() != null)
					downPort.getAuthorizationFeature().switchToNW04Namespace();
				PropertyListType retList = downPort.toPropertyList();
				returnList = Arrays.asList(retList.getProperty());
			} catch (Exception e) {
				LOCATION.traceThrowableT(500, "Error processing properties", e);
				throw new ConfigurationMarshallerException(e);
			}
		}
		// Any level not handled above gets a fresh mutable copy of ps.
		if(returnList == null){
			returnList = new ArrayList();
			for(int i=0; i < ps.length; i++){
				returnList.add(ps[i]);
			}
		}
		return returnList;
	}
	
	public List processPropertiesForNW04Features(PropertyType[] ps, String level, int side)
			throws ConfigurationMarshallerException {
		// This overload always returns an empty list and ignores its arguments.
		return new ArrayList();
	}

	public boolean checkRTConfigurationAgainstDT(BindingData rt, InterfaceData dt, List msg,
			int side) throws ConfigurationMarshallerException {
		PropertyListType runtimeToCheck = rt.getSinglePropertyList();
		PropertyListType designtimeToCheckAgainst = dt.getSinglePropertyList();
		List messages = new ArrayList();
		int compositionType = translateMode(side);
		try{
			// Side 1 maps to composition type 1, which is accepted without any check.
			if (compositionType == 1)
				return true;
			// A runtime binding marked LocalCall "true" (any letter case) is accepted without
			// comparing against design time.
			PropertyType localCallProp = rt.getSinglePropertyList().getProperty(
					new QName("http://www.sap.com/webas/710/soap/features/transportbinding/", "LocalCall"));
			if (localCallProp != null && "true".equalsIgnoreCase(localCallProp.get_value()))
				return true;
			FeatureComposition currentRuntime = new FeatureComposition(runtimeToCheck, compositionType);
			FeatureComposition currentDesigntime = new FeatureComposition(designtimeToCheckAgainst, compositionType);
			RTimeConfigurationValidityCheckResult result = FeatureComposition.checkRTimeConfigurationValidity(
					currentDesigntime.toPropertyList(),
					currentRuntime.toPropertyList(), compositionType);
			// Any non-zero result code adds the check's message to the caller's msg list and
			// returns false.
			if(result.getResultCode() != 0){
				msg.add(result.getMessage());
				return false;
			}else{
				return true;
			}
		}catch(Exception e){
			LOCATION.traceThrowableT(500, "Error checking RT configuration", e);
			throw new ConfigurationMarshallerException(e);
		}
	}

	public Behaviour convertNW04CfgToNY(Behaviour nw04, Behaviour ny, int side) throws ConfigurationMarshallerException {
		// Binding configurations pass their own property list, matched against the NW04 namespace
		// set, plus their operations into a new BindingData for the generator.
		if(nw04 instanceof BindingData){
			try{
			BindingData nw04_BD = (BindingData)nw04;
			BindingData ny_BD = (BindingData)ny;
			int compositionType = translateMode(side);
			PropertyListType pListToModify = PropertyListsHelper.filterOutPropertiesOfNS(
					nw04_BD.getSinglePropertyList(), nw04SecuritySet);
			OperationData[] operations = nw04_BD.getOperation();
			BindingData temp = new BindingData();
			temp.setPropertyList(new PropertyListType[]{pListToModify});
			temp.setOperation(operations);
			// The generator changes the new BindingData in place, and its resulting properties are
			// appended to ny's list; ny must also be a BindingData or the cast fails and is
			// wrapped.
			RTimePropertyGenerator rtp = new RTimePropertyGenerator(compositionType);
			rtp.modifyBindingData(temp);
			PropertyListType nySinglePropertyList = ny_BD.getSinglePropertyList();
			PropertyType[] appendProps = temp.getSinglePropertyList().getProperty();
			for(int i=0; i < appendProps.length; i++){
				nySinglePropertyList.addProperty(appendProps[i]);
			}
			}catch(Exception e){
				throw new ConfigurationMarshallerException(e);
			}
		}else if(nw04 instanceof InterfaceData){
			try{
				// Same steps as the binding branch but for interface data; ny must be an
				// InterfaceData.
				InterfaceData nw04_ID = (InterfaceData)nw04;
				InterfaceData ny_ID = (InterfaceData)ny;
				int compositionType = translateMode(side);
				PropertyListType pListToModify = PropertyListsHelper.filterOutPropertiesOfNS(
						nw04_ID.getSinglePropertyList(), nw04SecuritySet);
				InterfaceData temp = new InterfaceData();
				temp.setPropertyList(new PropertyListType[]{pListToModify});
				temp.setOperation(nw04_ID.getOperation());
				RTimePropertyGenerator rtp = new RTimePropertyGenerator(compositionType);
				rtp.modifyInterfaceData(temp);
				PropertyListType nySinglePropertyList = ny_ID.getSinglePropertyList();
				PropertyType[] appendProps = temp.getSinglePropertyList().getProperty();
				for(int i=0; i < appendProps.length; i++){
					nySinglePropertyList.addProperty(appendProps[i]);
				}
			}catch(Exception e){
				throw new ConfigurationMarshallerException(e);
			}
		}
		// ny is returned whether or not it was changed; Behaviour types other than the two handled
		// ones leave it untouched.
		return ny;
	}

	private int translateMode(int mode){
		// Side 1 maps to composition type 1 and every other value to 0, e.g. side 2 gives 0.
		return mode == 1 ? 1 : 0;
	}
	
	private PropertyType deriveAFAuthMethod(ArrayList<String> sp){
		String cpAuthMethod = null;
		// The loop overwrites on each match, so the last matching entry in array order wins: for
		// ["wsse:X509v3","sapsp:HTTPBasic"] the result is "sapsp:HTTPBasic".
		if(sp != null && sp.size() != 0 && !sp.contains("sapsp:None")){
			for(int i=0; i < authMethodsAndPrios.length; i++){
				if(sp.contains(authMethodsAndPrios[i])){
					cpAuthMethod = authMethodsAndPrios[i];
				}
			}
		}else{
			cpAuthMethod = "sapsp:None";
		}
		PropertyType am = new PropertyType();
		am.setNamespace(AF_NS);
		am.setName(AUTHENTICATION_METHOD);
		am.set_value(cpAuthMethod);
		return am;
	}

	private PropertyType deriveAFAuthMethod(PropertyType[] props){
		// Priorities form the outer loop and properties the inner one, so the match for the last
		// matching array entry is returned as the same instance; without a match a new
		// "sapsp:None" property is built.
		PropertyType res = null;
		if(props != null){
			for(int i=0; i < authMethodsAndPrios.length; i++){
				for(int p =0; p < props.length; p++){
					if(AUTHENTICATION_METHOD.equals(props[p].getName()) &&
							AF_NS.equals(props[p].getNamespace()) &&
							authMethodsAndPrios[i].equals(props[p].get_value())){
						res = props[p];
					}
				}
			}
		}
		if(res == null){
			res = new PropertyType();
			res.setNamespace(AF_NS);
			res.setName(AUTHENTICATION_METHOD);
			res.set_value("sapsp:None");
		}
		return res;
	}
	
	private ArrayList<String> obtainAFValues(List properties){
		ArrayList<String> res = new ArrayList<String>();
		// Values are collected in list order and duplicates are kept; a value may be null if the
		// property has none.
		for(Object object : properties){
			PropertyType pType = (PropertyType)object;
			if(AF_NS.equals(pType.getNamespace()) && AUTHENTICATION_METHOD.equals(pType.getName())){
				res.add(pType.get_value());
			}
		}
		return res;
	}
	
	/**
	 * Returns the first match. Every property must have a non-null namespace and name, because
	 * equals is called on them.
	 */
	private PropertyType containsProperty(List properties, String ns, String localName){
		for(int i=0; i < properties.size(); i++){
			PropertyType p = (PropertyType)properties.get(i);
			if(p.getNamespace().equals(ns) && p.getName().equals(localName))
				return p;
			}
		return null;
		}
	
	/**
	 * Same first-match lookup over an array, with the same non-null precondition.
	 */
	private PropertyType containsProperty(PropertyType[] properties, String ns, String localName){
		for(int i=0; i < properties.length; i++){
			PropertyType p = properties[i];
			if(p.getNamespace().equals(ns) && p.getName().equals(localName))
				return p;
		}
		return null;
	}
	
	/**
	 * Builds one SecurityToken assertion per AuthenticationMethod property, each with a TokenType
	 * child and, when a TLSType property exists, the TLSType element.
	 */
	private List<Element> authenticationMethodAndTLSTypeToAssertion(PropertyType[] props, Document doc){
		List<PropertyType> authMethods = new ArrayList<PropertyType>();
		for(int i=0; i<props.length; i++){
			if(AF_NS.equals(props[i].getNamespace()) && 
					AUTHENTICATION_METHOD.equals(props[i].getName())){
				authMethods.add(props[i]);
			}
		}
		PropertyType tlsType = containsProperty(props, TRANSPORT_GUARANTEE_NS, TG_TLSTYPE);
		Element tlsElem = null;
		if(tlsType != null){
			tlsElem = createElementWithTextContent(doc, WSPOLICY_10_NS, TG_TLSTYPE, tlsType.get_value());
		}
		List res = new ArrayList();
		for(int i=0; i < authMethods.size(); i++){
			PropertyType authMethod = authMethods.get(i);
			Element secToken = doc.createElementNS(WSPOLICY_10_NS, SECURITYTOKEN_ASSERTION);
			Element tokenType = createElementWithTextContent(doc, WSPOLICY_10_NS, WSPOLICY_10_TOKEN_TYPE, authMethod.get_value());
			secToken.appendChild(tokenType);
			if(tlsElem != null)
				secToken.appendChild(tlsElem);
			res.add(secToken);
		}
		return res;
	}
	
	private List<PropertyType> securityTokenAssertionToProps(Element elem){
		List<PropertyType> res = new ArrayList<PropertyType>();
		// Only the local name is tested; the namespace was checked by the dispatcher before this
		// path was chosen.
		if(!SECURITYTOKEN_ASSERTION.equals(elem.getLocalName()))
			return res;
		// Only the first TokenType child counts, and only when its first node is text.
		List l = DOM.getChildElementsByTagNameNS(elem, WSPOLICY_10_NS, WSPOLICY_10_TOKEN_TYPE);
		if(l.size() > 0){
			String text = getTextContent((Element)l.get(0));
			if(text != null){
				res.add(PropertyType.newInitializedInstance(AF_NS, AUTHENTICATION_METHOD, text));
			}
		}
		l = DOM.getChildElementsByTagNameNS(elem, WSPOLICY_10_NS, TG_TLSTYPE);
		if(l.size() > 0){
			String text = getTextContent((Element)l.get(0));
			if(text != null){
				res.add(PropertyType.newInitializedInstance(TRANSPORT_GUARANTEE_NS, TG_TLSTYPE, text));
			}
		}
		return res;
	}
	
	/**
	 * A signature property creates an Integrity element only when its value is exactly "true".
	 */
	private List<Element> inAndOutSignatureToAssertion(PropertyType[] props, Document doc){
		ArrayList<Element> res = new ArrayList<Element>();
		PropertyType inSign = containsProperty(props, 
				TRANSPORT_GUARANTEE_NS, TG_INCOMING_SIGNATURE);
		if(inSign != null && "true".equals(inSign.get_value())){
			Element elem = doc.createElementNS(WSPOLICY_10_NS, INTERGRITY_ASSERTION);
			elem.setAttribute(DIRECTION_ATTR, INBOUND_DIRECTION);
			res.add(elem);
		}
		PropertyType outSign = containsProperty(props, 
				TRANSPORT_GUARANTEE_NS, TG_OUTGOING_SIGNATURE);
		if(outSign != null && "true".equals(outSign.get_value())){
			Element elem = doc.createElementNS(WSPOLICY_10_NS, INTERGRITY_ASSERTION);
			elem.setAttribute(DIRECTION_ATTR, OUTBOUND_DIRECTION);
			res.add(elem);
		}
		return res;
	}

	private List<PropertyType> integrityAssertionToInAndOutSignatures(Element elem){
		List<PropertyType> res = new ArrayList<PropertyType>();
		if(!INTERGRITY_ASSERTION.equals(elem.getLocalName()))
			return res;
		// getAttribute returns an empty string when the attribute is missing, so an Integrity
		// without Direction, or with any value other than "inbound", maps to OutgoingSignature.
		String direction = elem.getAttribute(DIRECTION_ATTR);
		if(INBOUND_DIRECTION.equals(direction)){
			PropertyType inSign = PropertyType.newInitializedInstance(TRANSPORT_GUARANTEE_NS, 
					TG_INCOMING_SIGNATURE, "true");
			res.add(inSign);
		}else{
			PropertyType outSign = PropertyType.newInitializedInstance(TRANSPORT_GUARANTEE_NS, 
					TG_OUTGOING_SIGNATURE, "true");
			res.add(outSign);
		}
		return res;
	}
	
	/**
	 * Creates an inbound and/or outbound Confidentiality assertion from the two encryption
	 * properties.
	 */
	private List<Element> inAndOutEncryptionToAssertion(PropertyType[] props, Document doc){
		ArrayList<Element> res = new ArrayList<Element>();
		PropertyType inEnc = containsProperty(props, 
				TRANSPORT_GUARANTEE_NS, TG_INCOMING_ENCRYPTION);
		if(inEnc != null && "true".endsWith(inEnc.get_value())){
			Element elem = doc.createElementNS(WSPOLICY_10_NS, CONFIDENTIALITY_ASSERTION);
			elem.setAttribute(DIRECTION_ATTR, INBOUND_DIRECTION);
			res.add(elem);
		}
		PropertyType outEnc = containsProperty(props, 
				TRANSPORT_GUARANTEE_NS, TG_OUTGOING_ENCRYPTION);
		if(outEnc != null && "true".endsWith(outEnc.get_value())){
			Element elem = doc.createElementNS(WSPOLICY_10_NS, CONFIDENTIALITY_ASSERTION);
			elem.setAttribute(DIRECTION_ATTR, OUTBOUND_DIRECTION);
			res.add(elem);
		}
		return res;
	}
	
	private List<PropertyType> confidentialityAssertionToInAndOutEncryption(Element elem){
		List<PropertyType> res = new ArrayList<PropertyType>();
		if(!CONFIDENTIALITY_ASSERTION.equals(elem.getLocalName()))
			return res;
		// As for Integrity, a missing or unknown Direction falls through to OutgoingEncryption.
		String direction = elem.getAttribute(DIRECTION_ATTR);
		if(INBOUND_DIRECTION.equals(direction)){
			PropertyType inSign = PropertyType.newInitializedInstance(TRANSPORT_GUARANTEE_NS, 
					TG_INCOMING_ENCRYPTION, "true");
			res.add(inSign);
		}else{
			PropertyType outSign = PropertyType.newInitializedInstance(TRANSPORT_GUARANTEE_NS, 
					TG_OUTGOING_ENCRYPTION, "true");
			res.add(outSign);
		}
		return res;
	}

	
	private List<Element> createMessageAgeAssertion(PropertyType[] props, Document doc){
		ArrayList<Element> res = new ArrayList<Element>();
		PropertyType msgAgeProp = containsProperty(props, 
				TRANSPORT_GUARANTEE_NS, INCOMING_MSG_AGE);
		// Built only when IncomingMessageAge is exactly "true"; Age comes from the
		// "IncomingMessageAge.Age" property, or is "180" when that property is missing.
		if(msgAgeProp != null && "true".equals(msgAgeProp.get_value())){
			Element elem = doc.createElementNS(WSPOLICY_10_NS, MESSAGEAGE_ASSERTION);
			elem.setAttribute(DIRECTION_ATTR, INBOUND_DIRECTION);
			PropertyType age = containsProperty(props, 
					TRANSPORT_GUARANTEE_NS, INCOMING_MSG_AGE + "." + AGE);
			String ageStr = "180";
			if(age != null){
				ageStr = age.get_value();
			}
			elem.setAttribute(AGE, ageStr);
			res.add(elem);
		}
		return res;
	}
	
	private List<PropertyType> mesageAgeAssertionToProperty(Element elem){
		List<PropertyType> res = new ArrayList<PropertyType>();
		if(!MESSAGEAGE_ASSERTION.equals(elem.getLocalName()))
			return res;
		PropertyType msgAge = PropertyType.newInitializedInstance(TRANSPORT_GUARANTEE_NS, 
				INCOMING_MSG_AGE, "true");
		res.add(msgAge);
		String age = elem.getAttribute(AGE);
		// An absent Age attribute reads as an empty string, so only the IncomingMessageAge flag is
		// produced.
		if(age.length() != 0){
			PropertyType msgAgeAge = PropertyType.newInitializedInstance(TRANSPORT_GUARANTEE_NS, 
					INCOMING_MSG_AGE + "." + AGE, age);
			res.add(msgAgeAge);
		}
		return res;
	}
	
	/**
	 * Creates a namespaced element holding a single text node with the given text.
	 */
	private Element createElementWithTextContent(Document doc, String ns, String lName, String text){
		Element elem = doc.createElementNS(ns, lName);
		Node txt = doc.createTextNode(text);
		elem.appendChild(txt);
		return elem;
	}

	private String getTextContent(Element elem){
		Node n = elem.getFirstChild();
		// Only a Text first child counts; an element whose content starts with a comment or a
		// child element gives null, and callers then add no property.
		if(n instanceof Text){
			return ((Text)n).getData();
		}
		return null;
	}
	
}
