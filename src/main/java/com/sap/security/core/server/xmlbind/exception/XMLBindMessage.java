/*
 * Defines the error messages of the XML binding code as constants, each pairing a four digit
 * identifier with a default English text whose numbered {n} placeholders take arguments. The digit
 * in each constant's type, Msg0 to Msg4, equals the number of distinct placeholders in its text;
 * for example, ID0000 is a Msg4 and uses {0} to {3}. A caller chooses one of these definitions and
 * passes it, with its argument array, to the constructor. The constructor hands both to IDMessage,
 * together with this class's bundle name and two prefixes, so every instance shares the same
 * bundle and key format.
 */
package com.sap.security.core.server.xmlbind.exception;

import com.sap.security.core.server.util0.IDMessage;

/**
 * Messages of the XML binding component. Each message has a four digit
 * identifier that is prefixed with "security.class_xmlbind_" in the
 * resource bundle and in the output.
 */

public class XMLBindMessage extends IDMessage {
    
    /**
	* Serial Version UID
	*/
    static final long serialVersionUID = -3820470175839053975L;
    
    /**
     * The bundle name is the fully qualified name of this class, so the resource bundle's base
     * name matches this class's package and simple name.
     */
    public static final String BUNDLE = ("com.sap.security.core.server.xmlbind.exception.XMLBindMessage");
        
    /**
     * Prefix for looking up keys in the bundle; with it, the key of ID0007 is
     * "security.class_xmlbind_0007".
     */
    public static final String PREFIX_IN_BUNDLE = "security.class_xmlbind_";

    /**
     * This prefix equals PREFIX_IN_BUNDLE, so a printed identifier is the same string as its
     * bundle key; changing only one of the two makes them differ.
     */
    public static final String PREFIX_IN_OUTPUT = "security.class_xmlbind_";
       
    /**
     * Each colon-joined pair such as {0}:{1} is printed as one element name, so callers pass the
     * two parts of the element as separate arguments, first the part before the colon and then the
     * part after it, for both elements.
     */
    public static final Msg4 ID0000_BROKEN_INHERITANCE = 
        new Msg4("0000", "The element {0}:{1} claims to extend element {2}:{3}, but this type is unknown.", XMLBindMessage.class);
    
    public static final Msg1 ID0001_CLASS_INSTANTIATION = 
        new Msg1("0001", "Failed to instantiate an object of type {0} dynamically.", XMLBindMessage.class);
    
    public static final Msg1 ID0002_DUPLICATE_TYPE = 
        new Msg1("0002", "Element/type {0} is declared multiple times in the mapping data.", XMLBindMessage.class);
    
    /**
     * A Msg0 text has no placeholders, so the message carries no arguments and reads the same each
     * time it is raised.
     */
    public static final Msg0 ID0003_NO_SAX_PARSER = 
        new Msg0("0003", "Unable to obtain a SAX parser for mapping data processing.", XMLBindMessage.class);
    
    /**
     * The two arguments are the line and column, in that order, that are shown for the parser
     * error.
     */
    public static final Msg2 ID0004_SAX_PARSER_EXCEPTION = 
        new Msg2("0004", "The SAX parser has thrown an exception during mapping data processing. Line {0}, Column {1}.", XMLBindMessage.class);
    
    public static final Msg0 ID0005_NO_MAPPING_ELEMENT_FOUND = 
        new Msg0("0005", "The mapping data do not contain the \"Mapping\" element.", XMLBindMessage.class);
        
    public static final Msg2 ID0006_UNKNOWN_ATTRIBUTE = 
        new Msg2("0006", "Unexpected attribute {0} found in element {1} of the mapping data.", XMLBindMessage.class);
    
    public static final Msg1 ID0007_UNKNOWN_ELEMENT = 
        new Msg1("0007", "Unexpected element {0} found in the mapping data.", XMLBindMessage.class);

    public static final Msg3 ID0008_MULTIPLE_MATCHING_ELEMENTS = 
        new Msg3("0008", "The mapping has multiple matching elements for class type {0}, e.g. {1} and {2}.", XMLBindMessage.class);
    
    /**
     * Arguments {0} and {1} name the elements, and {2} and {3} name the classes that belong to
     * them, in the same order.
     */
    public static final Msg4 ID0009_WRONG_INHERITANCE = 
        new Msg4("0009", "Element {0} pretends to extend element {1}, but the corresponding class {2} is not assignable to class {3}.", XMLBindMessage.class);
    
