/*
 * Converts one annotation record into a set of configuration properties, each a namespace, name
 * and string value. The public entry point passes the record to a dispatcher. The dispatcher
 * compares the record's fully qualified type name against a fixed list of annotation types and
 * calls the one handler for that type. Every handler starts a new HashSet and reads named members
 * with getMember. When a member is absent the handler writes a hard-coded default; otherwise it
 * turns booleans, ints, enum literals and string arrays into text and passes each value to the
 * shared createProperty factory. The class keeps no state between calls apart from its logger, so
 * results depend only on the record passed in.
 */
package com.sap.engine.services.webservices.server.deploy.jee5;

import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.annotation.impl.AnnotationNamedMember;
import com.sap.tc.logging.Location;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns one annotation record into the set of configuration properties it implies. Each property
 * is a namespace, name and value triple built by createProperty.
 */
public class AnnotationProcessor {

    /**
     * Logger for the class. Only processRelMessagingRT writes to it, at debug level, to record
     * whether a given or a default value was chosen for RetransmissionInterval and RetryCount. No
     * other handler logs anything.
     */
    private static final Location LOC = Location.getLocation(AnnotationProcessor.class);
    
    /**
     * Never returns null. An annotation type that is not recognised gives an empty set.
     */
    public static Set<PropertyType> getProperties(AnnotationRecord annotation) {
        // The work is delegated to the private dispatcher, and its set is handed back with no
        // filtering or merging. Null is not handled: the dispatcher's first getTypeName call would
        // throw a NullPointerException before any handler runs.
        Set<PropertyType> ret = getProperties_(annotation);

        return ret;
    }

    /**
     * Dispatches on the exact, case-sensitive, fully qualified type name, and the first match
     * returns. Each handler builds a new set, so callers may change the result freely.
     */
    private static Set<PropertyType> getProperties_(AnnotationRecord annotation) {
        // I. Design-time XIEnabled
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.XIEnabled")) {
            // Each test below calls getTypeName again and compares it with a different literal
            // name. No two names are equal, so at most one branch can match, and the order of the
            // tests only changes how many comparisons run, not which handler is chosen.
            return processXIEnabled(annotation);
        }

