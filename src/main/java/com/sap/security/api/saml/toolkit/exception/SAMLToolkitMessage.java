package com.sap.security.api.saml.toolkit.exception;

import com.sap.security.core.server.util0.IDMessage;

/**
 * Message type for the SAML toolkit. Each public static MsgN constant below pairs a four-digit
 * code with a default text whose placeholders {0}..{N-1} match the N in its type. For example,
 * Msg2 ID0004 fills {0} with the file name and {1} with the key.
 */
public class SAMLToolkitMessage extends IDMessage {

	/**
	 * This value is fixed so that serialized instances stay compatible with the class. Leave it
	 * unchanged unless the serialized form is meant to break.
	 */
	static final long serialVersionUID = 3562530032444952099L;

	/**
	 * Both prefixes hold the same text. Keep them in step if lookup keys and output keys are
	 * expected to match.
	 */
	public static final String PREFIX_IN_BUNDLE = "security.class_saml_toolkit_";
	public static final String PREFIX_IN_OUTPUT = "security.class_saml_toolkit_";
	/**
	 * The bundle name is derived from this class's fully qualified name, so moving or renaming the
	 * class changes it. This field must stay declared above the MsgN constants, because static
	 * fields are initialized in textual order.
	 */
	public static final String BUNDLE = SAMLToolkitMessage.class.getName();

	/**
	 * The caller supplies the message and its arguments. The bundle and both prefixes are always
	 * the constants of this class, so every instance shares the same lookup settings.
	 */
	public SAMLToolkitMessage(final BaseMsg facility, final Object[] args) {
		// The arguments are passed through unchanged. Their count is expected to match the
		// placeholders of the chosen MsgN, for example one element for a Msg1.
		super(facility, args, BUNDLE, PREFIX_IN_BUNDLE, PREFIX_IN_OUTPUT);
	}

	/**
	 * No user/application actions allowed.
	 * Probable cause: an exception occurred while reading the properties file.
	 */
	public static final Msg1 ID0000_PROPERTIES_NOT_FOUND = new Msg1("0000",
			"Failed to load the built-in properties file from location {0}.",
			SAMLToolkitMessage.class);

	/**
	 * The key naming the SAMLFactory class was not found in the (merged) property object.
	 * The properties in use must be checked.
	 */
	public static final Msg1 ID0001_PROPERTIES_NO_CLASS_NAME = new Msg1("0001",
			"The properties currently in use do not contain the key {0} which" 
			+ " denotes the SAMLFactory to instantiate.",
			SAMLToolkitMessage.class);

	/**
	 * The class name in the property file is wrong or the jar containing the
	 * implementation is not properly installed into the J2EE server.
	 */
	public static final Msg1 ID0002_FACTORY_INSTANCE_NOT_FOUND = new Msg1("0002",
			"Failed to create an instance of the SAMLFactory implementation"
			+ " (searched for class {0}).",
	SAMLToolkitMessage.class);

	/**
	 * The object with the given key was found to be no instance of class Mapping.
	 */
	public static final Msg2 ID0003_PROPERTIES_MAPPING_OBJECT = new Msg2("0003",
			"The object with key {0} in the configuration data cannot be assigned"
			 + " to \"Mapping\". It has type {1}.",
	SAMLToolkitMessage.class);

	/**
	 * The configuration data contains a filename with key {1} for the Mapping
	 * table, but it was not found. Verify the file name and the absolute path.
	 */
	public static final Msg2 ID0004_PROPERTIES_MAPPING_FILE = new Msg2("0004",
			"The mapping file {0} with key {1} in the configuration data cannot be loaded.",
			SAMLToolkitMessage.class);

	/**
	 * The factory was asked to look for a mapping file name in the property object,
	 * but none was given. So the mapping is currently not available.
	 */
	public static final Msg0 ID0005_NO_MAPPING = new Msg0("0005",
			"No mapping data could be determined (no object in cofig, no filename given).",
			SAMLToolkitMessage.class);

	/**
	 * The signature object has been asked for public/private key in the wrong
	 * sequence.
	 */
	public static final Msg0 ID0006_DSIG_WRONG_CALL_SEQUENCE = new Msg0("0006",
			"Wrong calling sequence for digital signature."
			+ " Correct: [setPublicKey()] --> isValid() --> [getPublicKey()].",
			SAMLToolkitMessage.class);

