/*
 * Declares the numbered English texts for errors raised while a destination type specification is
 * checked and registered, plus a constructor that wraps a chosen text and its arguments as an
 * IDMessage. Each constant pairs a four-digit code with a text and this class's literal. The codes
 * group by thousand: 1000s for single properties, 2000s for property groups, 3000s for the type as
 * a whole, 4000s for authentication settings, and 5000 for a call to an inactive manager. The
 * constructor passes the chosen constant, its argument array, and this class's bundle name and
 * prefixes on to IDMessage.
 */
package com.sap.security.core.server.destinations.api.dynamictype.creation;

import com.sap.security.core.server.util0.IDMessage;

public class DestinationTypeCreationMessage extends IDMessage{


    /**
     * The bundle name is this class's fully qualified name, so moving or renaming the class
     * changes the name handed to IDMessage.
     */
    public static final String  BUNDLE = DestinationTypeCreationMessage.class.getName();
    /**
     * Both prefixes hold the same text, but the constructor passes them as separate values, so
     * either can change without touching the constants.
     */
    public static final String  PREFIX_IN_BUNDLE = "_DestinationTypeCreation"; // $JL-I18N$
    public static final String  PREFIX_IN_OUTPUT = "_DestinationTypeCreation"; // $JL-I18N$
	/**
	 * The 4000s codes cover checks tied to one authentication kind: the assertion ticket SID and
	 * client (4000, 4001), the basic user name (4005), user mapping (4010), and the X.509 keystore
	 * view and alias (4015). In every constant here, the digit in the declared type equals the
	 * number of {n} placeholders in its text: Msg0 texts have none and Msg3 texts use {0} to {2}.
	 * Keep that pairing when adding a message.
	 */
	public static final Msg0   ID4001_ASSERTION_TICKET_CLIENT_ERROR = new Msg0 ("4001", "For assertion ticket authentication, the client of the target system needs to be set as a three-digit number (e.g. 000) in a String representation.", DestinationTypeCreationMessage.class);
	/**
	 * The 3000s codes concern registering a whole destination type. In 3001 to 3007, {0} is the
	 * new type's name. 3000 instead uses {0} for the required name pattern, and 3008 to 3010 take
	 * no arguments.
	 */
	public static final Msg2 ID3005_DESTINATIONTYPE_DUPLICATE_GROUP_DESCRIPTION = new Msg2 ( "3005", "Error when trying to register new destination type {0}. A group with description {1} has been added already to the destination type specification. Please choose a different group description to distinguish the property groups.", DestinationTypeCreationMessage.class);
	/**
	 * The 1000s codes concern one property. In each of them {0} is the property name, except in
	 * 1000, where it is the name pattern.
	 */
	public static final Msg1  ID1002_PROPERTY_DESCRIPTION_CHECK_ERROR = new Msg1 ( "1002", "The property description of property {0} is invalid. The description may be <null> but may not equal an empty String.     ", DestinationTypeCreationMessage.class); 
	public static final Msg0  ID4015_X509_PROPERTY_ERROR = new Msg0 ( "4015", "For X.509 authentication, both, the clientCertificateKeystoreView and the clientCertificateAlias need to be specified and may neither be <null> nor an empty String.", DestinationTypeCreationMessage.class); 
	public static final Msg1 ID3001_DESTINATIONTYPE_DISPLAYNAME_CHECK_ERROR = new Msg1 ("3001", "Error when trying to register new destination type {0}. The display name of the destination type spec needs to be specified. Leaving it <null> or setting an empty String is not sufficient.", DestinationTypeCreationMessage.class);
	/**
	 * 1006, 1007 and 1008 state one rule from three sides: 'required' may be true only while both
	 * 'visible' and 'editable' are true, so turning either off needs 'required' off first.
	 */
	public static final Msg1  ID1006_PROPERTY_REQUIREDQUALIFIER_CHECK_ERROR = new Msg1 ( "1006", "An error occured when trying to set the 'required' qualifier of property {0}. The 'required' qualifier may only be set to 'true' if both 'visible' and 'editable' are set to 'true' as well.   ", DestinationTypeCreationMessage.class);
	/**
	 * The 2000s codes concern property groups. 2000 reports a missing group description, and 2001
	 * and 2002 report a duplicate name or display name within one group, with {0} the property and
	 * {1} the group.
	 */
	public static final Msg3 ID2002_GROUP_DUPLICATE_PROPERTY_DISPLAYNAME = new Msg3 ("2002", "Error when adding property {0} to group {1}. The display name {2} of this property has been added already to the group. Please choose a different display name to distinguish the properties in the generic UI.     ", DestinationTypeCreationMessage.class);
	/**
	 * Arguments go in the order property name, the default value's type, then the declared type.
	 * For example, property port with a String default but declared Integer gives {0}=port,
	 * {1}=String, {2}=Integer.
	 */
	public static final Msg3  ID1004_PROPERTY_DEFAULTVALUE_CHECK_ERROR = new Msg3 ( "1004", "The default value of property {0} is invalid. The type of the default value {1} does not match the specified type {2} of this property. ", DestinationTypeCreationMessage.class);
	public static final Msg0 ID3009_DESTINATIONTYPE_INCOMPATIBLE_TYPESPECS = new Msg0 ( "3009", "The received DestinationTypeSpec was not created by the DestinationTypeManager.  ", DestinationTypeCreationMessage.class);
	/**
	 * 5000 stands outside the four check ranges, and its {0} names the calling component rather
	 * than a property or type.
	 */
	public static final Msg1 ID5000_INSTANCE_NOT_ACTIVE = new Msg1 ("5000", "Caller component {0} issued a call to the destination type manager which is currently inactive. This may be the case because the destination service is not started or currently starting. The destination service status can be checked via the telnet administration. To prevent this effect from happening, the caller component should use a strong runtime reference instead of a weak one. ", DestinationTypeCreationMessage.class);  
	/**
	 * Unlike 2002, which checks display names inside one group, 3007 reports a display name
	 * repeated across the whole type specification. Its argument order puts the display name {1}
	 * before the property {2}.
	 */
	public static final Msg3  ID3007_DESTINATIONTYPE_DUPLICATE_PROPERTY_DISPLAYNAME = new Msg3 ( "3007", "Error when trying to register new destination type {0}. The display name {1} of property {2} has been added already to the destination type specification. Please choose a different property display name to distinguish the properties.", DestinationTypeCreationMessage.class);
	public static final Msg2 ID3006_DESTINATIONTYPE_DUPLICATE_PROPERTY_NAME = new Msg2 ("3006", "Error when trying to register new destination type {0}. A property named {1} has already been added to the destination type specification.", DestinationTypeCreationMessage.class);
	public static final Msg1 ID1003_PROPERTY_TYPE_CHECK_ERROR = new Msg1 ( "1003", "The property type of property {0} is invalid. The type may not be <null>.", DestinationTypeCreationMessage.class);
	public static final Msg0  ID4005_BASIC_USERNAME_ERROR = new Msg0 ( "4005", "For basic authentication, the username to be used at the target system has to be specified.", DestinationTypeCreationMessage.class);
	public static final Msg0  ID4010_USERMAPPING_PROPERTY_ERROR = new Msg0 ( "4010","For usermapping authentication, both, the creationClassName and the name have to be set to correctly identity a system in the SLD.", DestinationTypeCreationMessage.class);
	public static final Msg1  ID3002_DESTINATIONTYPE_DESCRIPTION_CHECK_ERROR = new Msg1 ( "3002", "Error when trying to register new destination type {0}. The description of the destination type spec may be <null> but may not equal an empty String.", DestinationTypeCreationMessage.class);
	public static final Msg1  ID3003_DESTINATIONTYPE_DUPLICATE_TYPE_NAME = new Msg1 ("3003", "Error when trying to register new destination type {0}. A destination type with that name is already registered in the destination service. Please either remove the existing destination type first before registering this destination type or choose a different name. ", DestinationTypeCreationMessage.class);
	public static final Msg0  ID2000_GROUP_DESCRIPTION_CHECK_ERROR = new Msg0 ( "2000", "The group description needs to be specified for property groups to be added to the destination type. Leaving it <null> or setting an empty String is not sufficient.", DestinationTypeCreationMessage.class);
	/**
	 * Here {0} is filled with the name pattern, not with the rejected name, since a missing name
	 * has nothing to show.
	 */
	public static final Msg1 ID3000_DESTINATIONTYPE_NAME_CHECK_ERROR = new Msg1 ( "3000", "Error when trying to register a new destination type. The name of the destination type spec needs to be specified. Leaving it <null> or setting an empty String is not sufficient. The name needs to conform to the {0} pattern.", DestinationTypeCreationMessage.class);
	public static final Msg1 ID1008_PROPERTY_EDITABLEQUALIFIER_CHECK_ERROR = new Msg1 ("1008", "An error occured when trying to set the 'editable' qualifier of property {0}. The 'editable' qualifier may only be set to 'false' if 'required' is set to 'false' as well.", DestinationTypeCreationMessage.class);
	public static final Msg2 ID2001_GROUP_DUPLICATE_PROPERTY_NAME = new Msg2 (  "2001", "Error when adding property {0} to group {1}. A property with that name has been already added to the property group. ", DestinationTypeCreationMessage.class);
	/**
	 * 3004 reports a similar, not only an identical, display name, and {2} names the already
	 * registered type that holds it.
	 */
	public static final Msg3  ID3004_DESTINATIONTYPE_DUPLICATE_TYPE_DISPLAYNAME = new Msg3 (  "3004", "Error when trying to register new destination type {0}. A similar display name {1} is already used by registered destination type {2}. Please choose a different display name. ", DestinationTypeCreationMessage.class);
	public static final Msg0 ID4000_ASSERTION_TICKET_SID_ERROR = new Msg0 (  "4000", "For assertion ticket authentication, the SID of the target system needs to be set as a String with three characters (e.g. MK1). ", DestinationTypeCreationMessage.class);
	public static final Msg1 ID1001_PROPERTY_DISPLAYNAME_CHECK_ERROR = new Msg1 (  "1001", "The property display name of property {0} is invalid. The display name needs to be specified for each property to be added to the destination type and needs to be unique among all property display names of that type. Leaving it <null> or setting an empty String is not sufficient.     ", DestinationTypeCreationMessage.class);
	public static final Msg0 ID3008_DESTINATIONTYPE_AUTHENTICATION_FEATURE_SETTING_TYPE_NULL = new Msg0 (  "3008", "The authentication feature setting may not be <null>. Please select a valid AuthenticationFeatureSetting.AuthenticationType!", DestinationTypeCreationMessage.class);   
	public static final Msg1 ID1007_PROPERTY_VISIBLEQUALIFIER_CHECK_ERROR = new Msg1 (  "1007", "An error occured when trying to set the 'visible' qualifier of property {0}. The 'visible' qualifier may only be set to 'false' if 'required' is set to 'false' as well.", DestinationTypeCreationMessage.class);
	/**
	 * Besides a type mismatch, this text also covers a null entry in the default values array,
	 * with {1} the declared type.
	 */
	public static final Msg2 ID1005_PROPERTY_DEFAULTVALUES_CHECK_ERROR = new Msg2 (  "1005", "The default value of array property {0} is invalid. The type of one or more of the values in the default values array does not match the specified type {1} of this property. None of the values in the array may be <null>.", DestinationTypeCreationMessage.class);  
	public static final Msg0 ID3010_DESTINATIONTYPE_COMPONENTNAME_CHECK_ERROR = new Msg0 (   "3010", "Error when adding component to the access list. The component name may neither be <null> nor an empty String. ", DestinationTypeCreationMessage.class);
	public static final Msg1 ID1000_PROPERTY_NAME_CHECK_ERROR = new Msg1 (  "1000", "The property name needs to be specified for each property to be added to the destination type and needs to be unique among all property names of that type. Leaving it <null> or setting an empty String is not sufficient. The name needs to conform to the {0} pattern.  ", DestinationTypeCreationMessage.class);

	

	
	
	/**
	 * Constructor for creation destinationTypeCreationMessage
	 */

	public DestinationTypeCreationMessage (BaseMsg baseMsg, Object[] args) {
		// Callers supply only the constant and an argument array sized to its placeholders, for
		// example three values for ID1004. Bundle name and prefixes always come from this class.
		super (baseMsg, args, BUNDLE, PREFIX_IN_BUNDLE, PREFIX_IN_OUTPUT);
	}



}