        // II. Design-time AuthenticationDT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.AuthenticationDT")) {
            // AuthenticationDT and the runtime AuthenticationRT further down are separate types
            // with separate handlers. Both write into the same authentication namespace, but under
            // different property names: AuthenticationLevel here, and AuthenticationMethod for the
            // runtime type.
            return processAuthenticationDT(annotation);
        }

        // III. Oneway (blocking)
        if (annotation.getTypeName().equals("javax.jws.Oneway")) {
            // Oneway is matched by its standard javax.jws type name, so the platform annotation
            // itself, not a configuration annotation, is what produces the blocking property.
            return processBlockingDTOperation(annotation);
        }

        // IV. TransactionAttribute (commit handling)
        if (annotation.getTypeName().equals("javax.ejb.TransactionAttribute")) {
            // The EJB TransactionAttribute annotation is recognised by its standard javax.ejb type
            // name and turned into the commit feature property, not into any transaction handling
            // setting.
            return processCommitHandlingDTOperation(annotation);
        }

        // V. Design-time InterfaceAndOperationNamingDT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.InterfaceAndOperationNamingDT")) {
            // Naming is split over two types. The interface-level one handled here gives three
            // properties (Program, ServiceDefinition, SOAPApplication), while the operation-level
            // one below covers internal, mapped and external names.
            return processInterfaceAndOperationNamingDT(annotation);
        }

        // VI. Design-time InterfaceAndOperationNamingDTOperation
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.InterfaceAndOperationNamingDTOperation")) {
            return processInterfaceAndOperationNamingDTOperation(annotation);
        }

        // VII. Design-time MessageIDDT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.MessageIDDT")) {
            // MessageIDDT and the runtime MessageIDRT share one namespace. The design-time type
            // sets enableMessageId and the runtime type sets MessageIdProtocol, so a class
            // carrying both yields two distinct property names.
            return processMessageIDDT(annotation);
        }

        // VIII. Design-time RelMessagingNW05DTOperation
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.RelMessagingNW05DTOperation")) {
            return processRelMessagingNW05DTOperation(annotation);
        }

        // IX. Design-time RuntimeIntrinsicFunctionsDTOperation
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.RuntimeIntrinsicFunctionsDTOperation")) {
            return processRuntimeIntrinsicFunctionsDTOperation(annotation);
        }

        // X. Design-time SessionHandlingDT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.SessionHandlingDT")) {
            // Session handling is split the same way: a design-time enableSession flag here and a
            // runtime SessionMethod string from SessionHandlingRT, both under the session
            // namespace.
            return processSessionHandlingDT(annotation);
        }

        // XI. Design-time TransactionHandlingNW05DTOperation
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.TransactionHandlingNW05DTOperation")) {
            return processTransactionHandlingNW05DTOperation(annotation);
        }

        // XII. Design-time TransportGuaranteeDT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.TransportGuaranteeDT")) {
            // The design-time TransportGuaranteeDT yields only the Level property. The signature,
            // encryption, keystore and timestamp settings come from the two runtime
            // TransportGuarantee types, which write into the same namespace.
            return processTransportGuaranteeDT(annotation);
        }
        
        // XIII. Design-time Addressing
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.Addressing")) {
            // The Addressing handler, the operation-level WSAddressingDTOperation handler and the
            // runtime WSAddressingRT handler all write into one addressing namespace. They supply,
            // in turn, the enabled flag, the action names and the protocol URI.
            return processWSAddressingDT(annotation);
        }

        // XIV. Design-time WSAddressingDTOperation
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.dt.WSAddressingDTOperation")) {
            return processWSAddressingDTOperation(annotation);
        }

        // XV. Runtime CentralAdministrationRT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.rt.CentralAdministrationRT")) {
            // From here on the runtime handlers read members whose names begin with a capital
            // letter, such as ProfileName, TLSType or AuthenticationMethod. A lower-case spelling
            // in the record would not be found and would fall back to the default.
            return processCentralAdministrationRT(annotation);
        }
        
        // XVI. Runtime TransportGuaranteeRTOperation
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.rt.TransportGuaranteeRTOperation")) {
            // The operation-level transport guarantee handler covers only four message-part lists.
            // The class-level TransportGuaranteeRT handler writes its own message-part lists plus
            // the flags, keystore settings, message age and algorithm suite.
            return processTransportGuaranteeRTOperation(annotation);
        }

        // XVII. Runtime AuthenticationRT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.rt.AuthenticationRT")) {
            return processAuthenticationRT(annotation);
        }

        // XVIII. Runtime WSAddressingRT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.rt.WSAddressingRT")) {
            return processWSAddressingRT(annotation);
        }

        // XIX. Runtime RelMessagingRT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.rt.RelMessagingRT")) {
            return processRelMessagingRT(annotation);
        }

        // XX. Runtime MessageIDRT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.rt.MessageIDRT")) {
            return processMessageIDRT(annotation);
        }

        // XXI. Runtime SessionHandlingRT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.rt.SessionHandlingRT")) {
            return processSessionHandlingRT(annotation);
        }

        // XXII. Runtime TransportBindingRT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.rt.TransportBindingRT")) {
            // TransportBindingRT and BindingType both target the transport binding namespace. The
            // first supplies an alternate host, port and path, and the second supplies the SOAP
            // version and the MTOM flag.
            return processTransportBindingRT(annotation);
        }
        
        // XXIII. Runtime TransportGuaranteeRT
        if (annotation.getTypeName().equals("com.sap.engine.services.webservices.espbase.configuration.ann.rt.TransportGuaranteeRT")) {
            return processTransportGuaranteeRT(annotation);
        }

        // XXIV. BindingType
        if (annotation.getTypeName().equals("javax.xml.ws.BindingType")) {
            // BindingType is the standard javax.xml.ws annotation. Its single value URI is
            // interpreted in processBindingType, which can also return an empty set.
            return processBindingType(annotation);
        }

        // Unrecognised annotation types give an empty set rather than null, so callers can merge
        // results without a null check.
        return new HashSet<PropertyType>();
    }

    //------------------------------------------------------------------------
    // **********************************************************************
    //  I. Design-time XIEnabled annotation
    // **********************************************************************
    // @XIEnabled
    private static Set<PropertyType> processXIEnabled(AnnotationRecord annotation) {
        // Unlike most handlers, which write their namespace strings inline, this one takes both
        // the namespace and the property name from PropertyConstants. Only the value is a literal
        // here.
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        // No annotation members are read. The property value is fixed.
        result.add(createProperty(
        	PropertyConstants.XIENABLED_DT_NAMESPACE,
        	PropertyConstants.XIENABLED_DT_PROPERTY_SOAPAPPLICATION,
        	"URN:SAP-COM:SOAP:XMS:APPLICATION:XIP"
        	));

        return result;
    }

    // **********************************************************************
    //  II. Design-time AuthenticationDT annotation
    // **********************************************************************
    // @AuthenticationDT
    private static Set<PropertyType> processAuthenticationDT(AnnotationRecord annotation) {
        // Each enum test fetches the member again with getMember and casts it to
        // AnnotationNamedMember. A member record of any other class would raise a
        // ClassCastException before any literal is compared.
        Set<PropertyType> result = new HashSet<PropertyType>();

        // enumerationLiteral NONE
        if (annotation.getMember("authenticationLevel") == null) { //use default - NONE
            // An absent authenticationLevel is treated the same as the literal NONE.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/authentication/",
            	"AuthenticationLevel",
            	"None"
            	));
        } else {
            // The enum literal is compared by its string name. Only NONE, BASIC and STRONG produce
            // a property, so any other literal leaves the set empty. At most one branch can match.
            if (((AnnotationNamedMember) annotation.getMember("authenticationLevel")).getEnumConstantValue().getEnumerationLiteral().toString().equals("NONE")) {
                // Example: authenticationLevel = BASIC gives the literal text "BASIC". It fails
                // this test, passes the next one and yields AuthenticationLevel=Basic. The stored
                // value is the mixed-case word, not the enum constant's name.
                result.add(createProperty(
                	"http://www.sap.com/webas/630/soap/features/authentication/",
                	"AuthenticationLevel",
                	"None"
                	));
            }

            // enumerationLiteral BASIC
            if (((AnnotationNamedMember) annotation.getMember("authenticationLevel")).getEnumConstantValue().getEnumerationLiteral().toString().equals("BASIC")) {
                result.add(createProperty(
                	"http://www.sap.com/webas/630/soap/features/authentication/",
                	"AuthenticationLevel",
                	"Basic"
                	));
            }

            // enumerationLiteral STRONG
            if (((AnnotationNamedMember) annotation.getMember("authenticationLevel")).getEnumConstantValue().getEnumerationLiteral().toString().equals("STRONG")) {
                result.add(createProperty(
                	"http://www.sap.com/webas/630/soap/features/authentication/",
                	"AuthenticationLevel",
                	"Strong"
                	));
            }
        }
        return result;
    }

    // **********************************************************************
    // III. Blocking from @Oneway annotation
    // **********************************************************************
    // @Oneway
    private static Set<PropertyType> processBlockingDTOperation(AnnotationRecord annotation) {
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        // No annotation members are read. The presence of @Oneway alone sets enableBlocking to
        // true.
        result.add(createProperty(
        	"http://www.sap.com/NW05/soap/features/blocking/",
        	"enableBlocking",
        	"true"
        	));

        return result;
    }

    // **********************************************************************
    //  IV. Commit handling from @TransactionAttribute annotation
    // **********************************************************************
    // @TransactionAttribute
    private static Set<PropertyType> processCommitHandlingDTOperation(AnnotationRecord annotation) {
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        // Every path through this method yields enableCommit=true, whether the value is absent,
        // REQUIRED or anything else.
        if (annotation.getMember("value") == null) { //use default - REQUIRED
            result.add(createProperty(
            	"http://www.sap.com/NW05/soap/features/commit/",
            	"enableCommit",
            	"true"
            	));
        } else {
            // value REQUIRED
            if (((AnnotationNamedMember)annotation.getMember("value")).getEnumConstantValue().getEnumerationLiteral().toString().equals("REQUIRED")) {
                // Example: value = REQUIRES_NEW fails this string comparison and takes the else
                // branch below, which still gives enableCommit=true. The literal is only read,
                // never stored.
                result.add(createProperty(
                	"http://www.sap.com/NW05/soap/features/commit/",
                	"enableCommit",
                	"true"
                	));
            }
            // any other value
            else {
                result.add(createProperty(
                	"http://www.sap.com/NW05/soap/features/commit/",
                	"enableCommit",
                	"true"
                	));
            }
        }
        return result;
    }

    // **********************************************************************
    //  V. Design-time InterfaceAndOperationNamingDT annotation
    // **********************************************************************
    // @InterfaceAndOperationNamingDT
    private static Set<PropertyType> processInterfaceAndOperationNamingDT(AnnotationRecord annotation) {
        // Program, ServiceDefinition and SOAPApplication are looked up independently, so setting
        // one member never changes the value written for the others. Example: only program="X"
        // given yields Program=X, with ServiceDefinition and SOAPApplication both written empty.
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        // Program attribute
        if (annotation.getMember("program") == null) { // not set
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"Program",
            	""
            	));
        } else {
            // The string is passed through unchanged. An absent member gives an empty string, so
            // the property is always present.
            String value = annotation.getMember("program").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"Program",
            	value
            	));
        }

        // ServiceDefinition attribute
        if (annotation.getMember("serviceDefinition") == null) { // not set
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"ServiceDefinition",
            	""
            	));
        } else {
            // Same pass-through as Program: the member's string becomes the ServiceDefinition
            // value with no trimming and no check of its content.
            String value = annotation.getMember("serviceDefinition").getStringValue();
            result.add(createProperty(
        		"http://www.sap.com/webas/630/soap/features/runtime/interface/",
        		"ServiceDefinition",
        		value
        		));
        }

        // SOAPApplication attribute
        if (annotation.getMember("soapApplication") == null) {  // not set
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"SOAPApplication",
            	""
            	));
        } else {
            // The SOAPApplication text given here lands in the runtime interface namespace. It is
            // unrelated to the SOAPApplication value that processXIEnabled writes under its own
            // PropertyConstants namespace.
            String value = annotation.getMember("soapApplication").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"SOAPApplication",
            	value
            	));
        }

        return result;
    }

    // **********************************************************************
    //  VI. Design-time InterfaceAndOperationNamingDTOperation annotation
    // **********************************************************************
    // @InterfaceAndOperationNamingDTOperation
    private static Set<PropertyType> processInterfaceAndOperationNamingDTOperation(AnnotationRecord annotation) {
        // Ten naming attributes are read in a fixed order. The order does not show in the result,
        // because a HashSet keeps no insertion order, so consumers must find entries by namespace
        // and name, not by position.
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        // internalName attribute
        if (annotation.getMember("internalName") == null) { //not set
            // Every naming attribute below always yields exactly one property, with "" when the
            // member is not set. Ten properties result in all cases.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"internalName",
            	""
            	));
        } else {
            // Member names and property names are identical in this handler (internalName to
            // internalName). In processTransportBindingRT the capitalisation differs between the
            // two.
            String value = annotation.getMember("internalName").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"internalName",
            	value
            	));
        }

        //mappedName attribute
        if (annotation.getMember("mappedName") == null) { //not set
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"mappedName",
            	""
            	));
        } else {
            String value = annotation.getMember("mappedName").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"mappedName",
            	value
            	));
        }

        //externalName attribute
        if (annotation.getMember("externalName") == null) { //not set
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalName",
            	""
            	));
        } else {
            String value = annotation.getMember("externalName").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalName",
            	value
            	));
        }

        //externalNamespace attribute
        if (annotation.getMember("externalNamespace") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalNamespace",
            	""
            	));
        } else {
            // Each external name has a matching namespace attribute, and the two are read
            // independently. A name can therefore be written alongside an empty namespace, or the
            // reverse, and no consistency check joins them.
            String value = annotation.getMember("externalNamespace").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalNamespace",
            	value
            	));
        }

        //externalRequestName attribute
        if (annotation.getMember("externalRequestName") == null) { //not set
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalRequestName",
            	""
            	));
        } else {
            // The request, response and fault names pair with their namespaces in the same way as
            // externalName and externalNamespace. Each member is copied unchanged when set.
            String value = annotation.getMember("externalRequestName").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/", 
            	"externalRequestName",
            	value
            	));
        }

        //externalRequestNamespace attribute
        if (annotation.getMember("externalRequestNamespace") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalRequestNamespace",
            	""
            	));
        } else {
            String value = annotation.getMember("externalRequestNamespace").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalRequestNamespace",
            	value
            	));
        }

        //externalResponseName attribute
        if (annotation.getMember("externalResponseName") == null) { //not set
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalResponseName",
            	""
            	));
        } else {
            String value = annotation.getMember("externalResponseName").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalResponseName",
            	value
            	));
        }

        //externalResponseNamespace attribute
        if (annotation.getMember("externalResponseNamespace") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalResponseNamespace",
            	""
            	));
        } else {
            String value = annotation.getMember("externalResponseNamespace").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalResponseNamespace",
            	value
            	));
        }

        //externalFaultName attribute
        if (annotation.getMember("externalFaultName") == null) { //not set
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalFaultName",
            	""
            	));
        } else {
            String value = annotation.getMember("externalFaultName").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalFaultName",
            	value
            	));
        }

        //externalFaultNamespace attribute
        if (annotation.getMember("externalFaultNamespace") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalFaultNamespace",
            	""
            	));
        } else { 
            String value = annotation.getMember("externalFaultNamespace").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/runtime/interface/",
            	"externalFaultNamespace",
            	value
            	));
        }

        return result;
    }

    // **********************************************************************
    // VII. Design-time MessageIDDT annotation
    // **********************************************************************
    // @MessageIDDT
    private static Set<PropertyType> processMessageIDDT(AnnotationRecord annotation) {
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //enableMessageId attribute
        if (annotation.getMember("enableMessageId") == null) { //use default - true
            // An absent enableMessageId defaults to enabled, while an absent enableWSRM or
            // enableSession defaults to disabled.
            result.add(createProperty(
            	"http://www.sap.com/webas/640/soap/features/messageId/",
            	"enableMessageId", 
            	"true"
            	));
        } else {
            // The boolean is rendered as the text "true" or "false".
            boolean boolValue = annotation.getMember("enableMessageId").getBooleanValue();
            // Example: enableMessageId = false is read as the primitive false, boxed and printed
            // as "false". The default branch above can only yield "true", so "false" appears only
            // when it is set explicitly.
            result.add(createProperty(
            	"http://www.sap.com/webas/640/soap/features/messageId/", 
            	"enableMessageId", 
            	new Boolean(boolValue).toString()
            	));
        }

        return result;
    }

    // **********************************************************************
    //  VIII. Design-time RelMessagingNW05DTOperation annotation
    // **********************************************************************
    // @RelMessagingNW05DTOperation
    private static Set<PropertyType> processRelMessagingNW05DTOperation(AnnotationRecord annotation) {
        // Exactly one enableWSRM property results. It is "false" when the member is absent;
        // otherwise it carries the member's boolean as text, so true gives "true".
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //enableWSRM attribute
        if (annotation.getMember("enableWSRM") == null) { //use default - false
            result.add(createProperty(
            	"http://www.sap.com/NW05/soap/features/wsrm/", 
            	"enableWSRM", 
            	"false"
            	));
        } else {
            boolean value = annotation.getMember("enableWSRM").getBooleanValue();
            result.add(createProperty(
            	"http://www.sap.com/NW05/soap/features/wsrm/",
            	"enableWSRM",
            	new Boolean(value).toString()
            	));
        }

        return result;
    }

    // **********************************************************************
    //  IX. Design-time RuntimeIntrinsicFunctionsDTOperation annotation
    // **********************************************************************
    // @RuntimeIntrinsicFunctionsDTOperation
    private static Set<PropertyType> processRuntimeIntrinsicFunctionsDTOperation(AnnotationRecord annotation) {
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        // mep attribute, stored as property met
        if (annotation.getMember("mep") == null) {
            // The mep member is stored under the property name "met". When it is absent,
            // "RequestResponse" is used.
            result.add(createProperty(
            	"http://www.sap.com/esi/NW05/rif/",
            	"met",
            	"RequestResponse"
            	));
        } else {
            // The given mep string is stored without any check that it names a known exchange
            // pattern. Any text, including one other than RequestResponse, is passed on under the
            // met property.
            String value = annotation.getMember("mep").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/esi/NW05/rif/",
            	"met",
            	value
            	));
        }

        return result;
    }

    // **********************************************************************
    //  X. Design-time SessionHandlingDT annotation
    // **********************************************************************
    // @SessionHandlingDT
    private static Set<PropertyType> processSessionHandlingDT(AnnotationRecord annotation) {
        // An absent enableSession gives "false", the same text as an explicit false. The two cases
        // cannot be told apart from the resulting property.
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //enableSession attribute
        if (annotation.getMember("enableSession") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/session/",
            	"enableSession",
            	"false"
            	));
        } else {
            boolean value = annotation.getMember("enableSession").getBooleanValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/session/",
            	"enableSession",
            	new Boolean(value).toString()
            	));
        }

        return result;
    }

    // **********************************************************************
    //  XI. Design-time TransactionHandlingNW05DTOperation annotation
    // **********************************************************************
    // @TransactionHandlingNW05DTOperation
    private static  Set<PropertyType> processTransactionHandlingNW05DTOperation(AnnotationRecord annotation) {
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //required attribute
        if (annotation.getMember("required") == null) { //use default - no
            result.add(createProperty(
            	"http://www.sap.com/NW05/soap/features/transaction/",
            	"required",
            	"no"
            	));
        } else {
            boolean value = annotation.getMember("required").getBooleanValue();

            // The boolean is stored as "yes" or "no", not "true" or "false". An absent member also
            // gives "no".
            PropertyType property = new PropertyType();
            // The property is filled by the same three setters that createProperty calls. The
            // result is therefore equal in content to createProperty with the value "yes" or "no"
            // chosen below.
            property.setNamespace("http://www.sap.com/NW05/soap/features/transaction/");
            property.setName("required");

            if (value) {
                property.set_value("yes");
            } else {
                property.set_value("no");
            }
            
            result.add(property);
        }

        return result;
    }

    // **********************************************************************
    //  XII. Design-time TransportGuaranteeDT annotation
    // **********************************************************************
    // @TransportGuaranteeDT
    private static  Set<PropertyType> processTransportGuaranteeDT(AnnotationRecord annotation) {
        // As in processAuthenticationDT, each test re-reads the member, casts it and compares the
        // string form of its literal. Five literals are recognised, and at most one Level property
        // results.
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //level attribute
        if (annotation.getMember("level") == null) { //use default - NONE
            // An absent level is treated the same as the literal NONE.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/", 
            	"Level", 
            	"None"
            	));
        } else {
            //value NONE
            if (((AnnotationNamedMember)annotation.getMember("level")).getEnumConstantValue().getEnumerationLiteral().toString().equals("NONE")) {
                // Example: level = CONFIDENTIALITY fails this test and the INTEGRITY test, matches
                // the next one and yields Level=Both. The same stored value as for INTEGRITY or
                // BOTH results.
                result.add(createProperty(
                	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
                	"Level",
                	"None"
                	));
            }
            //value INTEGRITY
            if (((AnnotationNamedMember)annotation.getMember("level")).getEnumConstantValue().getEnumerationLiteral().toString().equals("INTEGRITY")) {
                // INTEGRITY, CONFIDENTIALITY, BOTH and INTEGRITY_AND_CONFIDENTIALITY all map to
                // the stored level "Both". Only NONE maps to "None". An unlisted literal adds
                // nothing.
                result.add(createProperty(
                	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
                	"Level",
                	"Both"
                	));
            }
            //value CONFIDENTIALITY
            if (((AnnotationNamedMember)annotation.getMember("level")).getEnumConstantValue().getEnumerationLiteral().toString().equals("CONFIDENTIALITY")) {
                result.add(createProperty(
                	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
                	"Level",
                	"Both"
                	));
            }
            //value BOTH
            if (((AnnotationNamedMember)annotation.getMember("level")).getEnumConstantValue().getEnumerationLiteral().toString().equals("BOTH")) {
                result.add(createProperty(
                	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
                	"Level",
                	"Both"
                	));
            }
            //value INTEGRITY_AND_CONFIDENTIALITY
            if (((AnnotationNamedMember)annotation.getMember("level")).getEnumConstantValue().getEnumerationLiteral().toString().equals("INTEGRITY_AND_CONFIDENTIALITY")) {
                result.add(createProperty(
                	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
                	"Level",
                	"Both"
                	));
            }
        }

        return result;
    }
    
	// **********************************************************************
	// XIII. Design-time Addressing annotation
	// **********************************************************************
	// @Addressing
	private static Set<PropertyType> processWSAddressingDT(AnnotationRecord annotation) {
		// One of two design-time flags that default to on. enableMessageId is the other;
		// enableWSRM, enableSession and required default to off.
		Set<PropertyType> result = new HashSet<PropertyType>();

		// An absent enabled member means addressing is on.
		if (annotation.getMember("enabled") == null) {
			result.add(createProperty(
					"http://www.sap.com/710/soap/features/WSAddressing/", 
					"enabled", 
					"true"));
		} else {
			// Example: enabled = false writes enabled="false", which turns addressing off
			// explicitly. Omitting the member writes "true" instead.
			boolean value = annotation.getMember("enabled").getBooleanValue();
			result.add(createProperty(
					 "http://www.sap.com/710/soap/features/WSAddressing/",
					 "enabled",
					 new Boolean(value).toString()));
		}

		return result;
	}

    // **********************************************************************
    //  XIV. Design-time WSAddressingDTOperation annotation
    // **********************************************************************
    // @WSAddressingDTOperation
    private static  Set<PropertyType> processWSAddressingDTOperation(AnnotationRecord annotation){
        // Always produces exactly one InputAction and one OutputAction property. The number of
        // FaultAction entries depends on how the faultAction member is given.
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //inputAction attribute
        if (annotation.getMember("inputAction") == null) {
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/WSAddressing/",
            	"InputAction",
            	""
            	));
        } else {
            // Input and output actions are single strings copied unchanged. An absent action gets
            // an empty value instead of being left out.
            String value = annotation.getMember("inputAction").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/WSAddressing/",
            	"InputAction",
            	value
            	));
        }

        //outputAction attribute
        if (annotation.getMember("outputAction") == null) { 
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/WSAddressing/",
            	"OutputAction",
            	""
            	));
        } else {
            String value = annotation.getMember("outputAction").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/WSAddressing/",
            	"OutputAction",
            	value
            	));
        }

        //faultAction attribute
        if (annotation.getMember("faultAction") == null) {  
            // With no faultAction given, one FaultAction property with an empty value is produced.
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/WSAddressing/",
            	"FaultAction",
            	""
            	));
        } else {
            // The faultAction member is read as an array of named members, and each element's
            // string value is used.
            AnnotationNamedMember[] arrValue = (AnnotationNamedMember[])annotation.getMember("faultAction").getMemberValue();
            // Arrays do not override equals, so this test is false only when getMemberValue
            // returns the very array object held in the AnnotationConstants field. In that case no
            // FaultAction is added at all, unlike the absent-member branch, which adds one with an
            // empty value.
            if (!arrValue.equals(AnnotationConstants.WS_ADDRESSING_DT_OPERATION_ATTRIBUTE_FAULTACTION_DEFAULT)) {
                if (arrValue != null && arrValue.length > 0) {
                    // Each element becomes its own FaultAction property under the same namespace
                    // and name. Three actions give three entries, and an empty array adds none.
                    for(int ari = 0; ari < arrValue.length; ari++) {
                        result.add(createProperty(
                        	"http://www.sap.com/710/soap/features/WSAddressing/",
                        	"FaultAction",
                        	arrValue[ari].getStringValue()
                        	));
                    }
                }
            }
        }

        return result;
    }

    // **********************************************************************
    //  XV. Runtime CentralAdministrationRT annotation
    // **********************************************************************
    // @CentralAdministrationRT
    private static  Set<PropertyType> processCentralAdministrationRT(AnnotationRecord annotation) {
        // Exactly two properties result, ProfileName and ProfileVersion. Each is written empty
        // when its member is missing, so both names are present in every result from this handler.
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //profileName attribute
        if (annotation.getMember("ProfileName") == null) {
            // The member name is "ProfileName" with a capital letter, and the lookup is
            // case-sensitive.
            result.add(createProperty(
            	"http://www.sap.com/webas/700/soap/features/CentralAdministration/",
            	"ProfileName",
            	""
            	));
        } else {
            // The profile name is copied as given, with no lookup or check against any profile
            // registry in this code.
            String stringValue = annotation.getMember("ProfileName").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/700/soap/features/CentralAdministration/",
            	"ProfileName",
            	stringValue));
        }

        //profileVersion
        if (annotation.getMember("ProfileVersion") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/700/soap/features/CentralAdministration/",
            	"ProfileVersion",
            	""));
        } else {
            // The int is rendered in decimal, for example 3 becomes "3". An absent member gives
            // "", not "0".
            int intValue = annotation.getMember("ProfileVersion").getIntValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/700/soap/features/CentralAdministration/",
            	"ProfileVersion",
            	new Integer(intValue).toString()
            	));
        }

        return result;
    }

    // **********************************************************************
    // XVI. Runtime TransportGuaranteeRTOperation annotation
    // **********************************************************************
    private static Set<PropertyType> processTransportGuaranteeRTOperation(AnnotationRecord annotation) {
        // Handles four message-part lists. The two signature lists take a two-entry default from
        // PropertyConstants when absent, while the two encryption lists each take one literal
        // default. A given list replaces the default fully and is never merged with it.
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //IncomingSignatureExpectedSignedElementOperationMessagePart attribute
        if (annotation.getMember("IncomingSignatureExpectedSignedElementOperationMessagePart") == null) {
            //create default values
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingSignature.ExpectedSignedElement.Operation.MessagePart",
            	PropertyConstants.TRANSPORT_GUARANTEE_RT_OPERATION_PROPERTY_INCOMINGSIGNATUREEXPECTEDSIGNEDELEMENTOPERATIONMESSAGEPART_DEFAULT[0]
            	));
            // Index 0 and then index 1 of the PropertyConstants default are read. That array must
            // hold at least two entries or an ArrayIndexOutOfBoundsException follows, and any
            // further entries are not written.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingSignature.ExpectedSignedElement.Operation.MessagePart",
            	PropertyConstants.TRANSPORT_GUARANTEE_RT_OPERATION_PROPERTY_INCOMINGSIGNATUREEXPECTEDSIGNEDELEMENTOPERATIONMESSAGEPART_DEFAULT[1]
            	));
        } else {
            // The member value is cast to AnnotationNamedMember[], so it must be an array of named
            // members. Each element's getStringValue then supplies one property value in the loop
            // below.
            AnnotationNamedMember[] arrValue = (AnnotationNamedMember[])annotation.getMember("IncomingSignatureExpectedSignedElementOperationMessagePart").getMemberValue();
            // The absent default comes from PropertyConstants, but the skip test uses a separate
            // AnnotationConstants array. When this test matches, no entry for this list is added,
            // whereas an absent member gets both PropertyConstants defaults.
            if (!arrValue.equals(AnnotationConstants.TRANSPORT_GUARANTEE_RT_OPERATION_ATTRIBUTE_INCOMINGSIGNATUREEXPECTEDSIGNEDELEMENTOPERATIONMESSAGEPART_DEFAULT)) {
                if (arrValue != null && arrValue.length > 0) {
                    // One property per array element, all sharing one name, so the set carries a
                    // multi-valued entry. An empty array contributes nothing.
                    for(int ari = 0; ari < arrValue.length; ari++) {
                        result.add(createProperty(
                        	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
                        	"IncomingSignature.ExpectedSignedElement.Operation.MessagePart",
                        	arrValue[ari].getStringValue()
                        	));
                    }
                }
            }
        }

        //IncomingEncryptionExpectedEncryptedElementOperationMessagePart attribute
        if (annotation.getMember("IncomingEncryptionExpectedEncryptedElementOperationMessagePart") == null) {
            //create default value  
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingEncryption.ExpectedEncryptedElement.Operation.MessagePart",
            	"wssp:Body()"
            	));
        } else {
            // Encryption lists use one literal default instead of a PropertyConstants array. A
            // given list is filtered against its own AnnotationConstants default before its
            // elements are written.
            AnnotationNamedMember[] arrValue = (AnnotationNamedMember[])annotation.getMember("IncomingEncryptionExpectedEncryptedElementOperationMessagePart").getMemberValue();
            
            if (!arrValue.equals(AnnotationConstants.TRANSPORT_GUARANTEE_RT_OPERATION_ATTRIBUTE_INCOMINGENCRYPTIONEXPECTEDENCRYPTEDELEMENTOPERATIONMESSAGEPART_DEFAULT)) {
                if (arrValue != null && arrValue.length > 0) {
                    for(int ari = 0; ari < arrValue.length; ari++) {
                        result.add(createProperty(
                        	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
                        	"IncomingEncryption.ExpectedEncryptedElement.Operation.MessagePart",
                        	arrValue[ari].getStringValue()
                        	));
                    }
                }
            }
        }

        //OutgoingSignatureSignedElementOperationMessagePart attribute
        if (annotation.getMember("OutgoingSignatureSignedElementOperationMessagePart") == null) {
            //create default values
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingSignature.SignedElement.Operation.MessagePart",
            	PropertyConstants.TRANSPORT_GUARANTEE_RT_OPERATION_PROPERTY_OUTGOINGSIGNATURESIGNEDELEMENTOPERATIONMESSAGEPART_DEFAULT[0]
            	));
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingSignature.SignedElement.Operation.MessagePart",
            	PropertyConstants.TRANSPORT_GUARANTEE_RT_OPERATION_PROPERTY_OUTGOINGSIGNATURESIGNEDELEMENTOPERATIONMESSAGEPART_DEFAULT[1]
            	));
        } else {
            // Outgoing signature parts follow the incoming signature pattern: a two-entry
            // PropertyConstants default when absent, and otherwise one entry per element unless
            // the array is the AnnotationConstants default.
            AnnotationNamedMember[] arrValue = (AnnotationNamedMember[])annotation.getMember("OutgoingSignatureSignedElementOperationMessagePart").getMemberValue();
            if (!arrValue.equals(AnnotationConstants.TRANSPORT_GUARANTEE_RT_OPERATION_ATTRIBUTE_OUTGOINGSIGNATURESIGNEDELEMENTOPERATIONMESSAGEPART_DEFAULT)) {
                if (arrValue != null && arrValue.length > 0) {
                    for(int ari = 0; ari < arrValue.length; ari++) {
                        result.add(createProperty(
                        	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
                        	"OutgoingSignature.SignedElement.Operation.MessagePart",
                        	arrValue[ari].getStringValue()
                        	));
                    }
                }
            }
        }

        //OutgoingEncryptionEncryptedElementOperationMessagePart attribute
        if (annotation.getMember("OutgoingEncryptionEncryptedElementOperationMessagePart") == null) {
            //create default value
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingEncryption.EncryptedElement.Operation.MessagePart",
            	"wssp:Body()"
            	));
        } else {
            // Outgoing encryption parts mirror the incoming encryption list, with the same single
            // literal default and the same skip test.
            AnnotationNamedMember[] arrValue = (AnnotationNamedMember[])annotation.getMember("OutgoingEncryptionEncryptedElementOperationMessagePart").getMemberValue();
            if (!arrValue.equals(AnnotationConstants.TRANSPORT_GUARANTEE_RT_OPERATION_ATTRIBUTE_OUTGOINGENCRYPTIONENCRYPTEDELEMENTOPERATIONMESSAGEPART_DEFAULT)) {
                if (arrValue != null && arrValue.length > 0) {
                    for(int ari = 0; ari < arrValue.length; ari++) {
                        result.add(createProperty(
                        	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
                        	"OutgoingEncryption.EncryptedElement.Operation.MessagePart",
                        	arrValue[ari].getStringValue()
                        	));
                    }
                }
            }
        }

        return result;
    }

    // **********************************************************************
    // XVII. Runtime AuthenticationRT annotation
    // **********************************************************************
    // @AuthenticationRT
    private static  Set<PropertyType> processAuthenticationRT(AnnotationRecord annotation) {
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //authenticationMethod attribute
        if (annotation.getMember("AuthenticationMethod") == null) {
            // With no AuthenticationMethod given, the single value "sapsp:None" is used.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/authentication/",
            	"AuthenticationMethod",
            	"sapsp:None"
            	));
        } else {
            // Every element of the array is added with no comparison against a default array. An
            // empty array adds no AuthenticationMethod property at all.
            AnnotationNamedMember[] arrValue = (AnnotationNamedMember[])annotation.getMember("AuthenticationMethod").getMemberValue();
            if (arrValue != null && arrValue.length > 0) {
                for (int ari = 0; ari < arrValue.length; ari++) {
                    // Example: a two-element array gives two AuthenticationMethod properties with
                    // the same namespace and name and the two strings as their values. Whether
                    // both survive in the set depends on PropertyType equality.
                    result.add(createProperty(
                    	"http://www.sap.com/webas/630/soap/features/authentication/",
                    	"AuthenticationMethod",
                    	arrValue[ari].getStringValue()
                    	));
                }
            }
        }

        return result;
    }

    // **********************************************************************
    // XVIII. Runtime WSAddressingRT annotation
    // **********************************************************************
    // @WSAddressingRT
    private static  Set<PropertyType> processWSAddressingRT(AnnotationRecord annotation) {
        Set<PropertyType> result = new HashSet<PropertyType>();

        //WSAProtocol attribute
        if (annotation.getMember("WSAProtocol") == null) {
            // With no WSAProtocol given, the 2005/03 addressing namespace is used, the same
            // default as MessageIdProtocol.
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/WSAddressing/",
            	"WSAProtocol",
            	"http://www.w3.org/2005/03/addressing"
            	));
        } else {
            // A given protocol URI is copied unchanged. It is not compared with known addressing
            // versions or with MessageIdProtocol.
            String value = annotation.getMember("WSAProtocol").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/WSAddressing/",
            	"WSAProtocol",
            	value
            	));
        }

        return result;
    }

    // **********************************************************************
    // XIX. Runtime RelMessagingRT annotation
    // **********************************************************************
    // @RelMessagingRT
    private static  Set<PropertyType> processRelMessagingRT(AnnotationRecord annotation) {
        // Six properties result: the RMprotocol string and five numeric settings. Each numeric
        // member is read with getIntValue and written in decimal, and each has its own literal
        // default.
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //RMprotocol attribute
        if (annotation.getMember("RMprotocol") == null) {
            // With no RMprotocol given, the 2005/02 reliable-messaging namespace is used.
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/",
            	"RMprotocol", 
            	"http://schemas.xmlsoap.org/ws/2005/02/rm"
            	));
        } else {
            String value = annotation.getMember("RMprotocol").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/",
            	"RMprotocol",
            	value
            	));
        }

        //RetransmissionInterval attribute
        if (annotation.getMember("RetransmissionInterval") == null) {
            // The message is built only when debug tracing is enabled, so there is no string cost
            // otherwise.
            if (LOC.beDebug()) {
                LOC.debugT("Setting default value [180000] for [RetransmissionInterval]");
            }
            // Default retransmission interval of 180000, as stored text. The numbers themselves
            // are passed through unconverted.
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/",
            	"RetransmissionInterval", 
            	"180000"
            	));
        } else {
            // The annotation's int is copied verbatim into the property text. No range check is
            // applied here.
            int value = annotation.getMember("RetransmissionInterval").getIntValue();
            // Example: RetransmissionInterval = 60000 is boxed and written as "60000". The debug
            // trace that follows repeats the same number.
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/", 
            	"RetransmissionInterval",
            	new Integer(value).toString()
            	));
            if (LOC.beDebug()) {
                LOC.debugT("Setting [" + value + "] for " + "[" + "RetransmissionInterval" + "]");
            }
        }

        //RetryCount attribute
        if (annotation.getMember("RetryCount") == null) {
            if (LOC.beDebug()) {
                LOC.debugT("Setting default value [5] for [RetryCount]");
            }
            // Default retry count of 5.
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/",
            	"RetryCount",
            	"5"
            	));
        } else {
            // Example: RetryCount = 0 is written as "0" instead of the default "5". Zero and
            // negative counts pass through, because nothing here checks the range.
            int value = annotation.getMember("RetryCount").getIntValue();
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/",
            	"RetryCount",
            	new Integer(value).toString()
            	));
            if (LOC.beDebug()) {
                LOC.debugT("Setting [" + value + "] for [" + "RetryCount" + "]");
            }
        }

        //InactivityTimeout attribute
        if (annotation.getMember("InactivityTimeout") == null) {
            // An absent InactivityTimeout is stored as "0", unlike the absent-member cases that
            // store "".
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/",
            	"InactivityTimeout", 
            	"0"
            	));
        } else {
            // InactivityTimeout and SequenceLifetime both default to "0". An explicit 0 gives the
            // same text, so the two cases look alike to anything that reads the property.
            int value = annotation.getMember("InactivityTimeout").getIntValue();
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/",
            	"InactivityTimeout",
            	new Integer(value).toString()
            	));
        }

        //AckInterval
        if (annotation.getMember("AckInterval") == null) {
            // Default AckInterval of 600.
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/",
            	"AckInterval",
            	"600"
            	));
        } else {
            // AckInterval gets the same decimal conversion. For example, 600 given explicitly
            // produces exactly the default text.
            int value = annotation.getMember("AckInterval").getIntValue();
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/",
            	"AckInterval",
            	new Integer(value).toString()
            	));
        }

        //SequenceLifetime
        if (annotation.getMember("SequenceLifetime") == null) {
            // An absent SequenceLifetime is stored as "0".
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/",
            	"SequenceLifetime",
            	"0"
            	));
        } else {
            int value = annotation.getMember("SequenceLifetime").getIntValue();
            result.add(createProperty(
            	"http://www.sap.com/710/soap/features/reliableMessaging/",
            	"SequenceLifetime",
            	new Integer(value).toString()
            	));
        }

        return result;
    }

    // **********************************************************************
    // XX. Runtime MessageIDRT annotation
    // **********************************************************************
    // @MessageIDRT
    private static  Set<PropertyType> processMessageIDRT(AnnotationRecord annotation) {
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //MessageIdProtocol attribute
        if (annotation.getMember("MessageIdProtocol") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/640/soap/features/messageId/",
            	"MessageIdProtocol",
            	"http://www.w3.org/2005/03/addressing"
            	));
        } else {
            // A given MessageIdProtocol is written without being compared with WSAProtocol, so the
            // two settings may differ when only one is set.
            String value = annotation.getMember("MessageIdProtocol").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/640/soap/features/messageId/",
            	"MessageIdProtocol",
            	value
            	));
        }

        return result;
    }

    // **********************************************************************
    // XXI. Runtime SessionHandlingRT annotation
    // **********************************************************************
    // @SessionHandlingRT
    private static  Set<PropertyType> processSessionHandlingRT(AnnotationRecord annotation) {
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //sessionMethod attribute
        if (annotation.getMember("SessionMethod") == null) {
            // With no SessionMethod given, "httpCookies" is used.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/session/",
            	"SessionMethod",
            	"httpCookies"
            	));
        } else {
            // SessionMethod is copied as a plain string. Exactly one SessionMethod property
            // results either way.
            String value = annotation.getMember("SessionMethod").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/session/",
            	"SessionMethod",
            	value
            	));
        }

        return result;
    }

    // **********************************************************************
    // XXII. Runtime TransportBindingRT annotation
    // **********************************************************************
    // @TransportBindingRT
    private static  Set<PropertyType> processTransportBindingRT(AnnotationRecord annotation) {
        // Three alternate-endpoint properties are always written, each empty when its member is
        // missing. Consumers therefore see altHost, altPort and altPath in every result from this
        // handler.
        Set<PropertyType> result = new HashSet<PropertyType>();

        //altHost attribute
        if (annotation.getMember("AltHost") == null) {
            // The annotation members are capitalised (AltHost), but the property names are lower
            // camel case (altHost).
            result.add(createProperty(
            	"http://www.sap.com/webas/710/soap/features/transportbinding/",
            	"altHost",
            	""
            	));
        } else {
            String value = annotation.getMember("AltHost").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/710/soap/features/transportbinding/",
            	"altHost",
                value));
        }

        //altPort attribute
        if (annotation.getMember("AltPort") == null) {
            // An absent AltPort gives an empty string. A given port is rendered in decimal, for
            // example 8080 becomes "8080".
            result.add(createProperty(
                "http://www.sap.com/webas/710/soap/features/transportbinding/",
                "altPort",
                ""
                ));
        } else {
            // AltPort is read as an int. A port given as 0 becomes "0", which is distinct from the
            // empty text written when the member is absent.
            int value = annotation.getMember("AltPort").getIntValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/710/soap/features/transportbinding/",
            	"altPort",
                new Integer(value).toString()));
        }

        //altPath attribute
        if (annotation.getMember("AltPath") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/710/soap/features/transportbinding/",
            	"altPath",
            	""
            	));
        } else {
            String value = annotation.getMember("AltPath").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/710/soap/features/transportbinding/",
            	"altPath",
                value));
        }

        return result;
    }
    
  	// **********************************************************************
	// XXIII. Runtime TransportGuaranteeRT annotation
	// **********************************************************************

    private static  Set<PropertyType> processTransportGuaranteeRT(AnnotationRecord annotation) {
        // Reads nineteen members in a fixed sequence, each producing its own properties under the
        // transport guarantee namespace. None depends on another; for example,
        // IncomingSignature=false still writes the incoming signature keystore view and
        // message-part defaults.
        Set<PropertyType> result = new HashSet<PropertyType>();
        
        //TLSType attribute
        if (annotation.getMember("TLSType") == null) {
            // With no TLSType given, "sapsp:HTTP" is used.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"TLSType",
            	"sapsp:HTTP"
            	));
        } else {
            // TLSType is copied as a string with no check against known transport security types.
            // An absent member gets the literal default above.
            String value = annotation.getMember("TLSType").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"TLSType",
            	value
            	));
        }

        //secureConversation attribute
        if (annotation.getMember("SecureConversation") == null) {
            // All six boolean switches in this handler (SecureConversation, IncomingSignature,
            // IncomingEncryption, OutgoingSignature, OutgoingEncryption, IncludeTimestamp) default
            // to "false". Otherwise they write their boolean as text.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"SecureConversation",
            	"false"
            	));
        } else {
            boolean value = annotation.getMember("SecureConversation").getBooleanValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"SecureConversation",
            	new Boolean(value).toString()
            	));
        }

        //IncomingSignature attribute
        if (annotation.getMember("IncomingSignature") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingSignature",
            	"false"
            	));
        } else {
            boolean value = annotation.getMember("IncomingSignature").getBooleanValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingSignature",
            	new Boolean(value).toString()
            	));
        }

        //IncomingSignatureTrustanchorKeystoreView attribute
        if (annotation.getMember("IncomingSignatureTrustanchorKeystoreView") == null) {
            // Member names have no dots, while property names separate their parts with dots, as
            // here from IncomingSignatureTrustanchorKeystoreView to
            // IncomingSignature.Trustanchor.Keystore.View. The same mapping holds for every
            // compound member in this handler.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingSignature.Trustanchor.Keystore.View",
            	"WebServiceSecurity"
            	));
        } else {
            String value = annotation.getMember("IncomingSignatureTrustanchorKeystoreView").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingSignature.Trustanchor.Keystore.View",
            	value));
        }

        //IncomingSignatureExpectedSignedElementMessagePart attribute
        if (annotation.getMember("IncomingSignatureExpectedSignedElementMessagePart") == null) {
            //create default values
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingSignature.ExpectedSignedElement.MessagePart",
            	PropertyConstants.TRANSPORT_GUARANTEE_RT_PROPERTY_INCOMINGSIGNATUREEXPECTEDSIGNEDELEMENTMESSAGEPART_DEFAULT[0]
        	));
            // This is the same two-entry default pattern as the operation-level handler, but it
            // reads a separate PropertyConstants array, and the property name has no Operation
            // segment.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingSignature.ExpectedSignedElement.MessagePart",
            	PropertyConstants.TRANSPORT_GUARANTEE_RT_PROPERTY_INCOMINGSIGNATUREEXPECTEDSIGNEDELEMENTMESSAGEPART_DEFAULT[1]
            	));
        } else {
            // The runtime message-part lists follow the operation-level pattern: an array that is
            // the AnnotationConstants default object adds nothing, and any other array adds one
            // entry per element.
            AnnotationNamedMember[] arrValue = (AnnotationNamedMember[])annotation.getMember("IncomingSignatureExpectedSignedElementMessagePart").getMemberValue();
            if (!arrValue.equals(AnnotationConstants.TRANSPORT_GUARANTEE_RT_ATTRIBUTE_INCOMINGSIGNATUREEXPECTEDSIGNEDELEMENTMESSAGEPART_DEFAULT)) {
                if (arrValue != null && arrValue.length > 0) {
                    // One IncomingSignature.ExpectedSignedElement.MessagePart entry is added per
                    // array element.
                    for(int ari = 0; ari < arrValue.length; ari++) {
                        result.add(createProperty(
                        	"http://www.sap.com/webas/630/soap/features/transportguarantee/", 
                        	"IncomingSignature.ExpectedSignedElement.MessagePart", 
                        	arrValue[ari].getStringValue()
                        	));
                    }
                }
            }
        }

        //IncomingEncryption attribute
        if (annotation.getMember("IncomingEncryption") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingEncryption",
            	"false"
            	));
        } else {
            boolean value = annotation.getMember("IncomingEncryption").getBooleanValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingEncryption",
            	new Boolean(value).toString()));
        }

        //IncomingEncryptionExpectedEncryptedElementMessagePart attribute
        if (annotation.getMember("IncomingEncryptionExpectedEncryptedElementMessagePart") == null) {
            //create default value
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/", 
            	"IncomingEncryption.ExpectedEncryptedElement.MessagePart", 
            	"wssp:Body()"
            	));
        } else {
            AnnotationNamedMember[] arrValue = (AnnotationNamedMember[])annotation.getMember("IncomingEncryptionExpectedEncryptedElementMessagePart").getMemberValue();
            if (!arrValue.equals(AnnotationConstants.TRANSPORT_GUARANTEE_RT_ATTRIBUTE_INCOMINGENCRYPTIONEXPECTEDENCRYPTEDELEMENTMESSAGEPART_DEFAULT)) {
                if (arrValue != null && arrValue.length > 0) {
                    // One IncomingEncryption.ExpectedEncryptedElement.MessagePart entry is added
                    // per array element.
                    for(int ari = 0; ari < arrValue.length; ari++) {
                        result.add(createProperty(
                        	"http://www.sap.com/webas/630/soap/features/transportguarantee/", 
                        	"IncomingEncryption.ExpectedEncryptedElement.MessagePart", 
                        	arrValue[ari].getStringValue()
                        	));
                    }
                }
            }
        }
                
        //OutgoingSignature attribute
        if (annotation.getMember("OutgoingSignature") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingSignature",
            	"false"
            	));
        } else {
            boolean value = annotation.getMember("OutgoingSignature").getBooleanValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingSignature",
            	new Boolean(value).toString()
            	));
        }

        //OutgoingSignatureSigningKeyKeystoreView attribute
        if (annotation.getMember("OutgoingSignatureSigningKeyKeystoreView") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingSignature.SigningKey.Keystore.View",
            	"WebServiceSecurity"
            	));
        } else {
            // Signing key view and alias are separate members. Setting one leaves the other at its
            // default, so a custom view still pairs with the default alias unless both are given.
            String value = annotation.getMember("OutgoingSignatureSigningKeyKeystoreView").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingSignature.SigningKey.Keystore.View",
            	value
            	));
        }

        //OutgoingSignatureSigningKeyKeystoreAlias attribute
        if (annotation.getMember("OutgoingSignatureSigningKeyKeystoreAlias") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingSignature.SigningKey.Keystore.Alias",
            	"System-key"
            	));
        } else {
            String value = annotation.getMember("OutgoingSignatureSigningKeyKeystoreAlias").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/", 
            	"OutgoingSignature.SigningKey.Keystore.Alias", 
            	value
            	));
        }

        //OutgoingSignatureSignedElementMessagePart attribute
        if (annotation.getMember("OutgoingSignatureSignedElementMessagePart") == null) {
            //create default values
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/", 
            	"OutgoingSignature.SignedElement.MessagePart", 
            	PropertyConstants.TRANSPORT_GUARANTEE_RT_PROPERTY_OUTGOINGSIGNATURESIGNEDELEMENTMESSAGEPART_DEFAULT[0]
            	));
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/", 
            	"OutgoingSignature.SignedElement.MessagePart", 
            	PropertyConstants.TRANSPORT_GUARANTEE_RT_PROPERTY_OUTGOINGSIGNATURESIGNEDELEMENTMESSAGEPART_DEFAULT[1]
            	));
        } else {
            AnnotationNamedMember[] arrValue = (AnnotationNamedMember[])annotation.getMember("OutgoingSignatureSignedElementMessagePart").getMemberValue();
            if (!arrValue.equals(AnnotationConstants.TRANSPORT_GUARANTEE_RT_ATTRIBUTE_OUTGOINGSIGNATURESIGNEDELEMENTMESSAGEPART_DEFAULT)) {
                if (arrValue != null && arrValue.length > 0) {
                    // One OutgoingSignature.SignedElement.MessagePart entry is added per array
                    // element.
                    for(int ari = 0; ari < arrValue.length; ari++) {
                        result.add(createProperty(
                        	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
                        	"OutgoingSignature.SignedElement.MessagePart",
                        	arrValue[ari].getStringValue()
                        	));
                    }
                }
            }
        }

        //OutgoingEncryption attribute
        if (annotation.getMember("OutgoingEncryption") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingEncryption",
            	"false"
            	));
        } else {
            boolean value = annotation.getMember("OutgoingEncryption").getBooleanValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingEncryption",
            	new Boolean(value).toString()
            	));
        }

        //OutgoingEncryptionEncryptingKeyKeystoreView attribute
        if (annotation.getMember("OutgoingEncryptionEncryptingKeyKeystoreView") == null) {
            // The encryption keystore view defaults differ from the signature views:
            // "WebServiceSecurity_Certs" against "WebServiceSecurity".
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingEncryption.EncryptingKey.Keystore.View",
            	"WebServiceSecurity_Certs"
            	));
        } else {
            String value = annotation.getMember("OutgoingEncryptionEncryptingKeyKeystoreView").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/", 
            	"OutgoingEncryption.EncryptingKey.Keystore.View", 
            	value
            	));
        }

        //OutgoingEncryptionEncryptingKeyKeystoreAlias attribute
        if (annotation.getMember("OutgoingEncryptionEncryptingKeyKeystoreAlias") == null) {
            // The encryption alias defaults to empty, while the signing alias defaults to
            // "System-key".
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/", 
            	"OutgoingEncryption.EncryptingKey.Keystore.Alias", 
            	""
            	));
        } else {
            String value = annotation.getMember("OutgoingEncryptionEncryptingKeyKeystoreAlias").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingEncryption.EncryptingKey.Keystore.Alias",
            	value
            	));
        }

        //OutgoingEncryptionEncryptingKeyOrigin attribute
        if (annotation.getMember("OutgoingEncryptionEncryptingKeyOrigin") == null) {
            // The key origin default is a fixed literal, and a given origin replaces it unchanged.
            // It is written whether or not OutgoingEncryption is true.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingEncryption.EncryptingKey.Origin",
            	"sapsp:UseSignatureCertificate"
            	));
        } else {
            String value = annotation.getMember("OutgoingEncryptionEncryptingKeyOrigin").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingEncryption.EncryptingKey.Origin",
            	value
            	));
        }

        //OutgoingEncryptionEncryptedElementMessagePart attribute
        if (annotation.getMember("OutgoingEncryptionEncryptedElementMessagePart") == null) {
            //create default value
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"OutgoingEncryption.EncryptedElement.MessagePart",
            	"wssp:Body()"
            	));
        } else {
            AnnotationNamedMember[] arrValue = (AnnotationNamedMember[])annotation.getMember("OutgoingEncryptionEncryptedElementMessagePart").getMemberValue();
            if (!arrValue.equals(AnnotationConstants.TRANSPORT_GUARANTEE_RT_ATTRIBUTE_OUTGOINGENCRYPTIONENCRYPTEDELEMENTMESSAGEPART_DEFAULT)) {
                if (arrValue != null && arrValue.length > 0) {
                    // One OutgoingEncryption.EncryptedElement.MessagePart entry is added per array
                    // element.
                    for(int ari = 0; ari < arrValue.length; ari++) {
                        result.add(createProperty(
                        	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
                        	"OutgoingEncryption.EncryptedElement.MessagePart",
                        	arrValue[ari].getStringValue()
                        	));
                    }
                }
            }
        }

        //IncomingMessageAgeAge attribute
        if (annotation.getMember("IncomingMessageAgeAge") == null) {
            // Default message age of 180, stored as text.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingMessageAge.Age",
            	"180"
            	));
        } else {
            // Example: IncomingMessageAgeAge = 300 is written as "300". No unit conversion or
            // range check is applied.
            int value = annotation.getMember("IncomingMessageAgeAge").getIntValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncomingMessageAge.Age",
            	new Integer(value).toString()
            	));
        }

        //IncludeTimestamp attribute
        if (annotation.getMember("IncludeTimestamp") == null) {
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncludeTimestamp",
            	"false"
            	));
        } else {
            boolean value = annotation.getMember("IncludeTimestamp").getBooleanValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"IncludeTimestamp",
            	new Boolean(value).toString()
            	));
        }

        //AlgorithmSuite attribute
        if (annotation.getMember("AlgorithmSuite") == null) {
            // AlgorithmSuite defaults to a fixed suite name and otherwise copies the member's
            // string. No check against known suite names is made here.
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"AlgorithmSuite",
            	"Basic128Rsa15"
            	));
        } else {
            String value = annotation.getMember("AlgorithmSuite").getStringValue();
            result.add(createProperty(
            	"http://www.sap.com/webas/630/soap/features/transportguarantee/",
            	"AlgorithmSuite",
            	value
            	));
        }

        return result;
    }

  	// **********************************************************************
	// XXIV. BindingType annotation
	// **********************************************************************
	private static  Set<PropertyType> processBindingType(AnnotationRecord annotation) {
        Set<PropertyType> result = new HashSet<PropertyType>();

        // These defaults are used only when a value is present but matches none of the three URIs
        // below. An unknown binding URI therefore yields SOAP11 and false.
        String mtomPropertyValue = "false";
        String soapVersionPropertyValue = "SOAP11";
        // properties are only produced when the binding value is given
        if (annotation.getMember("value") != null) {
			String annotionProperty = annotation.getMember("value").getStringValue();
			// Matching is exact on the whole string, including the query part. Any extra character
			// or different casing falls back to the defaults.
			if (annotionProperty.equals("http://schemas.xmlsoap.org/wsdl/soap/http?mtom=true")) {
				// The SOAP 1.1 binding with the MTOM query keeps the version at SOAP11 and only
				// turns MTOM on.
				mtomPropertyValue = "true";
			} else if (annotionProperty.equals("http://www.w3.org/2003/05/soap/bindings/HTTP/?mtom=true")) {
				// Example: the SOAP 1.2 binding URI with the MTOM query sets both values, so
				// SoapVersionDT=SOAP12 and enableMTOM=true.
				mtomPropertyValue = "true";
				soapVersionPropertyValue = "SOAP12";
			} else if (annotionProperty.equals("http://www.w3.org/2003/05/soap/bindings/HTTP/")) {
				// The plain SOAP 1.2 binding URI changes only the version, and enableMTOM stays
				// "false".
				soapVersionPropertyValue = "SOAP12";
			}
            // Both properties are always added together whenever a value member exists.
            result.add(createProperty(
            	"http://www.sap.com/webas/710/soap/features/transportbinding/",
            	"SoapVersionDT",
            	soapVersionPropertyValue
            	));
            result.add(createProperty(
            	"http://www.sap.com/webas/710/soap/features/transportbinding/",
            	"enableMTOM",
            	mtomPropertyValue
            	));
        }

        // With no value member the set is empty. That is the same result the dispatcher returns
        // for an unrecognised annotation type.
        return result;
    }

    /**
     * Builds a fresh PropertyType for every call. Two calls with the same triple give two objects.
     * Whether they collapse into one entry in a HashSet depends on how PropertyType implements
     * equals and hashCode.
     */
    private static PropertyType createProperty(String nameSpace, String name, String value) {
        PropertyType ret = new PropertyType();
        ret.setNamespace(nameSpace);
        ret.setName(name);
        // createProperty does no checking of its three arguments; whatever the handler passes is
        // handed straight to the setters.
        ret.set_value(value);
        return ret;
    }

}