	/**
	 * The signature is an incoming signature and cannot be used for signing
	 * or vice versa.
	 */
	public static final Msg0 ID0007_DSIG_METHOD_NOT_AVAILABLE = new Msg0("0007",
			"The method called on the signature object is not available in the"
			+ " current context, e.g. for an incoming signature \"getPrivateKey()\""
	    	+ " cannot be called.",
	SAMLToolkitMessage.class);

	/**
	 * The xml signature toolkit has thrown an exception during validation
	 * of the provided signature.
	 */
	public static final Msg1 ID0008_DSIG_VERIFICATION_EXCEPTION = new Msg1("0008",
			"The XML Signature Tookkit has thrown an exception when validating"
	    	+ " the signature in element {0}.",
	SAMLToolkitMessage.class);

	/**
	 * The handler for external signing was called with the XMLObject {2} while
	 * only XMLObjects of type {1} are allowed for that handler.
	 */
	public static final Msg3 ID0009_DSIG_HANDLER_WRONG_OBJECT = new Msg3("0009",
			"Class {0} has been called as external object handler for a digital"
			+ " signature, but the given object is not class {1},"
			+ " but class {2}.",
	SAMLToolkitMessage.class);
	
	/**
	 * Calling application has asked to sign or verify an object not supported
	 * by the signature object.
	 */
	public static final Msg1 ID0010_DSIG_ELEMENT_NOT_SUPPORTED = new Msg1("0010",
			"Application of digital signatures only supported for"
			+ " \"Assertion\", \"Request\" and \"Response\","
			+ " but not for {0}.",
	SAMLToolkitMessage.class);

	/**
	 * If the calling application wants to <b>sign an element</b> then this element
	 * has to have an ID attribute (case: SAML protocol messages == Request/Response).
	 * Before calling the signature service, the application has to set an ID. The ID
	 * needs to follow the rules of SAML (not StartWithDigit).
	 */
	public static final Msg2 ID0011_DSIG_SIGNED_ELEMENT_NO_ID = new Msg2("0011",
			"For a signature of element {0}, the attribute {1} must contain an ID, but is currently empty.",
			SAMLToolkitMessage.class);

	/**
	 * In generate operation for the signature no exception has been thrown, but
	 * still something went wrong and the DOM object returned is Null.
	 */
	public static final Msg1 ID0012_DSIG_NOT_GENERATED = new Msg1("0012",
			"Method XMLSigner.generate({0}) did not generate a signature.",
			SAMLToolkitMessage.class);

	/**
	 * The given DOM object cannot be unmarshalled into a SAML object. This can be
	 * caused by an invalid DOM structure.
	 */
	public static final Msg1 ID0013_UNMARSHAL_ERROR = new Msg1("0013",
			"Failed to unmarshal element {0}.",
			SAMLToolkitMessage.class);

	/**
	 * The given object of class {0} cannot be marshalled into a DOM object.
	 */
	public static final Msg2 ID0014_MARSHALLING_ERROR = new Msg2("0014",
			"Failed to marshal an object of class {0} into a DOM Element underneath {1}.",
			SAMLToolkitMessage.class);

	/**
	 * The given object of class {1} cannot be unmarshalled into a SAML object
	 * of class {2}.
	 */
	public static final Msg3 ID0015_UNMARSHAL_WRONG_TARGET = new Msg3("0015",
			"When unmarshalling element {0}, an object of class {1} was expected,"
			+ " but class {2} was found which cannot be converted to the target class.",
	SAMLToolkitMessage.class);

	/**
	 * A SAML object has been found in the XML structure, who does not have content
	 * set (null) but at the same time a value is required.
	 */
	public static final Msg1 ID0016_MISSING_CONTENT = new Msg1("0016",
			"The element {0} requires the presence of content.",
			SAMLToolkitMessage.class);

	/**
	 * A SAML object has no value for a required field.
	 */
	public static final Msg2 ID0017_MISSING_FIELD = new Msg2("0017",
			"The required field {1} of element {0} has no value(s).",
			SAMLToolkitMessage.class);

	/**
	 * Decision element must have a value out of a list.
	 */
	public static final Msg1 ID0018_DECISION_VALUE = new Msg1("0018",
			"Field \"Decision\" of element \"AuthorizationDecisionStatement\""
			+ " can only have one of the values \"Permit\", \"Deny\"  or \"Indeterminate\"."
			+ " Current value is {0}.",
			SAMLToolkitMessage.class);