    /**
     * The placeholders appear out of numeric order in the text: {0} is the factory, {1} the method
     * and {2} the target type, so arguments follow that index order even though the sentence names
     * the method first.
     */
    public static final Msg3 ID0010_FACTORY_ERROR = 
        new Msg3("0010", "Unable to use method {1} in factory {0} to create an object of type {2}.", XMLBindMessage.class);
    
    public static final Msg3 ID0011_HANDLER_WRONG_INTERFACE = 
        new Msg3("0011", "Class {0} is registered as {1} but does not implement interface {2}.", XMLBindMessage.class);
    
    /**
     * Arguments are the missing item, then the element and then the field, matching {0}, {1} and
     * {2}.
     */
    public static final Msg3 ID0012_MISSING_MAPPING_DATA = 
        new Msg3("0012", "The required information {0} is empty (element {1}, field {2}).", XMLBindMessage.class);
    
    public static final Msg1 ID0013_UNSUPPORTED_TYPE = 
        new Msg1("0013", "The data type {0} is not supported. Use (int|boolean|Date|String) or an \"ExternalStringHandler\".", XMLBindMessage.class);
            
    public static final Msg2 ID0014_GETTER_METHOD = 
        new Msg2("0014", "Unable to locate getter method {0} in class {1}.", XMLBindMessage.class);
    
    /**
     * Here {0} is the class, {1} the method name and {2} the parameter type, which the text prints
     * as method(type) before the class, so argument order differs from reading order.
     */
    public static final Msg3 ID0015_SETTER_METHOD = 
        new Msg3("0015", "Unable to find setter method {1}({2}) in class {0}.", XMLBindMessage.class);
    
    public static final Msg4 ID0016_CHILD_ELEMENT_WITHOUT_ENTRY = 
        new Msg4("0016", "Element {0}:{1} has a child element {2}:{3} which has no mapping entry.", XMLBindMessage.class);
        
    public static final Msg0 ID0017_PARENT_NODE_NULL = 
        new Msg0("0017", "The XML marshaller has been called with a parent node that is NULL.", XMLBindMessage.class);
    
    public static final Msg0 ID0018_UNMARSHAL_ELEMENT_NULL = 
        new Msg0("0018", "The XML unmarshaller has been called with an element that is NULL.", XMLBindMessage.class);
    
    public static final Msg0 ID0019_OBJECT_NULL = 
        new Msg0("0019", "The XML marshaller has been called for a NULL object.", XMLBindMessage.class);
    
    public static final Msg1 ID0020_NO_MAPPING_FOR_CLASS = 
        new Msg1("0020", "The mapping data do not contain an element to represent class {0}.", XMLBindMessage.class);
    
    public static final Msg2 ID0021_MARSHALLER_OBJECT_HANDLER_EXCEPTION = 
        new Msg2("0021", "The external object handler in class {0} has thrown an exception when being called for an object of type {1}.", XMLBindMessage.class);
    
    public static final Msg3 ID0022_UNMARSHALLER_OBJECT_HANDLER_EXCEPTION = 
        new Msg3("0022", "The external object handler in class {0} has thrown an exception when being called for element {1}:{2}.", XMLBindMessage.class);
    
    public static final Msg2 ID0023_MARSHALLER_STRING_HANDLER_EXCEPTION = 
        new Msg2("0023", "The external string handler in class {0} has thrown an exception when being called for an object of type {1}.", XMLBindMessage.class);
    
    public static final Msg2 ID0024_UNMARSHALLER_STRING_HANDLER_EXCEPTION = 
        new Msg2("0024", "The external string handler in class {0} has thrown an exception when being called for string {1}.", XMLBindMessage.class);
    
    /**
     * Takes two arguments, the handler and the element, even though the text is long.
     */
    public static final Msg2 ID0025_LATE_CALLBACK_FOR_TOPELEMENT = 
        new Msg2("0025", "The external object handler {0} has requested end-of-element callback for element {1}, but the XMLMarshaller has not been called for any parent of this element and hence cannot call the method again at the end of the parent element.", XMLBindMessage.class);
    
    /**
     * The third argument names the handler that already holds the position, after the requesting
     * handler and the element.
     */
    public static final Msg3 ID0026_LATE_CALLBACK_OCCUPIED = 
        new Msg3("0026", "The external object handler {0} has requested end-of-element callback for element {1}, but this position is already occupied by handler {2}.", XMLBindMessage.class);
    
    public static final Msg2 ID0027_DOM_EXCEPTION_ELEMENT = 
        new Msg2("0027", "The DOM implementation has thrown an exception when adding a new element {0} to the parent {1}.", XMLBindMessage.class);
    