	/**
	 * The "Evidence" constructed has neither "AssertionIDReference" nor "Assertion".
	 */
	public static final Msg0 ID0019_EVIDENCE_WITHOUT_CONTENT = new Msg0("0019",
			"Element \"Evidence\" needs at least one of"
			+ " \"AssertionIDReference\" or \"Assertion\".",
			SAMLToolkitMessage.class);

	/**
	 * Element "Subject" must have at least one of "NameIdentifer" and
	 * "SubjectConfirmation".
	 */
	public static final Msg0 ID0020_SUBJECT_STRUCTURE = new Msg0("0020",
			"Element \"Subject\" must have at least one of \"NameIdentifer\""
			+ " and \"SubjectConfirmation\".",
			SAMLToolkitMessage.class);

	/**
	 * A SAML object has not exactly one type of query.
	 */
	public static final Msg1 ID0021_REQUEST_QUERY_STRUCTURE = new Msg1("0021",
			"Element \"Request\" must have exactly one type of query set,"
			+ " but currently has {0}.",
			SAMLToolkitMessage.class);

	/**
	 * A required security algorithm is not available.
	 */
	public static final Msg1 ID0022_SECURITY_ALGORITHM_NOT_AVAILABLE = new Msg1("0022",
			"Algorithm {0} is not available. A suitable security provider must be"
			+ " installed and configured for usage of the SAML functionality.",
			SAMLToolkitMessage.class);

	/**
	 * The sourceID byte sequence must have a length of 20 bytes.
	 */
	public static final Msg1 ID0024_ARTIFACT1_SOURCEID = new Msg1("0024",
			"The SourceID for an assertion artifact of type 1 must have a length"
			+ " of 20 bytes. Received {0} bytes.",
			SAMLToolkitMessage.class);

	/**
	 * Only byte sequences with a correct type code can be converted.
	 */
	public static final Msg3 ID0025_UNKONWN_TYPECODE = new Msg3("0025",
			"Cannot create an assertion artifact from {0} because the first two"
			+ " bytes are ({1},{2}): Unknown typecode.",
			SAMLToolkitMessage.class);

	/**
	 * Arrays of bytes to convert into an assertion artifact must have a minimal
	 * length. 
	 */
	public static final Msg1 ID0026_BYTESEQUENCE_TOO_SHORT = new Msg1("0026",
			"Cannot create an assertion artifact from {0} because it is shorter"
			+ " than 2 bytes which contain the type code.",
			SAMLToolkitMessage.class);

	/**
	 * Arrays of bytes to convert into an assertion artifact type 1 must have a
	 * minimal length. 
	 */
	public static final Msg1 ID0027_ARTIFACT_LENGTH = new Msg1("0027",
			"For assertion artifact type 1 exactly 40 bytes must be present, "
			+ " but the current input has {0} bytes.",
			SAMLToolkitMessage.class);

	/**
	 * The lexical QName artifact for a node identifier of format 
	 * "QName" happened to have an unknown namesspace prefix, i.e. it does
	 * not belong to a namespace bound to the current DOM element context for
	 * resolution.
	 */
	public static final Msg1 ID0028_PREFIX_UNRESOLVEABLE = new Msg1("0028",
			"The namespace prefix of the QName \"{0}\" cannot be resolved"
			+ " in the current XML element context.",
	SAMLToolkitMessage.class);

	/**
	 * Tried to read mapping data from a file that cannot be found.
	 */
	public static final Msg1 ID0029_FILE_NOT_FOUND = new Msg1("0029",
			"The mapping file \"{0}\" cannot be read.",
	SAMLToolkitMessage.class);
	
	/**
	 * The payload is longer than the artifact implementation can store.
	 */
	public static final Msg3 ID0030_ASSERTION_PAYLOAD_TOO_LONG = new Msg3("0030",
			"The artifact implementation {0} can only store {1} bytes"
			+ " as payload, but should store {2} bytes.",
	SAMLToolkitMessage.class);

	/**
	 * The byte array to construct an ArtifactType2 from is too short.
	 */
	public static final Msg1 ID0031_ARTIFACT2_LENGTH = new Msg1("0031",
			"For assertion artifact type 2 at least 20 bytes must follow the type code,"
			+ " but there are only {0} bytes.",
	SAMLToolkitMessage.class);

}