    public static final Msg1 ID0028_DOM_EXCEPTION_TEXT = 
        new Msg1("0028", "The DOM implementation has thrown an exception when adding a new text node to the parent {0}.", XMLBindMessage.class);
    
    public static final Msg2 ID0029_DOM_EXCEPTION_ATTRIBUTE = 
        new Msg2("0029", "The DOM implementation has thrown an exception when adding a new attribute {0} to element {1}.", XMLBindMessage.class);
        
    public static final Msg2 ID0030_ABSTRACT_ELEMENT_FOUND = 
        new Msg2("0030", "The XML marshaller found element {0} to represent class {1}, but this element is abstract and cannot be used.", XMLBindMessage.class);
        
    public static final Msg2 ID0031_NO_TYPE_DECLARED = 
        new Msg2("0031", "The XML marshaller found element {0} to represent class {1} in an \"anyType\" or \"abstract\" element, but this element does not specify its type name in the mapping.", XMLBindMessage.class);
    
    public static final Msg2 ID0032_GETTER_METHOD_EXCEPTION = 
		new Msg2("0032", "Getter method {0} in class {1} has thrown an exception.", XMLBindMessage.class);
    
    public static final Msg2 ID0033_SETTER_METHOD_EXCEPTION = 
		new Msg2("0033", "Setter method {0} in class {1} has thrown an exception.", XMLBindMessage.class);
    
    /**
     * The target type is {0} and the object's class is {1}, although the text mentions the class
     * first; callers must pass the type before the class.
     */
    public static final Msg2 ID0034_STRING_VALUE_CAST = 
		new Msg2("0034", "The attempt to convert an object of class {1} to the type {0} as specified in the mapping data failed.", XMLBindMessage.class);

    public static final Msg2 ID0035_UNMARSHAL_UNKNOWN_ELEMENT = 
		new Msg2("0035", "The XML unmarshaller was called for element {0}:{1}, but the mapping data do not have an entry for this element.", XMLBindMessage.class);
    
    public static final Msg2 ID0036_UNMARSHAL_TYPE_REQUIRED = 
		new Msg2("0036", "The XML unmarshaller found element {0}:{1} which is declared to be abstract or any type, but did not find an \"xsi:type\" attribute in the element.", XMLBindMessage.class);

    /**
     * The arguments are the element's two name parts and then the type declaration whose prefix
     * could not be resolved.
     */
    public static final Msg3 ID0037_TYPE_WITHOUT_URI = 
		new Msg3("0037", "When unmarhalling element {0}:{1}, a type declaration {2} was found, but the prefix cannot be resolved to an URI.", XMLBindMessage.class);

    /**
     * The first pair gives the element and the second pair gives the requested type, each pair
     * joined by a colon.
     */
    public static final Msg4 ID0038_NO_MAPPING_FOR_TYPE = 
		new Msg4("0038", "In element {0}:{1}, type {2}:{3} is specified, but the mapping does not have an entry for this type.", XMLBindMessage.class);
    
    public static final Msg4 ID0039_FIELD_NOT_ALLOWED = 
		new Msg4("0039", "Element {0}:{1} has a child element {2}:{3} which is not declared in the mapping data.", XMLBindMessage.class);

    public static final Msg2 ID0040_PARSE_ERROR = 
		new Msg2("0040", "Field value {0} cannot be parsed into an object of type {1}.", XMLBindMessage.class);
    
    public static final Msg4 ID0041_INCONSISTENT_IS_ANY_ELEMENT = 
        new Msg4("0041", "Element {0}:{1} has a child element {2}:{3} which declares an IsAnyElement status different from the element descriptor representing it.", XMLBindMessage.class);
    
    /**
     * Identifiers here run from 0000 to 0042 without gaps, and the prefixed key depends only on
     * the identifier, so two constants with the same identifier would share one bundle entry.
     */
    public static final Msg4 ID0042_DUPLICATE_IS_ANY_ELEMENT = 
        new Msg4("0042", "Element {0}:{1} specifies at least two childs {2} and {3} which both have the IsAnyElement indicator set.", XMLBindMessage.class);
    
    /**
     * Creates a message of this component from a message definition and its arguments.
     */
    public XMLBindMessage(BaseMsg msg, Object[] parameter) {
        // The bundle name and both prefixes come from this class, so a caller only chooses the
        // definition and the values for its placeholders, with the array indexed to match the {n}
        // numbers in the definition's text.
        super(msg, parameter, BUNDLE, PREFIX_IN_BUNDLE, PREFIX_IN_OUTPUT);
    }

}
